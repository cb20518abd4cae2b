/*
 * Closed set of user actions on a comment field: edited text, confirm, or cancel.
 */
package cyrovo.comment

sealed class CommentEvent {

    data class TextChanged(val text: String) : CommentEvent()
    object Confirm : CommentEvent()
    object Cancel : CommentEvent()
}
