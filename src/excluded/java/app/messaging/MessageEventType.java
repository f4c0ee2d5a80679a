/*
 * Kinds of message event, each with a fixed number that getNumber returns.
 */
package app.messaging;

public enum MessageEventType implements enums.NumberedEnum {
	UNKNOWN_EVENT(0),
	MESSAGE_DELIVERED(1),
	MESSAGE_OPEN(2);

	public final int number;

	MessageEventType(int number) {
		this.number = number;
	}

	@Override // enums.NumberedEnum
	public final int getNumber() {
		return this.number;
	}
}
