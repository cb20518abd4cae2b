package cyrano.fullscreen

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import ui.base.ConstantsFragment

/**
 * Fragment hosting [CyraNoFullScreen] inside a [ComposeView] wrapped in
 * [AppTheme], drawn behind the navigation bar.
 */
class CyraNoFragment : ConstantsFragment() {

  private var savedNavigationBarColor = Color.TRANSPARENT
  private var savedSystemUiVisibility = 0

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = ComposeView(requireContext()).apply {
    setContent {
      AppTheme {
        CyraNoFullScreen(
          fragmentManager = parentFragmentManager
        )
      }
    }
  }

  /**
   * Runs after the view exists so the window flags apply only while this fragment is shown; they
   * are restored in [onDestroyView] when it goes away.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The transparent navigation bar plus LAYOUT_HIDE_NAVIGATION lets the content draw behind the
    // bar, and LAYOUT_STABLE keeps insets fixed as bars show or hide.
    requireActivity().window.apply {
      savedNavigationBarColor = navigationBarColor
      savedSystemUiVisibility = decorView.systemUiVisibility
      navigationBarColor = Color.TRANSPARENT
      decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }
  }

  override fun onDestroyView() {
    requireActivity().window.apply {
      navigationBarColor = savedNavigationBarColor
      decorView.systemUiVisibility = savedSystemUiVisibility
    }
    super.onDestroyView()
  }

  companion object
}
