/*
 * Serializable ad description; setting the URL also derives its host.
 */
package app.ads.core;

import android.text.TextUtils;

import java.io.Serializable;

public final class AdContent implements Serializable {
    public String body;
    public String callToAction;
    public String host;
    public String iconUrl;
    public String imageUrl;
    public boolean isClickable;
    public boolean isExpanded;
    public boolean isHidden;
    public String landingUrl;
    public String name;
    public String title;
    public String url;
    public boolean hasVideo = false;

    public AdContent(String name, String url) {
        this.name = name;
        setUrl(url);
    }

    public final void setUrl(String url) {
        this.url = url;
        if (!TextUtils.isEmpty(url)) {
            int end = url.indexOf('/', url.indexOf("//") + 3);
            this.host = end < 0 ? url : url.substring(0, end);
        }
    }
}
