package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.a_2;

import com.yandex.mobile.ads.banner.m_2;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.impl.gx;
import com.yandex.mobile.ads.impl.hw;
import com.yandex.mobile.ads.impl.ny0;
import com.yandex.mobile.ads.impl.o60;
import com.yandex.mobile.ads.impl.ox;
import com.yandex.mobile.ads.impl.r90;
import com.yandex.mobile.ads.impl.t90;

/**
 * Every public method, and the constructor, calls a.a() before anything else; keep that first call
 * when adding new methods.
 */
@MainThread
public final class RewardedAd extends hw {

	@NonNull
	private final r90 b = new r90();
	@NonNull
	private final t90 a;
	@NonNull
	private final gx<RewardedAdEventListener> c;

	public static void a(RewardedAd ad) {
		ad.a();
	}

	/**
	 * Uses the same c.a() check as isLoaded(). If the ad is not loaded, nothing is shown and only
	 * a message is logged.
	 */
	private void a() {
		if (c.a()) {
			c.b();
		} else {
			o60.a(
					"Failed to show not loaded ad. We recommend checking whether the ad was actually loaded. To do this," +
							" call the 'isLoaded()' method.",
					new Object[0]
			);
		}
	}

	public static void b(RewardedAd ad, AdRequest request) {
		ad.a(request);
	}

	private void a(AdRequest request) {
		c.a(request);
	}

	/**
	 * Constructor for a RewardedAd. You must call this constructor on the
	 * [main thread][android.os.Looper#getMainLooper].
	 */
	@MainThread
	public RewardedAd(@NonNull Context context) {
		super(context);
		a = new t90(context);
		a.a();
		// c is built only here, after a.a() has run, and every later method relies on it.
		c = new ox<RewardedAdEventListener>(new ny0()).a(context);
	}

	/**
	 * Clears all resources used by an instance of a RewardedAd.
	 */
	@MainThread
	public void destroy() {
		// Runs a.a(), then b.a(), then c.c(), in that order.
		a.a();
		b.a();
		c.c();
	}

	/**
	 * @return Whether the ad has loaded and is ready to be shown
	 */
	@MainThread
	public boolean isLoaded() {
		a.a();
		return c.a();
	}

	/**
	 * Runs a new ad request.
	 */
	@MainThread
	public void loadAd(@NonNull AdRequest request) {
		a.a();
		// Loading is handed to b.a() rather than calling c.a(request) directly. That call is
		// reached through the static b(RewardedAd, AdRequest).
		b.a(new m_2(6, this, request));
	}

	/**
	 * Sets the ad unit (block) where code will be shown.
	 * @param adUnitId ad unit ID
	 */
	@MainThread
	public void setAdUnitId(@NonNull String adUnitId) {
		a.a();
		c.a(adUnitId);
	}

	/**
	 * Sets listener for RewardedAd events.
	 * @param listener RewardedAdEventListener implementation
	 */
	@MainThread
	public void setRewardedAdEventListener(@Nullable RewardedAdEventListener listener) {
		a.a();
		c.a(listener);
	}

	@MainThread
	public void setShouldOpenLinksInApp(boolean shouldOpenLinksInApp) {
		a.a();
		c.setShouldOpenLinksInApp(shouldOpenLinksInApp);
	}

	/**
	 * Used to show a RewardedAd after it has been loaded successfully.
	 * Before showing an ad, you should verify that it is ready to be shown using [isLoaded].
	 */
	@MainThread
	public void show() {
		a.a();
		// Like loadAd, showing goes through b.a() instead of calling the private a() directly.
		b.a(new a_2(this, 22));
	}
}
