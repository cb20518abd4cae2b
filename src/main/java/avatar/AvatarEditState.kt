/*
 * Holds the avatar editor's state: whether a photo exists and whether work is running.
 */
package avatar

data class AvatarEditState(
    val hasPhoto: Boolean,
    val isLoading: Boolean = false
)
