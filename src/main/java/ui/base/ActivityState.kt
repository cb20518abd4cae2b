package ui.base

/**
 * A value tied to the current activity, shared through Koin (one instance for the process).
 */
class ActivityState<T> private constructor() {

    @Volatile
    var value: T? = null

    companion object {
        fun <T> create(): ActivityState<T> = ActivityState()
    }
}
