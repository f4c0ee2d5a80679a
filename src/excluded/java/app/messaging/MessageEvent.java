/*
 * Immutable record of one messaging event: identifiers, message and platform types, display text,
 * priority, link, event kind, tag and data.
 */
package app.messaging;

public final class MessageEvent {
	public final long timestamp;
	public final String messageId;
	public final String notificationId;
	public final MessageType type;
	public final PlatformType platform;
	public final String title;
	public final String body;
	public final int priority;
	public final String url;
	public final MessageEventType eventType;
	public final String tag;
	public final String data;

	/**
	 * Arguments are stored unchecked, so nulls pass through; messageType goes to type,
	 * platformType to platform and messageEventType to eventType.
	 */
	public MessageEvent(long timestamp, String messageId, String notificationId, MessageType messageType, PlatformType platformType, String title, String body, int priority, String url, MessageEventType messageEventType, String tag, String data) {
		this.timestamp = timestamp;
		this.messageId = messageId;
		this.notificationId = notificationId;
		this.type = messageType;
		this.platform = platformType;
		this.title = title;
		this.body = body;
		this.priority = priority;
		this.url = url;
		this.eventType = messageEventType;
		this.tag = tag;
		this.data = data;
	}
}
