/*
 * Shows an offer screen that either forwards at once to a follow-up activity or lets the user
 * start a Play purchase for the offer. onCreate reads the offer cached in BillingManager and turns
 * it into ProductInfo to label the try button and fill the info text. The try button's handler
 * finds the ProductDetails in BillingManager.cache, checks and assembles BillingFlowParams, and
 * then works directly with BillingClientImpl's capability flags. From those flags it picks a buy
 * request, runs it off the calling thread with a 5000 ms timeout, and either starts
 * ProxyBillingActivity with the returned buy intent or logs the failure and posts a failure
 * result. The close and cancel handlers and the back key all leave through toNextActivity.
 */
package com.jalvilix.app.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.TaggedRunnable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import app.one.block.survival.R;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams;
import com.android.billingclient.api.BillingLogger;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.ExtraParamsBuyRequest;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.StoreRequest;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfb;

import app.billing.BillingCompanion;
import app.billing.BillingManager;
import app.billing.ButtonClickListener;
import app.billing.OfferDetails;
import app.billing.ProductInfo;
import app.billing.PurchaseResult;
import app.billing.ViewLookup;

import com.jalvilix.app.ComponentCallback;
import com.jalvilix.app.ObserverFunctionAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public final class BillingActivity
	extends AppCompatActivity
{
	public static final String BILLING_EXTRAS = "BILLING_EXTRAS";

	/**
	 * Each Lazy runs its ViewLookup only on the first getValue, through the getters below, which
	 * cast the result to View, TextView or Intent; onCreate first touches them after
	 * setContentView.
	 */
	private final Lazy closeLazy = LazyKt.lazy(new ViewLookup(this, 1));
	private final Lazy cancelLazy = LazyKt.lazy(new ViewLookup(this, 0));
	private final Lazy tryButtonLazy = LazyKt.lazy(new ViewLookup(this, 4));
	private final Lazy infoTextLazy = LazyKt.lazy(new ViewLookup(this, 2));
	private final Lazy nextIntentLazy = LazyKt.lazy(new ViewLookup(this, 3));

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout is set before any lazy getter is called further down.
		setContentView(R.layout.fragment_billing);

		// The action bar is hidden when the theme supplies one; without one nothing changes.
		if (this.getSupportActionBar() != null) {
			ActionBar supportActionBar = this.getSupportActionBar();
			if (supportActionBar != null) {
				supportActionBar.hide();
			}
		}

		// Both buttons are wired before the offer is checked, so they are in place even when the
		// screen forwards at once.
		this.getClose().setOnClickListener(new ButtonClickListener(this, 0));
		this.getCancel().setOnClickListener(new ButtonClickListener(this, 1));
		// BillingManager.cachedInfo is shared static state. When it is null, or when it yields no
		// ProductInfo, there is nothing to offer: toNextActivity starts the next screen and
		// finishes this one, and the rest of the setup is skipped.
		OfferDetails offerDetails = BillingManager.cachedInfo;
		ProductInfo productInfo = offerDetails != null ? offerDetails.buildProductInfo(this) : null;
		if (productInfo == null) {
			this.toNextActivity();
		}
		else {
			// A non-null trial selects the try_free label and otherwise try_no_free; the same
			// trial check chooses the info text at the end of onCreate.
			this.getTryButton().setText(this.getString(productInfo.trial == null ? R.string.try_no_free : R.string.try_free));
			// Local copies captured by the click lambda; offerDetails also serves as the key into
			// BillingManager.cache on click.
			BillingActivity activity = this;
			ProductInfo clickedInfo = productInfo;
			// Builds the purchase parameters for the offer and launches the Play billing flow.
			this.getTryButton().setOnClickListener((view) -> {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				String token = clickedInfo.token;
				Intrinsics.checkNotNullParameter(offerDetails, "product");
				// A null token makes the click do nothing, and so does a miss in
				// BillingManager.cache for this OfferDetails.
				if (token != null) {
					ProductDetails productDetails = (ProductDetails)BillingManager.cache.get(offerDetails);
					if (productDetails == null) {
						return;
					}
					else {
						ProductDetailsParams.Builder paramsBuilder = new ProductDetailsParams.Builder();
						paramsBuilder.offerToken = token;
						paramsBuilder.productDetails = productDetails;
						// A one-time offer's token replaces the token taken from ProductInfo.
						if (paramsBuilder.productDetails.getOneTimePurchaseOfferDetails() != null) {
							paramsBuilder.offerToken = paramsBuilder.productDetails.getOneTimePurchaseOfferDetails().offerToken;
						}

						com.google.android.gms.internal.play_billing.zzm.zzc(paramsBuilder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
						com.google.android.gms.internal.play_billing.zzm.zzc(paramsBuilder.offerToken, "offerToken is required for constructing ProductDetailsParams.");
						// The list holds exactly one entry, so the checks below compare that entry
						// with itself and pass; the empty check cannot trigger either.
						List paramsList = CollectionsKt.listOf(new ProductDetailsParams(paramsBuilder));
						ArrayList paramsArrayList = new ArrayList(paramsList);
						boolean hasParams = !paramsArrayList.isEmpty();
						if (!hasParams)
							throw new IllegalArgumentException("Details of the products must be provided.");

						ProductDetailsParams firstParams = (ProductDetailsParams)paramsArrayList.get(0);
						for (int index = 0; index < paramsArrayList.size(); index++) {
							ProductDetailsParams params = (ProductDetailsParams)paramsArrayList.get(index);
							if (params == null) {
								throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
							}

							if (index != 0) {
								ProductDetails paramDetails = params.productDetails;
								// Entries of type play_pass_subs do not have to match the first
								// product's type.
								if (!paramDetails.productType.equals(firstParams.productDetails.productType) && !paramDetails.productType.equals("play_pass_subs")) {
									throw new IllegalArgumentException("All products should have same ProductType.");
								}
							}
						}

						// optString returns an empty string when the key is absent, so products
						// without a packageName still compare as equal.
						String packageName = firstParams.productDetails.parsedJson.optString("packageName");
						for (Object o : paramsArrayList) {
							ProductDetailsParams otherParams = (ProductDetailsParams)o;

							if (!firstParams.productDetails.productType.equals("play_pass_subs") && !otherParams.productDetails.productType.equals("play_pass_subs")) {
								if (!packageName.equals(otherParams.productDetails.parsedJson.optString("packageName"))) {
									throw new IllegalArgumentException("All products must have the same package name.");
								}
							}
						}

						BillingFlowParams flowParams = new BillingFlowParams();
						// True whenever the first entry has a package name, and that alone makes
						// the extras check below require client.extraParamsSupported.
						flowParams.hasPackageName = hasParams && !((ProductDetailsParams)paramsArrayList.get(0)).productDetails.parsedJson.optString("packageName").isEmpty();
						// The account and profile ids stay null, which keeps them out of the
						// extras and out of the needsExtras decision.
						flowParams.obfuscatedAccountId = null;
						flowParams.obfuscatedProfileId = null;
						int oldSkuFlag = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null) ? 1 : 0;
						boolean hasExternalId = !TextUtils.isEmpty(null);
						if (oldSkuFlag != 0 && hasExternalId) {
							throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
						}

						// A zero or null in every update field means no replacement, so none of
						// these fields adds an extra or sets needsExtras.
						SubscriptionUpdateParams updateParams = new SubscriptionUpdateParams();
						updateParams.oldPurchaseToken = null;
						updateParams.replaceProrationMode = 0;
						updateParams.replacementMode = 0;
						updateParams.originalExternalTransactionId = null;
						flowParams.subscriptionUpdateParams = updateParams;
						// An empty skuDetailsList leaves selectedSkus empty, so the multi-item
						// check cannot trip and the extras are built by the ProductDetails branch.
						flowParams.skuDetailsList = new ArrayList();
						flowParams.offerPersonalized = false;
						flowParams.productDetailsParamsList = com.google.android.gms.internal.play_billing.zzu.zzj(paramsArrayList);
						// A null BillingManager.billingClient makes the click do nothing; a
						// non-null one is cast to BillingClientImpl to read its flags.
						BillingClient billingClient = BillingManager.billingClient;
						if (billingClient != null) {
							BillingClientImpl client = (BillingClientImpl)billingClient;
							// Each failure path sets responseSink, result and event and then falls
							// through to the shared logging and posting at the end of this block.
							// A successful launch, or an error code inside the response, returns
							// earlier.
							boolean isReady = client.isReady();
							Handler handler = client.uiThreadHandler;
							BillingLogger responseSink;
							BillingResult result;
							zzfb event;
							// A client that is not ready is reported as SERVICE_DISCONNECTED
							// without trying the request.
							if (!isReady) {
								responseSink = client.logger;
								result = BillingResults.SERVICE_DISCONNECTED;
								event = BillingLogger.buildEvent(2, 2, result);
							}
							else {
								ArrayList selectedSkus = new ArrayList();
								selectedSkus.addAll(flowParams.skuDetailsList);
								List productParams = flowParams.productDetailsParamsList;
								SkuDetails firstDetails = (SkuDetails)com.google.android.gms.internal.play_billing.zzz.zza(selectedSkus, null);
								ProductDetailsParams firstParam = (ProductDetailsParams)com.google.android.gms.internal.play_billing.zzz.zza(productParams, null);
								String productType;
								String productId;
								// Product id and type come from the first SkuDetails when there is
								// one; otherwise they come from the first ProductDetailsParams.
								if (firstDetails != null) {
									productId = firstDetails.getSku();
									productType = firstDetails.parsedJson.optString("type");
								}
								else {
									ProductDetails paramDetail = firstParam.productDetails;
									productId = paramDetail.productId;
									productType = paramDetail.productType;
								}

								// A subscription needs client.subscriptionsSupported; otherwise an error
								// is reported instead of launching.
								if (productType.equals("subs") && !client.subscriptionsSupported) {
									zzb.zzj("BillingClient", "Current client doesn't support subscriptions.");
									responseSink = client.logger;
									result = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
									event = BillingLogger.buildEvent(9, 2, result);
								}
								else {
									SubscriptionUpdateParams currentUpdate;
									int needsExtras;
									// needsExtras is 1 when an account or profile id, an external
									// transaction id, a replacement or proration mode, a package
									// name or the personalized flag is set. Example: all fields
									// empty except a packageName in the product JSON still gives
									// needsExtras = 1.
									if (flowParams.obfuscatedAccountId == null && flowParams.obfuscatedProfileId == null) {
										currentUpdate = flowParams.subscriptionUpdateParams;
										if (currentUpdate.originalExternalTransactionId == null && currentUpdate.replaceProrationMode == 0 && currentUpdate.replacementMode == 0 && !flowParams.hasPackageName && !flowParams.offerPersonalized) {
											needsExtras = 0;
										}
										else {
											needsExtras = 1;
										}
									}
									else {
										needsExtras = 1;
									}

									// The capability checks run in a fixed order (extra params,
									// multi-item, ProductDetails). The first one that fails
									// decides the reported result and its event code, 18, 19 or
									// 20.
									int code;
									if (needsExtras != 0 && !client.extraParamsSupported) {
										zzb.zzj("BillingClient", "Current client doesn't support extra params for buy intent.");
										responseSink = client.logger;
										result = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
										code = 18;
										event = BillingLogger.buildEvent(code, 2, result);
									}
									else if (selectedSkus.size() > 1 && !client.multiItemSupported) {
										zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.");
										responseSink = client.logger;
										result = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
										code = 19;
										event = BillingLogger.buildEvent(code, 2, result);
									}
									else if (!productParams.isEmpty() && !client.productDetailsSupported) {
										zzb.zzj("BillingClient", "Current client doesn't support purchases with ProductDetails.");
										responseSink = client.logger;
										result = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
										code = 20;
										event = BillingLogger.buildEvent(code, 2, result);
									}
									else {
										int exitCode;
										// Paths that break out of this block, and the timeout path
										// that ends it, leave responseSink, result and exitCode
										// set for the event built after it; launching or receiving
										// an error response returns from the lambda first.
										flow: {
											Callable callable;
											// Without client.extraParamsSupported, no extras bundle is
											// sent; the request carries only the product id and type.
											if (client.extraParamsSupported) {
												boolean pendingEnabled = client.pendingPurchasesSupported;
												boolean altBilling = client.alternativeBillingEnabled;
												Bundle extras = new Bundle();
												// The library version is the one extra that is
												// always sent.
												extras.putString("playBillingLibraryVersion", client.version);
												SubscriptionUpdateParams updateInfo = flowParams.subscriptionUpdateParams;
												int prorationMode = updateInfo.replacementMode;
												// The replacement mode takes priority over the proration mode;
												// zero means unset, so the key is left out.
												if (prorationMode != 0) {
													extras.putInt("prorationMode", prorationMode);
												}
												else {
													int fallbackMode = updateInfo.replaceProrationMode;
													if (fallbackMode != 0) {
														extras.putInt("prorationMode", fallbackMode);
													}
												}

												// Keys are added only for non-empty values, so
												// fields that are not set never appear in the
												// bundle.
												if (!TextUtils.isEmpty(flowParams.obfuscatedAccountId)) {
													extras.putString("accountId", flowParams.obfuscatedAccountId);
												}

												if (!TextUtils.isEmpty(flowParams.obfuscatedProfileId)) {
													extras.putString("obfuscatedProfileId", flowParams.obfuscatedProfileId);
												}

												if (flowParams.offerPersonalized) {
													extras.putBoolean("isOfferPersonalizedByDeveloper", true);
												}

												if (!TextUtils.isEmpty(null)) {
													extras.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
												}

												if (!TextUtils.isEmpty(flowParams.subscriptionUpdateParams.oldPurchaseToken)) {
													extras.putString("oldSkuPurchaseToken", flowParams.subscriptionUpdateParams.oldPurchaseToken);
												}

												if (!TextUtils.isEmpty(null)) {
													extras.putString("oldSkuPurchaseId", null);
												}

												if (!TextUtils.isEmpty(flowParams.subscriptionUpdateParams.originalExternalTransactionId)) {
													extras.putString("originalExternalTransactionId", flowParams.subscriptionUpdateParams.originalExternalTransactionId);
												}

												if (!TextUtils.isEmpty(null)) {
													extras.putString("paymentsPurchaseParams", null);
												}

												// Client capability flags are sent as boolean extras
												// only when they are true.
												if (pendingEnabled) {
													extras.putBoolean("enablePendingPurchases", true);
												}

												if (altBilling) {
													extras.putBoolean("enableAlternativeBilling", true);
												}

												// In the SkuDetails branch the lists are parallel,
												// one entry per SKU. Each list is attached only when
												// at least one entry is non-empty, or for offer
												// types non-zero. Example: two SKUs where only the
												// second has offer_id "x" give SKU_OFFER_ID_LIST
												// ["", "x"].
												if (!selectedSkus.isEmpty()) {
													ArrayList<String> skuTokens = new ArrayList();
													ArrayList<String> offerIdTokens = new ArrayList();
													ArrayList<String> offerIds = new ArrayList();
													ArrayList<Integer> offerTypes = new ArrayList();
													ArrayList<String> docIds = new ArrayList();
													boolean hasOfferIdToken = false;
													boolean hasOfferId = false;
													int offerTypeFlags = 0;
													boolean hasDocId = false;

													for (Object o : selectedSkus) {
														SkuDetails skuDetail = (SkuDetails)o;

														JSONObject skuJson;
														boolean tokenEmpty = skuDetail.parsedJson.optString("skuDetailsToken").isEmpty();
														skuJson = skuDetail.parsedJson;
														if (!tokenEmpty) {
															skuTokens.add(skuJson.optString("skuDetailsToken"));
														}

														String offerIdToken = skuJson.optString("offerIdToken");
														// Falls back to the snake_case key when the
														// camelCase token is missing.
														if (offerIdToken.isEmpty()) {
															offerIdToken = skuJson.optString("offer_id_token");
														}

														String offerId = skuJson.optString("offer_id");
														int offerType = skuJson.optInt("offer_type");
														String docId = skuJson.optString("serializedDocid");
														offerIdTokens.add(offerIdToken);
														hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
														offerIds.add(offerId);
														hasOfferId |= !TextUtils.isEmpty(offerId);
														offerTypes.add(offerType);
														offerTypeFlags |= offerType != 0 ? 1 : 0;
														hasDocId |= !TextUtils.isEmpty(docId);
														docIds.add(docId);
													}

													if (!skuTokens.isEmpty()) {
														extras.putStringArrayList("skuDetailsTokens", skuTokens);
													}

													if (hasOfferIdToken) {
														extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
													}

													if (hasOfferId) {
														extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
													}

													if (offerTypeFlags != 0) {
														extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
													}

													if (hasDocId) {
														extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docIds);
													}

													// The first SKU travels as the main product id, so
													// only the rest go into additionalSkus, each with
													// its type at the same index.
													if (selectedSkus.size() > 1) {
														ArrayList<String> additionalSkus = new ArrayList(selectedSkus.size() - 1);
														ArrayList<String> additionalSkuTypes = new ArrayList(selectedSkus.size() - 1);
														for (int idx = 1; idx < selectedSkus.size(); idx++) {
															additionalSkus.add(((SkuDetails)selectedSkus.get(idx)).getSku());
															additionalSkuTypes.add(((SkuDetails)selectedSkus.get(idx)).parsedJson.optString("type"));
														}

														extras.putStringArrayList("additionalSkus", additionalSkus);
														extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
													}
												}
												else {
													// Index 0 is the main product, so only later entries
													// fill additionalSkus and additionalSkuTypes.
													// skuTokens and docIds keep only non-empty values,
													// so they are not index-aligned with offerIdTokens,
													// which gets one entry for each product.
													ArrayList<String> additionalSkus = new ArrayList(productParams.size() - 1);
													ArrayList<String> additionalSkuTypes = new ArrayList(productParams.size() - 1);
													ArrayList<String> skuTokens = new ArrayList();
													ArrayList<String> offerIdTokens = new ArrayList();
													ArrayList<String> docIds = new ArrayList();

													for (int idx = 0; idx < productParams.size(); idx++) {
														ProductDetailsParams param = (ProductDetailsParams)productParams.get(idx);
														ProductDetails detail = param.productDetails;
														if (!detail.skuDetailsToken.isEmpty()) {
															skuTokens.add(detail.skuDetailsToken);
														}

														offerIdTokens.add(param.offerToken);
														String docIdValue = detail.serializedDocid;
														if (!TextUtils.isEmpty(docIdValue)) {
															docIds.add(docIdValue);
														}

														if (idx > 0) {
															additionalSkus.add(((ProductDetailsParams)productParams.get(idx)).productDetails.productId);
															additionalSkuTypes.add(((ProductDetailsParams)productParams.get(idx)).productDetails.productType);
														}
													}

													// Always put on this branch, so the check below
													// requires client.offerIdTokenSupported for every
													// ProductDetails purchase.
													extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
													if (!skuTokens.isEmpty()) {
														extras.putStringArrayList("skuDetailsTokens", skuTokens);
													}

													if (!docIds.isEmpty()) {
														extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docIds);
													}

													if (!additionalSkus.isEmpty()) {
														extras.putStringArrayList("additionalSkus", additionalSkus);
														extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
													}
												}

												// Stops before any request when the offer-token list
												// is present but client.offerIdTokenSupported is off.
												if (extras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.offerIdTokenSupported) {
													responseSink = client.logger;
													result = BillingResults.OFFER_ID_TOKEN_NOT_SUPPORTED;
													exitCode = 21;
													break flow;
												}

												// The package name is taken from the first
												// SkuDetails when it has one, otherwise from the
												// first ProductDetails. hasSkuPackage records
												// whether either one was found, for the mode choice
												// below.
												JSONObject skuJson;
												String skuPackageName;
												int hasSkuPackage;
												if (firstDetails != null && !TextUtils.isEmpty((skuJson = firstDetails.parsedJson).optString("packageName"))) {
													skuPackageName = skuJson.optString("packageName");
													extras.putString("skuPackageName", skuPackageName);
													hasSkuPackage = 1;
												}
												else if (firstParam != null) {
													ProductDetails detail = firstParam.productDetails;
													if (!TextUtils.isEmpty(detail.parsedJson.optString("packageName"))) {
														skuPackageName = detail.parsedJson.optString("packageName");
														extras.putString("skuPackageName", skuPackageName);
														hasSkuPackage = 1;
													}
													else {
														hasSkuPackage = 0;
													}
												}
												else {
													hasSkuPackage = 0;
												}

												if (!TextUtils.isEmpty(null)) {
													extras.putString("accountName", null);
												}

												// The activity's own intent may carry PROXY_PACKAGE.
												// That package is forwarded along with its
												// versionName, or with the literal "package not
												// found" when the package manager does not know it.
												// A null intent is only logged.
												Intent intent = activity.getIntent();
												if (intent == null) {
													zzb.zzj("BillingClient", "Activity's intent is null.");
												}
												else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
													String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
													extras.putString("proxyPackage", proxyPackage);

													try {
														extras.putString("proxyPackageVersion", client.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
													}
													catch (PackageManager.NameNotFoundException notFound) {
														extras.putString("proxyPackageVersion", "package not found");
													}
												}

												int mode;
												// The mode is picked by capability, in priority
												// order: ProductDetails support, package support,
												// client.pendingPurchasesSupported, then the base mode.
												if (client.productDetailsSupported && !productParams.isEmpty()) {
													mode = 17;
												}
												else if (client.packageNameSupported && hasSkuPackage != 0) {
													mode = 15;
												}
												else if (client.pendingPurchasesSupported) {
													mode = 9;
												}
												else {
													mode = 6;
												}

												callable = new ExtraParamsBuyRequest(client, mode, productId, productType, flowParams, extras);
											}
											else {
												callable = new StoreRequest(client, productId, productType, 2);
											}

											// executeAsync receives the 5000 ms limit and the UI
											// handler. The get below waits the same 5000 ms on the
											// calling thread, which for a click listener is the
											// main thread, so the click blocks for at most that
											// long.
											Future future = client.executeAsync(callable, 5000L, null, handler);
											Exception timeoutEx;
											launch: {
												try {
													try {
														Bundle response = (Bundle)future.get(5000L, TimeUnit.MILLISECONDS);
														int responseCode = zzb.zzb(response, "BillingClient");
														String responseMessage = zzb.zzf(response, "BillingClient");
														// A non-zero code is logged as event 3 with the
														// response's message. It is posted through the
														// handler unless the thread was interrupted, and the
														// lambda returns without reaching the shared tail.
														if (responseCode != 0) {
															zzb.zzj("BillingClient", "Unable to buy item, Error response code: " + responseCode);
															BillingResult.Builder builder = BillingResult.newBuilder();
															builder.responseCode = responseCode;
															builder.debugMessage = responseMessage;
															BillingResult errorResult = builder.build();
															client.logger.log(BillingLogger.buildEvent(3, 2, errorResult));
															// Thread.interrupted also clears the interrupt flag
															// while testing it.
															if (Thread.interrupted()) {
																return;
															}

															handler.post(new TaggedRunnable(client, errorResult, 7));
															return;
														}

														// On code 0 the BUY_INTENT PendingIntent is handed
														// to ProxyBillingActivity, started from this
														// activity; nothing is logged or posted on this
														// path.
														Intent intent = new Intent(activity, ProxyBillingActivity.class);
														intent.putExtra("BUY_INTENT", (PendingIntent)response.getParcelable("BUY_INTENT"));
														activity.startActivity(intent);
													}
													catch (TimeoutException e) {
														timeoutEx = e;
														break launch;
													}
													catch (CancellationException e) {
														timeoutEx = e;
														break launch;
													}
												}
												catch (Exception e) {
													zzb.zzk("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
													responseSink = client.logger;
													result = BillingResults.SERVICE_DISCONNECTED;
													exitCode = 5;
													break flow;
												}

												// Reached only after the purchase activity was
												// started.
												return;
											}

											zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", timeoutEx);
											responseSink = client.logger;
											result = BillingResults.SERVICE_TIMEOUT;
											exitCode = 4;
										}

										event = BillingLogger.buildEvent(exitCode, 2, result);
									}
								}
							}

							// Shared tail: each path that reaches it logs its event and then posts
							// its result through TaggedRunnable on the client's handler, unless
							// the thread was interrupted.
							responseSink.log(event);
							if (!Thread.interrupted()) {
								handler.post(new TaggedRunnable(client, result, 7));
							}
						}
					}
				}
			});
			// The observer is tied to this activity's lifecycle, so purchase status updates reach
			// ComponentCallback only while the activity is alive.
			ComponentCallback callback = new ComponentCallback(this, 2);
			LiveData purchaseStatus = BillingManager.purchaseStatus;
			purchaseStatus.observe(this, new ObserverFunctionAdapter(1, callback));
			// The info text always shows cost and period; when a trial exists, the trial is passed
			// first to the with-trial string.
			this.getInfoText().setText(productInfo.trial == null ? this.getString(R.string.try_info, productInfo.cost, productInfo.period) : this.getString(R.string.try_info_with_trial, productInfo.trial, productInfo.cost, productInfo.period));
		}
	}

	/**
	 * Resolved on the first call and cached by the Lazy afterwards.
	 */
	private final View getClose() {
		return (View)this.closeLazy.getValue();
	}

	/**
	 * Static entry that forwards to handleClose.
	 */
	public static final void onCloseClick(BillingActivity activity, View view) {
		handleClose(activity, view);
	}

	private final View getCancel() {
		return (View)this.cancelLazy.getValue();
	}

	/**
	 * Static entry that forwards to handleCancel.
	 */
	public static final void onCancelClick(BillingActivity activity, View view) {
		handleCancel(activity, view);
	}

	private final TextView getTryButton() {
		return (TextView)this.tryButtonLazy.getValue();
	}

	private final TextView getInfoText() {
		return (TextView)this.infoTextLazy.getValue();
	}

	/**
	 * The Intent comes from nextIntentLazy, so the same instance is reused on every exit.
	 */
	private final Intent getNextIntent() {
		return (Intent)this.nextIntentLazy.getValue();
	}

	/**
	 * Starts the next screen and then finishes this one, so it does not stay on the back stack;
	 * the close and cancel handlers, the back key and a missing offer all end here.
	 */
	public final void toNextActivity() {
		this.startActivity(this.getNextIntent());
		this.finish();
	}

	private static final void handleClose(BillingActivity activity, View view) {
		Intrinsics.checkNotNullParameter(activity, "this$0");
		activity.toNextActivity();
	}

	private static final void handleCancel(BillingActivity activity, View view) {
		Intrinsics.checkNotNullParameter(activity, "this$0");
		activity.toNextActivity();
	}

	/**
	 * Back keeps its default handling and then also forwards to the next screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.toNextActivity();
	}

	/**
	 * Shared companion instance exposed as a static field.
	 */
	public static final BillingCompanion Companion = new BillingCompanion();

}
