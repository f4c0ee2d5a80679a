/*
 * Exposes five map fields that all refer to one empty map, each assigned from the field above it.
 */
package defaults;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class DefaultMaps {
   public final Map values = MapsKt.emptyMap();

   public final Map keys = this.values;

   public final Map tags = this.keys;

   public final Map attributes = this.tags;

   public final Map extras = this.attributes;
}
