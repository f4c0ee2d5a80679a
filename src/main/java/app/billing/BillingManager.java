package app.billing;

import android.support.v4.media.n_2;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b;
import com.android.billingclient.api.f0_2;
import com.android.billingclient.api.l0_2;
import com.android.billingclient.api.v_2;
import com.android.billingclient.api.w_2;
import com.android.billingclient.api.x_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import app.config.CoroutineLauncher;


import org.json.JSONObject;

public abstract class BillingManager {
   public static com.android.billingclient.api.d billingClient;

   public static boolean connected;

   public static boolean queryInProgress;

   public static Purchase pendingPurchase;

   public static OfferDetails cachedInfo;

   public static final List productIds = CollectionsKt.listOf("noads");

   public static final ArrayList productDetailsParams;

   public static final LinkedHashMap cache;

   public static final MutableLiveData purchaseStatus;

   static {
      Iterable ids = (Iterable)productIds;
      ArrayList params = new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10));

      for (String productId : (Iterable<String>)ids) {
         v_2 productBuilder = new v_2(0);
         productBuilder.c = "subs";
         productBuilder.b = productId;
         if (productBuilder.b == null) {
            throw new IllegalArgumentException("Product id must be provided.");
         }

         params.add(new w_2(productBuilder));
      }

      productDetailsParams = params;
      cache = new LinkedHashMap<>();
      purchaseStatus = new MutableLiveData<>(PurchaseResult.NotChecked);
   }

   public static void acknowledgePurchase(Purchase purchase) {
      JSONObject json = purchase.c;
      String token = json.optString("token", json.optString("purchaseToken"));
      if (token == null) {
         throw new IllegalArgumentException("Purchase token must be set");
      } else {
         b params = new b(0);
         params.b = token;
         com.android.billingclient.api.d client = BillingManager.billingClient;
         if (client != null) {
            androidx.constraintlayout.core.state.a_2 listener = new androidx.constraintlayout.core.state.a_2(purchase, 5);
            com.android.billingclient.api.e_2 clientImpl = (com.android.billingclient.api.e_2)client;
            if (!clientImpl.b()) {
               n_2 logger = clientImpl.f;
               com.android.billingclient.api.l_2 result = f0_2.l;
               logger.w(CoroutineLauncher.buildBillingEvent(2, 3, result));
               listener.b(result);
            } else if (TextUtils.isEmpty(params.b)) {
               zzb.zzj("BillingClient", "Please provide a valid purchase token.");
               n_2 logger = clientImpl.f;
               com.android.billingclient.api.l_2 result = f0_2.i;
               logger.w(CoroutineLauncher.buildBillingEvent(26, 3, result));
               listener.b(result);
            } else if (!clientImpl.l) {
               n_2 logger = clientImpl.f;
               com.android.billingclient.api.l_2 result = f0_2.b;
               logger.w(CoroutineLauncher.buildBillingEvent(27, 3, result));
               listener.b(result);
            } else if (clientImpl.i(new l0_2(clientImpl, params, listener, 1), 30000L, new android.support.v4.media.j_2(clientImpl, listener, 3), clientImpl.f()) == null) {
               com.android.billingclient.api.l_2 result = clientImpl.g();
               clientImpl.f.w(CoroutineLauncher.buildBillingEvent(25, 3, result));
               listener.b(result);
            }
         }

      }
   }

   public static void loadSubscriptions() {
      Purchase pending = BillingManager.pendingPurchase;
      if (pending != null) {
         acknowledgePurchase(pending);
      }

      if (purchaseStatus.getValue() == PurchaseResult.NotChecked || cachedInfo == null) {
         com.android.billingclient.api.d client = BillingManager.billingClient;
         BillingListener listener = BillingListener.INSTANCE;
         if (client != null) {
            ((com.android.billingclient.api.e_2)client).j("subs", listener);
         }

         if (!queryInProgress && cachedInfo == null) {
            queryInProgress = true;
            x_2.Builder paramsBuilder = new x_2.Builder();
            ArrayList productList = productDetailsParams;
            if (productList != null && !productList.isEmpty()) {
               HashSet productTypes = new HashSet();

               for (w_2 product : (ArrayList<w_2>)productList) {
                  if (!"play_pass_subs".equals(product.b)) {
                     productTypes.add(product.b);
                  }
               }

               if (productTypes.size() <= 1) {
                  paramsBuilder.value = zzu.zzj(productList);
                  x_2 queryParams = new x_2(paramsBuilder);
                  client = BillingManager.billingClient;
                  if (client != null) {
                     com.android.billingclient.api.e_2 clientImpl = (com.android.billingclient.api.e_2)client;
                     com.android.billingclient.api.l_2 result;
                     ArrayList details;
                     if (!clientImpl.b()) {
                        n_2 logger = clientImpl.f;
                        result = f0_2.l;
                        logger.w(CoroutineLauncher.buildBillingEvent(2, 7, result));
                        details = new ArrayList();
                     } else if (!clientImpl.q) {
                        zzb.zzj("BillingClient", "Querying product details is not supported.");
                        n_2 logger = clientImpl.f;
                        result = f0_2.r;
                        logger.w(CoroutineLauncher.buildBillingEvent(20, 7, result));
                        details = new ArrayList();
                     } else if (clientImpl.i(new l0_2(clientImpl, queryParams, listener, 0), 30000L, new android.support.v4.media.j_2(clientImpl, listener, 1), clientImpl.f()) == null) {
                        result = clientImpl.g();
                        clientImpl.f.w(CoroutineLauncher.buildBillingEvent(25, 7, result));
                        details = new ArrayList();
                     } else {
                        return;
                     }

                     listener.e(result, details);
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
