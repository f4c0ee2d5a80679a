/*
 * Adapts three ad hosts to ViewCallbacks: a TJWebViewActivity (kind 0), an AdUnit (kind 1) or an
 * AdWebView (any other kind, 2 from the single-argument constructor). Each getter switches on kind
 * and casts source, so kind must match source's class. Only AdUnit hosts supply overrides.
 */
package app.ads.core;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.tapjoy.TJWebViewActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.config.ViewCallbacks;
import logging.Logger2;

public final class AdUnitWrapper extends ViewCallbacks {
    /**
     * Selects how source is cast; it is not checked against source's actual class.
     */
    public int kind;
    public final Object source;

    public AdUnitWrapper(Object obj, int i) {
        super();
        this.kind = i;
        this.source = obj;
    }

    /**
     * For an AdUnit the stored context wins; otherwise the web view's context is used, or null
     * when neither exists.
     */
    public final Context getContext() {
        Context context;
        switch (this.kind) {
            case 0:
                return (TJWebViewActivity) this.source;
            case 1:
                AdUnit adUnit = (AdUnit) this.source;
                Context context2 = adUnit.context;
                if (context2 == null) {
                    View view = adUnit.webView;
                    if (view != null) {
                        context = view.getContext();
                    } else {
                        context = null;
                    }
                    return context;
                }
                return context2;
            default:
                return ((AdWebView) this.source).context;
        }
    }

    public final WebView getWebView() {
        switch (this.kind) {
            case 0:
                return ((TJWebViewActivity) this.source).g;
            case 1:
                return ((AdUnit) this.source).webView;
            default:
                return (AdWebView) this.source;
        }
    }

    /**
     * Kind 1 logs and returns a fresh map with "currentVolume" as two-decimal text in
     * Locale.ENGLISH and "isMuted" from the unit; other kinds give null.
     */
    @Override // app.config.ViewCallbacks
    public final Map getOverrides() {
        switch (this.kind) {
            case 1:
                Locale locale = Locale.ENGLISH;
                Float valueOf = Float.valueOf(0.0f / 0.0f);
                AdUnit adUnit = (AdUnit) this.source;
                String format = String.format(locale, "%.2f", valueOf);
                boolean isMuted = adUnit.muted;
                Logger2.log("TJAdUnit", "getVolumeArgs: volume=" + format + "; isMuted=" + isMuted, 3);
                HashMap hashMap = new HashMap();
                hashMap.put("currentVolume", format);
                hashMap.put("isMuted", Boolean.valueOf(isMuted));
                return hashMap;
            default:
                return null;
        }
    }

    public AdUnitWrapper(AdWebView webView) {
        this(webView, 2);
    }
}
