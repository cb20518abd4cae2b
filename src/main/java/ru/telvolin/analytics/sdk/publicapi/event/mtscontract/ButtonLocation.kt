/*
 * Names where a button sits on screen. Each nested subclass carries a fixed lowercase string,
 * Nullable carries null, and Custom carries any other string. It is deprecated in favour of the
 * event2 ButtonLocation.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

@Deprecated(
    message = "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на "
            + "[ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation]"
)
abstract class ButtonLocation private constructor(val value: String?) {
    /**
     * Gives a null value, which differs from the companion's empty, whose value is "".
     */
    class Nullable : ButtonLocation(null)

    class Up : ButtonLocation("up")

    class Mid : ButtonLocation("mid")

    class Down : ButtonLocation("down")

    class Header : ButtonLocation("header")

    class Footer : ButtonLocation("footer")

    class Popup : ButtonLocation("popup")

    class Screen : ButtonLocation("screen")

    class Sidebar : ButtonLocation("sidebar")

    class Curtain : ButtonLocation("curtain")

    class Left : ButtonLocation("left")

    class Right : ButtonLocation("right")

    class TabBar : ButtonLocation("tab_bar")

    class PlusMenu : ButtonLocation("plus_menu")

    class TopBar : ButtonLocation("top_bar")

    /**
     * The string is not checked against the fixed variants, so Custom("up") has the same value as
     * Up but is a different class.
     */
    class Custom(value: String) : ButtonLocation(value)

    companion object {
        val empty = Custom("")
    }
}
