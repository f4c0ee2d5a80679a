/*
 * An empty final class with no members of any kind.
 */
package com.jalvilix.app;

public final class R$string {
}
