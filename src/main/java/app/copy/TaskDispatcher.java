package app.copy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.onesignal.a4_2;
import com.onesignal.i4_2;

import app.parsers.h8_2;

import com.yandex.div.core.view2.n_2;

import callbacks.MessageCallback;

import tasks.FirstTask;

import jobs.SecondTask;

import runner.TaskRunner;

import app.config.ArgChecks;

import app.config.EventTracker;

import app.billing.BillingFlow;
import app.billing.BillingCallback;
import app.billing.ConnectedBillingFlow;
import app.billing.FallbackBillingFlow;

import com.jalvilix.app.CopyProgressListener;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The meaning of the untyped fields depends on kind, and each method casts them for one kind only.
 * If a method runs on a dispatcher of another kind, the casts throw ClassCastException.
 */
public final class TaskDispatcher {
    public static TaskDispatcher instance;
    public final int kind;
    public Object current;
    public Object primary;
    public Object queue;
    public Object secondary;

    public static TaskDispatcher sharedInstance;


    // The kind decides what each of the untyped fields holds.
    public TaskDispatcher(int kind) {
        this.kind = kind;
        // Kinds 4 and 5 use a single-thread executor (core 1, max 1) over an unbounded queue, so
        // tasks run one at a time in submission order. The default kind keeps its deque in
        // current, not in queue.
        switch (kind) {
            case 4:
                this.queue = new ArrayDeque<FirstTask>();
                this.current = null;
                LinkedBlockingQueue<Runnable> first = new LinkedBlockingQueue<>();
                this.primary = first;
                this.secondary = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, first);
                break;
            case 1:
                this.secondary = null;
                this.queue = new ArrayList<>();
                this.current = null;
                this.primary = "";
                break;
            case 5:
                this.queue = new ArrayDeque<SecondTask>();
                this.current = null;
                LinkedBlockingQueue<Runnable> second = new LinkedBlockingQueue<>();
                this.primary = second;
                this.secondary = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, second);
                break;
            case 2:
                // primary is the monitor that flushPending locks on.
                this.primary = new Object();
                this.secondary = new Handler(Looper.getMainLooper(), new MessageCallback(this));
                break;
            default:
                this.primary = null;
                this.secondary = null;
                this.queue = null;
                this.current = new ArrayDeque<>();
                break;
        }
    }

    public TaskDispatcher(Context context) {
        this.kind = 8;
        this.secondary = context;
    }

    public TaskDispatcher(a4_2 logger, a4_2 apiClient, i4_2 dataSource, a4_2 repository) {
        this.kind = 6;
        this.queue = logger;
        this.current = apiClient;
        // queue and current are assigned before these checks. A null dataSource or repository
        // throws before primary is built.
        ArgChecks.checkNotNull(dataSource);
        ArgChecks.checkNotNull(repository);
        this.primary = new com.android.billingclient.api.c_2(logger, dataSource, repository);
    }

    public TaskDispatcher(n_2 divView, h8_2 div, v4.n_2 divActionBinder) {
        this.kind = 9;
        this.primary = divView;
        this.secondary = div;
        this.queue = divActionBinder;
    }

    public TaskDispatcher(EventTracker tracker) {
        this.kind = 7;
        this.secondary = new AtomicBoolean();
        this.queue = new com.android.billingclient.api.c0_2(this, 10);
        this.primary = tracker;
    }

    public static synchronized TaskDispatcher getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new TaskDispatcher(0);
        }
        return sharedInstance;
    }

    /**
     * Only kind 4 takes FirstTask; every other kind is treated as SecondTask. current becomes null
     * once the deque is empty, so the next enqueue starts work straight away.
     */
    public final void runNext() {
        switch (kind) {
            case 4: {
                FirstTask t = (FirstTask) ((ArrayDeque) queue).poll();
                current = t;
                if (t != null) {
                    t.executeOnExecutor((ThreadPoolExecutor) secondary);
                }
                break;
            }
            default: {
                SecondTask t = (SecondTask) ((ArrayDeque) queue).poll();
                current = t;
                if (t != null) {
                    t.executeOnExecutor((ThreadPoolExecutor) secondary);
                }
                break;
            }
        }
    }

    public final void enqueue(FirstTask task) {
        task.dispatcher = this;
        ((ArrayDeque<FirstTask>) queue).add(task);
        // A task starts at once only when nothing is current; otherwise it waits in the deque.
        if (((FirstTask) current) == null) {
            runNext();
        }
    }

    public final void enqueue(SecondTask task) {
        task.dispatcher = this;
        ((ArrayDeque<SecondTask>) queue).add(task);
        if (((SecondTask) current) == null) {
            runNext();
        }
    }

    /**
     * Null entries are skipped. A failing close is reported, and the remaining closeables are
     * still closed.
     */
    public final void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException e) {
                if (((CopyProgressListener) current) != null) {
                    ((CopyProgressListener) current).onCopyError(this, e);
                }
            }
        }
    }

    public final BillingFlow buildBillingFlow() {
        if (((com.android.billingclient.api.c_2) primary).k()) {
            return new ConnectedBillingFlow((a4_2) queue, (com.android.billingclient.api.c_2) primary, new BillingCallback((a4_2) current, 1));
        }
        return new FallbackBillingFlow((a4_2) queue, (com.android.billingclient.api.c_2) primary, new BillingCallback((a4_2) current, 0));
    }

    /**
     * An asset path with an empty listing counts as a file, so empty directories are added too.
     * The empty path is the root: "" with "a" gives "a", and "fonts" with "a.ttf" gives
     * "fonts/a.ttf".
     */
    public final ArrayList listAssetFiles(Context context, String path, ArrayList list) {
        if (list == null) {
            list = new ArrayList();
        }
        try {
            for (String name : context.getAssets().list(path)) {
                String absolutePath = path.equals("") ? name : path + "/" + name;
                if (context.getAssets().list(absolutePath).length == 0) {
                    list.add(absolutePath);
                } else {
                    listAssetFiles(context, absolutePath, list);
                }
            }
        } catch (IOException e) {
            if (((CopyProgressListener) current) != null) {
                ((CopyProgressListener) current).onCopyError(this, e);
            }
        }
        return list;
    }

    // Reuses the existing flow only while its type still matches the connection state.
    public final BillingFlow resolveBillingFlow() {
        BillingFlow flow;
        if (((BillingFlow) secondary) != null) {
            BillingFlow existing;
            // The existing flow is kept when k() is false and it is a FallbackBillingFlow, or when
            // k() is true and it is a ConnectedBillingFlow.
            if (((com.android.billingclient.api.c_2) primary).k() || !(((BillingFlow) secondary) instanceof FallbackBillingFlow)) {
                if (!((com.android.billingclient.api.c_2) primary).k()) {
                    return buildBillingFlow();
                }
                if (!(((BillingFlow) secondary) instanceof ConnectedBillingFlow)) {
                    return buildBillingFlow();
                }
            }
            existing = (BillingFlow) secondary;
            ArgChecks.checkNotNull(existing);
            flow = existing;
        } else {
            flow = buildBillingFlow();
        }
        return flow;
    }

    public final boolean hasNetworkStatePermission(Context context) {
        int callingOrSelfPermission;
        // The check runs once and is cached in queue. The denial message is logged on every call
        // while DEBUG (3) is loggable. A result of 0 means the permission is granted.
        if (((Boolean) queue) == null) {
            if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
                callingOrSelfPermission = 1;
            } else {
                callingOrSelfPermission = 0;
            }
            queue = Boolean.valueOf(callingOrSelfPermission != 0);
        }
        if (!((Boolean) queue).booleanValue() && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) queue).booleanValue();
    }

    public final boolean hasWakeLockPermission(Context context) {
        int callingOrSelfPermission;
        // Same rule as above, cached in secondary.
        if (((Boolean) secondary) == null) {
            if (context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0) {
                callingOrSelfPermission = 1;
            } else {
                callingOrSelfPermission = 0;
            }
            secondary = Boolean.valueOf(callingOrSelfPermission != 0);
        }
        if (!((Boolean) secondary).booleanValue() && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) secondary).booleanValue();
    }


    public final void flushPending() {
        // Requires primary to be non-null (kind 2); synchronized on null throws
        // NullPointerException.
        synchronized (primary) {
            TaskRunner.process(queue);
        }
    }

    /**
     * Returns false for a null stream, a destination that is not a regular file, or a parent that
     * is null or cannot be created. An existing file is truncated and overwritten.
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
            if (parentDir == null || !(parentDir.exists() ? parentDir.isDirectory() : parentDir.mkdirs())) {
                return false;
            }
            try {
                // false means the file appeared between the exists() check and this call.
                if (!dest.createNewFile()) {
                    return false;
                }
            } catch (IOException fnfe) {
                if (((CopyProgressListener) current) != null) {
                    ((CopyProgressListener) current).onCopyError(this, fnfe);
                }
                return false;
            }
        }
        // The stream is closed only from here on. The earlier false returns leave it open.
        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] buf = new byte[0x400];
            while (true) {
                // read may fill less than the buffer, so only n bytes are written. -1 marks end of
                // stream.
                int n = stream.read(buf, 0, buf.length);
                if (n == -1) break;
                output.write(buf, 0, n);
            }
            return true;
        } catch (IOException fnfe) {
            if (((CopyProgressListener) current) != null) {
                ((CopyProgressListener) current).onCopyError(this, fnfe);
            }
            return false;
        } finally {
            // Closing the output flushes the buffer. A flush error goes to the listener but does
            // not change a true result.
            closeQuietly(stream, output);
        }
    }

}
