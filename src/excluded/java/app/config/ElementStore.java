/*
 * Record whose elements list is created at construction, passing 0 to BaseRecord.
 */
package app.config;

public final class ElementStore extends BaseRecord {
    public final ElementList elements = android.support.v4.media.e_2.b();

    public ElementStore() {
        super(0);
    }
}
