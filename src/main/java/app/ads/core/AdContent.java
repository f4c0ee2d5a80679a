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

    public AdContent(String str, String str2) {
        this.name = str;
        setUrl(str2);
    }

    public final void setUrl(String str) {
        this.url = str;
        if (!TextUtils.isEmpty(str)) {
            int end = str.indexOf(47, str.indexOf("//") + 3);
            this.host = end < 0 ? str : str.substring(0, end);
        }
    }
}
