/*
 * Loads an image from a URL and keeps either its raw bytes, when the header parser accepts them,
 * or a decoded Bitmap. load checks the flag mm_external_cache_enabled. When it is off, load uses
 * an in-memory cache keyed by URL. When it is on, load uses files under the app cache directory,
 * which expire by timestamps kept in preferences. On a cache miss it fetches the URL, reads
 * Cache-Control max-age, and hands long-lived results to the disk cache executor. bufferStream is
 * the shared step that fills bitmap, header and bytes.
 */
package app.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.billingclient.api.i0_2;

import image.HeaderParser;
import app.image.ResponseAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import tasks.RewardedFullScreenCallback;

public final class UrlBitmapLoader {

   public static final ImageCache     cache;
   public static final ResponseAdapter pool;

   static {
      final i0_2 source = new i0_2(2);
      final ImageCache sourceCache = source;
      // The source is wrapped only if it is not already a BitmapCache, so cache is a BitmapCache
      // in both branches.
      cache = !(sourceCache instanceof BitmapCache) ? new BitmapCache(source) : sourceCache;
      pool  = new ResponseAdapter(4);
   }

   public final URL url;

   public Bitmap      bitmap;
   public ImageHeader header;
   public byte[]      bytes;

   // ─── Construction ─────────────────────────────────────────────────────────

   public UrlBitmapLoader(URL url) {
      this.url = url;
   }

   /**
    * Accepts either a bare URL token (peek value 6) or an object. Only the "url" member of the
    * object is read and all other members are skipped, so an object without "url" leaves url null.
    */
   public UrlBitmapLoader(JsonReader reader) throws MalformedURLException, UrlFormatException {
      if (reader.peek() == 6) {
         url = reader.nextUrl();
      } else {
         URL parsed = null;
         ((JsonStreamReader) reader).expect(3);
         while (reader.hasNext()) {
            String name = reader.nextName();
            if ("url".equals(name)) {
               parsed = reader.nextUrl();
               continue;
            }
            reader.skipValue();
         }
         ((JsonStreamReader) reader).expect(4);
         url = parsed;
      }
   }

   // ─── Buffering ────────────────────────────────────────────────────────────

   /** Reads the whole input stream into memory and parses its image header; when that fails, the
    * bytes are decoded as a bitmap instead. Returns a ByteArrayInputStream over the read bytes. */
   public final ByteArrayInputStream bufferStream(InputStream inputStream) throws IOException {
      // The whole stream is held in memory, so its size is bounded only by available heap.
      ByteArrayOutputStream dest = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];

      while (true) {
         int n = inputStream.read(buf);
         if (n == -1) {
            break;
         }
         dest.write(buf, 0, n);
      }

      dest.close();
      byte[] byteArray = dest.toByteArray();
      ByteArrayInputStream input = new ByteArrayInputStream(byteArray);
      HeaderParser parser = new HeaderParser();
      Bitmap decoded = null;
      if (byteArray != null) {
         // The parser is reset before use: its data, block buffer, header and block size are
         // cleared, and it reads a read-only little-endian view from position 0.
         ByteBuffer buffer = ByteBuffer.wrap(byteArray);
         parser.data = null;
         Arrays.fill((byte[]) parser.block, (byte) 0);
         parser.header = new ImageHeader();
         parser.blockSize = 0;
         ByteBuffer readOnly = buffer.asReadOnlyBuffer();
         parser.data = readOnly;
         ((Buffer) readOnly).position(0);
         ((ByteBuffer) parser.data).order(ByteOrder.LITTLE_ENDIAN);
      } else {
         parser.data = null;
         ((ImageHeader) parser.header).status = 2;
      }
      ImageHeader firstHeader = parser.parseHeader();

      // Status 0 means the header parsed. The raw bytes are then kept and no decode is attempted,
      // so input is returned unread.
      if (firstHeader.status == 0) {
         bytes  = byteArray;
         header = firstHeader;
      } else {
         // failed: attempt to decode as a bitmap with GC-retry
         int attempts = 1;
         try {
            // Decoding is retried after each OutOfMemoryError, with System.gc between attempts, up
            // to 10 attempts in all. The tenth error is rethrown and caught by the outer handler,
            // which leaves decoded null.
            do {
               try {
                  decoded = (Object) input instanceof ResettableStream
                        ? BitmapFactory.decodeStream(input)
                        : BitmapFactory.decodeStream(new ResettableStream(input));
                  break;
               } catch (OutOfMemoryError error) {
                  if (attempts >= 10) {
                     throw error;
                  }
                  System.gc();
                  ++attempts;
               }
            } while (true);

         } catch (OutOfMemoryError error) {
            // gives up after the last attempt and keeps no bitmap
         } finally {
            input.close();
         }

         bitmap = decoded;
         // Closing a ByteArrayInputStream has no effect, so reset still works here and rewinds the
         // returned stream to its mark for the caller.
         input.reset();
      }

      return input;
   }

   // ─── Public entry point ───────────────────────────────────────────────────

   public final void load() throws IOException {
      // The flag picks exactly one cache: the memory cache when it is false, the disk cache when
      // it is true.
      boolean external = ConfigStore.INSTANCE.config.isEnabled("mm_external_cache_enabled");

      // 1) Memory cache lookup
      if (!external) {
         bitmap = (Bitmap) cache.get2(url);
         if (bitmap != null) {
            return;
         }
      }

      // 2) Disk cache lookup
      if (external) {
         DiskCache disk = DiskCache.instance;

         URL cacheUrl = url;
         File  file     = null;

         // Without a context the disk lookup is skipped and loading falls through to the network.
         if (disk.context != null) {
            // Locking on the disk cache keeps directory setup and expiry cleanup from interleaving
            // with other code synchronized on the same instance.
            synchronized (disk) {
               String fileName = disk.keyFor(cacheUrl);
               String timeKey  = fileName;

               File dir = disk.cacheDir;
               if (dir == null) {
                  File cacheDir = disk.context.getCacheDir();
                  dir     = new File(cacheDir, "tapjoy_mm_cache");
                  disk.cacheDir = dir;
               }
               // Anything at the cache path that is not a directory is deleted, and the directory
               // is then created.
               if (!dir.isDirectory()) {
                  dir.delete();
               }
               if (!dir.exists()) {
                  dir.mkdirs();
               }

               file = new File(dir, fileName);
               if (file.exists()) {
                  long ts = Flags.now();
                  long expiry = disk.expiryPrefs.getLong(timeKey, 0L);
                  // An entry has expired when its stored expiry is before now. Example: expiry
                  // 1000 and now 2000 removes both preference entries and deletes the file. An
                  // expiry of 0 means no time was stored, so only the file is deleted.
                  if (expiry < ts) {
                     if (expiry != 0L) {
                        disk.expiryPrefs.edit().remove(timeKey).commit();
                        disk.infoPrefs.edit().remove(timeKey).commit();
                     }
                     file.delete();
                     file = null;
                  }
               } else {
                  file = null;
               }
            }
         } else {
            file = null;
         }

         if (file != null) {
            InputStream fileIn = null;
            try {
               fileIn = new FileInputStream(file);
               bufferStream(fileIn);
            } catch (IOException ignored) {
            } finally {
               AdsManager.closeQuietly(fileIn);
            }

            // A cached file that yields neither bytes nor a bitmap is deleted below, and the
            // network is tried instead.
            if (bitmap != null || bytes != null) {
               if (!external && bitmap != null) {
                  cache.put2(url, bitmap);
               }
               return;
            }

            file.delete();
         }
      }

      // 3) Network fetch
      URLConnection conn = url.openConnection();
      long        maxAge   = 0L;

      // Only the first max-age directive counts. For example, "public, max-age=7200" gives 7200,
      // while an unparsable value leaves maxAge at 0.
      String cacheControl = conn.getHeaderField("Cache-Control");
      if (!TextUtils.isEmpty(cacheControl)) {
         String[] directives = cacheControl.split(",");
         for (String directive : directives) {
            directive = directive.trim();
            if (directive.startsWith("max-age=")) {
               String maxAgeStr = directive.substring(8);
               try {
                  maxAge = Long.parseLong(maxAgeStr);
               } catch (NumberFormatException ignored) {
               }
               break;
            }
         }
      }

      InputStream netIn = conn.getInputStream();
      ByteArrayInputStream buffered;
      try {
         buffered = bufferStream(netIn);
      } finally {
         AdsManager.closeQuietly(netIn);
      }

      DiskCache disk = DiskCache.instance;

      // Writing to disk needs a max-age of at least 3600 seconds, the external flag, and a usable
      // result; max-age 600, for example, is never written.
      if (maxAge < 3600L || !external || (bitmap == null && bytes == null)) {
         // skip disk write
      } else {
         URL diskUrl = url;
         if (disk.context != null) {
            // The write runs on the disk cache's executor and receives the rewound buffered stream
            // together with the max-age.
            disk.executor.submit(new RewardedFullScreenCallback(disk, diskUrl, buffered, maxAge));
         }
      }

      // The memory cache holds only decoded bitmaps; results kept as raw bytes are not stored
      // there.
      if (!external && bitmap != null) {
         cache.put2(url, bitmap);
      }
   }
}
