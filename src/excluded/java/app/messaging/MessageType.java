/*
 * Kinds of message, each with a fixed number that getNumber returns.
 */
package app.messaging;

public enum MessageType implements enums.NumberedEnum {
	UNKNOWN(0),
	DATA_MESSAGE(1),
	TOPIC(2),
	DISPLAY_NOTIFICATION(3);

	public final int number;

	MessageType(int number) {
		this.number = number;
	}

	@Override // enums.NumberedEnum
	public final int getNumber() {
		return this.number;
	}
}
