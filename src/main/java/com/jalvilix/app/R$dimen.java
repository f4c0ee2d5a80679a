/*
 * A final class that declares no members of any kind.
 */
package com.jalvilix.app;

public final class R$dimen {
}
