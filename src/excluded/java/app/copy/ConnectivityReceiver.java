/*
 * Reacts to connectivity broadcasts in one of three ways chosen by kind, each acting on the object
 * held in owner. Kind 0 waits until the owner reports a connected device, then starts a sync
 * through FirebaseMessaging and unregisters itself. Kind 1 forwards airplane-mode and connectivity
 * changes as messages to the owner's handler. Any other kind wakes a thread waiting on a
 * ConnectionManager. register casts owner to RewardedFullScreenCallback to get its Context, so it
 * applies to the kind 0 owner.
 */
package app.copy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import app.config.ConnectionManager;

import app.image.ConnectivityHandler;

import app.image.ConnectivityLog;

import app.ads.core.QueueWorker;

public final class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Kind 0 sets this to null after its one sync, so later broadcasts do nothing.
     */
    public Object owner;

    public final int kind;


    public ConnectivityReceiver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * The QueueWorker form sets kind 2, which onReceive handles in its default branch.
     */
    public ConnectivityReceiver(QueueWorker worker) {
        this.kind = 2;
        this.owner = worker;
    }

    public final void register() {
        int autoRegisterState;
        // autoRegisterState ends as 1 only when the FirebaseMessaging tag is loggable at DEBUG;
        // the API 23 branch repeats that same check.
        if (!Log.isLoggable("FirebaseMessaging", 3)) {
            if (Build.VERSION.SDK_INT != 23) {
                autoRegisterState = 0;
            }
            else {
                autoRegisterState = Log.isLoggable("FirebaseMessaging", 3) ? 1 : 0;
            }
        }
        else autoRegisterState = 1;
        if (autoRegisterState != 0) {
            Log.d("FirebaseMessaging", "Connectivity change received registered");
        }

        // Only connectivity-change broadcasts reach the receiver through this registration.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ((RewardedFullScreenCallback) this.owner).getContext().registerReceiver(this, filter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            default:
                QueueWorker worker = (QueueWorker) this.owner;
                ConnectionManager manager = (ConnectionManager) worker.owner;
                // Signalling a ReentrantLock condition requires holding that lock, so both the
                // delay update and the signal happen inside it.
                ReentrantLock lock = manager.lock;
                lock.lock();
                try{
                    // 0x3e8 is 1000; the waiting thread reads the new delay after it wakes.
                    manager.delayMillis = 0x3e8L;
                    Condition cond = manager.condition;
                    cond.signal();
                }
                finally{
                    lock.unlock();
                }
                break;
            case 1:
                if (intent != null) {
                    String action = intent.getAction();
                    if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
                        if (intent.hasExtra("state")) {
                            ConnectivityHandler handler = (ConnectivityHandler) this.owner;
                            // The boolean state extra becomes arg1 of message 10, 1 for airplane
                            // mode on and 0 for off; broadcasts without the extra are ignored.
                            int state = intent.getBooleanExtra("state", false) ? 1 : 0;
                            android.os.Handler h = handler.handler;
                            h.sendMessage(h.obtainMessage(10, state, 0));
                        }
                    }
                    else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                        StringBuilder builder = ConnectivityLog.sharedBuilder;
                        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService("connectivity");
                        ConnectivityHandler handler = (ConnectivityHandler) this.owner;
                        // The active NetworkInfo travels as the obj of message 9 and is null when
                        // no network is active.
                        NetworkInfo netInfo = connManager.getActiveNetworkInfo();
                        android.os.Handler h = handler.handler;
                        h.sendMessage(h.obtainMessage(9, netInfo));
                    }
                }
                break;
            case 0:
                RewardedFullScreenCallback callback = (RewardedFullScreenCallback)this.owner;
                // A null owner means the sync has already run, so repeated broadcasts are no-ops.
                if ((callback != null) && callback.isDeviceConnected()) {
                    if (Log.isLoggable("FirebaseMessaging", 3)
                            || (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                    }
                    FirebaseMessaging.b(0L, callback);
                    // Unregistering and clearing owner make the sync start once per registration.
                    callback.getContext().unregisterReceiver(this);
                    this.owner = null;
                }
                break;
        }
    }

}
