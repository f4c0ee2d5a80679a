/*
 * Defines a zero default constant and requests a logger when the class loads.
 */
package app.config;

import java.util.logging.Logger;

public abstract class LogConfig {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Logger.getLogger(LogConfig.class.getName());
    }
}
