/*
 * Builds an action tag from an optional target and an optional action. Each Target and Action
 * subtype contributes a fixed literal, or a caller string in the Custom case. The value getter
 * joins the two parts with an underscore, or returns only the part that is present. Emptiness is
 * decided by type, through Target.Empty and Action.Empty, and not by checking the strings. Both
 * constructor arguments default to their Empty types, so a bare EAction() yields an empty string.
 * The companion provides shared empty and confirmed instances and a factory for a bare custom
 * action.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

public class EAction(
    private val target: Target = Target.Empty(),
    private val action: Action = Action.Empty()
) {
    /**
     * value is recomputed on each read, but target and action are private vals, so the result does
     * not change for a given instance.
     */
    public val value: String
        get() = withAction(target = target, action = action)

    private fun withAction(
        target: Target,
        action: Action
    ): String {
        // The branches are tested in order, so the both-empty case must come first. Without it, a
        // lone-empty check would return the other part's text, which is also empty, so the output
        // would not change; it only keeps the intent explicit.
        return when {
            target is Target.Empty && action is Action.Empty -> {
                ""
            }

            // When only the target is empty, the action text stands alone, as in Action.Click
            // giving "click" with no leading underscore.
            target is Target.Empty -> {
                action.value
            }

            // When only the action is empty, the target text stands alone, as in Target.Button
            // giving "button".
            action is Action.Empty -> {
                target.value
            }

            else -> {
                // Both parts are present, so Target.Button with Action.Click gives "button_click".
                // A Target.Custom("") paired with Click still lands here because the check is by
                // type, and it gives "_click".
                target.value + DELIMITER + action.value
            }
        }
    }

    /**
     * These are the target kinds. Empty is the marker that withAction recognizes for omitting the
     * target and its delimiter.
     */
    public interface Target {
        public val value: String

        public class Button : Target {
            override val value: String = "button"
        }

        public class Switcher : Target {
            override val value: String = "switcher"
        }

        public class Element : Target {
            override val value: String = "element"
        }

        public class Card : Target {
            override val value: String = "card"
        }

        public class Block : Target {
            override val value: String = "block"
        }

        public class Form : Target {
            override val value: String = "form"
        }

        public class Filter : Target {
            override val value: String = "filter"
        }

        public class Menu : Target {
            override val value: String = "menu"
        }

        public class Tab : Target {
            override val value: String = "tab"
        }

        public class Link : Target {
            override val value: String = "link"
        }

        public class Banner : Target {
            override val value: String = "banner"
        }

        public class Popup : Target {
            override val value: String = "popup"
        }

        public class App : Target {
            override val value: String = "app"
        }

        public class Social : Target {
            override val value: String = "social"
        }

        public class Region : Target {
            override val value: String = "region"
        }

        public class Offer : Target {
            override val value: String = "offer"
        }

        public class Video : Target {
            override val value: String = "video"
        }

        public class Doc : Target {
            override val value: String = "doc"
        }

        public class Error : Target {
            override val value: String = "error"
        }

        /**
         * The check in withAction looks at this type, not at the empty string, so it is the only
         * way to drop the target part.
         */
        public class Empty : Target {
            override val value: String = ""
        }

        /**
         * Custom is never treated as empty, whatever its text. Its string, underscores included,
         * is inserted verbatim.
         */
        public class Custom(
            yourVal: String
        ) : Target {
            override val value: String = yourVal
        }
    }

    /**
     * These are the action kinds. Empty plays the same omission role here as Target.Empty does for
     * targets.
     */
    public interface Action {
        public val value: String

        public class Click : Action {
            override val value: String = "click"
        }

        public class Tap : Action {
            override val value: String = "tap"
        }

        public class Open : Action {
            override val value: String = "open"
        }

        public class Switch : Action {
            override val value: String = "switch"
        }

        public class Add : Action {
            override val value: String = "add"
        }

        public class Remove : Action {
            override val value: String = "remove"
        }

        public class Status : Action {
            override val value: String = "status"
        }

        public class Like : Action {
            override val value: String = "like"
        }

        public class Send : Action {
            override val value: String = "send"
        }

        public class Scroll : Action {
            override val value: String = "scroll"
        }

        public class Show : Action {
            override val value: String = "show"
        }

        public class Hide : Action {
            override val value: String = "hide"
        }

        public class Create : Action {
            override val value: String = "create"
        }

        public class Apply : Action {
            override val value: String = "apply"
        }

        public class Change : Action {
            override val value: String = "change"
        }

        public class Share : Action {
            override val value: String = "share"
        }

        public class Close : Action {
            override val value: String = "close"
        }

        public class Swipe : Action {
            override val value: String = "swipe"
        }

        public class Play : Action {
            override val value: String = "play"
        }

        public class Pause : Action {
            override val value: String = "pause"
        }

        public class Confirmed : Action {
            override val value: String = "confirmed"
        }

        public class Rejected : Action {
            override val value: String = "rejected"
        }

        /**
         * As with Target.Empty, only this type makes withAction leave out the action part.
         */
        public class Empty : Action {
            override val value: String = ""
        }

        public class Custom(
            yourVal: String
        ) : Action {
            override val value: String = yourVal
        }
    }

    public companion object {
        /**
         * DELIMITER is used only when both parts are non-Empty types.
         */
        private const val DELIMITER = "_"

        @JvmStatic
        public val empty: EAction = EAction(target = Target.Empty(), action = Action.Empty())

        @JvmStatic
        public val confirmed: EAction = EAction(target = Target.Empty(), action = Action.Confirmed())

        /**
         * custom wraps the text as an action with an Empty target, so its value equals the given
         * string exactly; for example, custom("x") gives "x".
         */
        @JvmStatic
        public fun custom(value: String): EAction {
            return EAction(target = Target.Empty(), action = Action.Custom(value))
        }
    }
}
