/*
 * Optional that always holds a value: isPresent is true and get returns the stored reference.
 */
package app.functional;

public final class Present extends Optional {
    public final Object reference;

    public Present(Object reference) {
        this.reference = reference;
    }

    @Override
    public Object get() {
        return reference;
    }

    @Override
    public boolean isPresent() {
        return true;
    }


    @Override
    public boolean equals(Object object) {
        if (object instanceof Present) {
            Present that = (Present) object;
            // Equality and hash both go through the reference, so a null reference makes equals
            // and hashCode throw NullPointerException; hashCode adds a fixed constant to the
            // reference's hash.
            return this.reference.equals(that.reference);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 0x598df91c + reference.hashCode();
    }

    @Override
    public String toString() {
        return "Optional.of(" + reference + ")";
    }
}
