/*
 * Holds one timer's configuration and its runtime links: the action handler, the resolver, the
 * bound view, and a TimerTicker built with four TimerCallback instances indexed 0 to 3. The
 * duration expression, and the interval expression when present, are observed through
 * ValueObserver instances. updateTimerValues copies their current values into the ticker.
 * sendValue writes a tick count to the view variable, directly on the main thread or by posting to
 * it from other threads.
 */
package app.talterel;

import com.yandex.div.core.view2.n_2;

import actions.DivActionHandler;
import errors.ErrorCollector;
import expressions.Expression;
import expressions.ExpressionResolver;
import model.TimerData;
import threads.UiThread;

import java.util.List;

public final class TalteRel {
   public final DivActionHandler actionHandler;
   public final ErrorCollector errorCollector;
   public final String timerId;
   public final TimerData talteRel;
   public final List endActions;
   public boolean isDetached;
   public final TimerTicker ticker;
   public final List startActions;
   public n_2 view;
   public final ExpressionResolver resolver;

   public TalteRel(TimerData talteRel, DivActionHandler divActionHandler, ErrorCollector errorCollector, ExpressionResolver resolver) {
      super();
      this.talteRel = talteRel;
      this.actionHandler = divActionHandler;
      this.errorCollector = errorCollector;
      this.resolver = resolver;
      String id = talteRel.id;
      // The ticker is named by the timer's id, while timerId holds the variable name that tick
      // values are written to.
      this.timerId = talteRel.valueVariable;
      this.startActions = talteRel.startActions;
      this.endActions = talteRel.endActions;
      this.ticker = new TimerTicker(id,
              new TimerCallback(this, 0),
              new TimerCallback(this, 1),
              new TimerCallback(this, 2),
              new TimerCallback(this, 3),
              errorCollector);
      ValueObserver observer = new ValueObserver(this, 0);
      talteRel.duration.observe(resolver, observer);
      Expression interval = talteRel.interval;
      if (null != interval) {
         interval.observe(resolver, new ValueObserver(this, 1));
      }

   }


   public static final void updateTimerValues(TalteRel timer) {
      long duration = ((Number)timer.talteRel.duration.evaluate(timer.resolver)).longValue();
      Expression intervalExpression = timer.talteRel.interval;
      Long resolved;
      Long interval;

      TimerTicker ticker;
     
      // A missing interval expression, or one that evaluates to null, leaves the ticker's interval
      // null.
      if (intervalExpression != null && (resolved = (Long)intervalExpression.evaluate(timer.resolver)) != null) {
         interval = resolved.longValue();
      } else {
         interval = null;
      }

      ticker = timer.ticker;
      ticker.interval = interval;
      // A duration of 0 is stored as null; for example, 5000 becomes 5000L and 0 becomes null.
      ticker.duration = duration != 0L ? Long.valueOf(duration) : null;
   }



   public final void sendValue(long value) {
      final String variable = this.timerId;
      Runnable task;
      // Timers without a value variable send nothing.
      if (null != variable) {
         if (UiThread.isMainThread()) {
            n_2 currentView = this.view;
            if (null != currentView) {
               String text = String.valueOf(value);
               currentView.m(variable, text);
            }
         } else {
            // From other threads the value is posted as a TimerTickRunnable, which reads view
            // again when it runs, so a view cleared in the meantime receives nothing.
            task = new TimerTickRunnable(this, value);
            UiThread.handler.post(task);
         }
      }

   }
}
