/*
 * Holds one product's subscription offers and turns the first offer into a ProductInfo of trial
 * length, price, billing period and offer token. Only the offer list is stored; title, id, type
 * and description are accepted but dropped. buildProductInfo reads the first two pricing phases of
 * the first offer. A first phase priced exactly Free counts as a trial, and then the second phase
 * supplies the paid period and price.
 */
package app.billing;

import android.content.Context;

import app.one.block.survival.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class OfferDetails {

   public final List offers;

   public OfferDetails(String title, ArrayList offers, String productId, String productType, String description) {
      super();
      this.offers = offers;
   }

   // turns a period such as "P3D" into a localized quantity string
   public static String formatPeriod(Context context, String period) {
      // The amount is the text between the first and last characters, and the last character picks
      // the unit. "P2W" gives 2 with the weeks plurals, while any letter other than D or W, such
      // as Y in "P1Y", falls to the month plurals.
      if (period == null) {
         return null;
      } else {
         String amountText = period.substring(1, StringsKt.getLastIndex(period));
         Intrinsics.checkNotNullExpressionValue(amountText, "this as java.lang.String\u2026ing(startIndex, endIndex)");
         // Text that is not a plain integer becomes 0 rather than failing.
         Integer parsedAmount = StringsKt.toIntOrNull(amountText);
         int amount;
         if (parsedAmount != null) {
            amount = parsedAmount;
         } else {
            amount = 0;
         }

         int unit = period.charAt(StringsKt.getLastIndex(period));
         int pluralsId;
         if (unit == 'D') {
            pluralsId = R.plurals.days;
         } else if (unit != 'W') {
            pluralsId = R.plurals.month;
         } else {
            pluralsId = R.plurals.weeks;
         }

         // The amount serves both as the plural selector and as the format argument.
         return context.getResources().getQuantityString(pluralsId, amount, new Object[]{amount});
      }
   }

   public final ProductInfo buildProductInfo(Context context) {
      // Returns null when offers is null, when the period or price cannot be found, or when the
      // first offer has no token. Trial is the only field that may be null in a non-null result.
      Intrinsics.checkNotNullParameter(context, "context");
      ProductInfo result = null;
      List offers = this.offers;
      if (offers == null) {
         return null;
      } else {
         SubscriptionOffer firstOffer = (SubscriptionOffer)CollectionsKt.getOrNull(offers, 0);
         PricingPhases firstPhases;
         List firstPhaseList;
         PricingPhase firstPhase;
         if (firstOffer != null && (firstPhases = firstOffer.pricingPhases) != null && (firstPhaseList = firstPhases.phases) != null) {
            firstPhase = (PricingPhase)CollectionsKt.getOrNull(firstPhaseList, 0);
         } else {
            firstPhase = null;
         }

         // Both lookups read offer 0, so secondPhase is phase 1 of the same offer that gave phase
         // 0.
         SubscriptionOffer sameOffer = (SubscriptionOffer)CollectionsKt.getOrNull(offers, 0);
         PricingPhases secondPhases;
         List secondPhaseList;
         PricingPhase secondPhase;
         if (sameOffer != null && (secondPhases = sameOffer.pricingPhases) != null && (secondPhaseList = secondPhases.phases) != null) {
            secondPhase = (PricingPhase)CollectionsKt.getOrNull(secondPhaseList, 1);
         } else {
            secondPhase = null;
         }

         String trialPeriod;
         // A trial is detected only when the first phase's formatted price equals the string Free
         // exactly.
         if (Intrinsics.areEqual(firstPhase != null ? firstPhase.formattedPrice : null, "Free")) {
            trialPeriod = formatPeriod(context, firstPhase.billingPeriod);
         } else {
            trialPeriod = null;
         }

         String trial = trialPeriod;
         String value;
         // With phases Free/P1W and then $4.99/P1M, trial is formatted from P1W, period from P1M
         // and cost is $4.99. A single phase $4.99/P1M gives no trial, with period and cost from
         // that phase.
         if (trialPeriod == null) {
            if (firstPhase != null) {
               value = firstPhase.billingPeriod;
            } else {
               value = null;
            }
         } else if (secondPhase != null) {
            value = secondPhase.billingPeriod;
         } else {
            value = null;
         }

         String period = formatPeriod(context, value);
         // A trial offer with no second phase leaves the period null, so the result is null.
         if (period == null) {
            return null;
         } else {
            if (trial == null) {
               if (firstPhase != null) {
                  value = firstPhase.formattedPrice;
               } else {
                  value = null;
               }
            } else if (secondPhase != null) {
               value = secondPhase.formattedPrice;
            } else {
               value = null;
            }

            if (value == null) {
               return null;
            } else {
               SubscriptionOffer offer = (SubscriptionOffer)CollectionsKt.firstOrNull(offers);
               if (offer != null) {
                  String offerToken = offer.offerToken;
                  if (offerToken != null) {
                     result = new ProductInfo(trial, value, period, offerToken);
                  }
               }

               return result;
            }
         }
      }
   }
}
