/*
 * Runs a timer's start or end actions. Type 0 sends each start action and returns. Any other type
 * leaves the labeled block and sends each end action. Each action goes to the timer's action
 * handler along with the timer's view, which is read again for every action, and an action is
 * skipped while that view is null.
 */
package app.talterel;

import com.yandex.div.core.view2.n_2;

import java.util.Iterator;
import java.util.List;

import model.DivAction;

public final class ActionRunnable implements Runnable {
   public final int type;
   public final TalteRel timer;

   public ActionRunnable(TalteRel timer, int type) {
      super();
      this.type = type;
      this.timer = timer;
   }

   public final void run() {
      int kind;
      selectActions: {
         kind = this.type;
         if (kind != 0) {
            // Breaking out of the labeled block continues at the end-action loop below, so types
            // other than 0 and 1 also run the end actions.
            if (kind != 1) {
               break selectActions;
            }
         } else {
            List startActions = this.timer.startActions;
            if (startActions != null) {
               Iterator iterator = startActions.iterator();

               while(iterator.hasNext()) {
                  DivAction action = (DivAction)iterator.next();
                  n_2 view = this.timer.view;
                  if (null != view) {
                     this.timer.actionHandler.handleAction(action, view);
                  }
               }
            }
            // Returning here keeps type 0 from also running the end actions.
            return;
         }
      }

      List endActions = this.timer.endActions;
      if (endActions != null) {
         Iterator iterator = endActions.iterator();

         while(iterator.hasNext()) {
            DivAction action = (DivAction)iterator.next();
            n_2 view = this.timer.view;
            if (null != view) {
               this.timer.actionHandler.handleAction(action, view);
            }
         }
      }
   }
}
