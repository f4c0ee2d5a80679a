/*
 * Platforms a message targets, each with a fixed number from getNumber.
 */
package app.messaging;

public enum PlatformType implements enums.NumberedEnum {
	UNKNOWN_OS(0),
	ANDROID(1),
	IOS(2),
	WEB(3);

	public final int number;

	PlatformType(int number) {
		this.number = number;
	}

	@Override // enums.NumberedEnum
	public final int getNumber() {
		return this.number;
	}
}
