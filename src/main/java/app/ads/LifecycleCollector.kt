package app.ads

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/** Runs [awaitActivityAction] with [action] each time the activity reaches STARTED. */
suspend fun AppCompatActivity.collectOnStart(action: AppCompatActivity.() -> Unit) {
    // The block is cancelled below STARTED and restarted on each return, so action may run many
    // times.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        awaitActivityAction(action)
    }
}
