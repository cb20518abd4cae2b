package dradabex

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.fragment.app.Fragment
import app.dradabex.DradaBexEffect
import app.dradabex.DradaBexEvent
import app.dradabex.DradaBexPresenter
import app.dradabex.DradaBexState
import app.gallery.ui.ImageGalleryNavigator
import org.koin.compose.koinInject
import ru.altavan.core_ui.compose.entity.BaseTab

/**
 * The parking sheet's content (written from ParkingBottomSheet, its caller, and the dradabex pieces): the
 * header (title, description, the route button) over the pager of the parking's vehicles and photos. It asks
 * the presenter to load the parking once, reports page changes, and carries out the presenter's effects: an
 * error toast, the photo gallery, the route in a maps app.
 */
@Composable
fun DradaBexScreen(
    viewModel: DradaBexPresenter,
    fragment: Fragment,
    imageGalleryNavigator: ImageGalleryNavigator = koinInject(),
) {
    val state by viewModel.collectAsState()
    val onEvent: (DradaBexEvent) -> Unit = viewModel::onEvent
    LaunchedEffect(viewModel) { viewModel.onEvent(DradaBexEvent.OnCreate) }

    viewModel.collectSideEffect { effect ->
        when (effect) {
            is DradaBexEffect.ShowError -> Toast.makeText(fragment.requireContext(), effect.message.orEmpty(), Toast.LENGTH_SHORT).show()
            is DradaBexEffect.ShowImageGallery ->
                imageGalleryNavigator.show(fragment.requireActivity().supportFragmentManager, effect.argument)
            is DradaBexEffect.ShowMapApp -> {
                val uri = Uri.parse("geo:${effect.lat},${effect.lng}?q=${effect.lat},${effect.lng}&z=${effect.zoom.toInt()}")
                try {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    // no maps app on the device: nothing opens
                }
            }
        }
    }

    val tabs = parkingTabs(state)
    val pagerState = rememberPagerState { tabs.size }
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { onEvent(DradaBexEvent.OnPageChanged(it)) }
    }
    Column {
        dradaBexHeader(
            isChecked = state.isLoading,
            isAlternate = state.isEmpty,
            description = state.description,
            onEvent = onEvent,
        )
        DradaBexPager(
            state = state,
            scootersListState = rememberLazyListState(),
            bikesListState = rememberLazyListState(),
            pagerState = pagerState,
            tabs = tabs,
            onEvent = onEvent,
            coroutineScope = rememberCoroutineScope(),
        )
    }
}

/** Scooters, then bikes (or the empty tab when no vehicle stands there), then the photos when there are any. */
private fun parkingTabs(state: DradaBexState): List<BaseTab> = buildList {
    if (state.scooterList.isNotEmpty()) add(BaseTab.ScooterTab(state.scooterList.size))
    if (state.bikeList.isNotEmpty()) add(BaseTab.BikeTab(state.bikeList.size))
    if (isEmpty()) add(BaseTab.EmptyTab)
    if (!state.imageUrls.isNullOrEmpty()) add(BaseTab.ImageTab)
}
