/*
 * Converts a set of tag-numbered binary messages to and from bytes through one adapter whose kind
 * field selects the message: an app event, its tag, the bare Category enum, string lists,
 * name/value pairs, products, push events, sessions, receipt batches, device, client and version
 * records, and a three-part Bundle2. encodedSize adds up the bytes that encode writes for the same
 * kind, field by field, under the same field numbers and null checks. decode reads tags in any
 * order until readTag reports the end, hands nested messages to their types' own ADAPTER or
 * KEY_TYPE instances, and keeps unrecognised fields as raw bytes. encode writes those bytes back
 * after the known fields, so a decode followed by an encode keeps fields this code does not model.
 */
package app.config;

import java.io.IOException;

import app.library.AdHelper;

/**
 * One instance serves one message type. Valid kinds run from 0 to 12: in encodedSize, encode and
 * decode, 0 is AppEvent, 1 to 11 each have their own case, and 12, like any other kind without a
 * case, reaches the default branch, which treats the value as a Bundle2.
 */
public final class MultiTypeAdapter extends TypeAdapter {
  // Selects which message type this adapter reads and writes.
  public final int kind;

  /**
   * Builds the adapter for one kind. kind is final and set once here, so every later call on this
   * instance takes the same branch in each method.
   */
  public MultiTypeAdapter(int kind) {
    // messageClass supplies the Java class handed to the base adapter. The second argument is 1
    // for kind 2, the bare Category enum, and 3 for every other kind, each of which is encoded as
    // tagged fields.
    super(messageClass(kind), kind == 2 ? 1 : 3);
    this.kind = kind;
  }

  /**
   * Maps kind to the class given to the base adapter. For 1 through 12, the class matches the cast
   * that encode, encodedSize and decode use for the same kind.
   */
  private static Class<?> messageClass(int kind) {
    switch (kind) {
      case 1: return EventTag.class;
      case 2: return Category.class;
      case 3: return StringList.class;
      case 4: return EventValue.class;
      case 5: return Product.class;
      case 6: return PushEvent.class;
      case 7: return Session.class;
      case 8: return ReceiptBatch.class;
      case 9: return DeviceInfo.class;
      case 10: return ClientInfo.class;
      case 11: return Version.class;
      case 12: return Bundle2.class;
    }
    // Kind 0, and any kind outside 1 to 12, resolves to AppEvent.
    return AppEvent.class;
  }

  // Maps a wire value to its Category constant, or null when none matches.
  private static Category categoryFor(int value) {
    // Only ids 0 to 3 are known. For example, 2 yields CUSTOM and 7 yields null, which decode
    // turns into an UnknownEnumException.
    switch (value) {
      case 0: return Category.APP;
      case 1: return Category.CAMPAIGN;
      case 2: return Category.CUSTOM;
      case 3: return Category.USAGES;
      default: return null;
    }
  }

  /**
   * Returns the byte count of value for this kind by adding each field's encodedSizeWithTag, using
   * the same field numbers and presence checks as encode, then the length of the preserved
   * unknown-field bytes. Required fields are counted with no null check. Optional boxed fields
   * count only when non-null. List fields are passed whole to a repeated() adapter.
   */
  @Override
  public final int encodedSize(Object value) {
    // These are local aliases for the shared scalar adapters, used by the branches below.
    final TypeAdapter INT32 = TypeAdapter.INT32;
    final TypeAdapter INT64 = TypeAdapter.INT64;
    final TypeAdapter STRING = TypeAdapter.STRING;
    final TypeAdapter DOUBLE = TypeAdapter.DOUBLE;
    switch (kind) {
      // For AppEvent, category, name and time are counted with no null check, matching the three
      // fields decode insists on; all other fields are optional. The terms follow the same order
      // as encode, so 19, 20 and 21 come before 4.
      case 0: {
        AppEvent v = (AppEvent) value;
        int t = 0;
        // The category enum is sized through Category.BY_ID, the same adapter that encode uses for
        // field 1.
        t += Category.BY_ID.encodedSizeWithTag(1, v.category);
        t += STRING.encodedSizeWithTag(2, v.name);
        t += INT64.encodedSizeWithTag(3, v.time);
        if (v.sessionId != null) t += INT64.encodedSizeWithTag(19, v.sessionId);
        if (v.sessionToken != null) t += STRING.encodedSizeWithTag(20, v.sessionToken);
        if (v.userId != null) t += INT64.encodedSizeWithTag(21, v.userId);
        if (v.installId != null) t += INT64.encodedSizeWithTag(4, v.installId);
        // Nested messages such as DeviceInfo are sized by their own type's ADAPTER. Adding or
        // removing fields in that type therefore changes this total too.
        if (v.deviceInfo != null) t += DeviceInfo.ADAPTER.encodedSizeWithTag(5, v.deviceInfo);
        if (v.version != null) t += Version.ADAPTER.encodedSizeWithTag(6, v.version);
        if (v.session != null) t += Session.ADAPTER.encodedSizeWithTag(7, v.session);
        if (v.priority != null) t += INT32.encodedSizeWithTag(8, v.priority);
        if (v.code != null) t += INT32.encodedSizeWithTag(9, v.code);
        if (v.tag != null) t += EventTag.ADAPTER.encodedSizeWithTag(10, v.tag);
        if (v.product != null) t += Product.ADAPTER.encodedSizeWithTag(11, v.product);
        if (v.label != null) t += STRING.encodedSizeWithTag(12, v.label);
        if (v.detail != null) t += STRING.encodedSizeWithTag(13, v.detail);
        if (v.clientInfo != null) t += ClientInfo.ADAPTER.encodedSizeWithTag(18, v.clientInfo);
        if (v.extra != null) t += STRING.encodedSizeWithTag(14, v.extra);
        if (v.source != null) t += STRING.encodedSizeWithTag(15, v.source);
        if (v.medium != null) t += STRING.encodedSizeWithTag(16, v.medium);
        // events is a list and is sized without a null check. Each element counts as a field-17
        // entry under the repeated form of EventValue.KEY_TYPE, the same adapter that decode uses
        // for tag 17.
        t += EventValue.KEY_TYPE.repeated().encodedSizeWithTag(17, v.events);
        if (v.campaign != null) t += STRING.encodedSizeWithTag(22, v.campaign);
        if (v.rank != null) t += INT32.encodedSizeWithTag(23, v.rank);
        if (v.startTime != null) t += INT64.encodedSizeWithTag(24, v.startTime);
        if (v.endTime != null) t += INT64.encodedSizeWithTag(25, v.endTime);
        // Unknown fields kept from an earlier decode are counted by their raw byte length, because
        // encode copies them to the sink as they are.
        t += v.unknownFields().size();
        return t;
      }
      case 1: {
        EventTag v = (EventTag) value;
        int t = 0;
        t += Category.BY_ID.encodedSizeWithTag(1, v.category);
        t += STRING.encodedSizeWithTag(2, v.name);
        if (v.value != null) t += STRING.encodedSizeWithTag(3, v.value);
        t += v.unknownFields().size();
        return t;
      }
      case 2: {
        // The bare Category kind has no tag and no fields. Its size is the varint size of its id,
        // which matches the single writeVarint32 call in encode.
        return AdHelper.varint32Size(((Category) value).id);
      }
      case 3: {
        StringList v = (StringList) value;
        int t = 0;
        // StringList has only field 1. Each element of elements counts as its own field-1 entry.
        t += STRING.repeated().encodedSizeWithTag(1, v.elements);
        t += v.unknownFields().size();
        return t;
      }
      case 4: {
        EventValue v = (EventValue) value;
        int t = 0;
        t += STRING.encodedSizeWithTag(1, v.name);
        // Both EventValue fields are counted with no null check, and decode rejects a body that is
        // missing either one.
        t += INT64.encodedSizeWithTag(2, v.value);
        t += v.unknownFields().size();
        return t;
      }
      case 5: {
        Product v = (Product) value;
        int t = 0;
        // productId is always counted; the other thirteen Product fields are optional.
        t += STRING.encodedSizeWithTag(1, v.productId);
        if (v.quantity != null) t += INT32.encodedSizeWithTag(2, v.quantity);
        // price is sized with DOUBLE, and decode reads it back as a fixed 64-bit word.
        if (v.price != null) t += DOUBLE.encodedSizeWithTag(3, v.price);
        if (v.currency != null) t += STRING.encodedSizeWithTag(4, v.currency);
        if (v.title != null) t += STRING.encodedSizeWithTag(5, v.title);
        if (v.description != null) t += STRING.encodedSizeWithTag(6, v.description);
        if (v.imageUrl != null) t += STRING.encodedSizeWithTag(7, v.imageUrl);
        if (v.storeUrl != null) t += STRING.encodedSizeWithTag(8, v.storeUrl);
        if (v.rating != null) t += INT32.encodedSizeWithTag(9, v.rating);
        if (v.reviewCount != null) t += INT64.encodedSizeWithTag(10, v.reviewCount);
        if (v.color != null) t += STRING.encodedSizeWithTag(11, v.color);
        if (v.size != null) t += STRING.encodedSizeWithTag(12, v.size);
        if (v.material != null) t += STRING.encodedSizeWithTag(13, v.material);
        if (v.weight != null) t += STRING.encodedSizeWithTag(14, v.weight);
        t += v.unknownFields().size();
        return t;
      }
      case 6: {
        PushEvent v = (PushEvent) value;
        int t = 0;
        // messageId and received are counted unconditionally and clicked only when present,
        // mirroring the required check in decode.
        t += STRING.encodedSizeWithTag(1, v.messageId);
        t += INT64.encodedSizeWithTag(2, v.received);
        if (v.clicked != null) t += INT64.encodedSizeWithTag(3, v.clicked);
        t += v.unknownFields().size();
        return t;
      }
      case 7: {
        Session v = (Session) value;
        int t = 0;
        // Session has no required fields. Every scalar is null-checked, while events (15) and tags
        // (26) are lists sized without a check.
        if (v.sessionId != null) t += INT64.encodedSizeWithTag(1, v.sessionId);
        if (v.userAgent != null) t += STRING.encodedSizeWithTag(2, v.userAgent);
        if (v.screenWidth != null) t += INT32.encodedSizeWithTag(13, v.screenWidth);
        if (v.screenHeight != null) t += INT32.encodedSizeWithTag(14, v.screenHeight);
        t += PushEvent.ADAPTER.repeated().encodedSizeWithTag(15, v.events);
        if (v.exitCode != null) t += INT32.encodedSizeWithTag(16, v.exitCode);
        if (v.startTime != null) t += INT64.encodedSizeWithTag(17, v.startTime);
        if (v.endTime != null) t += INT64.encodedSizeWithTag(18, v.endTime);
        // duration uses field 27 but sits between 18 and 19, both here and in encode. The bytes
        // come out in this listing order, not in numeric order.
        if (v.duration != null) t += INT64.encodedSizeWithTag(27, v.duration);
        if (v.pauseTime != null) t += INT64.encodedSizeWithTag(19, v.pauseTime);
        if (v.locale != null) t += STRING.encodedSizeWithTag(20, v.locale);
        if (v.pid != null) t += INT32.encodedSizeWithTag(3, v.pid);
        if (v.latitude != null) t += DOUBLE.encodedSizeWithTag(21, v.latitude);
        if (v.timestamp != null) t += INT64.encodedSizeWithTag(4, v.timestamp);
        if (v.longitude != null) t += DOUBLE.encodedSizeWithTag(22, v.longitude);
        if (v.region != null) t += STRING.encodedSizeWithTag(23, v.region);
        if (v.isForeground != null) t += TypeAdapter.BOOL.encodedSizeWithTag(24, v.isForeground);
        if (v.ip != null) t += STRING.encodedSizeWithTag(5, v.ip);
        if (v.port != null) t += INT32.encodedSizeWithTag(6, v.port);
        if (v.netType != null) t += INT32.encodedSizeWithTag(7, v.netType);
        if (v.carrier != null) t += STRING.encodedSizeWithTag(8, v.carrier);
        if (v.model != null) t += STRING.encodedSizeWithTag(9, v.model);
        if (v.os != null) t += STRING.encodedSizeWithTag(10, v.os);
        if (v.osVersion != null) t += STRING.encodedSizeWithTag(11, v.osVersion);
        if (v.appVersion != null) t += STRING.encodedSizeWithTag(12, v.appVersion);
        t += STRING.repeated().encodedSizeWithTag(26, v.tags);
        if (v.isDebug != null) t += TypeAdapter.BOOL.encodedSizeWithTag(25, v.isDebug);
        t += v.unknownFields().size();
        return t;
      }
      case 8: {
        ReceiptBatch v = (ReceiptBatch) value;
        int t = 0;
        // ReceiptBatch is a repeated list of PushEvent under field 1, plus any unknown fields.
        t += PushEvent.ADAPTER.repeated().encodedSizeWithTag(1, v.events);
        t += v.unknownFields().size();
        return t;
      }
      case 9: {
        DeviceInfo v = (DeviceInfo) value;
        int t = 0;
        // All eighteen DeviceInfo fields are optional and are numbered 1 to 18 in order.
        if (v.manufacturer != null) t += STRING.encodedSizeWithTag(1, v.manufacturer);
        if (v.brand != null) t += STRING.encodedSizeWithTag(2, v.brand);
        if (v.model != null) t += STRING.encodedSizeWithTag(3, v.model);
        if (v.device != null) t += STRING.encodedSizeWithTag(4, v.device);
        if (v.product != null) t += STRING.encodedSizeWithTag(5, v.product);
        if (v.hardware != null) t += STRING.encodedSizeWithTag(6, v.hardware);
        if (v.screenWidth != null) t += INT32.encodedSizeWithTag(7, v.screenWidth);
        if (v.screenHeight != null) t += INT32.encodedSizeWithTag(8, v.screenHeight);
        if (v.density != null) t += INT32.encodedSizeWithTag(9, v.density);
        if (v.osName != null) t += STRING.encodedSizeWithTag(10, v.osName);
        if (v.osVersion != null) t += STRING.encodedSizeWithTag(11, v.osVersion);
        if (v.locale != null) t += STRING.encodedSizeWithTag(12, v.locale);
        if (v.timezone != null) t += STRING.encodedSizeWithTag(13, v.timezone);
        if (v.carrier != null) t += STRING.encodedSizeWithTag(14, v.carrier);
        if (v.networkType != null) t += STRING.encodedSizeWithTag(15, v.networkType);
        if (v.userAgent != null) t += STRING.encodedSizeWithTag(16, v.userAgent);
        if (v.appVersion != null) t += STRING.encodedSizeWithTag(17, v.appVersion);
        if (v.buildId != null) t += STRING.encodedSizeWithTag(18, v.buildId);
        t += v.unknownFields().size();
        return t;
      }
      case 10: {
        ClientInfo v = (ClientInfo) value;
        int t = 0;
        // ClientInfo has three optional strings under fields 1 to 3.
        if (v.packageName != null) t += STRING.encodedSizeWithTag(1, v.packageName);
        if (v.appName != null) t += STRING.encodedSizeWithTag(2, v.appName);
        if (v.installer != null) t += STRING.encodedSizeWithTag(3, v.installer);
        t += v.unknownFields().size();
        return t;
      }
      case 11: {
        Version v = (Version) value;
        int t = 0;
        // Version uses fields 1, 2, 4 and 5. Number 3 is never counted or written, and decode
        // drops it when it is read.
        if (v.name != null) t += STRING.encodedSizeWithTag(1, v.name);
        if (v.code != null) t += INT32.encodedSizeWithTag(2, v.code);
        if (v.platform != null) t += STRING.encodedSizeWithTag(4, v.platform);
        if (v.channel != null) t += STRING.encodedSizeWithTag(5, v.channel);
        t += v.unknownFields().size();
        return t;
      }
      // Kind 12, and any kind without its own case, lands here and is treated as a Bundle2 with
      // three optional nested messages.
      default: {
        Bundle2 v = (Bundle2) value;
        int t = 0;
        if (v.device != null) t += DeviceInfo.ADAPTER.encodedSizeWithTag(1, v.device);
        if (v.version != null) t += Version.ADAPTER.encodedSizeWithTag(2, v.version);
        if (v.session != null) t += Session.ADAPTER.encodedSizeWithTag(3, v.session);
        t += v.unknownFields().size();
        return t;
      }
    }
  }

  /**
   * Writes value's fields for this kind to out, each under its field number, in the same order and
   * with the same null checks as encodedSize. It then appends the unknown-field bytes to out's
   * sink unchanged. Required fields go out with no null guard, and any IOException from out
   * reaches the caller.
   */
  @Override
  public final void encode(AdHelper out, Object value) throws IOException {
    final TypeAdapter INT32 = TypeAdapter.INT32;
    final TypeAdapter INT64 = TypeAdapter.INT64;
    final TypeAdapter STRING = TypeAdapter.STRING;
    final TypeAdapter DOUBLE = TypeAdapter.DOUBLE;
    switch (kind) {
      // This order is what a reader sees on the wire: 1, 2, 3, then 19, 20, 21, then 4 to 13, 18,
      // 14 to 17, and finally 22 to 25. decode accepts fields in any order.
      case 0: {
        AppEvent v = (AppEvent) value;
        // category, name and time have no null guard here. Values returned by decode always have
        // them set, because decode fails when any of the three is absent.
        Category.BY_ID.encodeWithTag(out, 1, v.category);
        STRING.encodeWithTag(out, 2, v.name);
        INT64.encodeWithTag(out, 3, v.time);
        if (v.sessionId != null) INT64.encodeWithTag(out, 19, v.sessionId);
        if (v.sessionToken != null) STRING.encodeWithTag(out, 20, v.sessionToken);
        if (v.userId != null) INT64.encodeWithTag(out, 21, v.userId);
        if (v.installId != null) INT64.encodeWithTag(out, 4, v.installId);
        if (v.deviceInfo != null) DeviceInfo.ADAPTER.encodeWithTag(out, 5, v.deviceInfo);
        if (v.version != null) Version.ADAPTER.encodeWithTag(out, 6, v.version);
        if (v.session != null) Session.ADAPTER.encodeWithTag(out, 7, v.session);
        if (v.priority != null) INT32.encodeWithTag(out, 8, v.priority);
        if (v.code != null) INT32.encodeWithTag(out, 9, v.code);
        if (v.tag != null) EventTag.ADAPTER.encodeWithTag(out, 10, v.tag);
        if (v.product != null) Product.ADAPTER.encodeWithTag(out, 11, v.product);
        if (v.label != null) STRING.encodeWithTag(out, 12, v.label);
        if (v.detail != null) STRING.encodeWithTag(out, 13, v.detail);
        if (v.clientInfo != null) ClientInfo.ADAPTER.encodeWithTag(out, 18, v.clientInfo);
        if (v.extra != null) STRING.encodeWithTag(out, 14, v.extra);
        if (v.source != null) STRING.encodeWithTag(out, 15, v.source);
        if (v.medium != null) STRING.encodeWithTag(out, 16, v.medium);
        // events is handed over whole, with no null check. Each element goes out as its own
        // field-17 entry through EventValue.KEY_TYPE.
        EventValue.KEY_TYPE.repeated().encodeWithTag(out, 17, v.events);
        if (v.campaign != null) STRING.encodeWithTag(out, 22, v.campaign);
        if (v.rank != null) INT32.encodeWithTag(out, 23, v.rank);
        if (v.startTime != null) INT64.encodeWithTag(out, 24, v.startTime);
        if (v.endTime != null) INT64.encodeWithTag(out, 25, v.endTime);
        ((ByteSink) out.sink).write(v.unknownFields());
        break;
      }
      case 1: {
        EventTag v = (EventTag) value;
        Category.BY_ID.encodeWithTag(out, 1, v.category);
        STRING.encodeWithTag(out, 2, v.name);
        if (v.value != null) STRING.encodeWithTag(out, 3, v.value);
        ((ByteSink) out.sink).write(v.unknownFields());
        break;
      }
      case 2: {
        // The bare enum kind writes only the varint of the id. It has no tag and no unknown
        // fields, because a Category value carries none.
        out.writeVarint32(((Category) value).id);
        break;
      }
      case 3: {
        StringList v = (StringList) value;
        STRING.repeated().encodeWithTag(out, 1, v.elements);
        ((ByteSink) out.sink).write(v.unknownFields());
        break;
      }
      case 4: {
        EventValue v = (EventValue) value;
        STRING.encodeWithTag(out, 1, v.name);
        INT64.encodeWithTag(out, 2, v.value);
        ((ByteSink) out.sink).write(v.unknownFields());
        break;
      }
      case 5: {
        Product v = (Product) value;
        STRING.encodeWithTag(out, 1, v.productId);
        if (v.quantity != null) INT32.encodeWithTag(out, 2, v.quantity);
        if (v.price != null) DOUBLE.encodeWithTag(out, 3, v.price);
        if (v.currency != null) STRING.encodeWithTag(out, 4, v.currency);
        if (v.title != null) STRING.encodeWithTag(out, 5, v.title);
        if (v.description != null) STRING.encodeWithTag(out, 6, v.description);
        if (v.imageUrl != null) STRING.encodeWithTag(out, 7, v.imageUrl);
        if (v.storeUrl != null) STRING.encodeWithTag(out, 8, v.storeUrl);
        if (v.rating != null) INT32.encodeWithTag(out, 9, v.rating);
        if (v.reviewCount != null) INT64.encodeWithTag(out, 10, v.reviewCount);
        if (v.color != null) STRING.encodeWithTag(out, 11, v.color);
        if (v.size != null) STRING.encodeWithTag(out, 12, v.size);
        if (v.material != null) STRING.encodeWithTag(out, 13, v.material);
        if (v.weight != null) STRING.encodeWithTag(out, 14, v.weight);
        ((ByteSink) out.sink).write(v.unknownFields());
        break;
      }
      case 6: {
        PushEvent v = (PushEvent) value;
        STRING.encodeWithTag(out, 1, v.messageId);
        INT64.encodeWithTag(out, 2, v.received);
        if (v.clicked != null) INT64.encodeWithTag(out, 3, v.clicked);
        ((ByteSink) out.sink).write(v.unknownFields());
        break;
      }
      case 7: {
        Session v = (Session) value;
        if (v.sessionId != null) INT64.encodeWithTag(out, 1, v.sessionId);
        if (v.userAgent != null) STRING.encodeWithTag(out, 2, v.userAgent);
        if (v.screenWidth != null) INT32.encodeWithTag(out, 13, v.screenWidth);
        if (v.screenHeight != null) INT32.encodeWithTag(out, 14, v.screenHeight);
        // events is passed to the repeated PushEvent adapter with no null check. Each element
        // becomes a field-15 entry.
        PushEvent.ADAPTER.repeated().encodeWithTag(out, 15, v.events);
        if (v.exitCode != null) INT32.encodeWithTag(out, 16, v.exitCode);
        if (v.startTime != null) INT64.encodeWithTag(out, 17, v.startTime);
        if (v.endTime != null) INT64.encodeWithTag(out, 18, v.endTime);
        if (v.duration != null) INT64.encodeWithTag(out, 27, v.duration);
        if (v.pauseTime != null) INT64.encodeWithTag(out, 19, v.pauseTime);
        if (v.locale != null) STRING.encodeWithTag(out, 20, v.locale);
        if (v.pid != null) INT32.encodeWithTag(out, 3, v.pid);
        if (v.latitude != null) DOUBLE.encodeWithTag(out, 21, v.latitude);
        if (v.timestamp != null) INT64.encodeWithTag(out, 4, v.timestamp);
        if (v.longitude != null) DOUBLE.encodeWithTag(out, 22, v.longitude);
        if (v.region != null) STRING.encodeWithTag(out, 23, v.region);
        if (v.isForeground != null) TypeAdapter.BOOL.encodeWithTag(out, 24, v.isForeground);
        if (v.ip != null) STRING.encodeWithTag(out, 5, v.ip);
        if (v.port != null) INT32.encodeWithTag(out, 6, v.port);
        if (v.netType != null) INT32.encodeWithTag(out, 7, v.netType);
        if (v.carrier != null) STRING.encodeWithTag(out, 8, v.carrier);
        if (v.model != null) STRING.encodeWithTag(out, 9, v.model);
        if (v.os != null) STRING.encodeWithTag(out, 10, v.os);
        if (v.osVersion != null) STRING.encodeWithTag(out, 11, v.osVersion);
        if (v.appVersion != null) STRING.encodeWithTag(out, 12, v.appVersion);
        // Each string in tags becomes its own field-26 entry.
        STRING.repeated().encodeWithTag(out, 26, v.tags);
        if (v.isDebug != null) TypeAdapter.BOOL.encodeWithTag(out, 25, v.isDebug);
        ((ByteSink) out.sink).write(v.unknownFields());
        break;
      }
      case 8: {
        ReceiptBatch v = (ReceiptBatch) value;
        PushEvent.ADAPTER.repeated().encodeWithTag(out, 1, v.events);
        ((ByteSink) out.sink).write(v.unknownFields());
        break;
      }
      case 9: {
        DeviceInfo v = (DeviceInfo) value;
        if (v.manufacturer != null) STRING.encodeWithTag(out, 1, v.manufacturer);
        if (v.brand != null) STRING.encodeWithTag(out, 2, v.brand);
        if (v.model != null) STRING.encodeWithTag(out, 3, v.model);
        if (v.device != null) STRING.encodeWithTag(out, 4, v.device);
        if (v.product != null) STRING.encodeWithTag(out, 5, v.product);
        if (v.hardware != null) STRING.encodeWithTag(out, 6, v.hardware);
        if (v.screenWidth != null) INT32.encodeWithTag(out, 7, v.screenWidth);
        if (v.screenHeight != null) INT32.encodeWithTag(out, 8, v.screenHeight);
        if (v.density != null) INT32.encodeWithTag(out, 9, v.density);
        if (v.osName != null) STRING.encodeWithTag(out, 10, v.osName);
        if (v.osVersion != null) STRING.encodeWithTag(out, 11, v.osVersion);
        if (v.locale != null) STRING.encodeWithTag(out, 12, v.locale);
        if (v.timezone != null) STRING.encodeWithTag(out, 13, v.timezone);
        if (v.carrier != null) STRING.encodeWithTag(out, 14, v.carrier);
        if (v.networkType != null) STRING.encodeWithTag(out, 15, v.networkType);
        if (v.userAgent != null) STRING.encodeWithTag(out, 16, v.userAgent);
        if (v.appVersion != null) STRING.encodeWithTag(out, 17, v.appVersion);
        if (v.buildId != null) STRING.encodeWithTag(out, 18, v.buildId);
        ((ByteSink) out.sink).write(v.unknownFields());
        break;
      }
      case 10: {
        ClientInfo v = (ClientInfo) value;
        if (v.packageName != null) STRING.encodeWithTag(out, 1, v.packageName);
        if (v.appName != null) STRING.encodeWithTag(out, 2, v.appName);
        if (v.installer != null) STRING.encodeWithTag(out, 3, v.installer);
        ((ByteSink) out.sink).write(v.unknownFields());
        break;
      }
      case 11: {
        Version v = (Version) value;
        if (v.name != null) STRING.encodeWithTag(out, 1, v.name);
        if (v.code != null) INT32.encodeWithTag(out, 2, v.code);
        if (v.platform != null) STRING.encodeWithTag(out, 4, v.platform);
        if (v.channel != null) STRING.encodeWithTag(out, 5, v.channel);
        ((ByteSink) out.sink).write(v.unknownFields());
        break;
      }
      // Bundle2 writes up to three nested messages under fields 1 to 3, each through its own
      // type's ADAPTER, then its unknown bytes.
      default: {
        Bundle2 v = (Bundle2) value;
        if (v.device != null) DeviceInfo.ADAPTER.encodeWithTag(out, 1, v.device);
        if (v.version != null) Version.ADAPTER.encodeWithTag(out, 2, v.version);
        if (v.session != null) Session.ADAPTER.encodeWithTag(out, 3, v.session);
        ((ByteSink) out.sink).write(v.unknownFields());
        break;
      }
    }
  }

  /**
   * Reads one message of this kind from source and builds it. Tagged kinds save a limit, loop on
   * readTag until it returns -1, and assign or append each known field. Any other tag is passed
   * through WireTypes.adapterFor(lastTag), so its value is decoded and re-encoded into a private
   * buffer that becomes the message's unknown fields. A scalar field seen twice keeps its last
   * value, and a list field gains one entry per occurrence.
   */
  public final Object decode(ReaderSource source) throws IOException {
    // bytes is the raw byte source behind source. Each string field reads its length from source
    // first, then that many bytes through bytes.readString.
    ByteSource bytes = source.bytes;
    switch (kind) {
      case 0: {
        Category category = null;
        String name = null;
        Long time = null;
        Long sessionId = null;
        String sessionToken = null;
        Long userId = null;
        Long installId = null;
        DeviceInfo deviceInfo = null;
        Version version = null;
        Session session = null;
        Integer priority = null;
        Integer code = null;
        EventTag tag = null;
        Product product = null;
        String label = null;
        String detail = null;
        ClientInfo clientInfo = null;
        String extra = null;
        String source_ = null;
        String medium = null;
        // events starts as the list that e_2.b() returns and gains one entry per tag 17. It is
        // passed to AppEvent whether or not any tag 17 arrived.
        ItemList events = android.support.v4.media.e_2.b();
        String campaign = null;
        Integer rank = null;
        Long startTime = null;
        Long endTime = null;
        // adHelper and buffer stay null until the first unknown tag or unknown enum id appears.
        // While they are null, the finished message gets UnknownFields.EMPTY instead of a fresh
        // byte array.
        AdHelper adHelper = null;
        ProtoBuffer buffer = null;
        // oldLimit holds what pushLimit returns and goes back to popLimit once readTag reports the
        // end. This way a nested decode restores the limit of the message around it.
        long oldLimit = source.pushLimit();
        for (;;) {
          int tagNumber = source.readTag();
          // -1 ends this message. Every other value is a field number dispatched by the switch
          // below.
          if (tagNumber == -1) break;
          switch (tagNumber) {
            // Tag 1 holds a Category id. A known id sets category. An unknown id, say 9, makes
            // categoryFor return null, and the UnknownEnumException thrown here is caught just
            // below. The 9 is then kept as an unknown field under tag 1, so encode can write it
            // back. category stays null in that case, so the required check after the loop fails
            // unless a later tag 1 brings a known id.
            case 1: {
              try {
                int id = source.readInt32();
                Category found = categoryFor(id);
                if (found == null) throw new UnknownEnumException(Category.class, id);
                category = found;
              } catch (UnknownEnumException e) {
                // The rejected id is boxed as a Long and written with the adapter that
                // WireTypes.adapterFor(1) returns, under the same tag number it arrived with.
                Long unknown = (long) e.value;
                if (adHelper == null) {
                  buffer = new ProtoBuffer();
                  adHelper = new AdHelper(buffer);
                }
                // An IOException from writing into the in-memory buffer becomes an AssertionError.
                // As a result, the checked exceptions decode throws come only from reading source.
                try { WireTypes.adapterFor(1).encodeWithTag(adHelper, tagNumber, unknown); } catch (IOException die) { throw new AssertionError(); }
              }
              break;
            }
            // String fields read a length with readLength, then decode that many bytes through
            // bytes.readString.
            case 2: { name = bytes.readString(source.readLength()); break; }
            case 3: { time = source.readInt64(); break; }
            case 4: { installId = source.readInt64(); break; }
            // Nested messages are parsed from the same source by their own adapter. A repeated tag
            // 5 replaces the earlier DeviceInfo instead of merging into it.
            case 5: { deviceInfo = (DeviceInfo) DeviceInfo.ADAPTER.decode(source); break; }
            case 6: { version = (Version) Version.ADAPTER.decode(source); break; }
            case 7: { session = (Session) Session.ADAPTER.decode(source); break; }
            case 8: { priority = source.readInt32(); break; }
            case 9: { code = source.readInt32(); break; }
            case 10: { tag = (EventTag) EventTag.ADAPTER.decode(source); break; }
            case 11: { product = (Product) Product.ADAPTER.decode(source); break; }
            case 12: { label = bytes.readString(source.readLength()); break; }
            case 13: { detail = bytes.readString(source.readLength()); break; }
            case 14: { extra = bytes.readString(source.readLength()); break; }
            case 15: { source_ = bytes.readString(source.readLength()); break; }
            case 16: { medium = bytes.readString(source.readLength()); break; }
            // Each tag 17 appends one EventValue, so the list keeps the order of the wire.
            case 17: { events.add((EventValue) EventValue.KEY_TYPE.decode(source)); break; }
            case 18: { clientInfo = (ClientInfo) ClientInfo.ADAPTER.decode(source); break; }
            case 19: { sessionId = source.readInt64(); break; }
            case 20: { sessionToken = bytes.readString(source.readLength()); break; }
            case 21: { userId = source.readInt64(); break; }
            case 22: { campaign = bytes.readString(source.readLength()); break; }
            case 23: { rank = source.readInt32(); break; }
            case 24: { startTime = source.readInt64(); break; }
            case 25: { endTime = source.readInt64(); break; }
            // An unrecognised field number is decoded with the adapter picked from source.lastTag.
            // It is then written under tagNumber into the buffer, which is created on first use,
            // so encode can later copy it out unchanged.
            default: {
              int lastTag = source.lastTag;
              Object value = WireTypes.adapterFor(lastTag).decode(source);
              if (adHelper == null) {
                buffer = new ProtoBuffer();
                adHelper = new AdHelper(buffer);
              }
              try { WireTypes.adapterFor(lastTag).encodeWithTag(adHelper, tagNumber, value); } catch (IOException die) { throw new AssertionError(); }
            }
          }
        }
        // Hands back the limit saved before the loop, so the caller's own loop continues under its
        // limit.
        source.popLimit(oldLimit);
        // category, name and time are required. If any is still null, this branch does not return:
        // it leaves through e_2.d, which is given the labels type, name and time, or through the
        // throw after it.
        if (category == null || name == null || time == null) { android.support.v4.media.e_2.d(category, "type", name, "name", time, "time"); throw null; }
        // When any unknown field was seen, the unknown bytes come from a clone of buffer turned
        // into a byte array. Otherwise the shared UnknownFields.EMPTY is used.
        return new AppEvent(category, name, time, sessionId, sessionToken, userId, installId, deviceInfo, version, session, priority, code, tag, product, label, detail, clientInfo, extra, source_, medium, events, campaign, rank, startTime, endTime, buffer != null ? new UnknownFields(buffer.clone().toByteArray()) : UnknownFields.EMPTY);
      }
      // EventTag uses the same loop as AppEvent over three fields. category and name are required
      // and value is optional, and an unknown category id is kept under tag 1 in the same way.
      case 1: {
        Category category = null;
        String name = null;
        String value = null;
        AdHelper adHelper = null;
        ProtoBuffer buffer = null;
        long oldLimit = source.pushLimit();
        for (;;) {
          int tagNumber = source.readTag();
          if (tagNumber == -1) break;
          switch (tagNumber) {
            case 1: {
              try {
                int id = source.readInt32();
                Category found = categoryFor(id);
                if (found == null) throw new UnknownEnumException(Category.class, id);
                category = found;
              } catch (UnknownEnumException e) {
                Long unknown = (long) e.value;
                if (adHelper == null) {
                  buffer = new ProtoBuffer();
                  adHelper = new AdHelper(buffer);
                }
                try { WireTypes.adapterFor(1).encodeWithTag(adHelper, tagNumber, unknown); } catch (IOException die) { throw new AssertionError(); }
              }
              break;
            }
            case 2: { name = bytes.readString(source.readLength()); break; }
            case 3: { value = bytes.readString(source.readLength()); break; }
            default: {
              int lastTag = source.lastTag;
              Object value1 = WireTypes.adapterFor(lastTag).decode(source);
              if (adHelper == null) {
                buffer = new ProtoBuffer();
                adHelper = new AdHelper(buffer);
              }
              try { WireTypes.adapterFor(lastTag).encodeWithTag(adHelper, tagNumber, value1); } catch (IOException die) { throw new AssertionError(); }
            }
          }
        }
        source.popLimit(oldLimit);
        // A missing category or name ends the branch through e_2.d, which reports category under
        // the label type.
        if (category == null || name == null) { android.support.v4.media.e_2.d(category, "type", name, "name"); throw null; }
        return new EventTag(category, name, value, buffer != null ? new UnknownFields(buffer.clone().toByteArray()) : UnknownFields.EMPTY);
      }
      // The bare enum kind reads one varint id, with no tags and no limit. Any id outside 0 to 3
      // throws an UnknownEnumException naming messageType, and the exception reaches the caller
      // directly.
      case 2: {
        int id = source.readInt32();
        Category en = categoryFor(id);
        if (en == null) throw new UnknownEnumException(messageType, id);
        return en;
      }
      case 3: {
        // StringList appends one string per tag 1. When no tag 1 arrives, elements is passed on as
        // created by e_2.b().
        ItemList elements = android.support.v4.media.e_2.b();
        AdHelper adHelper = null;
        ProtoBuffer buffer = null;
        long oldLimit = source.pushLimit();
        for (;;) {
          int tagNumber = source.readTag();
          if (tagNumber == -1) break;
          switch (tagNumber) {
            case 1: { elements.add(bytes.readString(source.readLength())); break; }
            default: {
              int lastTag = source.lastTag;
              Object value1 = WireTypes.adapterFor(lastTag).decode(source);
              if (adHelper == null) {
                buffer = new ProtoBuffer();
                adHelper = new AdHelper(buffer);
              }
              try { WireTypes.adapterFor(lastTag).encodeWithTag(adHelper, tagNumber, value1); } catch (IOException die) { throw new AssertionError(); }
            }
          }
        }
        source.popLimit(oldLimit);
        return new StringList(elements, buffer != null ? new UnknownFields(buffer.clone().toByteArray()) : UnknownFields.EMPTY);
      }
      case 4: {
        String name = null;
        Long value = null;
        AdHelper adHelper = null;
        ProtoBuffer buffer = null;
        long oldLimit = source.pushLimit();
        for (;;) {
          int tagNumber = source.readTag();
          if (tagNumber == -1) break;
          switch (tagNumber) {
            case 1: { name = bytes.readString(source.readLength()); break; }
            case 2: { value = source.readInt64(); break; }
            default: {
              int lastTag = source.lastTag;
              Object value1 = WireTypes.adapterFor(lastTag).decode(source);
              if (adHelper == null) {
                buffer = new ProtoBuffer();
                adHelper = new AdHelper(buffer);
              }
              try { WireTypes.adapterFor(lastTag).encodeWithTag(adHelper, tagNumber, value1); } catch (IOException die) { throw new AssertionError(); }
            }
          }
        }
        source.popLimit(oldLimit);
        // Both name and value are required. For example, a body carrying only tag 1 fails here
        // because value is still null.
        if (name == null || value == null) { android.support.v4.media.e_2.d(name, "name", value, "value"); throw null; }
        return new EventValue(name, value, buffer != null ? new UnknownFields(buffer.clone().toByteArray()) : UnknownFields.EMPTY);
      }
      case 5: {
        String productId = null;
        Integer quantity = null;
        Double price = null;
        String currency = null;
        String title = null;
        String description = null;
        String imageUrl = null;
        String storeUrl = null;
        Integer rating = null;
        Long reviewCount = null;
        String color = null;
        String size = null;
        String material = null;
        String weight = null;
        AdHelper adHelper = null;
        ProtoBuffer buffer = null;
        long oldLimit = source.pushLimit();
        for (;;) {
          int tagNumber = source.readTag();
          if (tagNumber == -1) break;
          switch (tagNumber) {
            case 1: { productId = bytes.readString(source.readLength()); break; }
            case 2: { quantity = source.readInt32(); break; }
            // price arrives as a fixed 64-bit word and is turned back into a double with
            // Double.longBitsToDouble, which keeps its bits exactly.
            case 3: { price = Double.longBitsToDouble(source.readFixed64()); break; }
            case 4: { currency = bytes.readString(source.readLength()); break; }
            case 5: { title = bytes.readString(source.readLength()); break; }
            case 6: { description = bytes.readString(source.readLength()); break; }
            case 7: { imageUrl = bytes.readString(source.readLength()); break; }
            case 8: { storeUrl = bytes.readString(source.readLength()); break; }
            case 9: { rating = source.readInt32(); break; }
            case 10: { reviewCount = source.readInt64(); break; }
            case 11: { color = bytes.readString(source.readLength()); break; }
            case 12: { size = bytes.readString(source.readLength()); break; }
            case 13: { material = bytes.readString(source.readLength()); break; }
            case 14: { weight = bytes.readString(source.readLength()); break; }
            default: {
              int lastTag = source.lastTag;
              Object value = WireTypes.adapterFor(lastTag).decode(source);
              if (adHelper == null) {
                buffer = new ProtoBuffer();
                adHelper = new AdHelper(buffer);
              }
              try { WireTypes.adapterFor(lastTag).encodeWithTag(adHelper, tagNumber, value); } catch (IOException die) { throw new AssertionError(); }
            }
          }
        }
        source.popLimit(oldLimit);
        // Only productId is required; every other Product field may stay null.
        if (productId == null) { android.support.v4.media.e_2.d(productId, "productId"); throw null; }
        return new Product(productId, quantity, price, currency, title, description, imageUrl, storeUrl, rating, reviewCount, color, size, material, weight, buffer != null ? new UnknownFields(buffer.clone().toByteArray()) : UnknownFields.EMPTY);
      }
      case 6: {
        String id = null;
        Long received = null;
        Long clicked = null;
        AdHelper adHelper = null;
        ProtoBuffer buffer = null;
        long oldLimit = source.pushLimit();
        for (;;) {
          int tagNumber = source.readTag();
          if (tagNumber == -1) break;
          switch (tagNumber) {
            case 1: { id = bytes.readString(source.readLength()); break; }
            case 2: { received = source.readInt64(); break; }
            case 3: { clicked = source.readInt64(); break; }
            default: {
              int lastTag = source.lastTag;
              Object value = WireTypes.adapterFor(lastTag).decode(source);
              if (adHelper == null) {
                buffer = new ProtoBuffer();
                adHelper = new AdHelper(buffer);
              }
              try { WireTypes.adapterFor(lastTag).encodeWithTag(adHelper, tagNumber, value); } catch (IOException die) { throw new AssertionError(); }
            }
          }
        }
        source.popLimit(oldLimit);
        // id and received are required, and clicked may stay null.
        if (id == null || received == null) { android.support.v4.media.e_2.d(id, "id", received, "received"); throw null; }
        return new PushEvent(id, received, clicked, buffer != null ? new UnknownFields(buffer.clone().toByteArray()) : UnknownFields.EMPTY);
      }
      case 7: {
        Long sessionId = null;
        String userAgent = null;
        Integer screenWidth = null;
        Integer screenHeight = null;
        ItemList events = android.support.v4.media.e_2.b();
        Integer exitCode = null;
        Long startTime = null;
        Long endTime = null;
        Long duration = null;
        Long pauseTime = null;
        String locale = null;
        Integer pid = null;
        Double latitude = null;
        Long timestamp = null;
        Double longitude = null;
        String region = null;
        Boolean isForeground = null;
        String ip = null;
        Integer port = null;
        Integer netType = null;
        String carrier = null;
        String model = null;
        String os = null;
        String osVersion = null;
        String appVersion = null;
        ItemList tags = android.support.v4.media.e_2.b();
        Boolean isDebug = null;
        AdHelper adHelper = null;
        ProtoBuffer buffer = null;
        // Session maps tags 1 to 27 to fields, read here in numeric order although encode writes
        // them in another order. Since no field is required, any body that ends cleanly yields a
        // Session.
        long oldLimit = source.pushLimit();
        for (;;) {
          int tagNumber = source.readTag();
          if (tagNumber == -1) break;
          switch (tagNumber) {
            case 1: { sessionId = source.readInt64(); break; }
            case 2: { userAgent = bytes.readString(source.readLength()); break; }
            case 3: { pid = source.readInt32(); break; }
            case 4: { timestamp = source.readInt64(); break; }
            case 5: { ip = bytes.readString(source.readLength()); break; }
            case 6: { port = source.readInt32(); break; }
            case 7: { netType = source.readInt32(); break; }
            case 8: { carrier = bytes.readString(source.readLength()); break; }
            case 9: { model = bytes.readString(source.readLength()); break; }
            case 10: { os = bytes.readString(source.readLength()); break; }
            case 11: { osVersion = bytes.readString(source.readLength()); break; }
            case 12: { appVersion = bytes.readString(source.readLength()); break; }
            case 13: { screenWidth = source.readInt32(); break; }
            case 14: { screenHeight = source.readInt32(); break; }
            case 15: { events.add((PushEvent) PushEvent.ADAPTER.decode(source)); break; }
            case 16: { exitCode = source.readInt32(); break; }
            case 17: { startTime = source.readInt64(); break; }
            case 18: { endTime = source.readInt64(); break; }
            case 19: { pauseTime = source.readInt64(); break; }
            case 20: { locale = bytes.readString(source.readLength()); break; }
            case 21: { latitude = Double.longBitsToDouble(source.readFixed64()); break; }
            case 22: { longitude = Double.longBitsToDouble(source.readFixed64()); break; }
            case 23: { region = bytes.readString(source.readLength()); break; }
            // Booleans are read through TypeAdapter.BOOL's own decode, which takes source
            // directly.
            case 24: { isForeground = (Boolean) TypeAdapter.BOOL.decode(source); break; }
            case 25: { isDebug = (Boolean) TypeAdapter.BOOL.decode(source); break; }
            // Each tag 26 appends one string to tags, in wire order.
            case 26: { tags.add(bytes.readString(source.readLength())); break; }
            case 27: { duration = source.readInt64(); break; }
            default: {
              int lastTag = source.lastTag;
              Object value = WireTypes.adapterFor(lastTag).decode(source);
              if (adHelper == null) {
                buffer = new ProtoBuffer();
                adHelper = new AdHelper(buffer);
              }
              try { WireTypes.adapterFor(lastTag).encodeWithTag(adHelper, tagNumber, value); } catch (IOException die) { throw new AssertionError(); }
            }
          }
        }
        source.popLimit(oldLimit);
        // pauseTime comes before duration in this argument list, the reverse of their field
        // numbers 19 and 27.
        return new Session(sessionId, userAgent, screenWidth, screenHeight, events, exitCode, startTime, endTime, pauseTime, duration, locale, pid, latitude, timestamp, longitude, region, isForeground, ip, port, netType, carrier, model, os, osVersion, appVersion, tags, isDebug, buffer != null ? new UnknownFields(buffer.clone().toByteArray()) : UnknownFields.EMPTY);
      }
      case 8: {
        ItemList events = android.support.v4.media.e_2.b();
        AdHelper adHelper = null;
        ProtoBuffer buffer = null;
        long oldLimit = source.pushLimit();
        for (;;) {
          int tagNumber = source.readTag();
          if (tagNumber == -1) break;
          switch (tagNumber) {
            // ReceiptBatch keeps each tag-1 PushEvent in the order it arrives.
            case 1: { events.add((PushEvent) PushEvent.ADAPTER.decode(source)); break; }
            default: {
              int lastTag = source.lastTag;
              Object value = WireTypes.adapterFor(lastTag).decode(source);
              if (adHelper == null) {
                buffer = new ProtoBuffer();
                adHelper = new AdHelper(buffer);
              }
              try { WireTypes.adapterFor(lastTag).encodeWithTag(adHelper, tagNumber, value); } catch (IOException die) { throw new AssertionError(); }
            }
          }
        }
        source.popLimit(oldLimit);
        return new ReceiptBatch(events, buffer != null ? new UnknownFields(buffer.clone().toByteArray()) : UnknownFields.EMPTY);
      }
      case 9: {
        String manufacturer = null;
        String brand = null;
        String model = null;
        String device = null;
        String product = null;
        String hardware = null;
        Integer screenWidth = null;
        Integer screenHeight = null;
        Integer density = null;
        String osName = null;
        String osVersion = null;
        String locale = null;
        String timezone = null;
        String carrier = null;
        String networkType = null;
        String userAgent = null;
        String appVersion = null;
        String buildId = null;
        AdHelper adHelper = null;
        ProtoBuffer buffer = null;
        long oldLimit = source.pushLimit();
        for (;;) {
          int tagNumber = source.readTag();
          if (tagNumber == -1) break;
          switch (tagNumber) {
            case 1: { manufacturer = bytes.readString(source.readLength()); break; }
            case 2: { brand = bytes.readString(source.readLength()); break; }
            case 3: { model = bytes.readString(source.readLength()); break; }
            case 4: { device = bytes.readString(source.readLength()); break; }
            case 5: { product = bytes.readString(source.readLength()); break; }
            case 6: { hardware = bytes.readString(source.readLength()); break; }
            case 7: { screenWidth = source.readInt32(); break; }
            case 8: { screenHeight = source.readInt32(); break; }
            case 9: { density = source.readInt32(); break; }
            case 10: { osName = bytes.readString(source.readLength()); break; }
            case 11: { osVersion = bytes.readString(source.readLength()); break; }
            case 12: { locale = bytes.readString(source.readLength()); break; }
            case 13: { timezone = bytes.readString(source.readLength()); break; }
            case 14: { carrier = bytes.readString(source.readLength()); break; }
            case 15: { networkType = bytes.readString(source.readLength()); break; }
            case 16: { userAgent = bytes.readString(source.readLength()); break; }
            case 17: { appVersion = bytes.readString(source.readLength()); break; }
            case 18: { buildId = bytes.readString(source.readLength()); break; }
            default: {
              int lastTag = source.lastTag;
              Object value = WireTypes.adapterFor(lastTag).decode(source);
              if (adHelper == null) {
                buffer = new ProtoBuffer();
                adHelper = new AdHelper(buffer);
              }
              try { WireTypes.adapterFor(lastTag).encodeWithTag(adHelper, tagNumber, value); } catch (IOException die) { throw new AssertionError(); }
            }
          }
        }
        source.popLimit(oldLimit);
        // Every DeviceInfo field may be null, so no required check comes before construction.
        return new DeviceInfo(manufacturer, brand, model, device, product, hardware, screenWidth, screenHeight, density, osName, osVersion, locale, timezone, carrier, networkType, userAgent, appVersion, buildId, buffer != null ? new UnknownFields(buffer.clone().toByteArray()) : UnknownFields.EMPTY);
      }
      case 10: {
        String packageName = null;
        String appName = null;
        String installer = null;
        AdHelper adHelper = null;
        ProtoBuffer buffer = null;
        long oldLimit = source.pushLimit();
        for (;;) {
          int tagNumber = source.readTag();
          if (tagNumber == -1) break;
          switch (tagNumber) {
            case 1: { packageName = bytes.readString(source.readLength()); break; }
            case 2: { appName = bytes.readString(source.readLength()); break; }
            case 3: { installer = bytes.readString(source.readLength()); break; }
            default: {
              int lastTag = source.lastTag;
              Object value = WireTypes.adapterFor(lastTag).decode(source);
              if (adHelper == null) {
                buffer = new ProtoBuffer();
                adHelper = new AdHelper(buffer);
              }
              try { WireTypes.adapterFor(lastTag).encodeWithTag(adHelper, tagNumber, value); } catch (IOException die) { throw new AssertionError(); }
            }
          }
        }
        source.popLimit(oldLimit);
        return new ClientInfo(packageName, appName, installer, buffer != null ? new UnknownFields(buffer.clone().toByteArray()) : UnknownFields.EMPTY);
      }
      case 11: {
        String name = null;
        Integer code = null;
        String platform = null;
        String channel = null;
        AdHelper adHelper = null;
        ProtoBuffer buffer = null;
        long oldLimit = source.pushLimit();
        for (;;) {
          int tagNumber = source.readTag();
          if (tagNumber == -1) break;
          switch (tagNumber) {
            case 1: { name = bytes.readString(source.readLength()); break; }
            case 2: { code = source.readInt32(); break; }
            // Tag 3 is read as a string and discarded. It reaches neither Version nor the
            // unknown-field buffer, so encode never writes it back.
            case 3: { bytes.readString(source.readLength()); break; }
            case 4: { platform = bytes.readString(source.readLength()); break; }
            case 5: { channel = bytes.readString(source.readLength()); break; }
            default: {
              int lastTag = source.lastTag;
              Object value = WireTypes.adapterFor(lastTag).decode(source);
              if (adHelper == null) {
                buffer = new ProtoBuffer();
                adHelper = new AdHelper(buffer);
              }
              try { WireTypes.adapterFor(lastTag).encodeWithTag(adHelper, tagNumber, value); } catch (IOException die) { throw new AssertionError(); }
            }
          }
        }
        source.popLimit(oldLimit);
        // Version is built only from fields 1, 2, 4 and 5, plus any unknown bytes.
        return new Version(name, code, platform, channel, buffer != null ? new UnknownFields(buffer.clone().toByteArray()) : UnknownFields.EMPTY);
      }
      // Kind 12, and any other kind without a case, decodes a Bundle2 of three optional nested
      // messages. A repeated tag replaces the earlier message.
      default: {
        DeviceInfo device = null;
        Version version = null;
        Session session = null;
        AdHelper adHelper = null;
        ProtoBuffer buffer = null;
        long oldLimit = source.pushLimit();
        for (;;) {
          int tagNumber = source.readTag();
          if (tagNumber == -1) break;
          switch (tagNumber) {
            case 1: { device = (DeviceInfo) DeviceInfo.ADAPTER.decode(source); break; }
            case 2: { version = (Version) Version.ADAPTER.decode(source); break; }
            case 3: { session = (Session) Session.ADAPTER.decode(source); break; }
            default: {
              int lastTag = source.lastTag;
              Object value = WireTypes.adapterFor(lastTag).decode(source);
              if (adHelper == null) {
                buffer = new ProtoBuffer();
                adHelper = new AdHelper(buffer);
              }
              try { WireTypes.adapterFor(lastTag).encodeWithTag(adHelper, tagNumber, value); } catch (IOException die) { throw new AssertionError(); }
            }
          }
        }
        source.popLimit(oldLimit);
        return new Bundle2(device, version, session, buffer != null ? new UnknownFields(buffer.clone().toByteArray()) : UnknownFields.EMPTY);
      }
    }
  }
}
