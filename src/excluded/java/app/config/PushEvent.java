/*
 * Immutable record of an id, a received Long and an optional clicked Long, plus the unknown fields
 * kept by BaseValue. equals compares all four, and hashCode caches its result in hashCache.
 */
package app.config;

import app.util.TextUtil;

public final class PushEvent extends BaseValue {
  public static final MultiTypeAdapter ADAPTER = new MultiTypeAdapter(6);

  public final String id;
  public final Long received;
  public final Long clicked;

  public PushEvent(String id, Long received, Long clicked, ByteView unknownFields) {
    super(unknownFields);
    this.id = id;
    this.received = received;
    this.clicked = clicked;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PushEvent)) return false;
    PushEvent o = (PushEvent) other;
    // id and received are dereferenced directly, so both must be non-null. clicked may be null.
    return unknownFields().equals(o.unknownFields())
        && id.equals(o.id)
        && received.equals(o.received)
        && android.support.v4.media.e_2.e(clicked, o.clicked);
  }

  @Override
  public int hashCode() {
    // Zero marks the cache as empty, so a hash that really is 0 is recomputed on every call.
    int result = hashCache;
    if (result == 0) {
      result = unknownFields().hashCode() * 37;
      result = androidx.fragment.app.i_2.g(id, result, 37);
      result = (received.hashCode() + result) * 37;
      result = (clicked != null ? clicked.hashCode() : 0) + result;
      hashCache = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = TextUtil.newBuilder(", id=");
    builder.append(id);
    builder.append(", received=").append(received);
    if (clicked != null) builder.append(", clicked=").append(clicked);
    // The first two characters become "Push{" and a closing brace is appended, giving text like
    // "Push{id=a, received=1}".
    return builder.replace(0, 2, "Push{").append('}').toString();
  }
}
