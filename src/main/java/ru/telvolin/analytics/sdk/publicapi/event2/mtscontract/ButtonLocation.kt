/*
 * Supplies tags for where a button sits on screen through a nullable value property. Fourteen
 * fixed classes each return one lowercase literal, and multiword ones use underscores, such as
 * tab_bar. Custom forwards any caller string or null unchanged. The companion keeps one shared
 * empty-string Custom and one shared null Custom.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

public interface ButtonLocation {
    /**
     * value is declared nullable only so that Custom can carry null. Every fixed location
     * overrides it with a non-null String literal.
     */
    public val value: String?

    public class Up : ButtonLocation {
        override val value: String = "up"
    }

    public class Mid : ButtonLocation {
        override val value: String = "mid"
    }

    public class Down : ButtonLocation {
        override val value: String = "down"
    }

    public class Header : ButtonLocation {
        override val value: String = "header"
    }

    public class Footer : ButtonLocation {
        override val value: String = "footer"
    }

    public class Popup : ButtonLocation {
        override val value: String = "popup"
    }

    public class Screen : ButtonLocation {
        override val value: String = "screen"
    }

    public class Sidebar : ButtonLocation {
        override val value: String = "sidebar"
    }

    public class Curtain : ButtonLocation {
        override val value: String = "curtain"
    }

    public class Left : ButtonLocation {
        override val value: String = "left"
    }

    public class Right : ButtonLocation {
        override val value: String = "right"
    }

    public class TabBar : ButtonLocation {
        override val value: String = "tab_bar"
    }

    public class PlusMenu : ButtonLocation {
        override val value: String = "plus_menu"
    }

    public class TopBar : ButtonLocation {
        override val value: String = "top_bar"
    }

    /**
     * Custom does not validate its input, so a blank, duplicate or null value is reported exactly
     * as given.
     */
    public class Custom(
        yourVal: String?
    ) : ButtonLocation {
        override val value: String? = yourVal
    }

    public companion object {
        @JvmStatic
        public val empty: Custom = Custom("")

        @JvmStatic
        public val nullable: Custom = Custom(null)
    }
}
