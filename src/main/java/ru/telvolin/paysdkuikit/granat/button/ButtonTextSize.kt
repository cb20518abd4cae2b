/*
 * Bundles the dimension and style resource ids for a text button, one preset per size, and decodes
 * a stored integer back into a preset through fromOrdinal. Each field holds a resource id, not a
 * pixel value, so callers must resolve it through resources before use.
 */
package ru.telvolin.paysdkuikit.granat.button

import app.resources2.DimenIds
import app.resources2.StyleRes

enum class ButtonTextSize(
    internal val lineHeight: Int,
    internal val cornerRadius: Int,
    internal val textStyle: Int,
    internal val drawablePadding: Int,
    internal val drawableSize: Int,
    internal val loaderSize: Int,
    internal val horizontalTextPadding: Int,
    internal val verticalTextPadding: Int,
    private val priceTextPadding: Int
) {
    /**
     * SMALL is the only preset using the small text style; MEDIUM and LARGE both use
     * buttonTextMedium.
     */
    SMALL(
        lineHeight = DimenIds.buttonLineHeightSmall,
        cornerRadius = DimenIds.buttonCornerRadiusSmall,
        verticalTextPadding = DimenIds.buttonVerticalTextPaddingSmall,
        horizontalTextPadding = DimenIds.buttonHorizontalTextPaddingSmall,
        priceTextPadding = DimenIds.buttonPriceTextPaddingSmall,
        textStyle = StyleRes.buttonTextSmall,
        drawablePadding = DimenIds.buttonDrawablePaddingSmall,
        drawableSize = DimenIds.buttonDrawableSizeSmall,
        loaderSize = DimenIds.buttonLoaderSizeSmall
    ),
    MEDIUM(
        lineHeight = DimenIds.buttonLineHeightMedium,
        cornerRadius = DimenIds.buttonCornerRadiusMedium,
        verticalTextPadding = DimenIds.buttonVerticalTextPaddingMedium,
        horizontalTextPadding = DimenIds.buttonHorizontalTextPaddingMedium,
        priceTextPadding = DimenIds.buttonPriceTextPaddingMedium,
        textStyle = StyleRes.buttonTextMedium,
        drawablePadding = DimenIds.buttonDrawablePaddingMedium,
        drawableSize = DimenIds.buttonDrawableSizeMedium,
        loaderSize = DimenIds.buttonLoaderSizeMedium
    ),
    /**
     * LARGE reuses the MEDIUM line height, corner radius, text style, drawable padding and loader
     * size; only its paddings and drawable size have their own LARGE ids.
     */
    LARGE(
        lineHeight = DimenIds.buttonLineHeightMedium,
        cornerRadius = DimenIds.buttonCornerRadiusMedium,
        verticalTextPadding = DimenIds.buttonVerticalTextPaddingLarge,
        horizontalTextPadding = DimenIds.buttonHorizontalTextPaddingLarge,
        priceTextPadding = DimenIds.buttonPriceTextPaddingLarge,
        textStyle = StyleRes.buttonTextMedium,
        drawablePadding = DimenIds.buttonDrawablePaddingMedium,
        drawableSize = DimenIds.buttonDrawableSizeLarge,
        loaderSize = DimenIds.buttonLoaderSizeMedium
    );

    companion object {
        /**
         * Linear search over values(); an ordinal outside 0..2, such as 5 or -1, falls back to
         * SMALL instead of throwing.
         */
        fun fromOrdinal(ordinal: Int) = values().find { it.ordinal == ordinal } ?: SMALL
    }
}
