/*
 * Wraps one fixed object as a Supplier: get returns that same object on every call, equality and
 * hash depend only on it, and toString prints it inside "Suppliers.ofInstance(...)".
 */
package app.functional;

import java.io.Serializable;
import java.util.Arrays;

import app.config.CoroutineLauncher;

public final class FixedSupplier implements Supplier, Serializable {
    public final Object instance;

    public FixedSupplier(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FixedSupplier) {
            FixedSupplier that = (FixedSupplier) obj;
            return CoroutineLauncher.areEqual(instance, that.instance);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over a one-element array yields 31 plus the object's hash, so a null
        // instance hashes to 31.
        return Arrays.hashCode(new Object[]{instance});
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        String instanceToString = String.valueOf(instance);
        sb.append("Suppliers.ofInstance")
                .append("(")
                .append(instanceToString)
                .append(")");
        return sb.toString();
    }
}
