/*
 * Implements many unrelated callback interfaces on one object whose single target field holds a
 * different value for each role, set by the constructor used. Those values include app-id shared
 * preferences, a two-int array for screen locations, a set of routes, writer settings, a view
 * pager, an app bar and another listener. Each method casts target to the type its role needs, so
 * a method must only be called on an instance built for that role. As a view-node processor it
 * hands a view's children to a tree walker, either in child order or grouped by Z.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import app.ads.core.ConnectManager;
import app.ads.core.ConnectTask;
import app.connect.StateListener;
import app.document.Document;
import app.json.ViewJson;
import app.logging.LogUtil;
import app.media.MediaView;
import app.network.NetworkRoute;
import app.serialization.DocumentWriter;
import app.serialization.WriterSettings;
import app.tabs.TabItem;
import app.tabs.TabSelectionListener;
import app.viewtree.ViewNodeProcessor;
import app.viewtree.ViewVisitor;
import app.walker.ViewTreeWalker;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.yandex.metrica.impl.interact.CellularNetworkInfo;
import com.yandex.metrica.impl.ob.Zj;
import com.yandex.metrica.impl.ob.ak;
import com.yandex.metrica.impl.ob.uj;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class MultiRoleAdapter implements OnApplyWindowInsetsListener, com.google.android.material.button.b,
        ViewNodeProcessor, StateListener, OnSuccessListener, TabSelectionListener, ak {
    public Object target;
    public MultiRoleAdapter(Object obj)
    {
        target = obj;
    }
    public MultiRoleAdapter(MediaView mediaView) {
        target = mediaView;
    }
    /**
     * Opens the app-id preferences and, when the no-backup marker file is missing and gets created
     * now, clears any stored preferences. Files in the no-backup directory are not restored from
     * backups, so stored preferences without the marker mean they came from a restore.
     */
    public MultiRoleAdapter(Context context) {
        target = context.getSharedPreferences("com.google.android.gms.appid", 0);

        File noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context);
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    boolean empty;
                    // Reads under the same monitor that clearPreferences synchronizes on.
                    synchronized (this) {
                        empty = ((SharedPreferences)target).getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        clearPreferences();
                    }
                }
            } catch (IOException e) {
                // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is
                // enabled for this tag.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                }
            }
        }
    }
    /**
     * Size 9 leaves target null, 15 makes an insertion-ordered set such as removeRoute expects,
     * and any other size makes a two-int array for getState's screen location.
     */
    public MultiRoleAdapter(int size)
    {
        // 9 leaves the target unset
        if (size != 9) {
            if (size != 15) {
                target = new int[2];
            } else {
                target = new LinkedHashSet();
            }
        }
    }
    public MultiRoleAdapter(com.onesignal.a4_2 source) {
        this.target = source;
    }

    @Override
    public void a(Zj zj) {
        uj cellInfo = zj.b();
        // With no cell info the target's string is left as it was.
        if (cellInfo != null) {
            String networkType = cellInfo.m();
            String operatorName = cellInfo.n();
            Integer operatorId = cellInfo.l();
            Integer countryCode = cellInfo.k();
            Integer cellID = cellInfo.b();
            Integer lac = cellInfo.e();
            Integer signalStrength = cellInfo.p();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("network_type", networkType);
            hashMap.put("operator_name", operatorName);
            hashMap.put("country_code", (countryCode != null) ? String.valueOf(countryCode) : null);
            hashMap.put("operator_id", (operatorId != null) ? String.valueOf(operatorId) : null);
            hashMap.put("cell_id", (cellID != null) ? String.valueOf(cellID) : null);
            hashMap.put("lac", (lac != null) ? String.valueOf(lac) : null);
            hashMap.put("signal_strength", (signalStrength != null) ? String.valueOf(signalStrength) : null);
            StringBuilder stringBuilder = new StringBuilder();
            // The separator is empty before the first kept pair and "&" after it, so null or empty
            // values are skipped without leaving stray separators. With only network_type=LTE and
            // lac=12 present, the result is "network_type=LTE&lac=12", or the reverse, since
            // HashMap iteration order is unspecified.
            String str = "";
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String str1 = (String)entry.getValue();
                if (!TextUtils.isEmpty(str1)) {
                    stringBuilder.append(str);
                    stringBuilder.append((String)entry.getKey());
                    stringBuilder.append("=");
                    stringBuilder.append(str1);
                    str = "&";
                }
            }
            ((CellularNetworkInfo)target).a = stringBuilder.toString();
        }

    }

    @Override
    public void onSuccess(Object o) {
        AppSetIdInfo appSetIdInfo =(AppSetIdInfo) o;
        int scope = appSetIdInfo.getScope();
        String id = appSetIdInfo.getId();
        LogUtil.log("TJAppSetId", String.format(Locale.ENGLISH, "Scope: %d. AppSetId: %s", scope, id), 3);
        // The app set ID is stored in a static field shared by every ConnectManager before the
        // ConnectTask is queued on this manager's executor.
        ConnectManager cm = (ConnectManager) ((androidx.constraintlayout.core.state.a_2)target).c;
        ConnectManager.appSetId = id;
        cm.executor.execute(new ConnectTask(cm, 1));
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onTabUnselected(TabItem tab) {

    }

    @Override
    public void onStateChanged(int i) {
        ((StateListener)target).onStateChanged(i);
    }

    @Override
    public void onTabSelected(TabItem tab) {
        ((ViewPager)target).setCurrentItem(tab.position);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return ((AppBarLayout)target).onWindowInsetChanged(insets);
    }

    @Override
    public JSONObject getState(View view) {
        // A missing view reports zero bounds rather than failing.
        if (view == null) {
            return ViewJson.bounds(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // The shared two-int array is overwritten on each call, and its values are copied into the
        // JSON right away.
        view.getLocationOnScreen((int[]) target);
        int[] location = (int[]) target;
        return ViewJson.bounds(location[0], location[1], width, height);
    }

    public synchronized void clearPreferences() {
        ((SharedPreferences)target).edit().clear().commit();
    }

    /**
     * Builds a document writer from the target's settings, then writes, finishes and flushes its
     * output; the given BufferedWriter is not closed here, so the caller still owns it.
     */
    public void exportTo(Document document, BufferedWriter writer) throws IOException {
        WriterSettings settings = (WriterSettings)target;
        DocumentWriter documentWriter = new DocumentWriter(
                writer, settings.indent, settings.lineSeparator, settings.encoding, settings.standalone);
        documentWriter.write(document);
        documentWriter.finish();
        documentWriter.out.flush();
    }
    /**
     * Synchronized with the other synchronized methods on this instance; the route is checked
     * against null through ArgChecks before removal.
     */
    public synchronized void removeRoute(NetworkRoute route) {
        ArgChecks.checkNotNull(route, "route");
        ((Set)target).remove(route);
    }


    @Override
    public void processChildren(View view, JSONObject nodeObject, ViewVisitor predicate, boolean pruneBySalientContentPath, boolean pruneByAdAssetPath) {
        ViewGroup viewGroup;
        if (!(view instanceof ViewGroup)) {
            return;
        }
        viewGroup = (ViewGroup) view;

        // Children are grouped by getZ and visited in ascending Z order, and children sharing a Z
        // keep their child-index order. For example, Z values [2, 0, 2] visit child 1 first, then
        // children 0 and 2.
        if (pruneBySalientContentPath) {
            // Create a mapping from depth to views
            Map<Float, List<View>> depthToViews = new HashMap<>();

            // Iterate through view hierarchy and populate the depthToViews map
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                // Float keys compare by value, so children with equal Z share one list.
                List<View> viewsAtDepth = depthToViews.get(childView.getZ());

                // If no views at this depth, create a new list and associate with depth in map
                if (viewsAtDepth == null) {
                    viewsAtDepth = new ArrayList<>();
                    depthToViews.put(childView.getZ(), viewsAtDepth);
                }

                // Add view to the list of views at this depth
                viewsAtDepth.add(childView);
            }

            // Sort keys (depths) of the map
            List<Float> sortedKeys = new ArrayList<>(depthToViews.keySet());
            Collections.sort(sortedKeys);

            // For each sorted depth, iterate through the corresponding views
            for (Float key : sortedKeys) {
                // Fetch the list of views at the current depth
                List<View> viewsAtCurrentDepth = depthToViews.get(key);
                // Iterate through views at current depth
                for (View currentView : viewsAtCurrentDepth) {
                    // Hand each view to the walker together with this processor
                    ((ViewTreeWalker) predicate).visit(currentView, this, nodeObject, pruneByAdAssetPath);
                }
            }
        } else {
            // If we're not sorting the views by depth
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View currentView = viewGroup.getChildAt(i);
                ((ViewTreeWalker) predicate).visit(currentView, this, nodeObject, pruneByAdAssetPath);
            }
        }
    }
}
