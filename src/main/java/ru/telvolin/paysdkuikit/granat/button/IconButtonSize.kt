/*
 * Pairs each icon button size with resource ids for its edge length and corner radius. The icon
 * button resolves size to pixels for the icon width and height, and a ROUND shape also takes the
 * size id as its corner radius.
 */
package ru.telvolin.paysdkuikit.granat.button

import app.resources2.DimenIds

/**
 * Enum class representing the size of the IconButton.
 * Can be either [IconButtonSize.EXTRA_SMALL], [IconButtonSize.SMALL], [IconButtonSize.MEDIUM], [IconButtonSize.LARGE] or [IconButtonSize.EXTRA_LARGE].
 */
enum class IconButtonSize(
    internal val size: Int,
    internal val cornerRadius: Int,
) {
    EXTRA_SMALL(
        size = DimenIds.iconButtonSizeExtraSmall,
        cornerRadius = DimenIds.iconButtonCornerRadiusSmall

    ),
    SMALL(
        size = DimenIds.iconButtonSizeSmall,
        cornerRadius = DimenIds.iconButtonCornerRadiusSmall
    ),
    MEDIUM(
        size = DimenIds.iconButtonSizeMedium,
        cornerRadius = DimenIds.iconButtonCornerRadiusMedium
    ),
    LARGE(
        size = DimenIds.iconButtonSizeLarge,
        cornerRadius = DimenIds.iconButtonCornerRadiusLarge
    ),
    EXTRA_LARGE(
        size = DimenIds.iconButtonSizeExtraLarge,
        cornerRadius = DimenIds.iconButtonCornerRadiusExtraLarge,
    );

    companion object {
        /**
         * Unknown ordinals fall back to SMALL, not to the first constant, EXTRA_SMALL.
         */
        fun fromOrdinal(ordinal: Int) = values().find { it.ordinal == ordinal } ?: SMALL
    }
}
