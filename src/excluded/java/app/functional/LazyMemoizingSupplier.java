/*
 * Runs a delegate Supplier at most once, on the first get, and returns the cached result from then
 * on. After that run the delegate reference is dropped, and toString shows either the pending
 * delegate or the cached value.
 */
package app.functional;

import java.util.Objects;

public final class LazyMemoizingSupplier implements Supplier {

    public volatile Supplier delegate;

    public volatile boolean initialized;

    public Object value;


    public LazyMemoizingSupplier(Supplier delegate) {
        this.delegate = Objects.requireNonNull(delegate);
    }

    @Override
    public Object get() {

        // Double-checked locking: the unsynchronized read of the volatile flag keeps later calls
        // lock-free, and the second check under the lock stops two racing threads from both
        // running the delegate.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    Supplier d = Objects.requireNonNull(delegate);
                    Object t = d.get();
                    value = t;
                    // value is written before the volatile flag, so any thread that reads
                    // initialized as true also sees the cached value.
                    initialized = true;
                    // the delegate is released once its value is cached
                    delegate = null;
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public String toString() {
        Object delegate = this.delegate;
        if (delegate == null) {

            StringBuilder sb = new StringBuilder();
            String valueToString = String.valueOf(this.value);
            sb.append("<supplier that returned ")
                    .append(valueToString)
                    .append(">");
            delegate = sb.toString();
        }

        StringBuilder sb = new StringBuilder();
        String delegateToString = String.valueOf(delegate);
        sb.append("Suppliers.memoize")
                .append("(")
                .append(delegateToString)
                .append(")");

        return sb.toString();
    }

}
