/*
 * Hosts the dimensions catalogue in a ComposeView. The fragment gets DimensViewModel from Koin and
 * passes it, with the parent FragmentManager, to DimensScreen. The screen draws from collected
 * state and sends DimensAction events back. Its one effect pops the back stack, and
 * state.selectedDimensGroup picks which list and sample appear.
 */
package app.debugmenu.dimens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.uikit.theme.AppTheme
import dimens.DimensViewModel
import legal.presentation.DebugMenuAction
import legal.presentation.DimensAction
import legal.presentation.DimensState
import org.koin.androidx.viewmodel.ext.android.viewModel
import store.collectEffects
import store.collectState
import ui.base.ConstantsFragment

/**
 * The debug menu's dimensions screen: the groups (radius, space, size), the items of the selected
 * group, and a sample drawn with the selected value; back returns to the debug menu.
 */
class DimensFragment : ConstantsFragment() {

    /**
     * Koin view model scoped to this fragment, so it outlives configuration changes while the
     * fragment does.
     */
    private val viewModel: DimensViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // parentFragmentManager is the manager holding this fragment, so the back
                    // effect pops that manager's latest transaction.
                    DimensScreen(viewModel, parentFragmentManager)
                }
            }
        }

    companion object {
        fun instance(): DimensFragment = DimensFragment()
    }
}

@Composable
private fun DimensScreen(viewModel: DimensViewModel, fragmentManager: FragmentManager) {
    // Delegated with by, so each new state recomposes the screen.
    val state by viewModel.collectState()
    viewModel.collectEffects { effect ->
        when (effect) {
            DebugMenuAction.BackToDebugMenu -> fragmentManager.popBackStack()
        }
    }
    LazyColumn {
        item {
            Text("Back", Modifier.clickable { viewModel.onEvent(DimensAction.OnBackClick) })
        }
        // Rows come from the enum, so every group is listed; the selected one gets a bullet, e.g.
        // "• Radius".
        items(DimensState.DimensGroup.entries) { group ->
            val mark = if (group == state.selectedDimensGroup) "• " else ""
            Text(mark + group.name, Modifier.clickable { viewModel.onEvent(DimensAction.OnGroupSelect(group)) })
        }
        // A when on an enum subject must cover every entry, so a new group needs a branch here.
        when (state.selectedDimensGroup) {
            DimensState.DimensGroup.Radius -> {
                // The sample stays 64 dp; only its corner radius follows the selected value.
                item { Box(Modifier.size(64.dp).background(Color.Gray, RoundedCornerShape(state.radius))) }
                items(state.radiusList) { item ->
                    Text(item.name, Modifier.clickable { viewModel.onEvent(DimensAction.OnRadiusSelect(item)) })
                }
            }
            DimensState.DimensGroup.Space -> {
                // Here the box itself is sized by the selected value, so the sample grows with it;
                // size below works the same way.
                item { Box(Modifier.size(state.space).background(Color.Gray)) }
                items(state.spaceList) { item ->
                    Text(item.name, Modifier.clickable { viewModel.onEvent(DimensAction.OnSpaceSelect(item)) })
                }
            }
            DimensState.DimensGroup.Size -> {
                item { Box(Modifier.size(state.size).background(Color.Gray)) }
                items(state.sizeList) { item ->
                    Text(item.name, Modifier.clickable { viewModel.onEvent(DimensAction.OnSizeSelect(item)) })
                }
            }
        }
    }
}
