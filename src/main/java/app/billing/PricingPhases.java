/*
 * Wraps an offer's list of pricing phases; removeEntry removes one matching element while
 * synchronized on that list.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PricingPhases {

   public final List phases;

   public PricingPhases(ArrayList phaseList) {
      super();
      this.phases = phaseList;
   }

   public PricingPhases() {
      super();
      this.phases = new ArrayList();
   }

   public final void removeEntry(Map map) {
      synchronized(this.phases) {
         this.phases.remove(map);
      }
   }
}
