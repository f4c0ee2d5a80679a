/*
 * Consent form contract: show displays it on an Activity for an ad unit.
 */
package app.consent;

import android.app.Activity;

public interface ConsentForm {

	void show(Activity context, AdUnit adUnit);
}
