/*
 * Immutable image style made of two fixed sizes and four expressions, plus shared defaults built
 * once when the class loads. The defaults give height and start the same constant 20, a tint mode
 * of SOURCE_IN, a mode setting and an empty lookup. The constructor null-checks every argument
 * except end, so end is the only field that may be null.
 */
package app.parsers;

import java.util.concurrent.ConcurrentHashMap;

import expression.Expression;

public final class ImageStyle implements model.Model {
   public static final SizeSpec defaultSize = new SizeSpec(12, 0);
   public static final FixedSize defaultHeight;
   public static final Expression sourceInMode;
   public static final FixedSize defaultStart;

   public final FixedSize height;

   public final Expression start;

   public final Expression end;

   public final Expression tintMode;

   public final Expression url;

   public final FixedSize width;

   public static final typing.TypeHelper modeSetting;

   public static final Lookup emptyLookup;

   public static final StyleReader noneValue;

   static {
      Object noValue = FixedSize.companion;
      ConcurrentHashMap expressionCache = Expression.cache;
      // One boxed 20 feeds both defaultHeight and defaultStart, so the two defaults hold separate
      // expressions of equal value.
      Long sizeValue = 20L;
      Expression heightValue = constants.ConstantExpressions.of(sizeValue);
      defaultHeight = new FixedSize(heightValue);
      sourceInMode = constants.ConstantExpressions.of(TintMode.SOURCE_IN);
      Expression startValue = constants.ConstantExpressions.of(sizeValue);
      defaultStart = new FixedSize(startValue);
      // The first declared TintMode becomes the default paired with ModeCheck, and it is
      // null-checked under the name default before TypeHelper receives it.
      Object firstMode = collections.ArrayExtensions.first(TintMode.values());
      ModeCheck modeDefault = ModeCheck.INSTANCE;
      app.config.ArgChecks.checkNotNullParameter(firstMode, "default");
      modeSetting = new typing.TypeHelper(modeDefault, firstMode);
      emptyLookup = new Lookup(14);
      noneValue = StyleReader.NONE;
   }

   /**
    * A null height, start, tintMode, url or width fails its check before any field is assigned.
    */
   public ImageStyle(FixedSize height, Expression start, Expression end, Expression tintMode, Expression url, FixedSize width) {
      super();
      app.config.ArgChecks.checkNotNullParameter(height, "height");
      app.config.ArgChecks.checkNotNullParameter(start, "start");
      app.config.ArgChecks.checkNotNullParameter(tintMode, "tintMode");
      app.config.ArgChecks.checkNotNullParameter(url, "url");
      app.config.ArgChecks.checkNotNullParameter(width, "width");
      this.height = height;
      this.start = start;
      this.end = end;
      this.tintMode = tintMode;
      this.url = url;
      this.width = width;
   }
}
