package defaults;

import java.util.Map;

import collections.EmptyMap;

public final class DefaultMaps {
   public final Map values = EmptyMap.INSTANCE;

   public final Map keys = this.values;

   public final Map tags = this.keys;

   public final Map attributes = this.tags;

   public final Map extras = this.attributes;
}
