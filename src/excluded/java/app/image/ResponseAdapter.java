/*
 * Plays several roles, chosen by how it is built or called. Its int type picks which object read
 * builds from JSON. Static helpers decode and encode an AppEvent protobuf message through
 * byte-array streams. It also creates a single process-wide AppCache on first request, and acts as
 * a GlExecutor that queues runnables on a weakly held GLSurfaceView. Some read branches parse an
 * object inline, key by key, between setState(3) and setState(4) and skip any key they don't know.
 * Others hand the reader to a constructor. Any throwable in read is rethrown without wrapping.
 */
package app.image;

import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Arrays;

import app.config.ActionType;
import app.config.AdBanner;
import app.config.AdSizes;
import app.config.Ad;
import app.config.AppEvent;
import app.config.ArgChecks;
import app.config.CampaignProduct;
import app.config.CartItem;
import app.config.GlExecutor;
import app.config.Icon;
import app.config.JsonInput;
import app.config.JsonStreamReader;
import app.config.JsonTokens;
import app.config.LogConfig;
import app.config.Metadata;
import app.config.ProtoMessageAdapter;
import app.config.Placement;
import app.config.ProtoBuffer;
import app.config.ProtoInputStream;
import app.config.ProtoOutputStream;
import app.config.BufferedProtoSource;
import app.config.BufferedProtoSink;
import app.config.ReaderSource;
import app.config.UrlBitmapLoader;
import app.config.ViewRef;
import app.library.AdHelper;
import app.cache.AppCache;

public final class ResponseAdapter implements AdapterHolder, GlExecutor {

    /**
     * The argument becomes type, which chooses the branch read takes.
     */
    public ResponseAdapter(int max_entries) {
        this.type = max_entries;
    }

    public static ResponseAdapter instance;
    /**
     * read builds a distinct type for 3, 4, 5, 7, 8, 9, 11, 12, 15 and 16; any other value, 0
     * included, reads a Rect.
     */
    public int type;

    /**
     * Returns the existing AppCache.instance without locking when one is set; otherwise it checks
     * again under this adapter's lock before building one, so two callers on the same adapter
     * don't both create it.
     */
    public final AppCache getInstance(ContextWrapper context) {
        ArgChecks.checkParam(context, "context");
        AppCache cache = AppCache.instance;
        if (cache != null) return cache;
        synchronized (this) {
            AppCache cache2 = AppCache.instance;
            if (cache2 != null) return cache2;
            // Stored in the static slot before it is returned, so later calls take the unlocked
            // path.
            AppCache cache3 = new AppCache(context, AppCache.DEFAULT_CONFIG);
            AppCache.instance = cache3;
            return cache3;
        }
    }

    // Types 19..29 are kept as given; any other value falls back to 18.
    public ResponseAdapter(int max_entries, int type_iswriting) {
        // The second argument is never read; for example, (3, 1) gives type 18, not 3, so read
        // then takes its Rect default branch.
        this(max_entries >= 19 && max_entries <= 29 ? max_entries : 18);
    }

    /**
     * Decodes a single AppEvent through AppEvent.ADAPTER. The stream is wrapped in a
     * ProtoInputStream, which gets a fresh type-10 adapter, then buffered and wrapped as a
     * ReaderSource.
     */
    public static AppEvent parseFrom(ByteArrayInputStream byteArrayInputStream) {
        ProtoMessageAdapter adapter = AppEvent.ADAPTER;
        int defaultValue = LogConfig.DEFAULT_VALUE;
        ResponseAdapter responseAdapter = new ResponseAdapter(10);
        ProtoInputStream bufferedSource = new ProtoInputStream(byteArrayInputStream, responseAdapter);
        return (AppEvent) adapter.decode(new ReaderSource(new BufferedProtoSource(bufferedSource)));
    }

    /**
     * value must be a non-null AppEvent: another type fails the cast, and null throws
     * NullPointerException. Whatever encode leaves in the sink's buffer is written to outputStream
     * at the end.
     */
    public static void writeTo(ByteArrayOutputStream byteArrayOutputStream, Object value) {
        AppEvent appEvent = (AppEvent) value;
        ProtoMessageAdapter adapter = AppEvent.ADAPTER;
        if (appEvent == null) {
            throw new NullPointerException("value == null");
        }
        int defaultValue = LogConfig.DEFAULT_VALUE;
        ResponseAdapter responseAdapter = new ResponseAdapter(10);
        ProtoOutputStream outputStream = new ProtoOutputStream(byteArrayOutputStream, responseAdapter);
        BufferedProtoSink bufferedSink = new BufferedProtoSink(outputStream);
        adapter.encode(new AdHelper(bufferedSink), appEvent);
        // A closed sink stops the method before any buffered bytes are written.
        if (bufferedSink.closed) {
            throw new IllegalStateException("closed");
        }
        ProtoBuffer buffer = bufferedSink.buffer;
        // Only a non-empty buffer is written, and exactly its j buffered bytes are passed.
        long j = buffer.size;
        if (j > 0) {
            outputStream.writeBuffer(buffer, j);
        }
    }

    /**
     * Reads an object and returns a Point from its nested offset object, or null if there is no
     * offset key. A missing x or y stays 0, so {"offset":{"x":5}} gives Point(5, 0). Other keys at
     * either level are skipped, and a repeated offset key keeps the last one.
     */
    public static Point readOffset(JsonInput jsonReader) {
        Point point;
        ((JsonStreamReader)jsonReader).setState(3); // object start
        point = null;
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if ("offset".equals((Object)name)) {
                int n = 0;
                ((JsonStreamReader)jsonReader).setState(3); // object start
                int n2 = 0;
                while (jsonReader.hasNext()) {
                    String name2 = jsonReader.nextName();
                    if ("x".equals((Object)name2)) {
                        n = jsonReader.nextInt();
                        continue;
                    }
                    if ("y".equals((Object)name2)) {
                        n2 = jsonReader.nextInt();
                        continue;
                    }
                    jsonReader.skipValue();
                }
                ((JsonStreamReader)jsonReader).setState(4); // object end
                point = new Point(n, n2);
                continue;
            }
            jsonReader.skipValue();
        }
        ((JsonStreamReader)jsonReader).setState(4); // object end
        return point;
    }

    /**
     * Every inline branch consumes exactly one JSON value, skipping the values of unknown keys, so
     * the caller's reader stays in step with its own structure.
     */
    public final Object read(JsonInput jsonReader) {
        try {
            switch (this.type) {
                case 3: {
                    ((JsonStreamReader)jsonReader).setState(3); // object start
                    UrlBitmapLoader image = null;
                    Point point = null;
                    Point portrait = null;
                    while (jsonReader.hasNext()) {
                        String name = jsonReader.nextName();
                        if ("image".equals((Object)name)) {
                            String url = jsonReader.nextString();
                            // An empty url leaves image null instead of reaching new URL; a
                            // malformed non-empty url throws MalformedURLException, which leaves
                            // through rethrow.
                            if (!TextUtils.isEmpty(url)) {
                                image = new UrlBitmapLoader(new URL(url));
                            }
                            continue;
                        }
                        if ("landscape".equals((Object)name)) {
                            point = ResponseAdapter.readOffset(jsonReader);
                            continue;
                        }
                        if ("portrait".equals((Object)name)) {
                            portrait = ResponseAdapter.readOffset(jsonReader);
                            continue;
                        }
                        jsonReader.skipValue();
                    }
                    ((JsonStreamReader)jsonReader).setState(4); // object end
                    // point holds the landscape offset, so the order is image, landscape,
                    // portrait; either offset is null when its key is missing.
                    return new AdSizes(image, point, portrait);
                }
                case 4: {
                    return new UrlBitmapLoader(jsonReader);
                }
                case 5: {
                    ((JsonStreamReader)jsonReader).setState(3); // object start
                    // The url value is kept in name and defaults to an empty string, while
                    // redirect_url and ad_content default to null and are read with the
                    // null-tolerant reader.
                    String name = "";
                    Rect region = null;
                    ActionType actionType = null;
                    boolean bl = false;
                    String redirectUrl = null;
                    String adContent = null;
                    String string2 = null;
                    while (jsonReader.hasNext()) {
                        String name2 = jsonReader.nextName();
                        if ("region".equals((Object)name2)) {
                            region = (Rect) ArgChecks.rectAdapter.read(jsonReader);
                            continue;
                        }
                        if ("value".equals((Object)name2)) {
                            string2 = jsonReader.nextString();
                            continue;
                        }
                        if ("dismiss".equals((Object)name2)) {
                            bl = jsonReader.nextBoolean();
                            continue;
                        }
                        if ("url".equals((Object)name2)) {
                            name = jsonReader.nextString();
                            continue;
                        }
                        if ("redirect_url".equals((Object)name2)) {
                            redirectUrl = jsonReader.nextStringOrNull();
                            continue;
                        }
                        if ("ad_content".equals((Object)name2)) {
                            adContent = jsonReader.nextStringOrNull();
                            continue;
                        }
                        // Any key that binary search finds in ActionType.NAMES is parsed as the
                        // action, which requires NAMES to be sorted; a later action key replaces
                        // an earlier one.
                        if (Arrays.binarySearch(ActionType.NAMES, (Object)name2) >= 0) {
                            actionType = ActionType.parse(name2, jsonReader);
                            continue;
                        }
                        jsonReader.skipValue();
                    }
                    ((JsonStreamReader)jsonReader).setState(4); // object end
                    // name carries the url value here; the constructor order differs from the
                    // order in which keys are handled.
                    return new AdBanner(region, string2, bl, name, redirectUrl, adContent, actionType);
                }
                case 7: {
                    return new Icon(jsonReader);
                }
                case 8: {
                    ((JsonStreamReader)jsonReader).setState(3); // object start
                    String id = null;
                    String string = null;
                    // quantity is 1 when the key is absent.
                    int n = 1;
                    String itemName = null;
                    while (jsonReader.hasNext()) {
                        String name2 = jsonReader.nextName();
                        if ("id".equals((Object)name2)) {
                            id = jsonReader.nextString();
                            continue;
                        }
                        if ("name".equals((Object)name2)) {
                            itemName = jsonReader.nextString();
                            continue;
                        }
                        if ("quantity".equals((Object)name2)) {
                            n = jsonReader.nextInt();
                            continue;
                        }
                        if ("token".equals((Object)name2)) {
                            string = jsonReader.nextString();
                            continue;
                        }
                        jsonReader.skipValue();
                    }
                    ((JsonStreamReader)jsonReader).setState(4); // object end
                    return new CartItem(id, itemName, n, string);
                }
                case 9: {
                    return new Metadata(jsonReader);
                }
                case 11: {
                    return new Ad(jsonReader);
                }
                case 12: {
                    ((JsonStreamReader)jsonReader).setState(3); // object start
                    String campaignId = "";
                    String productId = "";
                    while (jsonReader.hasNext()) {
                        String name = jsonReader.nextName();
                        if ("campaign_id".equals((Object)name)) {
                            // When nextNullAndConsume returns true, an empty string is stored
                            // instead of reading a string; the same rule applies to product_id.
                            campaignId = jsonReader.nextNullAndConsume() ? "" : jsonReader.nextString();
                            continue;
                        }
                        if ("product_id".equals((Object)name)) {
                            productId = jsonReader.nextNullAndConsume() ? "" : jsonReader.nextString();
                            continue;
                        }
                        jsonReader.skipValue();
                    }
                    ((JsonStreamReader)jsonReader).setState(4); // object end
                    return new CampaignProduct(campaignId, productId);
                }
                case 15: {
                    ((JsonStreamReader)jsonReader).setState(3); // object start
                    // A missing x or y keeps the 0 that new Point() starts with.
                    Point point = new Point();
                    while (jsonReader.hasNext()) {
                        String name2 = jsonReader.nextName();
                        if ("x".equals((Object)name2)) {
                            point.x = jsonReader.nextInt();
                            continue;
                        }
                        if ("y".equals((Object)name2)) {
                            point.y = jsonReader.nextInt();
                            continue;
                        }
                        jsonReader.skipValue();
                    }
                    ((JsonStreamReader)jsonReader).setState(4); // object end
                    return point;
                }
                case 16: {
                    return new Placement(jsonReader);
                }
                default: {
                    // A Rect is accepted in two forms. An object with left, top, right and bottom
                    // leaves missing sides at 0. An array has its first four numbers taken in that
                    // order: [1,2,3,4,9] gives left 1, top 2, right 3, bottom 4, and the 9 is
                    // skipped.
                    Rect rect = new Rect();
                    int token = jsonReader.peek();
                    // A peek of 0 throws NullPointerException; 3 and 1 go to the object and array
                    // forms below, and any other token ends in IllegalStateException naming it.
                    if (token == 0) {
                        throw new NullPointerException();
                    }
                    if (token == 3) {
                        ((JsonStreamReader)jsonReader).setState(3); // object start
                        while (jsonReader.hasNext()) {
                            String name2 = jsonReader.nextName();
                            if ("left".equals((Object)name2)) {
                                rect.left = jsonReader.nextInt();
                                continue;
                            }
                            if ("top".equals((Object)name2)) {
                                rect.top = jsonReader.nextInt();
                                continue;
                            }
                            if ("right".equals((Object)name2)) {
                                rect.right = jsonReader.nextInt();
                                continue;
                            }
                            if ("bottom".equals((Object)name2)) {
                                rect.bottom = jsonReader.nextInt();
                                continue;
                            }
                            jsonReader.skipValue();
                        }
                        ((JsonStreamReader)jsonReader).setState(4); // object end
                        return rect;
                    }
                    if (token == 1) {
                        ((JsonStreamReader)jsonReader).setState(1); // array start
                        rect.left = jsonReader.nextInt();
                        rect.top = jsonReader.nextInt();
                        rect.right = jsonReader.nextInt();
                        rect.bottom = jsonReader.nextInt();
                        while (jsonReader.hasNext()) {
                            jsonReader.skipValue();
                        }
                        ((JsonStreamReader)jsonReader).setState(2); // array end
                        return rect;
                    }
                    throw new IllegalStateException("Unexpected token: ".concat(JsonTokens.describe(jsonReader.peek())));
                }
            }
        }
        catch (Throwable throwable) {
            // Callers therefore receive the original exception object, checked ones such as
            // MalformedURLException included, not a wrapper.
            throw ResponseAdapter.rethrow(throwable);
        }
    }

    /**
     * Queues the runnable on the GL thread of the view held weakly by ViewRef.holder. It returns
     * false, and the runnable never runs, when no reference is held or the view has been
     * collected.
     */
    @Override
    public final boolean post(Runnable runnable) {
        Reference reference = (WeakReference) ViewRef.holder.wrapped;
        GLSurfaceView gLSurfaceView = (GLSurfaceView) (reference != null ? reference.get() : null);
        if (gLSurfaceView != null) {
            gLSurfaceView.queueEvent(runnable);
            return true;
        }
        return false;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so this throws the original object whatever its
        // type, and the method never returns normally.
        throw (T) thrown;
    }
}
