/*
 * Supplies app-theme tags through value. The fixed classes distinguish system-driven from
 * user-chosen dark and light, and plain dark and light. Custom carries an arbitrary caller string.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

public interface AppTheme {
    /**
     * value is non-null here, so Custom accepts only a non-null string. The companion offers only
     * an empty preset, with no null one.
     */
    public val value: String

    public class SysDark : AppTheme {
        override val value: String = "system_dark"
    }

    public class SysLight : AppTheme {
        override val value: String = "system_light"
    }

    public class UserDark : AppTheme {
        override val value: String = "user_dark"
    }

    public class UserLight : AppTheme {
        override val value: String = "user_light"
    }

    public class Dark : AppTheme {
        override val value: String = "dark"
    }

    public class Light : AppTheme {
        override val value: String = "light"
    }

    public class Custom(
        yourVal: String
    ) : AppTheme {
        override val value: String = yourVal
    }

    public companion object {
        @JvmStatic
        public val empty: Custom = Custom("")
    }
}
