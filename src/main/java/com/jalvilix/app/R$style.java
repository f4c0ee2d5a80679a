/*
 * A final class with an empty body and no members.
 */
package com.jalvilix.app;

public final class R$style {
}
