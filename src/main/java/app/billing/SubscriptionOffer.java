/*
 * Keeps an offer's token and pricing phases; the base plan id argument is accepted but not stored.
 */
package app.billing;

public final class SubscriptionOffer {

   public final String offerToken;

   public final PricingPhases pricingPhases;

   public SubscriptionOffer(String basePlanId, String offerToken, PricingPhases pricingPhases) {
      super();
      this.offerToken = offerToken;
      this.pricingPhases = pricingPhases;
   }
}
