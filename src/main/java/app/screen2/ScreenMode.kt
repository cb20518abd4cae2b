package app.screen2

/**
 * How tall a pay sheet opens: its content height (DYNAMIC), the top of the screen (TOP), or the
 * whole screen (FULL_SCREEN).
 */
enum class ScreenMode {
    DYNAMIC,
    TOP,
    FULL_SCREEN,
}
