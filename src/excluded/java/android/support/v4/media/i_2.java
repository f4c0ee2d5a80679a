/*
 * Packs ten deferred jobs into one Runnable. The int b picks the case in run, and the three Object
 * fields carry that case's inputs, each cast in place to the type the case expects. The jobs are:
 * logging a media service connection; delivering a network response or error and closing the
 * request; reporting a rewarded ad that failed to show; attaching a view; loading a script into a
 * WebView; forwarding placement purchase or reward actions; invoking a method reflectively;
 * passing a value to an action handler; passing a view width to a function; and flagging
 * overlapping slider ticks. The two constructors put their three objects into different fields, so
 * a caller must use the one whose order matches the case it builds.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.android.billingclient.api.v_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.tapjoy.TJPlacement;

import parsers.Gradient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import app.image.ResponseAdapter;

import app.config.Listener;
import config.QuantityAction;
import app.config.CampaignProduct;
import app.config.ActionType;
import config.ReflectiveTarget;
import app.config.CoroutineLauncher;
import app.config.CartItem;
import config.AdUnitListener;
import app.config.ScopedListener;
import app.config.ArgChecks;
import app.config.CallbackDispatcher;

import binding.SliderBinder;

/**
 * Runnable whose work is selected by {@code b}; the other fields hold the arguments of that work.
 */
public final class i_2 implements Runnable {
    /**
     * Selects the case in run; any value other than 0 to 8 goes to the default slider tick check.
     */
    public final int b;
    public final Object e;
    public final Object c;
    public final Object d;

    /**
     * Stores o1 in e, o2 in c and o4 in d. The five-argument constructor maps the same positions
     * to c, d and e instead.
     */
    public i_2(Object o1, Object o2, Object o4, int i1) {
        b = i1;
        e = o1;
        c = o2;
        d = o4;
    }

    /**
     * Hands a purchase or reward action to the listener of the placement named by {@code c}.
     */
    private final void a() {
        ResponseAdapter listener = ((CallbackDispatcher) e).listener;
        String placementName = (String) this.c;
        Listener action = (Listener) d;
        // Throws NullPointerException when the dispatcher has no listener, before any action is
        // looked at; the listener is not used after this.
        listener.getClass();
        // A null action is ignored. An action that is neither a ScopedListener nor a
        // QuantityAction is also dropped.
        if (action != null) {
            ActionType actionType = (ActionType) action;
            if (actionType instanceof ScopedListener) {
                CampaignProduct product = (CampaignProduct) actionType;
                String requestId = product.requestId;
                String productId = product.productId;
                AdUnitListener placements = ads.PlacementRegistry.placements;
                TJPlacement placement;
                // The registry lookup runs while holding the shared registry's monitor, so it is
                // serialized with other code that locks the same object.
                synchronized (placements) {
                    placement = (TJPlacement) placements.get(placementName);
                }
                // If no placement is registered under the name, or the placement has no listener,
                // the action is dropped without any report.
                if (placement != null) {
                    app.ads.core.PlacementListener placementListener = placement.c;
                    if (placementListener != null) {
                        placementListener.onPurchaseAction(placement, new com.android.billingclient.api.b(requestId, 2), productId);
                    }
                }
            } else if (actionType instanceof QuantityAction) {
                // The reward branch forwards the item id and quantity, plus a wrapper built from
                // the request id and token.
                CartItem item = (CartItem) actionType;
                String requestId = item.requestId;
                String itemId = item.itemId;
                int quantity = item.quantity;
                String requestToken = item.requestToken;
                AdUnitListener placements = ads.PlacementRegistry.placements;
                TJPlacement placement;
                synchronized (placements) {
                    placement = (TJPlacement) placements.get(placementName);
                }
                if (placement != null) {
                    app.ads.core.PlacementListener placementListener = placement.c;
                    if (placementListener != null) {
                        placementListener.onRewardAction(placement, new v_2(requestId, requestToken, 3), itemId, quantity);
                    }
                }
            }
        }
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                {
                    // Both paths end in throw null, which raises NullPointerException, so this
                    // case never returns normally; the debug flag only decides whether the
                    // connection is logged first.
                    boolean debug = o_2.b;
                    Object binder = d;
                    Object connection = e;
                    if (!debug) {
                        ((k_2) connection).getClass();
                        throw null;
                    }
                    Log.d("MediaBrowserCompat",
                            "MediaServiceConnection.onServiceConnected name=" + (ComponentName) this.c + " binder="
                            + (IBinder) binder);
                    ((k_2) connection).getClass();
                    throw null;
                }
            case 1:
                {
                    ((network.NetworkRequest) this.c).markDelivered();
                    Object response = d;
                    if ((network.NetworkError) ((network.NetworkResponse) response).error == null) {
                        ((network.NetworkRequest) this.c).deliverResponse(((network.NetworkResponse) response).result);
                    } else {
                        network.NetworkRequest request = (network.NetworkRequest) this.c;
                        network.NetworkError error = (network.NetworkError) ((network.NetworkResponse) response).error;
                        network.ErrorListener errorListener;
                        // The error listener is read while holding the request's lock. When it is
                        // null, the error is dropped.
                        synchronized (request.lock) {
                            errorListener = request.errorListener;
                        }
                        if (errorListener != null) {
                            errorListener.onError(error);
                        }
                    }
                    // An intermediate response leaves the request open with a marker, and only a
                    // final one finishes it with "done". Either way, the optional runnable in e
                    // runs afterwards.
                    if (((network.NetworkResponse) d).intermediate) {
                        ((network.NetworkRequest) this.c).addMarker("intermediate-response");
                    } else {
                        ((network.NetworkRequest) this.c).finish("done");
                    }
                    Runnable afterDelivery = (Runnable) e;
                    if (afterDelivery != null) {
                        afterDelivery.run();
                    }
                    return;
                }
            case 2:
                {
                    // Removes the placement's key from the active set before the failure is
                    // reported. The message in d becomes the AdError message, with code 105 and
                    // the adapter domain string.
                    mediation.RewardedRenderer.activePlacements.remove(((TJPlacement) this.c).a());
                    AdError adError = new AdError(105, (String) d, "com.google.ads.mediation.tapjoy");
                    Log.w("TapjoyMediationAdapter", adError.getMessage());
                    MediationRewardedAdCallback callback = ((mediation.RewardedRenderer) e).rewardedAdCallback;
                    // With no rewarded callback set, the failure is only logged as a warning.
                    if (callback != null) {
                        callback.onAdFailedToShow(adError);
                    }
                    return;
                }
            case 3:
                ((ui.ViewAttacher) e).attach((View) this.c, (FrameLayout) d);
                return;
            case 4:
                {
                    core.LocalStorage storage = (core.LocalStorage) e;
                    WebView webView = (WebView) this.c;
                    String script = (String) d;
                    // getClass() throws NullPointerException if the storage object is null, even
                    // though loadScript itself is static.
                    storage.getClass();
                    core.LocalStorage.loadScript(webView, script);
                    return;
                }
            case 5:
                a();
                return;
            case 6:
                try {
                    ((Method) this.c).invoke(((ReflectiveTarget) e).target, (Object[]) d);
                    return;
                } catch (IllegalArgumentException ex) {
                    // Each reflective exception goes to CoroutineLauncher.rethrow. If that
                    // returns, throw null raises NullPointerException, so control never falls into
                    // case 7.
                    CoroutineLauncher.rethrow(ex);
                    throw null;
                } catch (IllegalAccessException ex) {
                    CoroutineLauncher.rethrow(ex);
                    throw null;
                } catch (InvocationTargetException ex) {
                    CoroutineLauncher.rethrow(ex);
                    throw null;
                }
            case 7:
                {
                    actions.ActionHandler handler = (actions.ActionHandler) this.c;
                    String value = ((Gradient) d).value;
                    handler.handle((com.yandex.div.core.view2.n_2) e, value);
                    return;
                }
            case 8:
                {
                    ((functions.ExpressionFactory) d).invoke(((View) e).getWidth());
                    return;
                }
            default:
                {
                    widget.SliderView slider = (widget.SliderView) d;
                    // The check runs only when at least one tick drawable exists. A missing
                    // drawable counts as width 0.
                    if (slider.getActiveTickMarkDrawable() != null || slider.getInactiveTickMarkDrawable() != null) {
                        float range = slider.getMaxValue() - slider.getMinValue();
                        Drawable activeTickMarkDrawable = slider.getActiveTickMarkDrawable();
                        int activeWidth = activeTickMarkDrawable == null ? 0 : activeTickMarkDrawable.getIntrinsicWidth();
                        Drawable inactiveTickMarkDrawable = slider.getInactiveTickMarkDrawable();
                        // The widest tick times the value range is compared with the slider width.
                        // For example, 10 px ticks with min 0 and max 50 need 500 px, which
                        // exceeds a 400 px slider and counts as overlap.
                        if (Math.max(activeWidth,
                                inactiveTickMarkDrawable == null ? 0 : inactiveTickMarkDrawable.getIntrinsicWidth()) * range
                                > slider.getWidth()) {
                            SliderBinder binder = (SliderBinder) e;
                            reporting.ErrorCollector collector = binder.errorCollector;
                            // With no error collector on the binder, an overlap goes unreported.
                            if (collector != null) {
                                boolean alreadyReported = false;
                                // Scans every stored error for the same message, so repeated
                                // layout passes add the overlap error at most once.
                                Iterator iterator = collector.errors.listIterator();
                                while (iterator.hasNext()) {
                                    if (ArgChecks.areEqual(((Throwable) iterator.next()).getMessage(),
                                            "Slider ticks overlap each other.")) {
                                        alreadyReported = true;
                                    }
                                }
                                if (!alreadyReported) {
                                    // Re-reads the collector from the binder and skips the add if
                                    // it is now null.
                                    reporting.ErrorCollector currentCollector = binder.errorCollector;
                                    if (currentCollector != null) {
                                        Throwable overlapError = new Throwable("Slider ticks overlap each other.");
                                        currentCollector.errors.add(overlapError);
                                        // Observers are notified only after the error is in the
                                        // list, so they see it when called.
                                        currentCollector.notifyChanged();
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Stores o1 in c, o2 in d and o4 in e. The extra int i2 is not kept.
     */
    public i_2(Object o1, Object o2, Object o4, int i1, int i2) {
        b = i1;
        c = o1;
        d = o2;
        e = o4;
    }
}
