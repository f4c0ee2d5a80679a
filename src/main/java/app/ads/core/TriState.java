/*
 * Three-valued flag whose toString gives its code: FALSE "0", TRUE "1", UNKNOWN "2".
 */
package app.ads.core;

public enum TriState {
    FALSE,
    TRUE,
    UNKNOWN;

    public final int getValue() {
        int ordinal = ordinal();
        int i = 0;
        if (ordinal != 0) {
            i = 1;
            if (ordinal != 1) {
                return 2;
            }
        }
        return i;
    }

    @Override // java.lang.Enum
    public final String toString() {
        return String.valueOf(getValue());
    }
}
