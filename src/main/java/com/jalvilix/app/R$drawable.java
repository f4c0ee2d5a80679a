/*
 * An empty final class; it has no fields or methods.
 */
package com.jalvilix.app;

public final class R$drawable {
}
