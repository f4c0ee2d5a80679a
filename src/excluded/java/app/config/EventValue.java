/*
 * Value pairing a name with a Long. It is compared by key, name and value, and its hash is
 * computed once into the inherited cachedHash.
 */
package app.config;

import util.StringUtil;

public final class EventValue extends BaseValue {
    public static final MultiTypeAdapter KEY_TYPE = new MultiTypeAdapter(4);

    public final String name;
    public final Long value;

    public EventValue(String name, Long value, ValueOptions options) {
        super(options);
        this.name = name;
        this.value = value;
    }

    @Override public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EventValue)) return false;
        EventValue other = (EventValue) o;
        return key().equals(other.key())
                && name.equals(other.name)
                && value.equals(other.value);
    }

    @Override public final int hashCode() {
        int result = cachedHash;
        // A cached value of 0 means the hash has not been computed yet, so a hash that works out
        // to 0 is recomputed on every call.
        if (result == 0) {
            result = key().hashCode() * 37;
            result = androidx.fragment.app.i_2.g(name, result, 37) + value.hashCode();
            cachedHash = result;
        }
        return result;
    }

    @Override public final String toString() {
        // replace swaps the first two characters, the ", " before the name label, for the class
        // prefix. The result reads EventValue{name=a, value=5}.
        return StringUtil.newBuilder(", name=")
                .append(name)
                .append(", value=").append(value)
                .replace(0, 2, "EventValue{")
                .append('}')
                .toString();
    }
}
