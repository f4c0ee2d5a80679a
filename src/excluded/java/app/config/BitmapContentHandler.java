package app.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

/**
 * Custom {@link ContentHandler} decoding the connection's stream into a {@link Bitmap}.
 * <br/><br/>
 * In case of {@link OutOfMemoryError} it will explicitly call system {@link System#gc} and retry
 * decoding the stream right away, up to 10 attempts; after that {@code null} is returned.
 */
public final class BitmapContentHandler extends ContentHandler {
    public static final BitmapContentHandler INSTANCE = new BitmapContentHandler();

    @Override public final Object getContent(URLConnection connection) throws IOException {
        InputStream stream = connection.getInputStream();
        try {
            int attempts = 1;
            while (true) {
                try {
                    // An existing ResettableStream is decoded directly; any other stream is
                    // wrapped first.
                    return stream instanceof ResettableStream
                            ? BitmapFactory.decodeStream(stream)
                            : BitmapFactory.decodeStream(new ResettableStream(stream));
                } catch (OutOfMemoryError error) {
                    // The tenth failure is rethrown to the outer catch, which turns it into a null
                    // result.
                    if (attempts >= 10) throw error;
                    System.gc();
                    attempts += 1;
                }
            }
        } catch (OutOfMemoryError error) {
            return null;
        } finally {
            // Closes the connection's stream on success, on the null return and on IOException
            // alike.
            stream.close();
        }
    }
}
