/*
 * An empty final class with no fields, methods or constructors.
 */
package com.jalvilix.app;

public final class R$color {
}
