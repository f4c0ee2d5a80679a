/*
 * A final class with an empty body and no declared members.
 */
package com.jalvilix.app;

public final class R$id {
}
