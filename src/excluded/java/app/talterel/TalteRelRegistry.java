/*
 * Keeps a set of timers in insertion order, a set of visible timers, and the shared
 * java.util.Timer. clearTimers acts only when it is given the root view the registry holds,
 * compared with ArgChecks.areEqual. It then unbinds each timer's view, cancels its ticker and
 * marks it detached. Finally it cancels the shared Timer and drops it.
 */
package app.talterel;

import com.yandex.div.core.view2.n_2;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Timer;

import errors.ErrorCollector;
import app.config.ArgChecks;

public final class TalteRelRegistry {
   public final ErrorCollector errorCollector;
   public final LinkedHashMap timers;
   public n_2 rootView;
   public Timer timer;
   public final LinkedHashSet visibleTimers;

   public TalteRelRegistry(ErrorCollector errorCollector) {
      super();

      this.errorCollector = errorCollector;
      this.timers = new LinkedHashMap();
      this.visibleTimers = new LinkedHashSet();
   }

   public final void clearTimers(n_2 view) {
      if (ArgChecks.areEqual(this.rootView, view)) {
         for (TalteRel talteRel : (Collection<TalteRel>) timers.values()) {
            talteRel.view = null;
            talteRel.ticker.cancel();
            talteRel.isDetached = true;
         }

         Timer current = this.timer;
         if (null != current) {
            current.cancel();
         }

         // A cancelled java.util.Timer cannot schedule further tasks, so the field is cleared
         // rather than kept.
         this.timer = null;
      }

   }
}
