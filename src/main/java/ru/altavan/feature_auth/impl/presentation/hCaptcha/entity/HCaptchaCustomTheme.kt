/*
 * Gson-mapped hCaptcha theme: a palette of mode, primary, warn and text values, each written under
 * its SerializedName key.
 */
package ru.altavan.feature_auth.impl.presentation.hCaptcha.entity

import com.google.gson.annotations.SerializedName

data class HCaptchaCustomTheme(
    @SerializedName("palette")
    val palette: Palette,
) {
    data class Palette(
        @SerializedName("mode")
        val mode: String = "light",

        @SerializedName("primary")
        val primary: Primary,

        @SerializedName("warn")
        val warn: Warn,

        @SerializedName("text")
        val text: Text
    ) {
        data class Primary(
            @SerializedName("main")
            val main: String
        )

        data class Text(
            @SerializedName("heading")
            val heading: String,

            @SerializedName("body")
            val body: String,
        )

        data class Warn(
            @SerializedName("main")
            val main: String,
        )
    }
}
