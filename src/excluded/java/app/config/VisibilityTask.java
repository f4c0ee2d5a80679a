/*
 * Runnable whose mode is fixed by the constructor: mode 0 shows or hides a ViewHolder's view
 * according to the given flag, and mode 1 resets the counters of a TrackerHolder while holding the
 * lock on its state. owner holds whichever object the mode needs and is cast back in run.
 */
package app.config;

import android.view.View;

import app.ads.core.ViewHolder;

import v5.Counter;
import v5.CounterSet;
import v5.Notifier;
import v5.TrackerHolder;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class VisibilityTask implements Runnable {
    public final int mode;
    public final Object owner;
    public boolean visible;

    public VisibilityTask(ViewHolder viewHolder, boolean z) {
        mode = 0;
        visible = z;
        owner = viewHolder;
    }

    public VisibilityTask(TrackerHolder trackerHolder) {
        mode = 1;
        // Only the tracker constructor checks its argument for null; visible keeps its default
        // false here.
        ArgChecks.checkNotNull(trackerHolder, "this$0");
        owner = trackerHolder;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                View view;
                ViewHolder viewHolder = (ViewHolder) owner;
                view = viewHolder.view;
                // false makes the view INVISIBLE rather than GONE, so it keeps its layout space.
                view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                return;
            }
            default: {
                TrackerHolder trackerHolder = (TrackerHolder) owner;
                // Locking on the CounterSet excludes any other block synchronized on the same
                // object while the reset runs.
                synchronized (trackerHolder.state) {
                    CounterSet current = trackerHolder.state;
                    // Any pending counts are flushed before all counters are reset.
                    boolean hasCounts = current.second.count > 0;
                    Iterator iterator = current.byKey.entrySet().iterator();
                    // The scan stops at the first counter with a positive count; when second
                    // already has counts no entry is read.
                    while (!hasCounts && iterator.hasNext()) {
                        hasCounts = ((Counter) ((Map.Entry) iterator.next()).getValue()).count > 0;
                    }
                    if (hasCounts) {
                        trackerHolder.state.clear();
                        ((Notifier) trackerHolder.listener).getClass();
                    }
                    CounterSet state = trackerHolder.state;
                    // Totals and counts of first, second and every keyed counter are zeroed
                    // whether or not anything was pending.
                    state.first.total = 0L;
                    state.first.count = 0;
                    state.second.total = 0L;
                    state.second.count = 0;
                    for (Map.Entry entry : (Set<Map.Entry>) state.byKey.entrySet()) {
                        ((Counter) entry.getValue()).total = 0L;
                        ((Counter) entry.getValue()).count = 0;
                    }
                }
                // In this mode visible ends false after each run.
                visible = false;
                return;
            }
        }
    }
}
