package app.velvitix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
import androidx.core.os.bundleOf
import ui.base.ConstantsFragment
import app.uikit.theme.AppTheme

/**
 * Fragment промо-экрана Mos ID, отрисованного на Compose.
 * Флаг `IS_SKIP_ARGS` передаётся через аргументы фрагмента.
 */
class VelviTixFragment : ConstantsFragment() {

    /**
     * Read once, on first access; arguments are set in newInstance before the fragment is
     * attached.
     */
    private val skipArgs: Boolean by lazy { readSkipArgs() }

    /**
     * Returns null and shows no view when the fragment has no context.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = context?.let { view ->
        ComposeView(view).apply {
            // Ties the composition's disposal to the view's lifecycle, not the fragment's, so it
            // is released each time the view is destroyed.
            setViewCompositionStrategy(DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    VelviTixScreen(this@VelviTixFragment, skipArgs)
                }
            }
        }
    }

    companion object {
        /**
         * Читает `IS_SKIP_ARGS` из аргументов фрагмента; если ключа нет
         * или значение не `Boolean`, возвращает `false`.
         */
        private fun VelviTixFragment.readSkipArgs(): Boolean = arguments
            ?.get(IS_SKIP_ARGS_KEY) as? Boolean
            ?: false

        /**
         * Создаёт `VelviTixFragment` с переданным флагом `IS_SKIP_ARGS`.
         */
        fun newInstance(isSkipScreen: Boolean): VelviTixFragment {
            return VelviTixFragment().apply {
                // The flag lives in arguments, so it is restored after the fragment is recreated.
                arguments = bundleOf(IS_SKIP_ARGS_KEY to isSkipScreen)
            }
        }

        private const val IS_SKIP_ARGS_KEY = "IS_SKIP_ARGS"
    }
}
