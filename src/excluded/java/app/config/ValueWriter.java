/*
 * Closable, flushable sink for tagged values. Each write method returns a ValueWriter, so calls
 * can be chained.
 */
package app.config;

import java.io.Closeable;
import java.io.Flushable;

public interface ValueWriter extends Closeable, Flushable {
    ValueWriter writeTag(int fieldNumber);

    ValueWriter writeString(String value);

    ValueWriter writeInt(int value);

    ValueWriter writeLong(long value);

    ValueWriter writeOptions(ValueOptions value);
}
