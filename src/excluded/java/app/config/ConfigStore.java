/*
 * Holds one shared configuration, split into a "final" map on placementConfig and a "default" map
 * on timeoutConfig of a RemoteConfigDefaults holder, and keeps the whole source map as JSON in
 * shared preferences under "configurations". init must run first with a non-null context, because
 * saveConfiguration reads this.context for every write and removal. Each update to the holder ends
 * with setChanged, whether the values come from storage or from a new save.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConfigStore {
    public static final ConfigStore INSTANCE = new ConfigStore();
    public Context context;
    public final RemoteConfigDefaults config = new RemoteConfigDefaults();

    /**
     * Only the first call with a non-null context loads anything; later calls and calls with null
     * return at once, so the stored JSON is read at most once per process.
     */
    public final synchronized void init(Context context) {
        SharedPreferences sharedPreferences;
        if (context != null && this.context == null) {
            this.context = context;
            sharedPreferences = context.getSharedPreferences("tjcPrefrences", 0);
            String string = context.getSharedPreferences("tjcPrefrences", 0).getString("configurations", null);
            if (string != null) {
                try {
                    JsonStreamReader reader = JsonReader.newStringReader(string);
                    LinkedHashMap parsed;
                    try {
                        parsed = reader.readMap();
                    } finally {
                        reader.close();
                    }
                    RemoteConfigDefaults defaults = this.config;
                    // A missing key leaves that map null, while a present non-map value fails the
                    // cast and lands in the catch, which deletes the stored entry along with any
                    // parse failure.
                    Map map = (Map) parsed.get("final");
                    Map map2 = (Map) parsed.get("default");
                    defaults.placementConfig.values = map;
                    defaults.timeoutConfig.values = map2;
                    defaults.setChanged();
                } catch (Exception e2) {
                    // Stored configuration is unreadable, drop it
                    sharedPreferences.edit().remove("configurations").apply();
                }
            }
        }
    }

    /**
     * A map is applied to the holder, then written back as JSON and stored, so the next init
     * restores the same values; null clears both the holder and the stored entry; any other type
     * is ignored.
     */
    public final void saveConfiguration(Object obj) {
        Map map = null;
        if (obj instanceof Map) {
            try {
                RemoteConfigDefaults defaults = this.config;
                Map map2 = (Map) obj;
                Map map3 = map2 != null ? (Map) map2.get("final") : null;
                if (map2 != null) {
                    map = (Map) map2.get("default");
                }
                defaults.placementConfig.values = map3;
                defaults.timeoutConfig.values = map;
                defaults.setChanged();
                StringWriter stringWriter = new StringWriter();
                JsonStringWriter jsonWriter = new JsonStringWriter(stringWriter);
                try {
                    jsonWriter.write(obj);
                    jsonWriter.out.flush();
                    this.context.getSharedPreferences("tjcPrefrences", 0).edit().putString("configurations", stringWriter.toString()).apply();
                } catch (IOException e2) {
                    ErrorLogger.log(e2);
                    throw null;
                }
            } catch (Exception e3) {
            }
        } else if (obj == null) {
            RemoteConfigDefaults defaults2 = this.config;
            defaults2.placementConfig.values = null;
            defaults2.timeoutConfig.values = null;
            defaults2.setChanged();
            this.context.getSharedPreferences("tjcPrefrences", 0).edit().remove("configurations").apply();
        }
    }
}
