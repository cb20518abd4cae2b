/*
 * Renders the avatar sheet from view-model state and turns the view model's effects into platform
 * actions. Taps from AvatarView go to viewModel.dispatch, and so do images chosen in the system
 * picker. Collected effects either launch the picker, or post a fragment result and close the
 * sheet.
 */
package avatar

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import store.collectEffects
import store.collectState

@Composable
fun AvatarEditSheet(
    fragment: BottomSheetDialogFragment,
    viewModel: AvatarEditViewModel
) {
    val state: AvatarEditState by viewModel.collectState()
    // The picker returns null when the user cancels, and then nothing is dispatched.
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = remember(viewModel) {
            { uri: Uri? ->
                uri?.let {
                    viewModel.dispatch(AvatarEditEvent.OnAvatarAdded(it))
                }
            }
        }
    )
    val onEvent = remember(viewModel) {
        viewModel::dispatch
    }
    AvatarView(state, onEvent)
    // The first when performs each effect's own action, and the second decides on dismissal.
    // ReturnUpdateResult therefore sets its result before the fragment is dismissed.
    val onEffect = remember(fragment, galleryLauncher) {
        { effect: AvatarEditEffect ->
            when (effect) {
                is AvatarEditEffect.ReturnUpdateResult -> {
                    // The error text goes under "error_code"; it is an empty string when the
                    // effect was built with its default.
                    fragment.setFragmentResult(
                        "update_avatar",
                        bundleOf("error_code" to effect.errorMessage)
                    )
                }
                AvatarEditEffect.OpenGallery -> {
                    galleryLauncher.launch("image/*")
                }
                AvatarEditEffect.CloseScreen -> Unit
            }
            when (effect) {
                AvatarEditEffect.CloseScreen, is AvatarEditEffect.ReturnUpdateResult -> {
                    fragment.dismiss()
                }
                AvatarEditEffect.OpenGallery -> Unit
            }
        }
    }
    viewModel.collectEffects(onEffect)
}
