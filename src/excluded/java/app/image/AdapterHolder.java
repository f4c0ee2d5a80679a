/*
 * Holds one shared ResponseAdapter of type 0, which read parses as a Rect.
 */
package app.image;

public interface AdapterHolder {
    public static final ResponseAdapter DEFAULT_ADAPTER = new ResponseAdapter(0);
}
