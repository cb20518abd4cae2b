/*
 * Defines the icon button colour variants and maps each one to background, icon, label and border
 * resource ids through exhaustive when expressions, so adding a constant forces every mapping to
 * handle it. The icon button reads these getters whenever it rebuilds its background, and turns
 * blur on only for BLUR. Integers read from XML attributes are decoded by fromOrdinal, which falls
 * back to PRIMARY.
 */
package ru.telvolin.paysdkuikit.granat.button

import app.resources2.ColorIds
import app.resources2.DrawableIds

enum class IconButtonType {
    PRIMARY,
    PRIMARY_ALTERNATIVE,
    SECONDARY,
    GHOST,
    SECONDARY_INVERTED,
    SECONDARY_NEGATIVE,
    SECONDARY_NEGATIVE_INVERTED,
    ALWAYS_WHITE,
    BLUR;

    val backgroundColorRes get() = when (this) {
        PRIMARY -> ColorIds.buttonPrimaryBackground
        PRIMARY_ALTERNATIVE -> ColorIds.buttonPrimaryAlternativeBackground
        // Negative variants share the plain secondary background and differ only in their icon,
        // text and border colours.
        SECONDARY, SECONDARY_NEGATIVE -> ColorIds.buttonSecondaryBackground
        GHOST -> ColorIds.buttonGhostBackground
        SECONDARY_INVERTED, SECONDARY_NEGATIVE_INVERTED -> ColorIds.buttonSecondaryInvertedBackground
        ALWAYS_WHITE -> ColorIds.alwaysWhite
        BLUR -> ColorIds.buttonBlurBackground
    }

    val iconColorRes get() = when (this) {
        PRIMARY -> ColorIds.alwaysWhite
        PRIMARY_ALTERNATIVE -> ColorIds.primaryAlternative
        SECONDARY, SECONDARY_INVERTED -> ColorIds.buttonIcon
        SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> ColorIds.negative
        GHOST -> ColorIds.buttonIcon
        ALWAYS_WHITE -> ColorIds.alwaysWhiteIcon
        BLUR -> ColorIds.alwaysWhite
    }

    val textStyleRes get() = when (this) {
        PRIMARY -> DrawableIds.buttonTextPrimary
        PRIMARY_ALTERNATIVE -> DrawableIds.buttonTextPrimaryAlternative
        SECONDARY, SECONDARY_INVERTED -> DrawableIds.buttonTextDefault
        SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> DrawableIds.buttonTextNegative
        GHOST -> DrawableIds.buttonTextDefault
        ALWAYS_WHITE -> DrawableIds.buttonTextAlwaysWhite
        // BLUR shares PRIMARY's text entry and uses white for both its icon and its border.
        BLUR -> DrawableIds.buttonTextPrimary
    }

    val borderColorRes get() = when (this) {
        PRIMARY -> ColorIds.alwaysWhite
        PRIMARY_ALTERNATIVE -> ColorIds.primaryAlternative
        SECONDARY, SECONDARY_INVERTED -> ColorIds.buttonBorder
        SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> ColorIds.negativeBorder
        GHOST -> ColorIds.buttonBorder
        ALWAYS_WHITE -> ColorIds.alwaysWhiteBorder
        BLUR -> ColorIds.alwaysWhite
    }

    companion object {
        /**
         * Out-of-range input, for example 9 when the constants span 0..8, returns PRIMARY.
         */
        fun fromOrdinal(ordinal: Int) = values().find { it.ordinal == ordinal } ?: PRIMARY

        fun fromInt(value: Int) = fromOrdinal(value)
    }
}
