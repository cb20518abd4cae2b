/*
 * Abstract logger configuration exposing only isEnabled(); the package-private constructor keeps
 * subclasses inside this package, and getEnabled returns one shared enabled instance.
 */
package app.logging2;

import app.config.ConfigBuilder;
import app.config.Configurator;

public abstract class LoggerConfig {

    LoggerConfig() {
    }

    public static ConfigBuilder<LoggerConfig> builder() {
        return Configurator.builder();
    }

    public static LoggerConfig getEnabled() {
        return enabledInstance;
    }

    /**
     * Built during class initialisation, so getEnabled never sees null even though this field is
     * declared after it.
     */
    private final static LoggerConfig enabledInstance = new EnabledLoggerConfig(true);
    private final static LoggerConfig disabledInstance = new EnabledLoggerConfig(false);

    public abstract boolean isEnabled();
}
