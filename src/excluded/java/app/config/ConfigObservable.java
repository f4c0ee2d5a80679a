/*
 * Fills a config observable with holders from the inherited createHolder during instance
 * initialization: placement, cache, retry and timeout holders, plus one more holding default retry
 * timeout and backoff values.
 */
package app.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigObservable extends ObservableBase {
    public ConfigObservable() {
        super();
    }

    public final MapHolder placementConfig;
    public final MapHolder cacheConfig;
    public final MapHolder retryConfig;
    public final MapHolder timeoutConfig;
    public static final Map EMPTY_MAP = Collections.unmodifiableMap(new HashMap());
    {
        // The first holder is created but not kept
        createHolder();
        placementConfig = createHolder();
        cacheConfig = createHolder();
        // Only the cache holder gets a ConcurrentHashMap, so its map can be read and written from
        // several threads.
        cacheConfig.map = new ConcurrentHashMap();
        retryConfig = createHolder();
        timeoutConfig = createHolder();
        MapHolder timeoutCfg = createHolder();
        Map m = new HashMap();
        m.put("placement_request_content_retry_timeout", -1);
        m.put("placement_request_content_retry_backoff", Arrays.asList(0L,500L,10000L,2.0));
        timeoutCfg.map = m;
    }

}
