/*
 * Bundles the action handler and the error collectors with an insertion-ordered map wrapped by
 * Collections.synchronizedMap. Each call on the map is synchronized, but iterating over it still
 * requires holding the map's lock.
 */
package app.talterel;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import actions.DivActionHandler;
import errors.ErrorCollectors;

public final class TimerDependencies {
   public final DivActionHandler actionHandler;
   public final Map cache;
   public final ErrorCollectors errorCollectors;

   public TimerDependencies(DivActionHandler divActionHandler, ErrorCollectors errorCollectors) {
      super();
      this.actionHandler = divActionHandler;
      this.errorCollectors = errorCollectors;
      this.cache = Collections.synchronizedMap((Map)(new LinkedHashMap()));
   }
}
