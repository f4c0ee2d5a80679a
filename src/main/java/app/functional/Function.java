/*
 * Single-method mapping from one untyped input object to a result.
 */
package app.functional;

public interface Function {

    Object apply(Object input);
}
