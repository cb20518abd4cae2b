/*
 * Holds a nullable activity id together with integer icon and text ids, compared by value.
 */
package emoji

data class Emoji(
    val activityId: String?,
    val iconId: Int,
    val textId: Int
)
