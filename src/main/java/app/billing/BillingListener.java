package app.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.t_2;
import com.android.billingclient.api.u_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class BillingListener implements com.android.billingclient.api.f_2, u_2, r_2, Application.ActivityLifecycleCallbacks, t_2 {
   public static final BillingListener INSTANCE = new BillingListener();

   @Override
   public final void a(com.android.billingclient.api.l_2 billingResult, List purchases) {
      Intrinsics.checkNotNullParameter(billingResult, "p0");
      Intrinsics.checkNotNullParameter(purchases, "p1");
      Iterator iterator = ((Iterable)purchases).iterator();

      // first purchase that is not pending
      Object activePurchase = null;
      while (iterator.hasNext()) {
         Object candidate = iterator.next();
         if (((Purchase)candidate).c.optInt("purchaseState", 1) != 4) {
            activePurchase = candidate;
            break;
         }
      }

      Purchase purchase = (Purchase)activePurchase;
      if (purchase != null) {
         BillingManager.purchaseStatus.postValue(PurchaseResult.Yes);
         if (!purchase.c.optBoolean("acknowledged", true)) {
            BillingManager.acknowledgePurchase(purchase);
         }
      } else {
         BillingManager.purchaseStatus.postValue(PurchaseResult.Not);
      }
   }

   @Override
   public final void b(com.android.billingclient.api.l_2 billingResult, List purchases) {
      Intrinsics.checkNotNullParameter(billingResult, "p0");
      if (billingResult.a == 0) {
         Object activePurchase = null;
         if (purchases != null) {
            Iterator iterator = purchases.iterator();

            while (iterator.hasNext()) {
               Object candidate = iterator.next();
               if (((Purchase)candidate).c.optInt("purchaseState", 1) != 4) {
                  activePurchase = candidate;
                  break;
               }
            }
         }

         Purchase purchase = (Purchase)activePurchase;
         if (purchase != null) {
            BillingManager.purchaseStatus.postValue(PurchaseResult.Yes);
            if (!purchase.c.optBoolean("acknowledged", true)) {
               BillingManager.acknowledgePurchase(purchase);
            }
         } else {
            BillingManager.purchaseStatus.postValue(PurchaseResult.Not);
         }
      }

   }

   @Override
   public final void c(com.android.billingclient.api.l_2 billingResult) {
      Intrinsics.checkNotNullParameter(billingResult, "p0");
      BillingManager.connected = true;
      BillingManager.loadSubscriptions();
   }

   @Override
   public final void d() {
      List productIds = BillingManager.productIds;
      BillingManager.purchaseStatus.postValue(PurchaseResult.LoadingError);
      BillingManager.connected = false;
   }

   public final void e(com.android.billingclient.api.l_2 billingResult, ArrayList productDetailsList) {
      Intrinsics.checkNotNullParameter(billingResult, "p0");
      List productIds = BillingManager.productIds;
      BillingManager.queryInProgress = billingResult.a == 0;
      q_2 productDetails = (q_2)CollectionsKt.firstOrNull(productDetailsList);
      if (productDetails != null) {
         Iterable offers = productDetails.i;
         ArrayList offerList;
         if (offers != null) {
            offerList = new ArrayList(CollectionsKt.collectionSizeOrDefault(offers, 10));

            for (p_2 offer : (Iterable<p_2>)offers) {
               ArrayList phaseList = offer.c.a;
               Intrinsics.checkNotNullExpressionValue(phaseList, "getPricingPhaseList(...)");
               ArrayList phases = new ArrayList(CollectionsKt.collectionSizeOrDefault(phaseList, 10));

               for (o_2 pricingPhase : (ArrayList<o_2>)phaseList) {
                  int recurrence = pricingPhase.d;
                  String billingPeriod = pricingPhase.c;
                  Intrinsics.checkNotNullExpressionValue(billingPeriod, "getBillingPeriod(...)");
                  String formattedPrice = pricingPhase.a;
                  Intrinsics.checkNotNullExpressionValue(formattedPrice, "getFormattedPrice(...)");
                  String currencyCode = pricingPhase.b;
                  Intrinsics.checkNotNullExpressionValue(currencyCode, "getPriceCurrencyCode(...)");
                  phases.add(new PricingPhase(billingPeriod, formattedPrice, currencyCode));
               }

               PricingPhases pricingPhases = new PricingPhases(phases);
               String basePlanId = offer.a;
               Intrinsics.checkNotNullExpressionValue(basePlanId, "getBasePlanId(...)");
               String offerToken = offer.b;
               Intrinsics.checkNotNullExpressionValue(offerToken, "getOfferToken(...)");
               offerList.add(new SubscriptionOffer(basePlanId, offerToken, pricingPhases));
            }
         } else {
            offerList = null;
         }

         String first = productDetails.f;
         Intrinsics.checkNotNull(first);
         String second = productDetails.c;
         Intrinsics.checkNotNull(second);
         String third = productDetails.d;
         Intrinsics.checkNotNull(third);
         String fourth = productDetails.e;
         Intrinsics.checkNotNull(fourth);
         OfferDetails details = new OfferDetails(first, offerList, second, third, fourth);
         BillingManager.cache.put(details, productDetails);
         BillingManager.cachedInfo = details;
      }

   }

   @Override
   public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(activity, "p0");
      com.android.billingclient.api.d client = BillingManager.billingClient;
      BillingListener listener = INSTANCE;
      if (client == null) {
         client = new com.android.billingclient.api.e_2(activity, listener);
      }

      BillingManager.billingClient = client;
      if (!BillingManager.connected) {
         client.e(listener);
      } else {
         BillingManager.loadSubscriptions();
      }

   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "p0");
   }

   @Override
   public final void onActivityPaused(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "p0");
   }

   @Override
   public final void onActivityResumed(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "p0");
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      Intrinsics.checkNotNullParameter(activity, "p0");
      Intrinsics.checkNotNullParameter(outState, "p1");
   }

   @Override
   public final void onActivityStarted(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "p0");
   }

   @Override
   public final void onActivityStopped(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "p0");
   }
}
