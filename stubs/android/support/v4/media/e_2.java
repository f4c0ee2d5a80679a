package android.support.v4.media;

/** Stand-in for the rating builder's argument check. */
public final class e_2 {
    public static void h(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
