/*
 * Marker subtype of Listener that declares no methods of its own.
 */
package app.config;

public interface ScopedListener extends Listener {
}
