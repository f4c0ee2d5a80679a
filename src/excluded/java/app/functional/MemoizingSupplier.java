/*
 * Caches the first result of a delegate Supplier, computing it once under a lock on the first get
 * and returning the cached value afterward, while keeping the delegate for the object's whole
 * life.
 */
package app.functional;

import java.io.Serializable;
import java.util.Objects;

public final class MemoizingSupplier implements Supplier, Serializable {

    public final Supplier delegate;

    /**
     * Both cache fields are transient, so a deserialized copy starts uninitialized and runs the
     * delegate again on its first get.
     */
    public transient volatile boolean initialized;

    public transient Object value;

    public MemoizingSupplier(Supplier delegate) {
        this.delegate = Objects.requireNonNull(delegate);
    }

    @Override
    public Object get() {

        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    Object t = delegate.get();
                    value = t;
                    // The value is stored before the volatile flag is set, so readers that see the
                    // flag also see the value.
                    initialized = true;
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public String toString() {
        Object delegate;
        // Once initialized, toString shows the cached value instead of the delegate.
        if (initialized) {
            StringBuilder sb = new StringBuilder();
            String valueToString = String.valueOf(this.value);
            sb.append("<supplier that returned ")
                    .append(valueToString)
                    .append(">");
            delegate = sb.toString();
        } else {
            delegate = this.delegate;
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
