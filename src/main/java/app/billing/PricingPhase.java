/*
 * Keeps one pricing phase's billing period and display price; the currency code argument is not
 * stored.
 */
package app.billing;

public final class PricingPhase {

   public final String billingPeriod;

   public final String formattedPrice;

   public PricingPhase(String billingPeriod, String formattedPrice, String priceCurrencyCode) {
      super();
      this.billingPeriod = billingPeriod;
      this.formattedPrice = formattedPrice;
   }
}
