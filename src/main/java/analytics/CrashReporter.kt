package analytics

/**
 * A reporting adapter that takes the device's system properties and the logged-in user
 * (PushWooshManager sends both to the push service as tags).
 */
interface CrashReporter {
    fun applySystemPropertiesForAllAdapters(pieces: List<Pair<String, String>?>)

    fun applyLoggedInUserForEveryAdapter(user: User)
}
