/*
 * Two-value enum separating an authorized state from an unauthorized one.
 */
package app.auth8

enum class ScreenState {
    AUTHORIZED, UNAUTHORIZED
}
