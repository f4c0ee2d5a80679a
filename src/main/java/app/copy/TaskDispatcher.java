/*
 * Holds helpers for copying bundled assets to files and for checking two runtime permissions.
 * listAssetFiles walks the asset tree into a list of file paths, and copyStreamToFile writes one
 * stream to one destination file, so a copy needs one call per listed path. Both methods, like
 * closeQuietly, report IOExceptions to the CopyProgressListener in listener when it is set,
 * instead of throwing. The permission checks cache their answer in the untyped fields queue and
 * secondary after the first query.
 */
package app.copy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.jalvilix.app.CopyProgressListener;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class TaskDispatcher {
    public static TaskDispatcher instance;
    public final int kind;
    public Object listener;
    public Object primary;
    public Object queue;
    public Object secondary;

    public static TaskDispatcher sharedInstance;

    // Set by the asset copy: the asset folder to copy and the folder it goes to.
    public String assetDir;
    public String destDir;

    public TaskDispatcher(Context context) {
        this.kind = 8;
        this.secondary = context;
    }

    /**
     * Closes each argument in turn and skips nulls. A failed close is reported and the loop moves
     * on, so later closeables are still closed.
     */
    public final void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException e) {
                if (((CopyProgressListener) listener) != null) {
                    ((CopyProgressListener) listener).onCopyError(this, e);
                }
            }
        }
    }

    /**
     * Recursively collects asset paths whose listing is empty. It appends to the list it is given,
     * or to a new one when that is null, and returns that list.
     */
    public final ArrayList listAssetFiles(Context context, String path, ArrayList list) {
        if (list == null) {
            list = new ArrayList();
        }
        try {
            for (String name : context.getAssets().list(path)) {
                // At the asset root the path is empty, so names stay bare; under fonts, a.ttf
                // becomes fonts/a.ttf.
                String absolutePath = path.equals("") ? name : path + "/" + name;
                // An entry counts as a file when it has no children, so an empty asset folder is
                // also added.
                if (context.getAssets().list(absolutePath).length == 0) {
                    list.add(absolutePath);
                } else {
                    listAssetFiles(context, absolutePath, list);
                }
            }
        } catch (IOException e) {
            // An error ends this level's loop, and the paths gathered so far are still returned.
            if (((CopyProgressListener) listener) != null) {
                ((CopyProgressListener) listener).onCopyError(this, e);
            }
        }
        return list;
    }

    public final boolean hasNetworkStatePermission(Context context) {
        int callingOrSelfPermission;
        // The check runs once and is cached in queue. The denial message is logged on every call
        // while DEBUG is loggable.
        if (((Boolean) queue) == null) {
            if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED) {
                callingOrSelfPermission = 1;
            } else {
                callingOrSelfPermission = 0;
            }
            queue = Boolean.valueOf(callingOrSelfPermission != 0);
        }
        if (!((Boolean) queue).booleanValue() && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) queue).booleanValue();
    }

    /**
     * Same cached check as hasNetworkStatePermission, here for WAKE_LOCK and stored in secondary.
     */
    public final boolean hasWakeLockPermission(Context context) {
        int callingOrSelfPermission;
        if (((Boolean) secondary) == null) {
            if (context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED) {
                callingOrSelfPermission = 1;
            } else {
                callingOrSelfPermission = 0;
            }
            secondary = Boolean.valueOf(callingOrSelfPermission != 0);
        }
        if (!((Boolean) secondary).booleanValue() && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) secondary).booleanValue();
    }

    /**
     * Returns true only when the whole stream was written into dest. It returns false for a null
     * stream, a dest that is a directory, a parent that cannot be made, or an I/O error.
     */
    public final boolean copyStreamToFile(File dest, InputStream stream) {
        if (stream == null) {
            return false;
        }
        if (dest.exists()) {
            if (!dest.isFile()) {
                return false;
            }
        } else {
            File parentDir = dest.getParentFile();
            // A missing parent is created with mkdirs, and an existing parent must be a directory.
            if (parentDir == null || !(parentDir.exists() ? parentDir.isDirectory() : parentDir.mkdirs())) {
                return false;
            }
            try {
                // createNewFile returns false when the file appeared between the exists check and
                // this call, and that counts as failure.
                if (!dest.createNewFile()) {
                    return false;
                }
            } catch (IOException fnfe) {
                if (((CopyProgressListener) listener) != null) {
                    ((CopyProgressListener) listener).onCopyError(this, fnfe);
                }
                return false;
            }
        }
        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(dest));
            // Copies in 1024-byte chunks. read returns -1 at end of stream and may return fewer
            // bytes than asked for, so only n bytes are written each time.
            byte[] buf = new byte[0x400];
            while (true) {
                int n = stream.read(buf, 0, buf.length);
                if (n == -1) break;
                output.write(buf, 0, n);
            }
            return true;
        } catch (IOException fnfe) {
            if (((CopyProgressListener) listener) != null) {
                ((CopyProgressListener) listener).onCopyError(this, fnfe);
            }
            return false;
        } finally {
            // Both streams are closed here on every exit from the try, including the caller's
            // input stream. Closing output flushes its buffer, and a failure there goes only to
            // the listener.
            closeQuietly(stream, output);
        }
    }

}
