/*
 * Four categories, each carrying a fixed integer id from 0 to 3.
 */
package app.config;

public enum Category implements Identifiable {
    APP(0),
    CAMPAIGN(1),
    CUSTOM(2),
    USAGES(3);

    public static final MultiTypeAdapter BY_ID = new MultiTypeAdapter(2);
    public final int id;

    Category(int i) {
        id = i;
    }
}
