package app.belverex

/**
 * Whether the landing is still loading or shows its content.
 */
internal enum class BelverexLandingStatus {
    Loading,
    Content,
}
