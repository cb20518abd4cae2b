package navigation

/**
 * Ids of the pay SDK's steps that a screen reports when it moves on (the first screen's counter
 * event: the session is loaded).
 */
object ScreenIds {
    const val SESSION_LOADED = 1
}
