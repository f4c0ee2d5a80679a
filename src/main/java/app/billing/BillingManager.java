/*
 * Static billing state for the subscription product: the client, connection and query flags, the
 * latest offer, and a LiveData of the purchase status. The static block turns each id in
 * productIds into a subs product query parameter. loadSubscriptions runs after connecting. It
 * acknowledges any pending purchase, then, while the status is NotChecked or no offer is cached,
 * queries purchases and at most one product details request at a time. Answers arrive in
 * BillingListener. acknowledgePurchase repeats the client's checks and reports each failure
 * straight to its listener.
 */
package app.billing;

import android.support.v4.media.TaggedRunnable;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingLogger;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.StoreRequest;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;


import org.json.JSONObject;

public abstract class BillingManager {
   /**
    * Set by BillingListener.onActivityCreated. While it is null, loadSubscriptions and
    * acknowledgePurchase send nothing.
    */
   public static BillingClient billingClient;

   /**
    * True after setup finishes and false after a disconnect; it decides whether a new activity
    * reconnects or only reloads.
    */
   public static boolean connected;

   /**
    * Set just before a product details request and recomputed from the response code when the
    * answer arrives.
    */
   public static boolean queryInProgress;

   public static Purchase pendingPurchase;

   /**
    * Null until a product details answer with at least one product arrives, and while null,
    * details are requested again.
    */
   public static OfferDetails cachedInfo;

   public static final List productIds = CollectionsKt.listOf("noads");

   public static final ArrayList productDetailsParams;

   public static final LinkedHashMap cache;

   /**
    * Starts as NotChecked; BillingListener later posts Yes, Not or LoadingError.
    */
   public static final MutableLiveData purchaseStatus;

   static {
      Iterable ids = (Iterable)productIds;
      ArrayList params = new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10));

      for (String productId : (Iterable<String>)ids) {
         QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
         productBuilder.productType = "subs";
         productBuilder.productId = productId;
         if (productBuilder.productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
         }

         params.add(new QueryProductDetailsParams.Product(productBuilder));
      }

      productDetailsParams = params;
      cache = new LinkedHashMap<>();
      purchaseStatus = new MutableLiveData<>(PurchaseResult.NotChecked);
   }

   public static void acknowledgePurchase(Purchase purchase) {
      JSONObject json = purchase.parsedJson;
      // The token key is preferred and purchaseToken is the fallback. With neither key, optString
      // yields the empty string, which the isEmpty branch below reports as an invalid token.
      String token = json.optString("token", json.optString("purchaseToken"));
      if (token == null) {
         throw new IllegalArgumentException("Purchase token must be set");
      } else {
         AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
         params.purchaseToken = token;
         BillingClient client = BillingManager.billingClient;
         // With no client, the call sends nothing and no listener is told.
         if (client != null) {
            PurchaseAcknowledgeListener listener = new PurchaseAcknowledgeListener(purchase, 5);
            BillingClientImpl clientImpl = (BillingClientImpl)client;
            // Each failed precondition is logged and passed to the listener right away, so
            // failures reach it the same way as a finished request.
            if (!clientImpl.isReady()) {
               BillingLogger logger = clientImpl.logger;
               BillingResult result = BillingResults.SERVICE_DISCONNECTED;
               logger.log(BillingLogger.buildEvent(2, 3, result));
               listener.onAcknowledgePurchaseResponse(result);
            } else if (TextUtils.isEmpty(params.purchaseToken)) {
               zzb.zzj("BillingClient", "Please provide a valid purchase token.");
               BillingLogger logger = clientImpl.logger;
               BillingResult result = BillingResults.INVALID_PURCHASE_TOKEN;
               logger.log(BillingLogger.buildEvent(26, 3, result));
               listener.onAcknowledgePurchaseResponse(result);
            } else if (!clientImpl.pendingPurchasesSupported) {
               BillingLogger logger = clientImpl.logger;
               BillingResult result = BillingResults.ACKNOWLEDGE_NOT_SUPPORTED;
               logger.log(BillingLogger.buildEvent(27, 3, result));
               listener.onAcknowledgePurchaseResponse(result);
            } else if (clientImpl.executeAsync(new StoreRequest(clientImpl, params, listener, 1), 30000L, new TaggedRunnable(clientImpl, listener, 3), clientImpl.getUiThreadHandler()) == null) {
               BillingResult result = clientImpl.getStartFailureResult();
               clientImpl.logger.log(BillingLogger.buildEvent(25, 3, result));
               listener.onAcknowledgePurchaseResponse(result);
            }
         }

      }
   }

   /**
    * Safe to call repeatedly: the status and cache checks below decide whether any query is sent.
    */
   public static void loadSubscriptions() {
      Purchase pending = BillingManager.pendingPurchase;
      if (pending != null) {
         acknowledgePurchase(pending);
      }

      // Once the status has left NotChecked and an offer is cached, nothing more happens; either
      // one missing triggers a new purchase query.
      if (purchaseStatus.getValue() == PurchaseResult.NotChecked || cachedInfo == null) {
         BillingClient client = BillingManager.billingClient;
         BillingListener listener = BillingListener.INSTANCE;
         if (client != null) {
            ((BillingClientImpl)client).queryPurchasesAsync("subs", listener);
         }

         // Setting the flag before sending makes a second call during the request skip the details
         // query.
         if (!queryInProgress && cachedInfo == null) {
            queryInProgress = true;
            QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
            ArrayList productList = productDetailsParams;
            // productDetailsParams is built once with one subs entry per id, so with the single
            // noads id neither exception below is reached.
            if (productList != null && !productList.isEmpty()) {
               HashSet productTypes = new HashSet();

               for (QueryProductDetailsParams.Product product : (ArrayList<QueryProductDetailsParams.Product>)productList) {
                  // play_pass_subs products are left out of the type count, so they may be mixed
                  // with one other type.
                  if (!"play_pass_subs".equals(product.productType)) {
                     productTypes.add(product.productType);
                  }
               }

               if (productTypes.size() <= 1) {
                  paramsBuilder.productList = zzu.zzj(productList);
                  QueryProductDetailsParams queryParams = new QueryProductDetailsParams(paramsBuilder);
                  client = BillingManager.billingClient;
                  if (client != null) {
                     BillingClientImpl clientImpl = (BillingClientImpl)client;
                     BillingResult result;
                     ArrayList details;
                     // When the request cannot be sent, an empty list and the failure result go
                     // straight to onProductDetailsResponse, which resets queryInProgress from
                     // that result.
                     if (!clientImpl.isReady()) {
                        BillingLogger logger = clientImpl.logger;
                        result = BillingResults.SERVICE_DISCONNECTED;
                        logger.log(BillingLogger.buildEvent(2, 7, result));
                        details = new ArrayList();
                     } else if (!clientImpl.productDetailsSupported) {
                        zzb.zzj("BillingClient", "Querying product details is not supported.");
                        BillingLogger logger = clientImpl.logger;
                        result = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                        logger.log(BillingLogger.buildEvent(20, 7, result));
                        details = new ArrayList();
                     } else if (clientImpl.executeAsync(new StoreRequest(clientImpl, queryParams, listener, 0), 30000L, new TaggedRunnable(clientImpl, listener, 1), clientImpl.getUiThreadHandler()) == null) {
                        result = clientImpl.getStartFailureResult();
                        clientImpl.logger.log(BillingLogger.buildEvent(25, 7, result));
                        details = new ArrayList();
                     } else {
                        // A started request returns here, and its answer arrives later through the
                        // listener given to StoreRequest.
                        return;
                     }

                     listener.onProductDetailsResponse(result, details);
                  }

               } else {
                  throw new IllegalArgumentException("All products should be of the same product type.");
               }
            } else {
               throw new IllegalArgumentException("Product list cannot be empty.");
            }
         }
      }

   }

}
