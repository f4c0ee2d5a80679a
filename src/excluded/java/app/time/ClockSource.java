/*
 * Returns milliseconds: kind 0 gives time since boot, including deep sleep; any other kind gives
 * wall-clock epoch time.
 */
package app.time;

import android.os.SystemClock;

public final class ClockSource implements Clock {
    public final int kind;

    public ClockSource(final int kindIn) {
        kind = kindIn;
    }

    public long currentMillis() {
        switch (kind) {
            case 0: return SystemClock.elapsedRealtime();
            default: return System.currentTimeMillis();
        }
    }
}
