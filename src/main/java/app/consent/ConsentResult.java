/*
 * Carries one enabled flag; the ConsentContext argument is not stored.
 */
package app.consent;

public final class ConsentResult {
	public final boolean enabled;

	public ConsentResult(boolean enabled, ConsentContext consentContext) {
		this.enabled = enabled;
	}
}
