/*
 * Adapts queue listener callbacks onto a ConnectionManager. Status notifications go to its static
 * notifyStatus, and a reset puts it in state 5 and then closes it.
 */
package app.config;

import app.ads.core.QueueListener;

/**
 * {@link QueueListener} forwarding its notifications to a {@link ConnectionManager}.
 */
public final class ForwardingCallback extends QueueListener {
    public final ConnectionManager delegate;

    public ForwardingCallback(ConnectionManager delegate) {
        this.delegate = delegate;
    }

    @Override public final void onStatus(int head, String index) {
        ConnectionManager.notifyStatus(delegate, head, index);
    }

    @Override public final void onReset() {
        ConnectionManager delegate = this.delegate;
        // The state is set before close, so close runs with the manager already in state 5.
        delegate.setState(5);
        delegate.close();
    }
}
