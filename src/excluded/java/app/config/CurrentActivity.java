package app.config;

import android.app.Activity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Global access to the current activity.
 */
public abstract class CurrentActivity {
    public static final MultiRoleAdapter activityRef = new MultiRoleAdapter(9);

    public static final Set<Activity> activities =
            Collections.synchronizedSet(new StringValidator(new WeakHashMap<>()));

    public static final MultiRoleAdapter cache = new MultiRoleAdapter(9);

    /**
     * Retrieves the activity held by {@link #activityRef}; when that reference is empty or already
     * released, falls back to any activity still present in {@link #activities}.
     *
     * @return current activity instance, or {@code null} if none is known.
     */
    public static Activity getCurrentActivity() {
        // A reference cleared by the collector gives null, the same as no reference at all.
        Reference reference = (WeakReference) activityRef.value;
        Activity activity = (Activity) (reference != null ? reference.get() : null);
        if (activity != null) return activity;
        // The set's monitor must be held while iterating a synchronized set; which activity comes
        // first is unspecified.
        synchronized (activities) {
            return activities.iterator().hasNext()
                    ? activities.iterator().next()
                    : null;
        }
    }
}
