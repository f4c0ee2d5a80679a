/*
 * An empty final class, declaring no fields, methods or constructors.
 */
package com.jalvilix.app;

public final class R$layout {
}
