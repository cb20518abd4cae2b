/*
 * A sealed set of three title modes read by PaySdkUIKitViewTitle. The base class holds the text,
 * back-arrow, gravity and full-screen values that every mode shares. ButtonTitle and IconTitle
 * pass null texts and keep the default centre gravity.
 */
package ru.telvolin.paysdkuikit.title

import alignment.Alignment
import android.view.Gravity

sealed class TitleType(
    val titleText: String?,
    val subtitleText: String?,
    val showBackArrow: Boolean,
    val titleGravity: Int = Gravity.CENTER,
    val isFullScreen: Boolean
) {
    /**
     * isFullScreen has no default, so it must always be given explicitly.
     */
    class TextTitle(
        titleText: String? = null,
        subtitleText: String? = null,
        showBackArrow: Boolean = true,
        isFullScreen: Boolean,
        titleGravity: Int = Gravity.CENTER,
    ) : TitleType(titleText, subtitleText, showBackArrow, titleGravity, isFullScreen)

    class ButtonTitle(
        showBackArrow: Boolean = false,
        isFullScreen: Boolean
    ) : TitleType(null, null, showBackArrow, isFullScreen = isFullScreen)

    /**
     * Adds an Alignment that decides the icon's horizontal bias.
     */
    class IconTitle(
        val position: Alignment,
        showBackArrow: Boolean,
        isFullScreen: Boolean
    ) : TitleType(null, null, showBackArrow, isFullScreen = isFullScreen)
}
