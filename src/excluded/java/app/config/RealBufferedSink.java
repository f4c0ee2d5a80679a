/*
 * Buffers writes in a ProtoBuffer in front of a ProtoOutputStream. Each write method rejects use
 * after close, appends to the buffer, then calls emitCompleteSegments, which passes full segments
 * downstream and keeps a partly filled writable tail for later writes. flush pushes everything
 * buffered and flushes the sink; close does the same write, then closes the sink and rethrows the
 * first failure.
 */
package app.config;

import java.io.IOException;
import java.nio.charset.Charset;

public final class RealBufferedSink implements ValueWriter {
   public final ProtoBuffer buffer = new ProtoBuffer();
   public final ProtoOutputStream sink;
   public boolean closed;

   public RealBufferedSink(ProtoOutputStream sink) {
      this.sink = sink;
   }

   @Override
   public ValueWriter writeInt(int i) {
      if (this.closed) {
         throw new IllegalStateException("closed");
      } else {
         this.buffer.writeInt(i);
         this.emitCompleteSegments();
         return this;
      }
   }

   @Override
   public ValueWriter writeByte(int i) {
      if (this.closed) {
         throw new IllegalStateException("closed");
      } else {
         this.buffer.writeByte(i);
         this.emitCompleteSegments();
         return this;
      }
   }

   @Override
   public void close() {
      // A second close does nothing; after the first, every write, flush and emit throws
      // IllegalStateException.
      if (!this.closed) {
         Throwable e = null;

         try {
            ProtoBuffer ProtoBuffer = this.buffer;
            long size = ProtoBuffer.size;
            if (size > 0L) {
               this.sink.write(ProtoBuffer, size);
            }
         } catch (Throwable writeError) {
            e = writeError;
         }

         // The sink is closed even when writing the buffered bytes failed; a close error is kept
         // only if no write error came first.
         try {
            this.sink.close();
         } catch (Throwable closeError) {
            if (e == null) {
               e = closeError;
            }
         }

         // closed is set before rethrowing, so a failed close is never retried.
         this.closed = true;
         if (e != null) {
            Charset charset = Util.UTF_8;
            // The first failure is rethrown as is, checked or not, without wrapping.
            throw sneakyThrow(e);
         }
      }
   }

   @Override
   public ValueWriter write(ByteChunk byteString) {
      if (this.closed) {
         throw new IllegalStateException("closed");
      } else {
         // A null chunk is rejected before anything is written to the buffer.
         if (byteString == null) {
            throw new IllegalArgumentException("byteString == null");
         }
         byteString.writeTo(this.buffer);
         this.emitCompleteSegments();
         return this;
      }
   }

   public void emitCompleteSegments() {
      if (this.closed) {
         throw new IllegalStateException("closed");
      } else {
         ProtoBuffer ProtoBuffer = this.buffer;
         long completeSegmentBytes = ProtoBuffer.size;
         // An empty buffer writes nothing downstream.
         if (completeSegmentBytes == 0L) {
            completeSegmentBytes = 0L;
         } else {
            // A partly filled tail segment that is still writable is kept back.
            Segment tail = ProtoBuffer.head.prev;
            if (tail.limit < 8192 && tail.owned) {
               // Example: with 10000 buffered bytes and an owned tail at pos 0, limit 1808, those
               // 1808 bytes stay buffered and 8192 are written.
               completeSegmentBytes -= tail.limit - tail.pos;
            }
         }

         if (completeSegmentBytes > 0L) {
            this.sink.write(ProtoBuffer, completeSegmentBytes);
         }
      }
   }

   @Override
   public void flush() throws IOException {
      if (this.closed) {
         throw new IllegalStateException("closed");
      } else {
         ProtoBuffer ProtoBuffer = this.buffer;
         long size = ProtoBuffer.size;
         if (size > 0L) {
            this.sink.write(ProtoBuffer, size);
         }

         // The sink is flushed even when the buffer held nothing.
         this.sink.flush();
      }
   }

   @Override
   public ValueWriter writeLong(long v) {
      if (closed) throw new IllegalStateException("closed");
      buffer.writeLong(v);
      emitCompleteSegments();
      return this;
   }

   @Override
   public String toString() {
      return "buffer(" + this.sink + ")";
   }

   @Override
   public ValueWriter writeUtf8(String s) {
      if (this.closed) {
         throw new IllegalStateException("closed");
      } else {
         this.buffer.writeUtf8(s);
         this.emitCompleteSegments();
         return this;
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked, so the throwable passes through unchanged; the method never
      // returns normally.
      throw (T) thrown;
   }
}
