/*
 * Holds a map in a volatile field, so other threads see each reassignment.
 */
package app.config;

import java.util.Map;

public final class MapHolder {
    public volatile Map map;
}
