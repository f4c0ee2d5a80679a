/*
 * Pull-style JSON reader base whose helpers build plain Java trees: objects become
 * insertion-ordered LinkedHashMaps, arrays LinkedLists, and scalars String, Boolean, Animation or
 * null. The composite helpers assume the concrete reader is a JsonStreamReader and bracket each
 * container with enterScope, using 1 and 2 around arrays and 3 and 4 around objects. An optional
 * bindings map can supply a BASE_URI for resolving relative URLs.
 */
package app.config;

import app.image.ResponseAdapter;

import java.io.Closeable;
import java.io.Serializable;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public abstract class JsonReader implements Closeable {

    public HashMap bindings;

    public static JsonStreamReader newStringReader(String str) {
        if (ResponseAdapter.instance == null) {
            ResponseAdapter.instance = JsonStreamReader.DEFAULT_ADAPTER;
        }
        return new JsonStreamReader(new StringReader(str));
    }

    public abstract boolean hasNext();

    public abstract boolean nextBoolean();

    public abstract double nextDouble();

    public abstract int nextInt();

    public abstract String nextName();

    public abstract String nextString();

    public abstract int peek();

    public abstract void skipValue();

    /**
     * Unlike readList, each element is converted by the given adapter instead of readValue, so the
     * adapter has to consume exactly one value per call for the hasNext loop to stay in step.
     */
    public final void readArrayInto(ArrayList arrayList, ResponseAdapter responseAdapter) {
        JsonStreamReader streamReader = (JsonStreamReader) this;
        streamReader.enterScope(1);
        while (hasNext()) {
            arrayList.add(responseAdapter.read(this));
        }
        streamReader.enterScope(2);
    }

    public final LinkedList readList() {
        LinkedList linkedList = new LinkedList();
        JsonStreamReader streamReader = (JsonStreamReader) this;
        streamReader.enterScope(1);
        while (hasNext()) {
            linkedList.add(readValue());
        }
        streamReader.enterScope(2);
        return linkedList;
    }

    public final LinkedHashMap readMap() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        JsonStreamReader streamReader = (JsonStreamReader) this;
        streamReader.enterScope(3);
        // A repeated name overwrites the earlier value but keeps the position where the name first
        // appeared, as LinkedHashMap does.
        while (hasNext()) {
            linkedHashMap.put(nextName(), readValue());
        }
        streamReader.enterScope(4);
        return linkedHashMap;
    }

    public final String nextStringOrNull() {
        if (nextNullAndConsume()) {
            return null;
        }
        return nextString();
    }

    /**
     * With a BASE_URI binding the next string is parsed as a URI and resolved against the base, so
     * a relative path works and a syntax error becomes UrlFormatException; without one the string
     * must already be an absolute URL or the URL constructor throws MalformedURLException.
     */
    public final URL nextUrl() throws MalformedURLException, UrlFormatException {
        URI uri;
        HashMap hashMap = this.bindings;
        URI uri2 = hashMap != null ? (URI) hashMap.get("BASE_URI") : null;
        if (uri2 != null) {
            String nextString = nextString();
            try {
                uri = new URI(nextString);
                return uri2.resolve(uri).toURL();
            } catch (URISyntaxException e) {
                throw new UrlFormatException(e);
            }
        }
        return new URL(nextString());
    }

    /**
     * Peek codes map as 1 to a list, 3 to a map, 6 to a string, 7 to a string wrapped in
     * Animation, 8 to a Boolean and 9 to null; for example peek 3 becomes case 2 and reads a map,
     * and any other code throws IllegalStateException.
     */
    public final Serializable readValue() {
        int peek = peek();
        if (peek == 0) {
            throw null;
        }
        // Token codes are one-based
        switch (peek - 1) {
            case 0:
                return readList();
            case 2:
                return readMap();
            case 5:
                return nextString();
            case 6:
                return new Animation(nextString());
            case 7:
                return Boolean.valueOf(nextBoolean());
            case 8:
                JsonStreamReader streamReader = (JsonStreamReader) this;
                streamReader.peek();
                if (streamReader.peekedToken == 9) {
                    streamReader.advance();
                    return null;
                }
                throw new IllegalStateException("Expected null but was ".concat(JsonToken.describe(streamReader.peekedToken)));
            default:
                throw new IllegalStateException("Expected a value but was ".concat(JsonToken.describe(peek)));
        }
    }

    /**
     * When the next token is not null it is left unread and false is returned, which lets
     * nextStringOrNull fall through to nextString on the same token.
     */
    public final boolean nextNullAndConsume() {
        if (peek() != 9) {
            return false;
        }
        JsonStreamReader streamReader = (JsonStreamReader) this;
        streamReader.peek();
        if (streamReader.peekedToken == 9) {
            streamReader.advance();
            return true;
        }
        throw new IllegalStateException("Expected null but was ".concat(JsonToken.describe(streamReader.peekedToken)));
    }
}
