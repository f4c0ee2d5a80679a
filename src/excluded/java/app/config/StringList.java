/*
 * Value wrapping a list of elements. Equality depends on key and list, the hash is cached lazily,
 * and the text form lists the elements only when there are some.
 */
package app.config;

import java.util.List;

public final class StringList extends BaseValue {
    public final List elements;

    static {
        new MultiTypeAdapter(3);
    }

    public StringList(ElementList elements, ValueOptions options) {
        super(options);
        this.elements = android.support.v4.media.e_2.a("elements", elements);
    }

    @Override public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StringList)) return false;
        StringList other = (StringList) o;
        return key().equals(other.key())
                && elements.equals(other.elements);
    }

    @Override public final int hashCode() {
        int result = cachedHash;
        if (result == 0) {
            // Same cached-hash scheme as the other values: 0 means not yet computed, and the hash
            // is the key hash times 37 plus the list hash.
            result = key().hashCode();
            result = result * 37 + elements.hashCode();
            cachedHash = result;
        }
        return result;
    }

    @Override public final String toString() {
        StringBuilder result = new StringBuilder();
        // With no elements, replace on the empty builder just inserts the prefix, giving
        // StringList{}. Otherwise the ", " is replaced, giving StringList{elements=[a, b]}.
        if (!elements.isEmpty()) result.append(", elements=").append(elements);
        return result.replace(0, 2, "StringList{").append('}').toString();
    }
}
