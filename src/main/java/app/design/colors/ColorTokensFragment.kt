/*
 * Hosts the colour token catalogue in a ComposeView backed by a Koin ColorTokensViewModel.
 * ColorTokensScreen reads the group list and selection from collected state. It sends back and
 * chip taps as ColorTokensEvent, and handles Finish by popping the parent fragment manager's back
 * stack.
 */
package app.design.colors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import app.uikit.theme.AppTheme
import feature.colortokens.ColorTokensEffect
import feature.colortokens.ColorTokensEvent
import feature.colortokens.ColorTokensViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import store.collectEffects
import store.collectState
import ui.base.ConstantsFragment

/**
 * The debug menu's colour-token screen: one row per colour group (the selected one marked),
 * a tap selects the group, back closes the screen.
 */
class ColorTokensFragment : ConstantsFragment() {

    private val viewModel: ColorTokensViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // parentFragmentManager is the manager this fragment lives in, so popping it
                    // removes this screen's latest transaction.
                    ColorTokensScreen(viewModel, parentFragmentManager)
                }
            }
        }

    companion object {
        fun instance(): ColorTokensFragment = ColorTokensFragment()
    }
}

@Composable
private fun ColorTokensScreen(viewModel: ColorTokensViewModel, fragmentManager: FragmentManager) {
    val state by viewModel.collectState()
    viewModel.collectEffects { effect ->
        when (effect) {
            ColorTokensEffect.Finish -> fragmentManager.popBackStack()
        }
    }
    LazyColumn {
        item {
            Text("Back", Modifier.clickable { viewModel.onEvent(ColorTokensEvent.OnBackClicked) })
        }
        // Each group joins the mark by string concatenation, so its toString() is the label; a tap
        // sends the group itself, and the bullet moves once state changes.
        items(state.colorTokenGroups) { group ->
            val mark = if (group == state.selectedGroup) "• " else ""
            Text(mark + group, Modifier.clickable { viewModel.onEvent(ColorTokensEvent.OnChipClicked(group)) })
        }
    }
}
