/*
 * Holds the message passed to consent failure callbacks.
 */
package app.consent;

public final class ConsentFormError {
	public final String message;

	public ConsentFormError(String message) {
		this.message = message;
	}
}
