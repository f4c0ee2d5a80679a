/*
 * One class serves many unrelated callback interfaces, and every instance method works through the
 * single field wrapped, casting it to the type that method needs. Depending on the role, wrapped
 * is a view-tree listener, a tab host, a Handler, a Vungle interstitial adapter for banner events,
 * a ValueWriter for varint output, a map or set, or an ad context for pre-rendering. An instance
 * is usable only through the methods that match the object it was built around; methods meant for
 * another type fail on their cast or on the first use of it. The static size helpers count varint
 * bytes without touching wrapped.
 */
package app.library;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import tabs.ErrorCode;
import tabs.TabEntry;
import tabs.PagerHolder;
import tabs.AdUnitListener;
import tabs.AdStateListener;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.onesignal.OneSignalPrefs;
import com.vungle.ads.BaseAd;
import com.vungle.ads.u_2;
import com.vungle.ads.VungleError;
import com.vungle.mediation.VungleInterstitialAdapter;

import app.parsers.ColorParserHolder;

import store.ArrayStore;

import admanager.AdsManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.ads.core.AdContent;
import app.ads.core.AdContext;
import app.ads.core.AdUnit;
import app.ads.core.ConnectManager;
import app.ads.core.TapjoyUtils;
import app.ads.core.QueueWorker;
import app.ads.core.PreRenderState;
import app.ads.core.PreRenderTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.EventSender;
import app.config.GlExecutor;
import app.config.ValueWriter;
import app.config.ArgChecks;
import app.config.ViewCallbacks;

import interstitial.InterstitialFullScreenCallback;

import boxes.ObjectBox;

import enums.Priority;

import logging.Logger2;

public final class AdHelper implements

        processor.ViewTreeListener,

        tracking.TrackingListener,

        TapjoyUtils,

        GlExecutor,

        u_2,

        AdStateListener,

        AdsManager,

        InterstitialFullScreenCallback {


    /**
     * Picks the initial wrapped object by kind: 20 gives an empty LinkedHashMap, 16 an ArrayStore
     * and 8 null, 3 leaves the field at its default null, and any other value, such as 0, gives an
     * empty HashSet.
     */
    public AdHelper(int kind) {
        if (kind != 3) {
            if (kind != 8) {
                if (kind != 16) {
                    if (kind != 20) {
                        wrapped = new HashSet<>();
                        return;
                    }
                    wrapped = new LinkedHashMap<>();
                    return;
                }
                wrapped = new ArrayStore();
                return;
            }
            wrapped = null;
            return;
        }
    }

    public volatile static AdHelper instance = null;

    /**
     * Shared state for every instance method; its runtime type decides which methods may be
     * called.
     */
    public Object wrapped;

    public AdHelper(Object wrap) {
        wrapped = wrap;
    }

    public AdHelper(ObjectBox owner) {
        ArgChecks.requireNonNull(owner, "this$0");
        wrapped = owner;
    }

    /**
     * Counts 7-bit groups by testing whether any bit from position 7, 14, 21 or 28 upward is set.
     * 300 has bit 8 set but nothing from bit 14 up, so it takes 2 bytes. Any negative int has the
     * sign bit set and takes 5.
     */
    public static int varint32Size(int value) {
        if ((value & (0xffffffff << 7)) == 0) return 1;
        if ((value & (0xffffffff << 14)) == 0) return 2;
        if ((value & (0xffffffff << 21)) == 0) return 3;
        if ((value & (0xffffffff << 28)) == 0) return 4;
        return 5;
    }

    /**
     * Runs the same test on 64 bits up to shift 63: 1L << 35 fails the 35-bit check but passes the
     * 42-bit one, giving 6 bytes, while a negative long always takes 10.
     */
    public static int varint64Size(long value) {
        if ((value & (0xffffffffffffffffL << 7)) == 0) return 1;
        if ((value & (0xffffffffffffffffL << 14)) == 0) return 2;
        if ((value & (0xffffffffffffffffL << 21)) == 0) return 3;
        if ((value & (0xffffffffffffffffL << 28)) == 0) return 4;
        if ((value & (0xffffffffffffffffL << 35)) == 0) return 5;
        if ((value & (0xffffffffffffffffL << 42)) == 0) return 6;
        if ((value & (0xffffffffffffffffL << 49)) == 0) return 7;
        if ((value & (0xffffffffffffffffL << 56)) == 0) return 8;
        if ((value & (0xffffffffffffffffL << 63)) == 0) return 9;
        return 10;
    }

    /**
     * Collects one root view per visible tracked view, keeps the roots sorted by Z, then passes
     * each one, lowest Z first, to the visitor with wrapped as its listener.
     */
    @Override
    public void addVisibleRootViews(View view, JSONObject resultList, processor.ProcessorCallback visitor, boolean shouldWalkWindows, boolean isInWebView) {
        ArrayList<View> surfaceViews = new ArrayList<View>();

        final registry.ViewTracker tracker = registry.ViewTracker.instance;
        if (tracker != null) {

            final Collection<session.TrackedView> trackedInstances = tracker.getTrackedViews();
            // Records by reference which root views were already added; its initial capacity is
            // twice the tracked count plus 3.
            final IdentityHashMap<View, Object> checkedRootViews =

                    new IdentityHashMap<View, Object>(2 * trackedInstances.size() + 3);

            for (session.TrackedView trackedInstance : trackedInstances) {

                final View trackedView = (View) trackedInstance.viewReference.get();

                // A tracked entry whose viewReference yields null is skipped.
                if (trackedView != null) {

                    boolean isVisible = true;
                    View currentView = trackedView;

                    // A view counts as visible only when it is attached and shown and no view from
                    // it up to its last View ancestor has alpha exactly 0; the walk stops at the
                    // first parent that is not a View.
                    if (!currentView.isAttachedToWindow() || !currentView.isShown()) {
                        isVisible = false;
                    } else {
                        for (; ; ) {
                            if (currentView == null) {
                                break;
                            }

                            if (currentView.getAlpha() == 0.0f) {
                                isVisible = false;
                                break;
                            }

                            final ViewParent parent = currentView.getParent();
                            if (parent instanceof View) {
                                currentView = (View) parent;
                            } else {
                                currentView = null;
                            }

                        }
                    }
                    if (isVisible) {
                        final View rootView = trackedView.getRootView();

                        // Several tracked views can share one root, and the identity map keeps
                        // each root to a single entry.
                        if (rootView != null && !checkedRootViews.containsKey(rootView)) {
                            checkedRootViews.put(rootView, rootView);

                            // Insertion scans back from the end past every entry with a larger Z,
                            // so equal Z values keep arrival order: with Zs [0, 2], a root at Z 1
                            // lands at index 1, giving [0, 1, 2].
                            final float rootViewZ = rootView.getZ();
                            int q = surfaceViews.size();
                            while (q > 0) {
                                View option = surfaceViews.get(q - 1);
                                if (option.getZ() > rootViewZ) {
                                    --q;
                                } else {
                                    break;
                                }
                            }

                            surfaceViews.add(q, rootView);
                        }
                    }
                }
            }
        }

        for (View surfaceView : surfaceViews) {
            ((walker.ViewVisitor) visitor).visit(surfaceView, (processor.ViewTreeListener) wrapped, resultList, isInWebView);
        }
    }

    /**
     * Looks up the clicked tab's colorParser and, when present, reports it with the tab index to
     * the pager's tab click listener. Nothing happens when there is no host, no tabEntries, a null
     * entry at that index or no parser.
     */
    @Override
    public void onTabClicked(AdUnitListener t) {
        ErrorCode adUnitListener = (ErrorCode) wrapped;
        if (adUnitListener.host == null) {
            return;
        }

        final int tabIndex = t.position;


        if (adUnitListener.tabEntries != null) {
            final TabEntry tab = (TabEntry) adUnitListener.tabEntries.get(tabIndex);
            final ColorParserHolder clickedColor = (tab == null) ? null : ((tabitems.TabItem) tab).content.colorParser;
            if (clickedColor != null) {
                final PagerHolder pagerHolder = (PagerHolder) ((app.ads.core.AdHelper) adUnitListener.host).pagerHolder;
                pagerHolder.tabClickListener.onActiveTabClicked(clickedColor, tabIndex);
            }
        }
    }

    /**
     * Returns the Handler's own result, which is false when the runnable could not be queued, for
     * example because its looper is exiting.
     */
    @Override
    public boolean post2(Runnable runnable) {
        return ((Handler) wrapped).post(runnable);
    }

    @Override
    public void doNothing() {
    }


    /**
     * A loaded ad makes the wrapped adapter build its banner.
     */
    @Override
    public void onAdLoaded(BaseAd baseAd) {
        ((VungleInterstitialAdapter) wrapped).createBanner();
    }

    /**
     * Converts the Vungle error to an AdError, logs it as a warning and forwards it only when a
     * banner listener is set.
     */
    @Override
    public void onAdFailedToLoad(BaseAd baseAd, VungleError adError) {
        AdError error = VungleMediationAdapter.getAdError(adError);

        Log.w(VungleMediationAdapter.TAG, error.toString());

        if (((VungleInterstitialAdapter) wrapped).mediationBannerListener != null) {
            ((VungleInterstitialAdapter) wrapped).mediationBannerListener.onAdFailedToLoad((VungleInterstitialAdapter) wrapped, error);
        }
    }

    /**
     * Play failures are only logged; no listener is told.
     */
    @Override
    public void onAdFailedToPlay(BaseAd baseAd, VungleError adError) {
        AdError error = VungleMediationAdapter.getAdError(adError);

        Log.w(VungleMediationAdapter.TAG, error.toString());
    }

    @Override
    public void onAdStart(BaseAd baseAd) {
        // NO-OP
    }

    @Override
    public void onAdImpression(BaseAd baseAd) {
        // NO-OP
    }

    @Override
    public void onAdEnd(BaseAd baseAd) {
        // NO-OP
    }

    /**
     * The listener receives the click first and then the opened event, both with the adapter as
     * source.
     */
    @Override
    public void onAdClicked(BaseAd baseAd) {
        if (((VungleInterstitialAdapter) wrapped).mediationBannerListener != null) {
            ((VungleInterstitialAdapter) wrapped).mediationBannerListener.onAdClicked((VungleInterstitialAdapter) wrapped);
            ((VungleInterstitialAdapter) wrapped).mediationBannerListener.onAdOpened((VungleInterstitialAdapter) wrapped);
        }
    }

    @Override
    public void onAdLeftApplication(BaseAd baseAd) {
        if (((VungleInterstitialAdapter) wrapped).mediationBannerListener != null) {
            ((VungleInterstitialAdapter) wrapped).mediationBannerListener.onAdLeftApplication((VungleInterstitialAdapter) wrapped);
        }
    }


    /**
     * Moves the view pager to the selected tab's position; returns early when there is no host.
     */
    @Override
    public void onTabSelected(AdUnitListener t) {
        ErrorCode adUnitListener = (ErrorCode) wrapped;
        if (adUnitListener.host == null) {
            return;
        }
        final int tabIndex = t.position;

        final PagerHolder pagerHolder = (PagerHolder) ((app.ads.core.AdHelper) adUnitListener.host).pagerHolder;
        pagerHolder.viewPager.setCurrentItem(tabIndex);
    }

    /**
     * Reads the saved language from OneSignal preferences and returns "en" when none is stored.
     */
    @Override
    public String getLanguage() {

        return OneSignalPrefs.getString(OneSignalPrefs.PREFS_ONESIGNAL, "PREFS_OS_LANGUAGE", "en");

    }

    /**
     * Emits 7 bits per byte, least significant group first, and sets the top bit on every byte
     * except the last, so 300 writes 0xAC and then 0x02. The unsigned shift lets a negative value
     * finish after 5 bytes.
     */
    public void writeVarint32(int value) {
        while (true) {
            if ((value & ~0x7F) == 0) {
                ((ValueWriter) wrapped).writeByte(value);
                return;
            } else {
                ((ValueWriter) wrapped).writeByte((value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }

    /**
     * Same scheme for longs: a negative value takes 10 bytes, the same count varint64Size gives.
     */
    public void writeVarint64(long value) {
        while (true) {
            if ((value & ~0x7FL) == 0) {
                ((ValueWriter) wrapped).writeByte((int) value);
                return;
            } else {
                ((ValueWriter) wrapped).writeByte(((int) value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }

    /**
     * wrapped must hold a map with String keys and JsonValue values; the cast is unchecked, so a
     * mismatch only shows up later.
     */
    public jsonelements.MapWrapper writeInstallId() {

        return new jsonelements.MapWrapper((Map<String, jsonelements.JsonValue>) wrapped);

    }

    /**
     * The lock covers only the creation of the unmodifiable view. The returned set still reads the
     * live backing set, so later additions show through it.
     */
    public Set<LibraryVersion> snapshot() {
        final Set<LibraryVersion> sdkVersions = (Set<LibraryVersion>) wrapped;
        synchronized (sdkVersions) {
            return Collections.unmodifiableSet(sdkVersions);
        }
    }

    /**
     * Rejects a null key before touching the map, then returns the value previously stored under
     * that key, or null if there was none.
     */
    public jsonelements.JsonValue putEntry(String key, jsonelements.JsonValue data) {
        ArgChecks.requireNonNull(key, "key");

        return ((Map<String, jsonelements.JsonValue>) wrapped).put(key, data);
    }

    /**
     * Builds a device-state JSON object whose noOutputDevice flag is derived from the current UI
     * mode.
     */
    @Override
    public JSONObject collectDeviceState(View rootView) {

        boolean outputDevice = false;

        final JSONObject messageBody =

                devicestate.DeviceStateFactory.create(0, 0, 0, 0);

        int currentModeType = ArgChecks.uiModeManager.getCurrentModeType();
        // UI mode 1 (normal) -> 2, 4 (television) -> 1, anything else -> 3
        int deviceKind = currentModeType != 1 ? currentModeType != 4 ? 3 : 1 : 2;
        // Only deviceKind 1 uses the configured ViewCallbacks.deviceVariant; every other kind uses
        // 2.
        int variant = deviceKind == 1 ? ViewCallbacks.deviceVariant : 2;

        // noOutputDevice becomes true only when the mapping gives 1 for the variant's ordinal; any
        // other result leaves it false.
        switch (devicestate.OutputDeviceMapping.ordinals[Priority.ordinal(variant)]) {
            case 1:

                outputDevice = true;
                break;
            default:

                break;
        }


        try {
            messageBody.put("noOutputDevice", outputDevice);
        } catch (final JSONException e) {
            Logger2.error("Error with setting output device status", e);
        }

        return messageBody;
    }

    /**
     * Decides whether to pre-render the ad unit or report it loaded at once, and records the
     * choice in preRendered.
     */
    @Override
    public void prepareAdUnit(int activity) {
        final AdContext adsManager = ((AdContext) wrapped);
        // When event sending is on, the bridge gets a "load" call before the decision is made.
        if (EventSender.enabled) {
            adsManager.manager.adUnit.bridge.invoke("load", null);
        }

        final app.ads.core.AdsManager adsManager3 = adsManager.manager;

        final AdUnit adUnit = adsManager3.adUnit;

        final AdContent adContent = adsManager3.content;

        final Context context = adsManager3.context;

        // Pre-rendering is skipped when a load is pending, pre-rendering is off for this content,
        // the shared count has reached its limit, or ConnectManager reports a block; the listener,
        // if any, then hears onLoaded at once.
        if (adUnit.pending || !adContent.preRenderEnabled ||
                !(PreRenderState.count < PreRenderState.limit) || ConnectManager.isBlocked()) {

            final AdHelper listener = adUnit.listener;
            if (listener != null) {
                ((app.ads.core.AdsManager) listener.wrapped).onLoaded();
            }

            adsManager3.preRendered = false;
        } else {

            Logger2.log("TJAdUnit", "Pre-rendering ad unit for placement: " + adContent.placementName, 4);

            // Each started pre-render raises the shared count, capped at the limit; with limit 2,
            // count 1 becomes 2 and the next call takes the skip branch.
            if (++PreRenderState.count > PreRenderState.limit) {
                PreRenderState.count = PreRenderState.limit;
            }

            // pending is cleared before the task is queued on QueueWorker.
            adUnit.pending = false;
            QueueWorker.execute(new PreRenderTask(adUnit, context, adContent, true));
            adsManager3.preRendered = true;
        }
    }


}
