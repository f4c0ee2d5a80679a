/*
 * Mutable record of an event's type, position, label and URL, passing 0 to BaseRecord.
 */
package app.config;

public final class EventParams extends BaseRecord {
    public String type;
    public Integer position;
    public String label;
    public String url;

    public EventParams() {
        super(0);
    }
}
