/*
 * Converts a FadeLevelsConfig into a new one in which each of the eight fade entries keeps its
 * alphaInside and alphaOut values and has its zoomLevel divided by 100. The input object is not
 * changed, and a fresh config is returned.
 */
package ru.altavan.core_flagr.api.entity

/**
 * Short local name for the nested Fade type, visible only in this file.
 */
private typealias Fade = ru.altavan.core_flagr.api.entity.FadeLevelsConfig.Fade

/**
 * Apply this only once to a raw config, because each call divides again: a zoomLevel of 1250
 * becomes 12.5, and a second call would give 0.125.
 */
fun mapFadeLevels(fadeLevelsConfig: FadeLevelsConfig): FadeLevelsConfig {
    return FadeLevelsConfig(
        zoom1 = Fade(
            fadeLevelsConfig.zoom1.alphaInside,
            fadeLevelsConfig.zoom1.alphaOut,
            fadeLevelsConfig.zoom1.zoomLevel / 100f,
        ),
        zoom2 = Fade(
            fadeLevelsConfig.zoom2.alphaInside,
            fadeLevelsConfig.zoom2.alphaOut,
            fadeLevelsConfig.zoom2.zoomLevel / 100f,
        ),
        zoom3 = Fade(
            fadeLevelsConfig.zoom3.alphaInside,
            fadeLevelsConfig.zoom3.alphaOut,
            fadeLevelsConfig.zoom3.zoomLevel / 100f,
        ),
        zoom4 = Fade(
            fadeLevelsConfig.zoom4.alphaInside,
            fadeLevelsConfig.zoom4.alphaOut,
            fadeLevelsConfig.zoom4.zoomLevel / 100f,
        ),
        zoom5 = Fade(
            fadeLevelsConfig.zoom5.alphaInside,
            fadeLevelsConfig.zoom5.alphaOut,
            fadeLevelsConfig.zoom5.zoomLevel / 100f,
        ),
        zoom6 = Fade(
            fadeLevelsConfig.zoom6.alphaInside,
            fadeLevelsConfig.zoom6.alphaOut,
            fadeLevelsConfig.zoom6.zoomLevel / 100f,
        ),
        zoom7 = Fade(
            fadeLevelsConfig.zoom7.alphaInside,
            fadeLevelsConfig.zoom7.alphaOut,
            fadeLevelsConfig.zoom7.zoomLevel / 100f,
        ),
        zoom8 = Fade(
            fadeLevelsConfig.zoom8.alphaInside,
            fadeLevelsConfig.zoom8.alphaOut,
            fadeLevelsConfig.zoom8.zoomLevel / 100f
        )

    )
}
