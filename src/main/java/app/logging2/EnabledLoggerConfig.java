/*
 * Immutable LoggerConfig whose only state is one enabled flag, with equality and hashing based on
 * that flag alone.
 */
package app.logging2;

final class EnabledLoggerConfig extends LoggerConfig {

    private final boolean enabled;

    EnabledLoggerConfig(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any LoggerConfig subclass can compare equal, because only isEnabled() is compared.
        if (o instanceof LoggerConfig) {
            LoggerConfig other = (LoggerConfig) o;
            if (enabled == other.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so equal flags
        // give equal hashes.
        return (enabled ? 1231 : 1237) ^ 0xf4243;
    }

    @Override
    public String toString() {
        return "LoggerConfig{enabled=" + enabled + "}";
    }
}
