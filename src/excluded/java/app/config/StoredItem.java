/*
 * A BaseRecord built with 0, holding a target Category and tag.
 */
package app.config;

public final class StoredItem extends BaseRecord {

    public StoredItem()
    {
	super(0);
    }

    public Category target;
    public String tag;
}
