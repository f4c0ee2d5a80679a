/*
 * Copies an EventBus's async flag, target as name and listeners as result; other types throw
 * ClassCastException.
 */
package app.consent;

public final class ConsentSnapshot {
	public final boolean async;
	public final String name;
	public final ConsentResult result;

	public ConsentSnapshot(EventBus eventBus) {
		this.async = eventBus.async;
		this.name = (String) eventBus.target;
		this.result = (ConsentResult) eventBus.listeners;
	}
}
