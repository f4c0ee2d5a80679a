/*
 * Connects a queued job to a forwarding callback. onReset builds a ClientSetup from the context
 * and runs SDK initialization. When that succeeds, it marks the shared state initialized and
 * passes onReset on. If it is interrupted or a runtime exception is thrown, it reports status 2
 * with the exception message instead and leaves the shared flag unchanged.
 */
package app.config;

import android.content.Context;

import app.ads.core.QueueListener;
import core.SdkInitializer;
import app.ads.core.SharedState;
import logging.Logger2;
import setup.ClientSetup;

public final class ConnectTask extends QueueListener {

    public final Context context;
    public final ForwardingCallback callback;
    public final SharedState sharedState;

    public ConnectTask(SharedState sharedState, Context context, ForwardingCallback callback) {
        this.sharedState = sharedState;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onStatus(int status, String message) {
        // The callback is optional, so a null callback silently drops the status.
        ForwardingCallback callback = this.callback;
        if (callback != null) {
            callback.onStatus(status, message);
        }

    }

    @Override
    public final void onReset() {

        // The new instance is not kept; it is only constructed, and this happens before
        // initialization runs.
        new ClientSetup(this.context);

        try {
            SdkInitializer.init(this.context);
        } catch (InterruptedException e) {
            this.onStatus(2, e.getMessage());
            return;
        } catch (RuntimeException e) {
            // Runtime failures are logged at level 5 before they are reported; interruptions are
            // only reported.
            Logger2.log("TapjoyAPI", e.getMessage(), 5);
            this.onStatus(2, e.getMessage());
            return;
        }

        // This is set only after init returns normally, so an early return on failure leaves the
        // flag as it was.
        this.sharedState.initialized = true;
        ForwardingCallback callback = this.callback;
        if (callback != null) {
            callback.onReset();
        }

    }
}
