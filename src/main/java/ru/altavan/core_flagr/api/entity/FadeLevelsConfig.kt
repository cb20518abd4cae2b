package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

/**
 * [
 * {
 *   "zoom_1": {
 *     "alpha_inside": Number,
 *     "alpha_out": Number,
 *     "zoom_level": Number
 *   },
 *   "zoom_2": {
 *      "alpha_inside": Number,
 *      "alpha_out": Number,
 *      "zoom_level": Number,
 *   },
 *   "zoom_3": {
 *      "alpha_inside": Number,
 *      "alpha_out": Number,
 *      "zoom_level": Number,
 *   },
 *   "zoom_4": {
 *      "alpha_inside": Number,
 *      "alpha_out": Number,
 *      "zoom_level": Number,
 *   },
 *   "zoom_5": {
 *      "alpha_inside": Number,
 *      "alpha_out": Number,
 *      "zoom_level": Number,
 *   },
 *   "zoom_6": {
 *      "alpha_inside": Number,
 *      "alpha_out": Number,
 *      "zoom_level": Number,
 *   },
 *   "zoom_7": {
 *      "alpha_inside": Number,
 *      "alpha_out": Number,
 *      "zoom_level": Number,
 *   },
 *   "zoom_8": {
 *      "alpha_inside": Number,
 *      "alpha_out": Number,
 *      "zoom_level": Number,
 *   }
 * }
 *]
 * */
data class FadeLevelsConfig(
    @SerializedName("zoom_1")
    val zoom1: Fade,
    @SerializedName("zoom_2")
    val zoom2: Fade,
    @SerializedName("zoom_3")
    val zoom3: Fade,
    @SerializedName("zoom_4")
    val zoom4: Fade,
    @SerializedName("zoom_5")
    val zoom5: Fade,
    @SerializedName("zoom_6")
    val zoom6: Fade,
    @SerializedName("zoom_7")
    val zoom7: Fade,
    @SerializedName("zoom_8")
    val zoom8: Fade,
) {
    /**
     * Defaults used when no fade config is available; zoom levels climb by 0.25 from 11.0 to
     * 12.75.
     */
    companion object {
        /**
         * Inside alpha falls from 30 to 0 while outside alpha rises from 0 to 15, so the two cross
         * between zoom 12.0 and 12.25.
         */
        fun initDefaultFade(): FadeLevelsConfig {
            return FadeLevelsConfig(
                Fade(alphaInside = 30, alphaOut = 0, zoomLevel = 11.0f),
                Fade(alphaInside = 25, alphaOut = 0, zoomLevel = 11.25f),
                Fade(alphaInside = 15, alphaOut = 1, zoomLevel = 11.5f),
                Fade(alphaInside = 13, alphaOut = 2, zoomLevel = 11.75f),
                Fade(alphaInside = 10, alphaOut = 3, zoomLevel = 12.0f),
                Fade(alphaInside = 0, alphaOut = 10, zoomLevel = 12.25f),
                Fade(alphaInside = 0, alphaOut = 12, zoomLevel = 12.5f),
                Fade(alphaInside = 0, alphaOut = 15, zoomLevel = 12.75f),
            )
        }
    }

    /**
     * One step of the fade ladder. Alphas are whole numbers (the defaults range 0 to 30), and
     * zoomLevel is the map zoom that the step belongs to.
     */
    data class Fade(
        @SerializedName("alpha_inside")
        val alphaInside: Int,
        @SerializedName("alpha_out")
        val alphaOut: Int,
        @SerializedName("zoom_level")
        val zoomLevel: Float,
    )
}
