/*
 * Parses a size string into a number and a unit, then resolves it against a width and a height. A
 * trailing 'w' means percent of width (unit 1), a trailing 'h' means percent of height (unit 2),
 * and anything else is an absolute value (unit 0).
 */
package app.config;

import android.text.TextUtils;

public final class SizeSpec {
    public float value;
    public int unit;

    public static SizeSpec parse(String spec) {
        // Null, empty or unparsable input returns null instead of throwing; for example, "w" alone
        // fails on the empty number and gives null.
        if (TextUtils.isEmpty(spec)) {
            return null;
        } else {
            try {
                SizeSpec result = new SizeSpec();
                char last = spec.charAt(spec.length() - 1);
                if (last == 'w') {
                    result.value = Float.valueOf(spec.substring(0, spec.length() - 1));
                    result.unit = 1;
                } else if (last == 'h') {
                    result.value = Float.valueOf(spec.substring(0, spec.length() - 1));
                    result.unit = 2;
                } else {
                    result.value = Float.valueOf(spec);
                    result.unit = 0;
                }

                return result;
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    public final float resolve(float width, float height) {
        int currentUnit = this.unit;
        if (currentUnit == 1) {
            // For example, 50w against a width of 320 gives 50 * 320 / 100 = 160.
            return this.value * width / 100.0F;
        } else {
            // An absolute value (unit 0) is returned unchanged, whatever the width and height.
            return currentUnit == 2 ? this.value * height / 100.0F : this.value;
        }
    }
}
