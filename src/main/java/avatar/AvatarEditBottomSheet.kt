/*
 * Hosts the avatar edit screen as a bottom-sheet dialog whose content is drawn with Compose.
 * newInstance stores the has-photo flag in the fragment arguments. The lazy hasPhoto property
 * reads that flag back, and Koin passes it into the view model. onCreateView returns a ComposeView
 * that renders AvatarEditSheet inside AppTheme and passes the fragment along, so the sheet can
 * post results and dismiss it.
 */
package avatar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.resources.R
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.base.BottomSheetFragment

class AvatarEditBottomSheet : BottomSheetFragment() {

    // Throws IllegalArgumentException when the argument is missing or not a Boolean
    private val hasPhoto: Boolean by lazy {
        val value = arguments?.get("has_photo")
        requireNotNull(value as? Boolean) { "has_photo" }
    }

    /**
     * Koin builds the view model with hasPhoto as its parameter, so a missing argument surfaces on
     * first access to the view model, during composition.
     */
    private val viewModel: AvatarEditViewModel by viewModel {
        parametersOf(hasPhoto)
    }

    companion object {
        fun newInstance(hasPhoto: Boolean): AvatarEditBottomSheet {
            return AvatarEditBottomSheet().apply {
                // This key must match the one read in hasPhoto, or the lazy read fails.
                arguments = bundleOf(
                    "has_photo" to hasPhoto
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style is set in onCreate because DialogFragment applies it when the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context: Context = requireContext()
        return ComposeView(context).apply {
            setContent {
                AppTheme {
                    AvatarEditSheet(
                        viewModel = viewModel,
                        fragment = this@AvatarEditBottomSheet
                    )
                }
            }
        }
    }
}
