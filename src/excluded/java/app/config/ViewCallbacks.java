/*
 * Bundles static helpers with an abstract base class. The helpers stop a session timer and may
 * schedule one refresh task, send a JavaScript call into a WebView on the view's own thread, and
 * decide whether two parsed div item trees, or the same state in two state groups, are
 * structurally equivalent by recursing through items, their base fields and their children.
 * Subclasses supply the node comparison and replacement hooks, while the many onBind hooks default
 * to a null check on the view and can be overridden one by one.
 */
package app.config;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.yandex.div.core.view2.divs.widgets.DivGifImageView;
import com.yandex.div.core.view2.divs.widgets.DivImageView;
import com.yandex.div.core.view2.divs.widgets.DivLineHeightTextView;
import com.yandex.div.core.view2.divs.widgets.DivRecyclerView;
import com.yandex.div.core.view2.divs.widgets.DivSelectView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ViewCallbacks {
    public static SessionTracker omidSession;
    public static m5_2 mainSession;

    public static final String[] requiredPermissions = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"};
    public static final q8.b emptyStringPool = new q8.b(0);
    public static final v1.d handlerPool = new v1.d(13);
    public static final v1.d timerPool = new v1.d(12);
    public static final String[] activityNames = {"com.tapjoy.TJAdUnitActivity", "com.tapjoy.TJContentActivity"};
    public static int sessionState = 2;

    public static final com.android.billingclient.api.b completingAlready = new com.android.billingclient.api.b("COMPLETING_ALREADY", 3);
    public static final com.android.billingclient.api.b completingWaitingChildren = new com.android.billingclient.api.b("COMPLETING_WAITING_CHILDREN", 3);
    public static final com.android.billingclient.api.b completingRetry = new com.android.billingclient.api.b("COMPLETING_RETRY", 3);
    public static final com.android.billingclient.api.b tooLateToCancel = new com.android.billingclient.api.b("TOO_LATE_TO_CANCEL", 3);
    public static final com.android.billingclient.api.b sealed = new com.android.billingclient.api.b("SEALED", 3);
    public static final s7.d0_2 falseValue = new s7.d0_2(false);
    public static final s7.d0_2 trueValue = new s7.d0_2(true);

    public ViewCallbacks(int i) {
    }

    public abstract boolean isSameDiff(g1.k_2 node, g1.d oldDiff, g1.d newDiff);

    public abstract boolean isSameValue(g1.k_2 node, Object oldValue, Object newValue);

    public abstract boolean isSameNode(g1.k_2 node, g1.j_2 oldNode, g1.j_2 newNode);

    public abstract g1.d getParentDiff(g1.k_2 node);

    public abstract g1.j_2 getNode(g1.k_2 node);

    public abstract void replaceNode(g1.j_2 oldNode, g1.j_2 newNode);

    public abstract void bindThread(g1.j_2 node, Thread thread);

    public abstract void onBindP(y4.p_2 view);

    /**
     * Like the other onBind defaults here, this does nothing beyond rejecting a null view, so
     * overriding is optional.
     */
    public void onBindJ(y4.j_2 view) {
        ArgChecks.checkNotNull(view, "view");
    }

    public void onBindK(y4.k_2 view) {
        ArgChecks.checkNotNull(view, "view");
    }

    public void onBindL(y4.l_2 view) {
        ArgChecks.checkNotNull(view, "view");
    }

    public void onBindM(y4.m_2 view) {
        ArgChecks.checkNotNull(view, "view");
    }

    public void onBindN(y4.n_2 view) {
        ArgChecks.checkNotNull(view, "view");
    }

    public void onBindQ(y4.q_2 view) {
        ArgChecks.checkNotNull(view, "view");
    }

    public void onBindR(y4.r_2 view) {
        ArgChecks.checkNotNull(view, "view");
    }

    /**
     * Runs the expiry check only while the tracker has not stopped; once the cooldown has run out
     * and the scheduler is active with no pending task, one task with a 10000 ms cooldown is
     * created and started. For example, a start at 1000 ms with a 5000 ms duration counts as
     * expired at 7000 ms because 6000 exceeds 5000.
     */
    public static void stopSessionTimer() {
        SessionTracker tracker = omidSession;
        if (tracker != null) {
            if (!tracker.stopped) {
                Cooldown cooldown = tracker.cooldown;
                boolean expired;
                try {
                    expired = SystemClock.elapsedRealtime() - cooldown.startedAtMs > cooldown.durationMs;
                } catch (NullPointerException e) {
                    expired = true;
                }
                if (expired) {
                    RefreshScheduler scheduler = tracker.scheduler;
                    if (scheduler.isActive()) {
                        RefreshTask task;
                        // Only one pending task is created per scheduler
                        synchronized (scheduler) {
                            task = null;
                            if (scheduler.task == null) {
                                switch (scheduler.mode) {
                                    case 1:
                                        throw null;
                                    default:
                                        task = new RefreshTask(scheduler, new Cooldown(10000L));
                                        scheduler.task = task;
                                        break;
                                }
                            }
                        }
                        // start is called after leaving the synchronized block, so the scheduler's
                        // lock is not held while the task starts.
                        if (task != null) {
                            task.start();
                        }
                    }
                }
            }
            // Set even when nothing was scheduled, so a repeat call on this tracker skips the
            // expiry check while stopped stays true.
            tracker.stopped = true;
        }
    }

    /**
     * Builds a javascript: URL that calls the named method on the page's bridge object only when
     * that object is defined. Arguments are joined by commas: null becomes an empty quoted string,
     * a string starting with { is inserted raw as an object literal, other strings are quoted and
     * other values are appended via toString. For example method setX with arguments "a", 5 and
     * null gives omidBridge.setX("a",5,"").
     */
    public static void sendJavaScript(WebView webView, String str, Object... objArr) {
        if (webView != null) {
            StringBuilder sb = new StringBuilder(128);
            sb.append("javascript: if(window.omidBridge!==undefined){omidBridge.");
            sb.append(str);
            sb.append("(");
            if (objArr.length > 0) {
                for (Object obj : objArr) {
                    if (obj == null) {
                        sb.append('\"');
                        sb.append('\"');
                    } else {
                        if (!(obj instanceof String)) {
                            sb.append(obj);
                        } else {
                            String text = obj.toString();
                            // JSON objects are passed as-is, other strings get quoted
                            if (text.startsWith("{")) {
                                sb.append(text);
                            } else {
                                sb.append('\"');
                                sb.append(text);
                                sb.append('\"');
                            }
                        }
                    }
                    sb.append(",");
                }
                // Drops the comma after the last argument; with no arguments nothing was appended,
                // so the parentheses stay empty.
                sb.setLength(sb.length() - 1);
            }
            String script = sb.append(")}").toString();
            Handler handler = webView.getHandler();
            // A view with no handler, or a caller already on the handler's looper, loads directly;
            // any other thread posts the script to the view's handler so loadUrl runs on that
            // thread.
            if (handler == null || Looper.myLooper() == handler.getLooper()) {
                webView.loadUrl(script);
            } else {
                handler.post(new k2.ScriptRunnable(webView, script, 0));
            }
        } else {
            // A null WebView only produces an info log, and only when logging is enabled.
            String message = "The WebView is null for ".concat(str);
            if (g2.OmidLog.enabled && !TextUtils.isEmpty(message)) {
                Log.i("OMIDLIB", message);
            }
        }
    }

    /**
     * Lists of different sizes differ at once; otherwise order matters, since each item is
     * compared only with the one at the same index, and two empty lists are equivalent.
     */
    public static boolean areListsEquivalent(List oldList, List newList, d6.ExpressionResolver resolver) {
        if (oldList.size() != newList.size()) {
            return false;
        }
        ArrayList pairs = y6.CollectionUtils.zip(oldList, newList);
        if (!pairs.isEmpty()) {
            Iterator iterator = pairs.iterator();
            while (iterator.hasNext()) {
                x6.Pair pair = (x6.Pair) iterator.next();
                if (!areItemsEquivalent((app.parsers.DivItem) pair.first, (app.parsers.DivItem) pair.second, resolver)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Items must share a runtime class, so two nulls pass and a single null fails; identical or
     * null pairs are then equivalent without further work, and otherwise base fields and children
     * are compared recursively through areListsEquivalent.
     */
    public static boolean areItemsEquivalent(app.parsers.DivItem oldItem, app.parsers.DivItem newItem, d6.ExpressionResolver resolver) {
        ArgChecks.checkNotNull(resolver, "resolver");
        if (!ArgChecks.areEqual(oldItem == null ? null : oldItem.getClass(), newItem == null ? null : newItem.getClass())) {
            return false;
        }
        if (oldItem == null || newItem == null || oldItem == newItem) {
            return true;
        }
        return areFieldsEquivalent(oldItem.base(), newItem.base(), resolver) && areListsEquivalent(childrenOf(oldItem), childrenOf(newItem), resolver);
    }

    /**
     * Ids count only when both are set, so an id present on one side and absent on the other still
     * passes. When both fields are g6.g3_2 their i values must match, and when both are g6.m2_2
     * the indices resolved through the resolver must match; other type combinations skip those
     * checks.
     */
    public static boolean areFieldsEquivalent(app.parsers.DivBase oldField, app.parsers.DivBase newField, d6.ExpressionResolver resolver) {
        if (oldField.getId() != null && newField.getId() != null && !ArgChecks.areEqual(oldField.getId(), newField.getId())) {
            return false;
        }
        if ((oldField instanceof g6.g3_2) && (newField instanceof g6.g3_2) && !ArgChecks.areEqual(((g6.g3_2) oldField).i, ((g6.g3_2) newField).i)) {
            return false;
        }
        return !(oldField instanceof g6.m2_2) || !(newField instanceof g6.m2_2)
                || Config.resolveIndex((g6.m2_2) oldField, resolver) == Config.resolveIndex((g6.m2_2) newField, resolver);
    }

    /**
     * Two item types expose a child list through b.t, the listed leaf types return an empty list,
     * and any unlisted type throws UnmatchedTypeException, so a new item type has to be added here
     * before the equivalence checks can handle it.
     */
    public static List childrenOf(app.parsers.DivItem item) {
        List children;
        if (item instanceof g6.h_2) {
            children = ((g6.h_2) item).b.t;
        } else if (item instanceof g6.d) {
            children = ((g6.d) item).b.t;
        } else if (item instanceof g6.i_2 ? true : item instanceof g6.g_2 ? true : item instanceof g6.r_2 ? true : item instanceof g6.n_2 ? true : item instanceof g6.f_2 ? true : item instanceof g6.l_2 ? true : item instanceof g6.q_2 ? true : item instanceof g6.p_2 ? true : item instanceof g6.e_2 ? true : item instanceof g6.k_2 ? true : item instanceof g6.m_2 ? true : item instanceof g6.j_2 ? true : item instanceof g6.o_2 ? true : item instanceof g6.s_2) {
            children = y6.EmptyList.INSTANCE;
        } else {
            throw new n1.UnmatchedTypeException();
        }
        return children;
    }

    /**
     * Looks up the first state with the given stateId in each group; a null old group or a state
     * missing from either group gives false, so with stateId 2 present only in the new group the
     * result is false. Otherwise only the two states' div items are compared.
     */
    public static boolean areTransitionsEquivalent(app.parsers.DivStateGroup oldStates, app.parsers.DivStateGroup newStates, long stateId, d6.ExpressionResolver resolver) {
        Object obj;
        Object obj2;
        ArgChecks.checkNotNull(newStates, "new");
        ArgChecks.checkNotNull(resolver, "resolver");
        if (oldStates == null) {
            return false;
        }
        Iterator it = ((Iterable) oldStates.states).iterator();
        while (true) {
            obj = null;
            if (!it.hasNext()) {
                obj2 = null;
                break;
            }
            obj2 = it.next();
            if (((app.parsers.DivState) obj2).stateId == stateId) {
                break;
            }
        }
        app.parsers.DivState oldState = (app.parsers.DivState) obj2;
        if (oldState == null) {
            return false;
        }
        Iterator it2 = ((Iterable) newStates.states).iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            if (((app.parsers.DivState) next).stateId == stateId) {
                obj = next;
                break;
            }
        }
        app.parsers.DivState newState = (app.parsers.DivState) obj;
        if (newState == null) {
            return false;
        }
        return areItemsEquivalent(oldState.div, newState.div, resolver);
    }

    /**
     * An s7.n0_2 whose a field is set is replaced by that value; a null a field, or any other
     * object, is returned unchanged.
     */
    public static final Object unwrapValue(Object obj) {
        if (obj instanceof s7.n0_2) {
            s7.m0_2 m0_ = ((s7.n0_2) obj).a;
            if (m0_ != null) {
                obj = m0_;
            }
        }
        return obj;
    }

    /**
     * Only two subclasses are supported, each passing its p field to the matching adapter; any
     * other subclass throws UnmatchedTypeException.
     */
    public android.support.v4.media.e_2 createAdapter() {
        android.support.v4.media.e_2 adapter;
        if (this instanceof v4.v_2) {
            adapter = new q5.e_2(((v4.v_2) this).p);
        } else if (this instanceof v4.w_2) {
            adapter = new q5.f_2(((v4.w_2) this).p);
        } else {
            throw new n1.UnmatchedTypeException();
        }
        return adapter;
    }

    /**
     * Returns null by default, so a subclass that does not override this supplies no map.
     */
    public Map getOverrides() {
        return null;
    }

    public void onBindView(View view) {
        ArgChecks.checkNotNull(view, "view");
    }

    public void onBindContainer(b6.g0_2 view) {
        ArgChecks.checkNotNull(view, "view");
    }

    public void onBindGif(DivGifImageView divGifImageView) {
        ArgChecks.checkNotNull(divGifImageView, "view");
    }

    public void onBindImage(DivImageView divImageView) {
        ArgChecks.checkNotNull(divImageView, "view");
    }

    public void onBindLineHeightText(DivLineHeightTextView divLineHeightTextView) {
        ArgChecks.checkNotNull(divLineHeightTextView, "view");
    }

    public void onBindRecycler(DivRecyclerView divRecyclerView) {
        ArgChecks.checkNotNull(divRecyclerView, "view");
    }

    public void onBindSelect(DivSelectView divSelectView) {
        ArgChecks.checkNotNull(divSelectView, "view");
    }

    public void onBindH(y4.h_2 view) {
        ArgChecks.checkNotNull(view, "view");
    }

    public void onBindI(y4.i_2 view) {
        ArgChecks.checkNotNull(view, "view");
    }
}
