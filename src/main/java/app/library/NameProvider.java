/*
 * Supplies a name computed from an Android Context.
 */
package app.library;

import android.content.Context;

public interface NameProvider {

  String resolveName(Context context);
}
