/*
 * Single shared callback object that receives the billing client's asynchronous answers and turns
 * them into state on BillingManager. When an activity is created it builds the billing client if
 * none exists, then either starts the connection or, if already connected, reloads subscriptions.
 * Finishing setup marks BillingManager connected and loads subscriptions, which sends purchase and
 * product detail queries whose answers return here. Purchase answers are reduced to the first
 * purchase whose state is not 4, posting Yes and acknowledging it when needed, or else Not.
 * Product detail answers become an OfferDetails that is cached.
 */
package app.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

/**
 * Implementing all five interfaces lets INSTANCE be passed to the client for connection, purchase
 * update, product detail and purchase query callbacks, and serve as activity lifecycle callbacks.
 */
public final class BillingListener implements BillingClientStateListener, PurchasesUpdatedListener, ProductDetailsResponseListener, Application.ActivityLifecycleCallbacks, PurchasesResponseListener {
   public static final BillingListener INSTANCE = new BillingListener();

   @Override
   public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
      Intrinsics.checkNotNullParameter(billingResult, "p0");
      Intrinsics.checkNotNullParameter(purchases, "p1");
      Iterator iterator = ((Iterable)purchases).iterator();

      // first purchase that is not pending
      Object activePurchase = null;
      while (iterator.hasNext()) {
         Object candidate = iterator.next();
         // optInt falls back to 1 when purchaseState is absent, so a purchase without that key
         // counts as active.
         if (((Purchase)candidate).parsedJson.optInt("purchaseState", 1) != 4) {
            activePurchase = candidate;
            break;
         }
      }

      Purchase purchase = (Purchase)activePurchase;
      if (purchase != null) {
         BillingManager.purchaseStatus.postValue(PurchaseResult.Yes);
         // optBoolean falls back to true, so a purchase without the acknowledged key is treated as
         // already acknowledged and is not sent again.
         if (!purchase.parsedJson.optBoolean("acknowledged", true)) {
            BillingManager.acknowledgePurchase(purchase);
         }
      } else {
         BillingManager.purchaseStatus.postValue(PurchaseResult.Not);
      }
   }

   @Override
   public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
      Intrinsics.checkNotNullParameter(billingResult, "p0");
      if (billingResult.responseCode == 0) {
         Object activePurchase = null;
         if (purchases != null) {
            Iterator iterator = purchases.iterator();

            while (iterator.hasNext()) {
               Object candidate = iterator.next();
               if (((Purchase)candidate).parsedJson.optInt("purchaseState", 1) != 4) {
                  activePurchase = candidate;
                  break;
               }
            }
         }

         Purchase purchase = (Purchase)activePurchase;
         if (purchase != null) {
            BillingManager.purchaseStatus.postValue(PurchaseResult.Yes);
            if (!purchase.parsedJson.optBoolean("acknowledged", true)) {
               BillingManager.acknowledgePurchase(purchase);
            }
         } else {
            BillingManager.purchaseStatus.postValue(PurchaseResult.Not);
         }
      }

   }

   @Override
   public final void onBillingSetupFinished(BillingResult billingResult) {
      Intrinsics.checkNotNullParameter(billingResult, "p0");
      BillingManager.connected = true;
      BillingManager.loadSubscriptions();
   }

   @Override
   public final void onBillingServiceDisconnected() {
      BillingManager.purchaseStatus.postValue(PurchaseResult.LoadingError);
      BillingManager.connected = false;
   }

   public final void onProductDetailsResponse(BillingResult billingResult, ArrayList productDetailsList) {
      Intrinsics.checkNotNullParameter(billingResult, "p0");
      // A failed query clears queryInProgress so loadSubscriptions may retry. A successful one
      // leaves it set, and the cachedInfo written below also stops further detail queries.
      BillingManager.queryInProgress = billingResult.responseCode == 0;
      // Only the first product is used; an empty list changes nothing but the flag.
      ProductDetails productDetails = (ProductDetails)CollectionsKt.firstOrNull(productDetailsList);
      if (productDetails != null) {
         Iterable offers = productDetails.subscriptionOfferDetails;
         ArrayList offerList;
         if (offers != null) {
            // Each offer keeps its pricing phases in the order the client gives them. A product
            // with no offer list keeps offers null, which makes OfferDetails.buildProductInfo
            // return null.
            offerList = new ArrayList(CollectionsKt.collectionSizeOrDefault(offers, 10));

            for (ProductDetails.SubscriptionOfferDetails offer : (Iterable<ProductDetails.SubscriptionOfferDetails>)offers) {
               ArrayList phaseList = offer.pricingPhases.pricingPhaseList;
               Intrinsics.checkNotNullExpressionValue(phaseList, "getPricingPhaseList(...)");
               ArrayList phases = new ArrayList(CollectionsKt.collectionSizeOrDefault(phaseList, 10));

               for (ProductDetails.PricingPhase pricingPhase : (ArrayList<ProductDetails.PricingPhase>)phaseList) {
                  String billingPeriod = pricingPhase.billingPeriod;
                  Intrinsics.checkNotNullExpressionValue(billingPeriod, "getBillingPeriod(...)");
                  String formattedPrice = pricingPhase.formattedPrice;
                  Intrinsics.checkNotNullExpressionValue(formattedPrice, "getFormattedPrice(...)");
                  String currencyCode = pricingPhase.priceCurrencyCode;
                  Intrinsics.checkNotNullExpressionValue(currencyCode, "getPriceCurrencyCode(...)");
                  phases.add(new PricingPhase(billingPeriod, formattedPrice, currencyCode));
               }

               PricingPhases pricingPhases = new PricingPhases(phases);
               String basePlanId = offer.basePlanId;
               Intrinsics.checkNotNullExpressionValue(basePlanId, "getBasePlanId(...)");
               String offerToken = offer.offerToken;
               Intrinsics.checkNotNullExpressionValue(offerToken, "getOfferToken(...)");
               offerList.add(new SubscriptionOffer(basePlanId, offerToken, pricingPhases));
            }
         } else {
            offerList = null;
         }

         String title = productDetails.title;
         Intrinsics.checkNotNull(title);
         String productId = productDetails.productId;
         Intrinsics.checkNotNull(productId);
         String productType = productDetails.productType;
         Intrinsics.checkNotNull(productType);
         String description = productDetails.description;
         Intrinsics.checkNotNull(description);
         OfferDetails details = new OfferDetails(title, offerList, productId, productType, description);
         // OfferDetails does not override equals, so this entry can only be found again with this
         // same details object.
         BillingManager.cache.put(details, productDetails);
         BillingManager.cachedInfo = details;
      }

   }

   @Override
   public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(activity, "p0");
      BillingClient client = BillingManager.billingClient;
      BillingListener listener = INSTANCE;
      if (client == null) {
         client = new BillingClientImpl(activity, listener);
      }

      BillingManager.billingClient = client;
      if (!BillingManager.connected) {
         client.startConnection(listener);
      } else {
         BillingManager.loadSubscriptions();
      }

   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
      // This and the remaining lifecycle callbacks only check their arguments.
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
