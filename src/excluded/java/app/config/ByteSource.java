/*
 * A closeable byte input with a position, seeking and skipping, refilling through fill, and reads
 * of single bytes, strings or ByteView ranges.
 */
package app.config;

import java.io.Closeable;
import java.io.EOFException;
import java.io.InterruptedIOException;

public interface ByteSource extends Closeable {
  long position();

  void seek(long offset) throws EOFException, InterruptedIOException;

  void skipBytes(long byteCount) throws EOFException;

  boolean fill() throws InterruptedIOException;

  int remaining();

  byte readByte();

  String readString(long byteCount);

  ByteView view(long numBytes);
}
