/*
 * User actions sent to the view model's dispatch; OnAvatarAdded carries the picked image Uri.
 */
package avatar

import android.net.Uri

sealed interface AvatarEditEvent {

    data object OnCloseClick : AvatarEditEvent

    data object OnDeleteClick : AvatarEditEvent

    data object OnOpenGalleryClick : AvatarEditEvent

    data class OnAvatarAdded(val uri: Uri) : AvatarEditEvent
}
