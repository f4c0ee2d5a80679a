/*
 * Lookup table from PlayerState ordinal to switch case numbers. Ordinals 0, 1 and 2 map to 1, 2
 * and 3, and any other ordinal stays 0.
 */
package app.config;

import ads.PlayerState;

/**
 * Maps {@link PlayerState} ordinals to switch case labels.
 */
public abstract class PlayerStateMap {
    public static final int[] $SwitchMap$ads$PlayerState = new int[PlayerState.values().length];

    static {
        try {
            $SwitchMap$ads$PlayerState[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$PlayerState[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$PlayerState[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
