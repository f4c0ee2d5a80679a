/*
 * A final class whose body declares nothing at all here.
 */
package com.jalvilix.app;

public final class R$navigation {
}
