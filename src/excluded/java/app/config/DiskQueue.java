/*
 * Queue of AppEvent items backed by a file-based StoredQueue, with an in-memory linked list as the
 * fallback. Each accessor holds the lock on this instance and, when the delegate throws, calls
 * reset and returns a neutral value (true, 0 or null), so callers never see the exception. After a
 * reset the file is deleted and items stored earlier are gone.
 */
package app.config;

import app.image.ResponseAdapter;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.util.LinkedList;

public final class DiskQueue implements Flushable {
    public final File file;
    public final DiskQueue lock;
    public IndexedQueue delegate;

    public DiskQueue(File file) {
        // lock is this same object, so any outside block synchronized on the queue also excludes
        // the accessors.
        this.lock = this;
        this.file = file;

        try {
            FileStore store = new FileStore(file, new ResponseAdapter(13));
            delegate = new StoredQueue(store);
        } catch (Exception err) {
            // If opening the store fails, reset installs the in-memory queue, so delegate is never
            // left null.
            reset();
        }
    }

    // Drops the backing file and falls back to an in-memory queue.
    public void reset() {
        file.delete();
        // The old delegate is closed when it supports it, with close errors ignored since it is
        // being discarded.
        if (delegate instanceof Closeable) {
            try {
                ((Closeable) delegate).close();
            } catch (Exception e) {
            }
        }
        delegate = new LinkedQueueWrapper(new LinkedList<>());
    }

    @Override
    public void flush() {
        synchronized (lock) {
            // A delegate that is not Flushable makes flush do nothing.
            if (delegate instanceof Flushable) {
                try {
                    ((Flushable) delegate).flush();
                } catch (Exception e) {
                    reset();
                }
            }
        }
    }

    public boolean isEmpty() {
        synchronized (lock) {
            try {
                return delegate.isEmpty();
            } catch (Exception e) {
                reset();
                return true;
            }
        }
    }

    public int size() {
        synchronized (lock) {
            try {
                return delegate.size();
            } catch (Exception e) {
                reset();
                return 0;
            }
        }
    }

    public void remove(int index) {
        synchronized (lock) {
            try {
                delegate.setSelection(index);
            } catch (Exception e) {
                reset();
            }
        }
    }

    public AppEvent get(int index) {
        synchronized (lock) {
            try {
                // The cast is inside the try, so an item of another type raises
                // ClassCastException, which also triggers a reset.
                return (AppEvent) delegate.get(index);
            } catch (Exception e) {
                reset();
                return null;
            }
        }
    }
}
