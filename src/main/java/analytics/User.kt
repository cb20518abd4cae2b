package analytics

/** The logged-in user as the reporting adapters get it. */
data class User(
    val id: String,
    val email: String?,
    val phone: String?,
)
