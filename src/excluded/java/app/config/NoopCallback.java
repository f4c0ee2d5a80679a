/*
 * A callback stub that is never attached: detach does nothing, isAttached always reports false,
 * and attach throws UnsupportedOperationException.
 */
package app.config;

public final class NoopCallback extends CallbackBase {

    @Override
    public final void detach() {

    }

    @Override
    public final boolean isAttached() {
        return false;
    }

    @Override
    public final void attach(CallbackDispatcher dispatcher) {
        throw new UnsupportedOperationException();
    }

    public NoopCallback() {
        super();

        System.currentTimeMillis();
    }
}
