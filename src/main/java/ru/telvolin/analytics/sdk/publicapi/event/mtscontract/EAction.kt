/*
 * Builds an event action string from a target part and an action part. Each part is a nested
 * subclass holding a fixed string, or Custom for any other string. getValue passes both stored
 * parts to withAction. withAction leaves out whichever part is the Empty subclass and joins the
 * rest with an underscore. The companion supplies ready-made instances and a factory for a bare
 * custom action. The type is deprecated in favour of the event2 EAction.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

@Deprecated(
    message = "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на "
            + "[ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EAction]"
)
class EAction(target: Target = Target.Empty(), action: Action = Action.Empty()) {

    private val target: Target
    private val action: Action

    init {
        this.target = target
        this.action = action
    }

    /**
     * Recomputes the string on every call from the two private fields. Nothing is cached, and both
     * fields stay fixed after construction.
     */
    fun getValue(): String {
        return withAction(
            target = target,
            action = action
        )
    }

    /**
     * Examples: Button with Click gives "button_click". Empty with Confirmed gives "confirmed".
     * Form with Empty gives "form". Both Empty gives "".
     */
    private fun withAction(target: Target, action: Action = Action.Tap()): String {
        // The checks test the class, not the string, so a Custom part holding "" is not skipped.
        // Target.Custom("") with Tap gives "_tap".
        return if (target is Target.Empty && action is Action.Empty) {
            ""
        } else if (target is Target.Empty) {
            action.value
        } else if (action is Action.Empty) {
            target.value
        } else {
            target.value + DELIMITER + action.value
        }
    }


    /**
     * Because the constructor is private, the subclasses are the nested ones shown, and other
     * string values go through Custom.
     */
    abstract class Target {
        val value: String

        private constructor(value: String) {
            this.value = value
        }

        class Button : Target("button")

        class Switcher : Target("switcher")

        class Element : Target("element")

        class Card : Target("card")

        class Block : Target("block")

        class Form : Target("form")

        class Filter : Target("filter")

        class Menu : Target("menu")

        class Tab : Target("tab")

        class Link : Target("link")

        class Banner : Target("banner")

        class Popup : Target("popup")

        class App : Target("app")

        class Social : Target("social")

        class Region : Target("region")

        class Offer : Target("offer")

        class Video : Target("video")

        class Doc : Target("doc")

        class Error : Target("error")

        class Empty : Target("")

        class Custom(value: String) : Target(value)
    }

    /**
     * Follows the same pattern as Target: a fixed string per nested subclass, with Custom for
     * anything else.
     */
    abstract class Action {
        val value: String

        private constructor(value: String) {
            this.value = value
        }

        class Click : Action("click")

        class Tap : Action("tap")

        class Open : Action("open")

        class Switch : Action("switch")

        class Add : Action("add")

        class Remove : Action("remove")

        class Status : Action("status")

        class Like : Action("like")

        class Send : Action("send")

        class Scroll : Action("scroll")

        class Show : Action("show")

        class Hide : Action("hide")

        class Create : Action("create")

        class Apply : Action("apply")

        class Change : Action("change")

        class Share : Action("share")

        class Confirmed : Action("confirmed")

        class Rejected : Action("rejected")

        class Close : Action("close")

        class Swipe : Action("swipe")

        class Play : Action("play")

        class Pause : Action("pause")

        class Empty : Action("")

        class Custom(value: String) : Action(value)
    }

    companion object {
        /**
         * This separator is placed between the two parts only when neither part is the Empty
         * subclass.
         */
        private const val DELIMITER = "_"

        /**
         * Shared instance whose getValue returns "".
         */
        val empty = EAction(Target.Empty(), Action.Empty())
        /**
         * Has no target, so getValue returns just "confirmed".
         */
        val confirmed = EAction(Target.Empty(), Action.Confirmed())

        /**
         * JvmStatic lets Java call this as EAction.custom(...). The Empty target means getValue
         * returns the given string unchanged.
         */
        @JvmStatic
        fun custom(value: String): EAction = EAction(Target.Empty(), Action.Custom(value))
    }
}
