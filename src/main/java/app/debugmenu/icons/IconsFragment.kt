/*
 * Hosts the icon catalogue in a ComposeView backed by a Koin DebugMenuViewModel. IconsScreen picks
 * the list matching state.currentGroup, then shows a back row, one row per group and one row per
 * icon. Taps go back as DebugMenuEvent, and the only effect pops the parent fragment manager's
 * back stack.
 */
package app.debugmenu.icons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.FragmentManager
import app.icons.DebugMenuEvent
import app.icons.DebugMenuNavigationEvent
import app.icons.DebugMenuViewModel
import app.icons.IconsState
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import store.collectEffects
import store.collectState
import ui.base.ConstantsFragment

/**
 * The debug menu's icon catalogue: the icon groups, then each icon of the selected group with its
 * name; back returns to the debug menu.
 */
class IconsFragment : ConstantsFragment() {

    private val viewModel: DebugMenuViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    IconsScreen(viewModel, parentFragmentManager)
                }
            }
        }

    companion object {
        fun instance(): IconsFragment = IconsFragment()
    }
}

@Composable
private fun IconsScreen(viewModel: DebugMenuViewModel, fragmentManager: FragmentManager) {
    val state by viewModel.collectState()
    // BackToDebugMenu pops the latest transaction of the fragment manager passed in.
    viewModel.collectEffects { effect ->
        when (effect) {
            DebugMenuNavigationEvent.BackToDebugMenu -> fragmentManager.popBackStack()
        }
    }
    // Maps each of the eleven groups to its own list in state; being an expression, this when must
    // name every group before it compiles.
    val icons = when (state.currentGroup) {
        IconsState.IconGroup.BasicOutlined -> state.basicOutlinedIcons
        IconsState.IconGroup.BasicFilled -> state.basicFilledIcons
        IconsState.IconGroup.BasicMts -> state.basicMts
        IconsState.IconGroup.Promo -> state.promoIcons
        IconsState.IconGroup.Squircle -> state.squircleIcons
        IconsState.IconGroup.Payments -> state.paymentsIcons
        IconsState.IconGroup.Banks -> state.banksIcons
        IconsState.IconGroup.Subscriptions -> state.subscriptionsIcons
        IconsState.IconGroup.Partners -> state.partnersIcons
        IconsState.IconGroup.Logo -> state.logoIcons
        IconsState.IconGroup.Tag -> state.tagIcons
    }
    LazyColumn {
        item {
            Text("Back", Modifier.clickable { viewModel.onEvent(DebugMenuEvent.OnBackClick) })
        }
        // Group rows come from the enum, not state, so a group appears even if its list is empty;
        // the selected one gets a "• " prefix.
        items(IconsState.IconGroup.entries) { group ->
            val mark = if (group == state.currentGroup) "• " else ""
            Text(mark + group.name, Modifier.clickable { viewModel.onEvent(DebugMenuEvent.OnGroupSelect(group)) })
        }
        // In the same LazyColumn after the group rows, so icons and groups scroll together.
        items(icons) { icon ->
            Row {
                // The icon name doubles as its content description.
                Image(painterResource(icon.resId), contentDescription = icon.name)
                Text(icon.name)
            }
        }
    }
}
