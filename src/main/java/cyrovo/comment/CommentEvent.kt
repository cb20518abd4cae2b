package cyrovo.comment

/**
 * Events the comment screen sends to its view model, such as text edits, confirm and cancel.
 */
internal sealed class CommentEvent {

    data class OnTextChanged(val text: String) : CommentEvent()
    object Confirm : CommentEvent()
    object Cancel : CommentEvent()
}
