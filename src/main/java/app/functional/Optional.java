/*
 * Serializable holder of a possibly absent value, checked through isPresent.
 */
package app.functional;

import java.io.Serializable;

public abstract class Optional implements Serializable {

    public abstract Object get();

    public abstract boolean isPresent();

}
