/*
 * Callback handed the loaded ConsentForm once a consent form loads.
 */
package app.consent;

public interface ConsentFormLoadSuccessListener {
	void onConsentFormLoadSuccess(ConsentForm consentForm);
}
