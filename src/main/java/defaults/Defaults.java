/*
 * Holds one shared DefaultMaps instance, created when the class loads.
 */
package defaults;

public abstract class Defaults {
   public static final DefaultMaps instance = new DefaultMaps();

}
