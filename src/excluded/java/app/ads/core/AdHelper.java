/*
 * Bundles unrelated helper roles in one class: the int type picks a role and value holds that
 * role's state. Roles include notification-parameter lookups over a Bundle, view bounds from a
 * reused int pair, char-range interning, cached extensions per descriptor, response delivery
 * through an Executor, and Vungle interstitial callbacks. Only getState and size2 branch on type;
 * every other method casts value directly, so a caller must use the constructor whose value
 * matches the method. View-tree traversal runs through scanChildren and processChildren, which
 * hand each view to external visitor callbacks.
 */
package app.ads.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.WindowInsetsCompat;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.internal.q0_2;
import com.google.android.material.internal.r0_2;
import com.vungle.ads.v0_2;
import com.vungle.ads.v2_2;
import com.vungle.mediation.VungleInterstitialAdapter;
import com.yandex.div.internal.widget.tabs.ScrollableViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.CoroutineLauncher;
import app.config.JsonToken;
import app.config.Streams;
import app.config.TextEncoding;
import adsessions.AdSession;
import caches.CacheKey;
import callbacks.Callback;
import callbacks.CallbackSource;
import descriptors.Descriptor;
import imagecache.SizedLruCache;
import nodestates.NodeStates;
import pooling.IdleConnectionPool;
import requests.HandlerExecutor;
import requests.Priority;
import requests.Request;
import requests.Response;
import schema.SchemaComputer;
import schema.SchemaKeys;
import sessionregistry.SessionRegistry;
import tasks.TaskScheduler;
import treeprocessing.NodeProcessor;
import treeprocessing.ProcessorCallback;
import treescanning.NodeScanner;
import treescanning.ScanCallback;
import treevisiting.TreeVisitor;
import treewalking.TreeWalker;
import viewstates.StatusMapping;
import viewstates.ViewStates;

public final class AdHelper implements q0_2, NodeProcessor, NodeScanner, v0_2, Callback, com.yandex.metrica.e_2 {
    /**
     * Lazily created shared instance. It is volatile so the double-checked locking in getInstance
     * publishes a fully built object.
     */
    public static volatile AdHelper instance;
    /**
     * Role code read only by getState and size2; the constructors below pair each code with a
     * value of the class its methods cast to.
     */
    public int type;
    /**
     * Role-dependent state: a Bundle for type 7, an int[2] for 9, a String[512] for 13, a Map for
     * 19 and an Executor for 2.
     */
    public Object value;

    /**
     * Leaves value null, so methods that dereference value need an instance built by another
     * constructor.
     */
    public AdHelper() {
        this.type = 1;
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * racing threads from both building one. It is built with AdHelper(int) and 0, which falls to
     * that constructor's default branch and holds a WeakHashMap.
     */
    public static AdHelper getInstance() {
        if (instance == null) {
            synchronized (AdHelper.class) {
                if (instance == null) {
                    instance = new AdHelper(0);
                }
            }
        }
        return instance;
    }

    /**
     * True when the short key "gcm.n.e" or its long form "gcm.notification.e" holds exactly "1"; a
     * missing key yields null, which never equals "1".
     */
    public static boolean isNotificationEnabled(Bundle bundle) {
        if ("1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")))) {
            return true;
        }
        return false;
    }

    /**
     * Drops the six-character "gcm.n." prefix for log text, so "gcm.n.title" becomes "title";
     * other keys, including "gcm.notification." ones, pass through unchanged.
     */
    public static String stripGcmPrefix(String str) {
        return str.startsWith("gcm.n.") ? str.substring(6) : str;
    }

    @Override // NodeScanner
    public JSONObject getState(View view) {
        JSONObject state;
        // Type 8 reports a zero box plus a noOutputDevice flag; any other type reports the given
        // view's on-screen box.
        switch (this.type) {
            case 8:
                JSONObject deviceState = ViewStates.create(0, 0, 0, 0);
                int currentModeType = CoroutineLauncher.uiModeManager.getCurrentModeType();
                // Mode type 4 is the television UI mode and selects JsonToken.televisionState; any
                // other mode uses 2. The flag becomes true only when the mapped status is 1.
                int priority = currentModeType == 4 ? JsonToken.televisionState : 2;
                boolean noOutputDevice = false;
                switch (StatusMapping.values[Priority.ordinal(priority)]) {
                    case 1:
                        noOutputDevice = true;
                        break;
                }
                try {
                    deviceState.put("noOutputDevice", noOutputDevice);
                    return deviceState;
                } catch (JSONException e) {
                    // A failed put is only logged, and the state is still returned without the
                    // flag.
                    AdLog.error("Error with setting output device status", e);
                    return deviceState;
                }
            default:
                // Needs value to be an int array of at least two elements, as the type-9
                // constructor makes; that array is reused on every call as the output of
                // getLocationOnScreen. A null view gives an all-zero box.
                if (view == null) {
                    state = NodeStates.create(0, 0, 0, 0);
                } else {
                    int width = view.getWidth();
                    int height = view.getHeight();
                    view.getLocationOnScreen((int[]) this.value);
                    state = NodeStates.create(((int[]) this.value)[0], ((int[]) this.value)[1], width, height);
                }
                return state;
        }
    }

    /**
     * Walks the root views of registered sessions, not the given view's children. A session counts
     * when its view is still referenced, attached, shown, and neither it nor any ancestor has
     * alpha 0. Each distinct root is kept once, in ascending Z, and passed to the TreeWalker
     * callback with value cast to NodeProcessor. Without a registry nothing is visited.
     */
    @Override // NodeProcessor
    public void processChildren(View view, JSONObject jSONObject, ProcessorCallback callback, boolean sortByZ, boolean deep) {
        ArrayList arrayList2 = new ArrayList();
        SessionRegistry registry = SessionRegistry.instance;
        if (registry != null) {
            Collection<AdSession> sessions = registry.getSessions();
            // An identity map dedupes roots by reference, since several sessions can share one
            // window root.
            IdentityHashMap identityHashMap = new IdentityHashMap((sessions.size() * 2) + 3);
            for (AdSession session : sessions) {
                View view2 = (View) session.viewReference.get();
                if (view2 != null) {
                    boolean visible = false;
                    if (view2.isAttachedToWindow() && view2.isShown()) {
                        boolean allOpaque = true;
                        // Climbs through View parents; the first parent that is not a View ends
                        // the climb.
                        for (View view3 = view2; view3 != null; view3 = view3.getParent() instanceof View ? (View) view3.getParent() : null) {
                            if (view3.getAlpha() == 0.0f) {
                                allOpaque = false;
                            }
                        }
                        visible = allOpaque;
                    }
                    if (visible) {
                        View rootView = view2.getRootView();
                        if (rootView != null && !identityHashMap.containsKey(rootView)) {
                            identityHashMap.put(rootView, rootView);
                            float rootZ = rootView.getZ();
                            // Insertion step keeping ascending Z: it moves left past larger Z, so
                            // equal Z keeps arrival order. With Z list [0, 2] and a new root at Z
                            // 1, size goes 2 to 1, stops at Z 0, and the insert at 1 gives [0, 1,
                            // 2].
                            int size = arrayList2.size();
                            while (size > 0 && ((View) arrayList2.get(size - 1)).getZ() > rootZ) {
                                size--;
                            }
                            arrayList2.add(size, rootView);
                        }
                    }
                }
            }
        }
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            ((TreeWalker) callback).visit((View) it.next(), (NodeProcessor) this.value, jSONObject, deep);
        }
    }

    /**
     * Stores the system-window bottom, left and right insets on the BottomAppBar in value, each
     * only when the bar's matching padding flag is set. Only a changed left or right inset cancels
     * animations and reruns the cutout/FAB and action-menu positioning, so 0 becoming 48 on the
     * left relayouts while a bottom-only change does not. The insets are returned unconsumed.
     */
    @Override
    public WindowInsetsCompat c(View view, WindowInsetsCompat windowInsetsCompat, r0_2 padding) {
        boolean paddingBottom = ((BottomAppBar) this.value).paddingBottomSystemWindowInsets;
        boolean rightChanged = true;
        int i = 0;
        if (paddingBottom) {
            ((BottomAppBar) this.value).bottomInset = windowInsetsCompat.getSystemWindowInsetBottom();
        }
        boolean paddingLeft = ((BottomAppBar) this.value).paddingLeftSystemWindowInsets;
        boolean leftChanged = false;
        if (paddingLeft) {
            leftChanged = (((BottomAppBar) this.value).leftInset != windowInsetsCompat.getSystemWindowInsetLeft());
            ((BottomAppBar) this.value).leftInset = windowInsetsCompat.getSystemWindowInsetLeft();
        }
        if (((BottomAppBar) this.value).paddingRightSystemWindowInsets) {
            if (((BottomAppBar) this.value).rightInset == windowInsetsCompat.getSystemWindowInsetRight()) {
                rightChanged = false;
            }
            ((BottomAppBar) this.value).rightInset = windowInsetsCompat.getSystemWindowInsetRight();
            // i mirrors rightChanged but stays 0 when right padding is off.
            i = rightChanged ? 1 : 0;
        }
        if (leftChanged || i != 0) {
            ((BottomAppBar) this.value).cancelAnimations();
            ((BottomAppBar) this.value).setCutoutStateAndTranslateFab();
            ((BottomAppBar) this.value).setActionMenuViewPosition();
        }
        return windowInsetsCompat;
    }

    /**
     * Returns one shared String for the chars in [i, i+i2). It hashes like String.hashCode, folds
     * high bits down and masks into value's String array, whose length must be a power of two (512
     * from type 13). A slot holds one string: a hit needs equal length and chars, and a miss
     * overwrites the slot with a new String.
     */
    public String internChars(char[] cArr, int i, int i2) {
        int i3 = 0;
        for (int i4 = i; i4 < i + i2; i4++) {
            i3 = (i3 * 31) + cArr[i4];
        }
        // For "ab": 97*31+98 = 3105; both right shifts give 0, then 3105 ^ (24 ^ 194) = 3323, and
        // 3323 & 511 selects slot 251.
        int mixed = (i3 >>> 20) ^ (i3 >>> 12) ^ i3;
        int i5 = mixed ^ ((mixed >>> 7) ^ (mixed >>> 4));
        String[] strArr = (String[]) this.value;
        int length = i5 & (strArr.length - 1);
        String str = strArr[length];
        if (str != null) {
            boolean matches = str.length() == i2;
            if (matches) {
                int i6 = 0;
                while (true) {
                    if (i6 >= i2) {
                        break;
                    } else if (cArr[i + i6] != str.charAt(i6)) {
                        matches = false;
                        break;
                    } else {
                        i6++;
                    }
                }
            }
            if (matches) {
                return str;
            }
        }
        String str2 = new String(cArr, i, i2);
        ((String[]) this.value)[length] = str2;
        return str2;
    }

    /**
     * Writes a random UUID string to the File in value using TextEncoding.charset. Any IOException
     * deletes the file before being rethrown, removing partly written content.
     */
    public void writeInstallId() throws IOException {
        String uuid = UUID.randomUUID().toString();
        try {
            FileOutputStream stream = new FileOutputStream((File) this.value);
            try {
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(stream, TextEncoding.charset);
                outputStreamWriter.write(uuid);
                // The finally closes only the underlying stream, so this flush is what moves the
                // writer's buffered chars into it.
                outputStreamWriter.flush();
            } finally {
                Streams.close(stream);
            }
        } catch (IOException e) {
            ((File) this.value).delete();
            throw e;
        }
    }

    /**
     * Two-level lookup in value: descriptor, then inner map, then the single SchemaKeys.key entry;
     * null when either level is missing.
     */
    public Object getCachedExtension(Descriptor descriptor) {
        Object cached;
        CacheKey key = SchemaKeys.key;
        Map map = (Map) ((Map) this.value).get(descriptor);
        if (map != null) {
            cached = map.get(key);
        } else {
            cached = null;
        }
        if (cached != null) {
            return cached;
        }
        return null;
    }

    /**
     * "1" and "true" in any case give true; a missing key or any other text gives false.
     */
    public boolean getBoolean(String str) {
        String string = getString(str);
        if ("1".equals(string)) {
            return true;
        }
        return Boolean.parseBoolean(string);
    }

    /**
     * A missing or empty value gives null; text that is not an int, such as "12a", is logged under
     * the short key and also gives null.
     */
    public Integer getInteger(String str) {
        try {
            String string = getString(str);
            if (TextUtils.isEmpty(string)) {
                return null;
            }
            return Integer.valueOf(Integer.parseInt(string));
        } catch (NumberFormatException unused) {
            StringBuilder sb = new StringBuilder("NotificationParams");
            Log.w(sb.toString(), "Couldn't parse value of " + stripGcmPrefix(str) + "(" + getString(str) + ") into an int");
            return null;
        }
    }

    /**
     * Missing or empty text gives null; malformed JSON is logged and gives null, so callers fall
     * back to defaults.
     */
    public JSONArray getJsonArray(String str) {
        try {
            String string = getString(str);
            if (!TextUtils.isEmpty(string)) {
                return new JSONArray(string);
            }
            return null;
        } catch (JSONException unused) {
            StringBuilder sb = new StringBuilder("NotificationParams");
            Log.w(sb.toString(), "Malformed JSON for key " + stripGcmPrefix(str) + ": " + getString(str) + ", falling back to default");
            return null;
        }
    }

    /**
     * Memoizes computeExtension per descriptor. A cached value is returned as is; otherwise the
     * result is stored under SchemaKeys.key in a per-descriptor ConcurrentHashMap created on first
     * use. An inner map created here rejects a null result with NullPointerException.
     */
    public Object getOrCompute(Descriptor descriptor, SchemaComputer computeExtension) {
        CacheKey key = SchemaKeys.key;
        Object cachedExtension = getCachedExtension(descriptor);
        if (cachedExtension != null) {
            return cachedExtension;
        }
        Object invoke = computeExtension.invoke();
        Map map = (Map) this.value;
        Map map2 = (Map) map.get(descriptor);
        if (map2 == null) {
            map2 = new ConcurrentHashMap(1);
            map.put(descriptor, map2);
        }
        map2.put(key, invoke);
        return invoke;
    }

    /**
     * Resolves text in three steps: the literal value under locKey; else the string resource named
     * by locKey + "_loc_key" in package str; that resource is formatted with the strings of locKey
     * + "_loc_args" when present. A "_loc_key" of "greeting" with args ["5"] yields getString(id,
     * "5"). A missing resource or a format mismatch is logged and gives null.
     */
    public String getLocalizedString(Resources resources, String str, String locKey) {
        String string = getString(locKey);
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        String string2 = getString(locKey.concat("_loc_key"));
        String[] strArr = null;
        if (TextUtils.isEmpty(string2)) {
            return null;
        }
        // getIdentifier returns 0 when no such resource exists.
        int identifier = resources.getIdentifier(string2, "string", str);
        if (identifier == 0) {
            StringBuilder sb2 = new StringBuilder("NotificationParams");
            StringBuilder sb3 = new StringBuilder();
            sb3.append(stripGcmPrefix(locKey.concat("_loc_key")));
            sb3.append(" resource not found: ");
            sb3.append(locKey);
            sb3.append(" Default value will be used.");
            Log.w(sb2.toString(), sb3.toString());
            return null;
        }
        JSONArray jsonArray = getJsonArray(locKey.concat("_loc_args"));
        if (jsonArray != null) {
            strArr = new String[jsonArray.length()];
            for (int i = 0; i < strArr.length; i++) {
                // optString turns each element into text, so numeric arguments still fill %s.
                strArr[i] = jsonArray.optString(i);
            }
        }
        if (strArr == null) {
            return resources.getString(identifier);
        }
        try {
            return resources.getString(identifier, strArr);
        } catch (MissingFormatArgumentException e) {
            StringBuilder sb4 = new StringBuilder("NotificationParams");
            StringBuilder sb5 = new StringBuilder();
            sb5.append("Missing format argument for ");
            sb5.append(stripGcmPrefix(locKey));
            sb5.append(": ");
            sb5.append(Arrays.toString(strArr));
            sb5.append(" Default value will be used.");
            Log.w(sb4.toString(), sb5.toString(), e);
            return null;
        }
    }

    /**
     * Prefers the key exactly as given. The "gcm.notification." form is read only when the key is
     * absent, starts with "gcm.n." and the long form exists; a missing "gcm.n.title" with
     * "gcm.notification.title" set returns the latter.
     */
    public String getString(String str) {
        Bundle bundle;
        if (((Bundle) this.value).containsKey(str) || !str.startsWith("gcm.n.") || !((Bundle) this.value).containsKey(str.startsWith("gcm.n.") ? str.replace("gcm.n.", "gcm.notification.") : str)) {
            bundle = (Bundle) this.value;
        } else {
            bundle = (Bundle) this.value;
            str = str.startsWith("gcm.n.") ? str.replace("gcm.n.", "gcm.notification.") : str;
        }
        return bundle.getString(str);
    }

    /**
     * Returns a copy holding only "from" and keys starting with "google.c.a.". Removal happens on
     * the copy while the original's key set is iterated, so the iterated set is never modified.
     */
    public Bundle filterExtras() {
        Bundle bundle = new Bundle((Bundle) this.value);
        for (String str : ((Bundle) this.value).keySet()) {
            if (!str.startsWith("google.c.a.") && !str.equals("from")) {
                bundle.remove(str);
            }
        }
        return bundle;
    }

    /**
     * Vungle events go to the adapter's mediationInterstitialListener only when it is set, with
     * the adapter as the ad; value must be the adapter (type 14). onAdStart maps to onAdOpened and
     * onAdEnd to onAdClosed.
     */
    @Override
    public void onAdClicked(com.vungle.ads.f0_2 ad) {
        if (((VungleInterstitialAdapter) this.value).mediationInterstitialListener != null) {
            ((VungleInterstitialAdapter) this.value).mediationInterstitialListener.onAdClicked((VungleInterstitialAdapter) this.value);
        }
    }

    @Override
    public void onAdEnd(com.vungle.ads.f0_2 ad) {
        if (((VungleInterstitialAdapter) this.value).mediationInterstitialListener != null) {
            ((VungleInterstitialAdapter) this.value).mediationInterstitialListener.onAdClosed((VungleInterstitialAdapter) this.value);
        }
    }

    /**
     * A load failure is converted to an AdError, logged and forwarded; a play failure is only
     * logged, and impressions are not forwarded.
     */
    @Override
    public void onAdFailedToLoad(com.vungle.ads.f0_2 ad, v2_2 error) {
        AdError adError = VungleMediationAdapter.getAdError(error);
        Log.w(VungleMediationAdapter.TAG, adError.toString());
        if (((VungleInterstitialAdapter) this.value).mediationInterstitialListener != null) {
            ((VungleInterstitialAdapter) this.value).mediationInterstitialListener.onAdFailedToLoad((VungleInterstitialAdapter) this.value, adError);
        }
    }

    @Override
    public void onAdFailedToPlay(com.vungle.ads.f0_2 ad, v2_2 error) {
        AdError adError = VungleMediationAdapter.getAdError(error);
        Log.w(VungleMediationAdapter.TAG, adError.toString());
    }

    @Override
    public void onAdImpression(com.vungle.ads.f0_2 ad) {
    }

    @Override
    public void onAdLeftApplication(com.vungle.ads.f0_2 ad) {
        if (((VungleInterstitialAdapter) this.value).mediationInterstitialListener != null) {
            ((VungleInterstitialAdapter) this.value).mediationInterstitialListener.onAdLeftApplication((VungleInterstitialAdapter) this.value);
        }
    }

    @Override
    public void onAdLoaded(com.vungle.ads.f0_2 ad) {
        if (((VungleInterstitialAdapter) this.value).mediationInterstitialListener != null) {
            ((VungleInterstitialAdapter) this.value).mediationInterstitialListener.onAdLoaded((VungleInterstitialAdapter) this.value);
        }
    }

    @Override
    public void onAdStart(com.vungle.ads.f0_2 ad) {
        if (((VungleInterstitialAdapter) this.value).mediationInterstitialListener != null) {
            ((VungleInterstitialAdapter) this.value).mediationInterstitialListener.onAdOpened((VungleInterstitialAdapter) this.value);
        }
    }

    /**
     * Sets delivered under the request's own lock, adds the "post-response" marker, then hands the
     * delivery runnable to the Executor in value (a HandlerExecutor for type 2).
     */
    public void deliverResponse(Request request, Response response, android.support.v4.media.j_2 queuedTaskRunnable) {
        synchronized (request.lock) {
            request.delivered = true;
        }
        request.addMarker("post-response");
        ((Executor) this.value).execute(new android.support.v4.media.i_2(request, response, queuedTaskRunnable, 1, 0));
    }

    /**
     * Visits the direct children of a ViewGroup, with this as processor; any other view visits
     * nothing. With sortByZ, children are grouped by Z and groups are visited in ascending Z,
     * keeping child order within a group, so Z values [1, 0, 1] visit child 1, then 0, then 2.
     */
    @Override // NodeScanner
    public void scanChildren(View view, JSONObject jSONObject, ScanCallback callback, boolean sortByZ, boolean deep) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int i = 0;
            if (sortByZ) {
                HashMap hashMap = new HashMap();
                while (i < viewGroup.getChildCount()) {
                    View childAt = viewGroup.getChildAt(i);
                    ArrayList arrayList = (ArrayList) hashMap.get(Float.valueOf(childAt.getZ()));
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                        hashMap.put(Float.valueOf(childAt.getZ()), arrayList);
                    }
                    arrayList.add(childAt);
                    i++;
                }
                ArrayList arrayList2 = new ArrayList(hashMap.keySet());
                Collections.sort(arrayList2);
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    Iterator it2 = ((ArrayList) hashMap.get((Float) it.next())).iterator();
                    while (it2.hasNext()) {
                        ((TreeVisitor) callback).visit((View) it2.next(), this, jSONObject, deep);
                    }
                }
                return;
            }
            while (i < viewGroup.getChildCount()) {
                ((TreeVisitor) callback).visit(viewGroup.getChildAt(i), this, jSONObject, deep);
                i++;
            }
        }
    }

    /**
     * Type 10 reads value as an LruCache; every other type reads it as an ArrayList (type 18).
     */
    public int size2() {
        switch (this.type) {
            case 10:
                return ((LruCache) this.value).size();
            default:
                return ((ArrayList) this.value).size();
        }
    }

    /**
     * Copies the bundle's mappings, so later changes to the caller's Bundle don't affect lookups.
     */
    public AdHelper(Bundle bundle) {
        this.type = 7;
        this.value = new Bundle(bundle);
    }

    public AdHelper(ScrollableViewPager viewPager) {
        this.type = 15;
        this.value = viewPager;
    }

    /**
     * Wraps the Handler as the Executor that deliverResponse posts to.
     */
    public AdHelper(Handler handler) {
        this.type = 2;
        this.value = new HandlerExecutor(handler);
    }

    public AdHelper(CallbackSource source) {
        this(source, 16);
    }

    public AdHelper(VungleInterstitialAdapter adapter) {
        this((Object) adapter, 14);
    }

    /**
     * Cache budget is one seventh of the heap limit in bytes: the large memory class when
     * FLAG_LARGE_HEAP is set, else the normal one. 256 MB gives 268435456 / 7 = 38347922. The long
     * multiply keeps limits of 2048 MB or more from overflowing int before the divide.
     */
    public AdHelper(Context context) {
        this((int) ((((long) (((context.getApplicationInfo().flags & 1048576) != 0) ? ((ActivityManager) context.getSystemService("activity")).getLargeMemoryClass() : ((ActivityManager) context.getSystemService("activity")).getMemoryClass())) * 1048576) / 7), 10);
    }

    public AdHelper(TimeUnit timeUnit) {
        this(new IdleConnectionPool(TaskScheduler.instance, timeUnit));
    }

    public AdHelper(IdleConnectionPool pool) {
        this.type = 20;
        this.value = pool;
    }

    public AdHelper(Object value, int i) {
        this.type = i;
        this.value = value;
    }

    /**
     * Allocates value per type: 3 none, 9 the int pair for getState, 13 the 512-slot intern table,
     * 19 the extension map, 20 a pool in minutes. Any other code, including getInstance's 0, gets
     * a WeakHashMap.
     */
    public AdHelper(int i) {
        this.type = i;
        switch (i) {
            case 3:
                this.value = null;
                return;
            case 9:
                this.value = new int[2];
                return;
            case 13:
                this.value = new String[512];
                return;
            case 19:
                this.value = new ConcurrentHashMap(1);
                return;
            case 20:
                this.value = new IdleConnectionPool(TaskScheduler.instance, TimeUnit.MINUTES);
                return;
            default:
                this.value = new WeakHashMap();
                return;
        }
    }

    /**
     * i is a capacity: type 18 gets an ArrayList of that initial capacity, and any other type gets
     * a SizedLruCache of that size.
     */
    public AdHelper(int i, int type) {
        this.type = type;
        if (type != 18) {
            this.value = new SizedLruCache(i);
        } else {
            this.value = new ArrayList(i);
        }
    }
}
