/*
 * When run, writes one tick value as decimal text into the timer's variable on its view;
 * TalteRel.sendValue posts it this way. It does nothing if the timer has no view at run time.
 */
package app.talterel;

import com.yandex.div.core.view2.n_2;

public final class TimerTickRunnable implements Runnable {
   public final TalteRel timer;
   public final long tick;

   public TimerTickRunnable(TalteRel timer, long tick) {
      super();
      this.timer = timer;
      this.tick = tick;
   }


   public final void run() {
      n_2 view = this.timer.view;
      if (null != view) {
         String value = String.valueOf(this.tick);
         view.m(this.timer.timerId, value);
      }

   }
}
