/*
 * Value object for one displayable subscription offer. Equality, hash and text use all four fields
 * in the order trial, cost, period, token.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

public final class ProductInfo {

   public final String trial;

   public final String cost;

   public final String period;

   public final String token;

   public ProductInfo(String trial, String cost, String period, String token) {
      super();
      this.trial = trial;
      this.cost = cost;
      this.period = period;
      this.token = token;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProductInfo)) {
         return false;
      } else {
         ProductInfo otherInfo = (ProductInfo)other;
         if (!Intrinsics.areEqual(this.trial, otherInfo.trial)) {
            return false;
         } else if (!Intrinsics.areEqual(this.cost, otherInfo.cost)) {
            return false;
         } else if (!Intrinsics.areEqual(this.period, otherInfo.period)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.token, otherInfo.token);
         }
      }
   }

   @Override
   public final int hashCode() {
      String trial = this.trial;
      int trialHash;
      if (trial == null) {
         trialHash = 0;
      } else {
         trialHash = trial.hashCode();
      }

      // Only trial may be null here, hashing as 0; a null cost, period or token makes this throw.
      // With hashes t, c, p and k in field order the result is ((t*31 + c)*31 + p)*31 + k.
      return this.token.hashCode() + (this.period.hashCode() + (this.cost.hashCode() + trialHash * 31) * 31) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder("ProductInfo(trial=")).append(this.trial).append(", cost=").append(this.cost).append(", period=").append(this.period).append(", token=");
      return builder.append(this.token).append(")").toString();
   }
}
