/*
 * Holds one StateStore shared by every subclass, created once when the class loads, plus a
 * per-instance volatile initialized flag.
 */
package app.ads.core;

import app.config.Options;
import app.config.Settings;
import app.config.StateStore;

public abstract class SharedState {
  public static final StateStore instance;
  public volatile boolean initialized = false;

  public SharedState() {
  }

  static {
    int level = Settings.level;
    int mode = Options.mode;
    instance = new StateStore();
  }
}
