/*
 * Callback receiving a ConsentFormError when updating consent info fails.
 */
package app.consent;

public interface ConsentInfoFailureListener {

	void onConsentInfoUpdateFailure(ConsentFormError consentFormError);
}
