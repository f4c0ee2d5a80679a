/*
 * Callback run with no arguments when consent info updates successfully.
 */
package app.consent;

public interface ConsentInfoSuccessListener {
	void onConsentInfoUpdateSuccess();
}
