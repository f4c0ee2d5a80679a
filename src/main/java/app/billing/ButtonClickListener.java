/*
 * Click handler that routes a view click to one of two BillingActivity actions, chosen by the kind
 * fixed at construction.
 */
package app.billing;

import android.view.View;

import com.jalvilix.app.billing.BillingActivity;

public final class ButtonClickListener implements View.OnClickListener {

   public final int kind;

   public final BillingActivity activity;

   public ButtonClickListener(BillingActivity activity, int kind) {
      super();
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      BillingActivity activity = this.activity;
      // Kind 0 closes, and every other value, not only 1, goes to onCancelClick.
      switch(kind) {
         case 0:
            BillingActivity.onCloseClick(activity, view);
            break;
         default:
            BillingActivity.onCancelClick(activity, view);
      }

   }
}
