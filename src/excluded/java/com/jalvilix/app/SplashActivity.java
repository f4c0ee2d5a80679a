/*
 * Shows the splash layout, then starts ad start-up and the consent check together in onCreate, and
 * finally hands off to the manager. First it builds a listener that installs a request
 * configuration carrying a test device list, and either queues it on the shared wn2 instance,
 * calls it at once, or runs the start-up steps itself. Next it reads the stored consent status. A
 * known status opens the manager at once, while an unknown one starts an update task whose
 * callbacks either show a ConsentForm, kept in the consentForm field, or call openManager.
 */
package com.jalvilix.app;

import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import app.one.block.survival.R;

import base.core.ads.ConsentFormListener;
import base.core.ads.ManagerActivity;

import b.d.b.d.a.a0.c_2;
import b.d.b.d.a.b0.b.l0;
import b.d.b.d.a.r;
import b.d.b.d.d.k;
import b.d.b.d.g.a.bb;
import b.d.b.d.g.a.bo2;
import b.d.b.d.g.a.hl2;
import b.d.b.d.g.a.m0;
import b.d.b.d.g.a.tm2;
import b.d.b.d.g.a.ua;
import b.d.b.d.g.a.wk;
import b.d.b.d.g.a.wn2;
import b.d.b.d.g.a.xn2;
import b.d.b.d.g.a.yn2;
import b.d.b.d.g.a.zn2;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import d.l.a.e_2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends e_2 {

    public static String splashTag = "splash";
    /**
     * Assigned only inside the consent update callback below, which reads it straight after to
     * choose between showing the form and opening the manager.
     */
    public ConsentForm consentForm = null;

    static {
        // The interstitial unit id is read once when the class loads; the value is not kept
        MyApplication.context.getString(R.string.admob_inter);
    }

    public SplashActivity() {
        new xn2(this);
        l0.k(this, "Context cannot be null");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Its a method is either queued in a_4 or called directly in the branches below; the only
        // list it puts into the new configuration is the test device list.
        c_2 onInitializationCompleteListener = new c_2() {
            @Override
            public void a(b.d.b.d.a.a0.b_2 initializationStatus) {
                {
                    List<String> testDeviceIds = Arrays.asList("8B44404650541379A201EBE90477F961");
                    // Создание списка тестовых устройств
                    ArrayList<String> testDeviceList = new ArrayList<>();
                    testDeviceList.clear();
                    if (testDeviceIds != null) {
                        testDeviceList.addAll(testDeviceIds);
                    }
                    // Установка RequestConfiguration
                    r requestConfiguration = new r(-1, -1, null, testDeviceList, null);
                    wn2 manager = wn2.e();
                    l0.b(true, "Null passed to setRequestConfiguration.");
                    // The configuration swap takes the same b_4 lock as the start-up branches
                    // below, so the two cannot interleave.
                    synchronized (manager.b_4) {
                        r previousConfiguration = manager.g;
                        manager.g = requestConfiguration;
                        if (manager.c != null) {
                            previousConfiguration.getClass();
                        }
                    }
                }
            }
        };

        wn2 settingManager = wn2.e();
        // If d is already set, an earlier call has entered the start-up branch and the listener is
        // only added to a_4. If e is set, it is called at once with settingManager.a(). Otherwise
        // this call sets d, queues the listener and runs start-up.
        synchronized (settingManager.b_4) {
            if (settingManager.d) {
                wn2.e().a_4.add(onInitializationCompleteListener);
            } else if (settingManager.e) {
                onInitializationCompleteListener.a(settingManager.a());
            } else {
                // d is set before the try, so a RemoteException below leaves it true and later
                // calls just queue their listener.
                settingManager.d = true;
                wn2.e().a_4.add(onInitializationCompleteListener);
                try {
                    // ua.b is created lazily on first use and reused after that.
                    if (ua.b == null) {
                        ua.b = new ua();
                    }
                    ua.b.a(this, null);
                    // d(this) runs before the next lines dereference settingManager.c.
                    settingManager.d(this);
                    settingManager.c.L0(settingManager.new a(null));
                    settingManager.c.R4(new bb());
                    settingManager.c.J0();
                    tm2 settingService = settingManager.c;
                    zn2 initTask = new zn2(settingManager, this);
                    settingService.G6(null, new b.d.b.d.e.b_2<>(initTask));
                    settingManager.g.getClass();
                    settingManager.g.getClass();
                    m0.a(this);
                    // The fallback runs only when the flag read from hl2.j.f for m0.R2 is false
                    // and b() does not end in "0"; for example, a b() value ending in "0" skips it
                    // even when the flag is false.
                    if (!hl2.j.f.a(m0.R2).booleanValue() && !settingManager.b().endsWith("0")) {
                        k.F2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.h = new bo2(settingManager);
                        wk.b_4.post(new yn2(settingManager, onInitializationCompleteListener));
                    }
                } catch (RemoteException e) {
                    // The exception is logged and swallowed, so the consent check below still
                    // runs.
                    k.u2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        ConsentInformation consentInformation = ConsentInformation.e(this);

        // Any stored status other than UNKNOWN skips the network update entirely.
        if (!consentInformation.b().equals(ConsentStatus.UNKNOWN)) {
            openManager();
        } else {
            ConsentInformation consentInformation1 = ConsentInformation.e(this);
            String[] publisherIds = {getString(R.string.pub_id)};
            ConsentInfoUpdateListener updateListener = new ConsentInfoUpdateListener() {
                @Override
                public void a(String error) {
                    // consent information failed to update.
                    Log.e("FormActivity", error);
                    // On failure the manager is still opened, so the splash does not stall on a
                    // failed update.
                    openManager();
                }

                @Override
                public void b(ConsentStatus consentStatus) {
                    // This local shadows the outer consentInformation with the instance the update
                    // task was given.
                    ConsentInformation consentInformation = consentInformation1;
                    // consent information state was updated.
                    if (consentInformation.h().g()) {
                        int ordinal = consentStatus.ordinal();
                        // Statuses with ordinals 1 and 2 go straight on to the manager
                        if (ordinal != 1 && ordinal != 2) {
                            // The form is built only while the "pref consent pers" preference is
                            // false or absent.
                            if (!PreferenceManager.getDefaultSharedPreferences(SplashActivity.this)
                                    .getBoolean("pref consent pers", false)) {
                                URL privacyUrl;
                                try {
                                    privacyUrl = new URL("https://www.google.com/about/company/user-consent-policy.html");
                                } catch (MalformedURLException e) {
                                    Log.e("MainActivity", e.getLocalizedMessage());
                                    // If construction throws, the builder receives a null URL.
                                    privacyUrl = null;
                                }
                                ConsentForm.Builder form = new ConsentForm.Builder(SplashActivity.this, privacyUrl);
                                form.g(new ConsentFormListener(SplashActivity.this));
                                form.h();
                                consentForm = new ConsentForm(form, null);
                            }
                            // The field can still be null here when the flag is true; the
                            // manager is then opened below.
                            ConsentForm currentForm = consentForm;
                            if (currentForm != null) {
                                currentForm.g();
                                // Returning here skips the openManager call below.
                                return;
                            }
                        }
                    }
                    openManager();
                }
            };
            String message;
            // Only the log message depends on this check; the update request is the same either
            // way.
            if (consentInformation1.g()) {
                message = "This request is sent from a test device.";
            } else {
                String hashedDeviceId = consentInformation1.d();
                message = "Use ConsentInformation.getInstance(context).addTestDevice(\"" + hashedDeviceId
                        + "\") to get test ads on this device.";
            }
            Log.i("ConsentInformation", message);
            // execute starts the task, and its outcome reaches updateListener through a on failure
            // or b with the new status.
            new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors",
                    consentInformation1, Arrays.asList(publisherIds), updateListener).execute(new Void[0]);
        }
    }

    /**
     * Reached from onCreate for a known status and from both update callbacks; it constructs a
     * ManagerActivity with this activity and keeps no reference to it.
     */
    public final void openManager() {
        Log.e("PIMON", "openManager");
        new ManagerActivity(this);
    }
}
