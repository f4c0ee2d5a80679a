/*
 * Adapts a VoidCallback to java.util.TimerTask, so a Timer invokes the callback each time the task
 * is scheduled to run.
 */
package app.talterel;

import java.util.TimerTask;

import functions.VoidCallback;

public final class CallbackTimerTask extends TimerTask {
   public final VoidCallback callback;

   public CallbackTimerTask(VoidCallback callback) {
      super();
      this.callback = callback;
   }

   public final void run() {
      callback.invoke();
   }
}
