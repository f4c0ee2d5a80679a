/*
 * Runs one of two background jobs chosen by the mode. Mode 0 loads the advertising id through the
 * shared provider and stores it in session data, preferences and the static id state. It then asks
 * for the app set id. Any other mode performs the connect request. Both paths read and write
 * static fields of ConnectManager, and the connect job hashes and sends the advertising id that
 * mode 0 stored. The connect path may first restore a cached result, then always sends a live
 * request and publishes the outcome to observers.
 */
package app.ads.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.appset.AppSet;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.config.AdvertisingIdState;
import app.config.AppSetIdListener;
import app.config.ConnectSettings;
import app.config.EventHub;
import app.config.Flags;
import app.config.PreferenceEntry;
import app.config.ServiceContainer;
import app.config.ServiceRegistry;
import app.config.SessionData;
import storage.LocalStorage;
import events.CallbackEvent;
import logging.SdkLogger;
import versioning.AppVersionTracker;

/**
 * Each instance does one job, and the executor or a listener runs it.
 */
public final class RewardedFullScreenCallback implements Runnable {
   /**
    * 0 selects the id fetch, and every other value selects the connect call.
    */
   public final int mode;
   /**
    * Its executor runs the connect task that this class queues when app set id lookup fails.
    */
   public final ConnectManager owner;

   public RewardedFullScreenCallback(ConnectManager owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         // Fetch the advertising id once, then request the app set id
         ConnectManager manager = this.owner;
         // The flag is set only after the try body finishes, so an exception leaves it false and a
         // later mode-0 run retries the fetch.
         if(!ConnectManager.advertisingIdFetched) {
            try {
               ColorParserHolder idProvider = ConnectManager.advertisingIdProvider;
               boolean disallowLegacyFallback;
               // The load argument is false only when the flag value is exactly "true". A missing
               // flag or any other value passes true.
               if(ConnectManager.getConnectFlagValue("TJC_OPTION_ALLOW_LEGACY_ID_FALLBACK") != null && ConnectManager.getConnectFlagValue("TJC_OPTION_ALLOW_LEGACY_ID_FALLBACK").equals("true")) {
                  disallowLegacyFallback = false;
               } else {
                  disallowLegacyFallback = true;
               }

               idProvider.load(disallowLegacyFallback);
               // The fallback id and source are copied only when fallback is enabled and present.
               // Otherwise the earlier static values stay.
               if(ConnectManager.advertisingIdProvider.isFallbackEnabled()) {
                  boolean hasFallback = ConnectManager.advertisingIdProvider.hasFallbackId();
                  if(hasFallback) {
                     ColorParserHolder fallbackProvider = ConnectManager.advertisingIdProvider;
                     ConnectManager.fallbackId = fallbackProvider.fallbackId;
                     ConnectManager.fallbackIdSource = fallbackProvider.fallbackIdSource;
                  }
               }

               ColorParserHolder currentProvider = ConnectManager.advertisingIdProvider;
               boolean hasAdvertisingId = currentProvider.hasAdvertisingId;
               // Without an advertising id nothing below is stored, yet the fetch is still marked
               // done at the end.
               if(hasAdvertisingId) {
                  ConnectManager.adTrackingEnabled = currentProvider.adTrackingEnabled;
                  ConnectManager.advertisingId = currentProvider.advertisingId;
                  ServiceRegistry registry = ServiceRegistry.instance;
                  String advertisingId = ConnectManager.advertisingId;
                  // Stored as the inverse of the provider value, so tracking enabled true gives
                  // limitAdTracking false.
                  boolean limitAdTracking = !ConnectManager.adTrackingEnabled;
                  ServiceContainer services = registry.services;
                  ConnectSettings settings = services.settings;
                  // The old id is read before the set call below overwrites it, so the comparison
                  // after it still sees the previous value.
                  String previousId = settings.advertisingIdPref.get();
                  SessionData session = services.session;
                  session.advertisingId = advertisingId;
                  session.limitAdTracking = limitAdTracking;
                  settings.advertisingIdPref.set(advertisingId);
                  PreferenceEntry limitPref = settings.limitAdTrackingPref;
                  ((SharedPreferences)limitPref.preferences).edit().putBoolean((String)limitPref.key, limitAdTracking).apply();
                  AdvertisingIdState.advertisingId = advertisingId;
                  AdvertisingIdState.limitAdTracking = limitAdTracking;
                  // Counted down only after both static fields are assigned, so threads waiting on
                  // the latch read the new values.
                  AdvertisingIdState.readyLatch.countDown();
                  // A changed advertising id invalidates the push registration
                  if(!TextUtils.isEmpty(previousId) && !advertisingId.equals(previousId)) {
                     // A first run with no stored id leaves the flag untouched, because only a
                     // non-empty, different stored id reaches here.
                     SharedPreferences.Editor editor = settings.preferences.edit();
                     editor.putBoolean("gcm.onServer", false);
                     editor.apply();
                  }
               }

               ConnectManager.advertisingIdFetched = true;
            } catch (Exception e) {
               SdkLogger.log("TapjoyConnect", "Error fetching advertising id: " + e.toString(), 4);
               e.printStackTrace();
            }
         }

         Context context = ConnectManager.context;
         // Wraps the owner so the success listener can reach it later. The lookup result arrives
         // asynchronously.
         androidx.constraintlayout.core.state.a_2 appSetCallback = new androidx.constraintlayout.core.state.a_2(manager, 23);
         try {
            AppSet.getClient(context.getApplicationContext()).getAppSetIdInfo().addOnSuccessListener(new AppSetIdListener(appSetCallback));
         } catch (Exception e) {
            SdkLogger.log("TJAppSetId", String.format(Locale.ENGLISH, "AppSetId class not found: %s", e.getMessage()), 3);
            // Without app set id support, connect right away
            ConnectManager callbackOwner = (ConnectManager)appSetCallback.c;
            // An empty string records that no app set id is available before connect runs.
            ConnectManager.appSetId = "";
            RewardedFullScreenCallback connectTask = new RewardedFullScreenCallback(callbackOwner, 1);
            // Queued on the owner's executor rather than run inline on this thread.
            callbackOwner.executor.execute(connectTask);
         }
         break;
      default:
         // Handles every nonzero mode, including the 1 queued above.
         SdkLogger.log("TapjoyConnect", "starting connect call...", 3);
         String baseUrl;
         // A custom service URL is used as given, while the default ws URL is swapped for the
         // connect host.
         if(ConnectManager.getServiceUrl() != "https://ws.tapjoyads.com/") {
            baseUrl = ConnectManager.getServiceUrl();
         } else {
            baseUrl = "https://connect.tapjoy.com/";
         }

         // The cache is consulted only before the first successful connect.
         boolean alreadyConnected = ConnectManager.connected;
         boolean connectedFromCache = false;
         if(alreadyConnected) {
            connectedFromCache = false;
         } else {
            android.support.v4.media.n_2 cache = android.support.v4.media.n_2.e;
            // Java string concatenation turns any null field into "null", so the key is still
            // built.
            String paramsHash = ConnectManager.appId + ConnectManager.sdkKey + ConnectManager.appVersion + ConnectManager.advertisingId + ConnectManager.deviceId;

            try {
               // If hashing throws, the raw concatenation stays as the comparison key.
               paramsHash = ConnectUtils.hash(paramsHash);
            } catch (Exception e) {
               ;
            }

            long now = Flags.now();
            // Reuse the stored connect result if it matches the current params and has not expired
            String storedResult = ((SharedPreferences)cache.c).getString("connectResult", (String)null);
            if(!TextUtils.isEmpty(storedResult) && !TextUtils.isEmpty(paramsHash) && paramsHash.equals(((SharedPreferences)cache.c).getString("connectParamsHash", (String)null))) {
               // -1 means no expiry was stored, and the result is then kept. For example, expires
               // 1000 with now 2000 drops it, and expires equal to now keeps it.
               long expires = ((SharedPreferences)cache.c).getLong("connectResultExpires", -1L);
               if(expires >= 0L && expires < now) {
                  storedResult = null;
               }
            } else {
               storedResult = null;
            }

            // The true argument marks a cached result. On success, event 1 fires and the manager
            // counts as connected.
            if(storedResult != null && ConnectManager.handleConnectResult(storedResult, true)) {
               SdkLogger.log("TapjoyConnect", "Connect using stored connect result", 4);
               ConnectManager.connected = true;
               ConnectUtils.dispatch(new CallbackEvent(1));
               EventHub.connectObservable.notifyObservers();
               // This suppresses the later success event and failure reports, which were already
               // covered by the cache hit.
               connectedFromCache = true;
            } else {
               connectedFromCache = false;
            }
         }

         // The live request is always sent, even after a cache hit, which refreshes the result.
         HashMap params = ConnectManager.getConnectParams();
         AppVersionTracker tracker = AppVersionTracker.getInstance();
         HashMap levelParams = new HashMap();
         int maxLevel = tracker.maxLevel;
         boolean levelChanged;
         // A max level of zero or less skips level tracking and sends no level param.
         if(maxLevel > 0) {
            String previousVersion = (String)tracker.appVersion;
            int previousMaxLevel = tracker.cachedMaxLevel;
            // The cached level is updated before comparing, and previousMaxLevel keeps the old
            // value.
            tracker.cachedMaxLevel = maxLevel;
            Context trackerContext = (Context)tracker.context;
            if(trackerContext != null) {
               try {
                  // If the package is not found, the error is logged and the previous version name
                  // stays.
                  tracker.appVersion = trackerContext.getPackageManager().getPackageInfo(((Context)tracker.context).getPackageName(), 0).versionName;
               } catch (PackageManager.NameNotFoundException e) {
                  Log.e("", e.getMessage());
               }
            }

            // && binds tighter than ||, so a change needs a known previous version that differs,
            // or a different level. For example, cached 3 against current 5 counts as a change.
            if(previousVersion != null && !((String)tracker.appVersion).equals(previousVersion) || previousMaxLevel != tracker.maxLevel) {
               Context levelContext = (Context)tracker.context;
               if(levelContext != null && tracker.cachedMaxLevel > 0) {
                  new LocalStorage(levelContext);
                  LocalStorage.saveInt("pref_max_level_cache", tracker.cachedMaxLevel);
               }

               if((Context)tracker.context != null) {
                  String currentVersion = (String)tracker.appVersion;
                  if(currentVersion != null && !currentVersion.isEmpty()) {
                     new LocalStorage((Context)tracker.context);
                     LocalStorage.saveString("pref_app_version", (String)tracker.appVersion);
                  }
               }

               levelChanged = true;
            } else {
               levelChanged = false;
            }
         } else {
            levelChanged = false;
         }

         if(levelChanged) {
            // max_level is sent only when something changed, not on every connect.
            ConnectUtils.putParam("max_level", "" + tracker.maxLevel, levelParams);
         }

         params.putAll(levelParams);
         String connectUrl = baseUrl + "api/connect/v3.json?";
         // The params travel separately from the URL, which ends with "?".
         HttpResponse response = LocalStorage.request(connectUrl, params);
         int statusCode = response.statusCode;
         // Only status 200 has its body parsed, and every other status is a failure.
         if(statusCode == 200) {
            boolean handled = ConnectManager.handleConnectResult(response.body, false);
            if(handled) {
               SdkLogger.log("TapjoyConnect", "Successfully connected to Tapjoy", 4);
               ConnectManager.connected = true;

               // Each returned connect flag is logged at level 3 after a live success.
               for(Map.Entry entry : (Set<Map.Entry>)ConnectManager.getConnectFlags().entrySet()) {
                  SdkLogger.log("TapjoyConnect", (String)entry.getKey() + ": " + (String)entry.getValue(), 3);
               }

               // Event 2 fires only when the cache did not already fire event 1, though the TRUE
               // result below is always published.
               if(!connectedFromCache) {
                  ConnectUtils.dispatch(new CallbackEvent(2));
                  EventHub.connectObservable.notifyObservers();
               }

               EventHub.connectResultObservable.notifyObservers(Boolean.TRUE);
               return;
            } else {
               if(!connectedFromCache) {
                  // The failure callback is skipped after a cache hit, but FALSE is still
                  // published.
                  ConnectManager.onConnectFailed(response.statusCode, "Invalid response formatting");
               }

               EventHub.connectResultObservable.notifyObservers(Boolean.FALSE);
               return;
            }
         } else {
            if(!connectedFromCache) {
               ConnectManager.onConnectFailed(statusCode, "Invalid response");
            }

            EventHub.connectResultObservable.notifyObservers(Boolean.FALSE);
            return;
         }
      }
   }
}
