/*
 * Holds a current figure that starts at initial, next to fixed min, max and factor settings; ZERO
 * is a shared instance with all fields zero.
 */
package app.config;

public final class Stats {
    public static final Stats ZERO = new Stats(0L, 0L, 0L, 0.0);

    public long current;
    public final long initial;
    public final long min;
    public final long max;
    public final double factor;

    public Stats(long initial, long min, long max, double factor) {
        this.initial = initial;
        this.min = min;
        this.max = max;
        this.factor = factor;
        current = initial;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Stats stats = (Stats) o;
        // Equality also compares the mutable current, so instances built alike stop being equal
        // once one's current changes; factor uses ==, so a NaN factor never matches.
        return initial == stats.initial &&
                min == stats.min &&
                max == stats.max &&
                factor == stats.factor &&
                current == stats.current;
    }
}
