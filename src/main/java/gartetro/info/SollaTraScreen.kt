/*
 * Links a view model to an Android fragment for this screen. Lifecycle start and stop are sent to
 * the view model as actions, and the collected state is drawn by SollaTraView, whose UI events go
 * straight back to handleEvent. Each one-shot side effect from the view model becomes a platform
 * action: a fragment sheet or dialog, a toast, a clipboard write or a map intent. The routers and
 * the card sheet come from Koin unless the caller passes them in.
 */
package gartetro.info

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.cardselect.CardSelectSheet
import app.gallery.ui.ImageGalleryNavigator
import app.navigation3.FragmentRouter
import resources.ResourceIds
import app.resources.StatusMessage
import app.resources.showToastForFragment
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import sollatra.navigation.SollaTraNavigatorImpl
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ru.altavan.feature_image_gallery.api.ImageGalleryArgument

@Composable
fun SollaTraScreen(
    viewModel: SollaTraViewModel,
    fragment: Fragment,
    sollaTraSheetRouter: SollaTraNavigatorImpl = koinInject(),
    qrScannerRouter: FragmentRouter = koinInject(),
    imageGalleryRouter: ImageGalleryNavigator = koinInject(),
    cardSelectSheet: CardSelectSheet = koinInject()
) {
    val state by viewModel.collectAsState()
    // The cast throws if the composition's context is not a FragmentActivity. Its
    // supportFragmentManager hosts the scanner, gallery, timetable and offer screens.
    val activity = LocalContext.current as FragmentActivity
    // The scope is remembered across recompositions and cancelled when SollaTraScreen leaves
    // composition, which also cancels a pending card-sheet launch.
    val scope = rememberCoroutineScope()

    val lifecycleOwner = LocalLifecycleOwner.current

    // Because the effect is keyed on lifecycleOwner, a new owner disposes the old observer before
    // the new one is added. This way the view model never hears start and stop from two lifecycles
    // at once.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // An observer added after ON_START still receives the missed events up to the
                // current state, so OnInitData is sent at each start even when the screen is
                // composed late; a load that ON_STOP cancelled runs again.
                Lifecycle.Event.ON_START -> viewModel.handleEvent(PowerStationAction.OnInitData)
                Lifecycle.Event.ON_STOP -> viewModel.handleEvent(PowerStationAction.OnStop)
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            // Removing the observer keeps it from outliving the composition and calling into the
            // view model after the screen has gone.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    viewModel.collectSideEffect { effect ->
        when (effect) {
            SollaTraEvent.NavigateToQrScanner -> {
                qrScannerRouter.openScanScreen(
                    activity.supportFragmentManager,
                    true
                )
            }

            is SollaTraEvent.ShowError -> {
                // A null errorMessage falls back to the default error string, so the toast is
                // never empty.
                fragment.showToastForFragment(
                    StatusMessage.RedMessage(
                        effect.errorMessage ?: fragment.getString(ResourceIds.defaultError)
                    )
                )
            }

            is SollaTraEvent.OpenImageView -> {
                val imageGalleryTitle = activity.resources.run {
                    // A space and the description are appended only when the description is
                    // non-null. For example, a title of "Photos" with description "Hall" gives
                    // "Photos Hall", and a null description leaves "Photos".
                    getString(ResourceIds.galleryTitle) + (effect.description?.let { " $it" } ?: "")
                }

                val arg = ImageGalleryArgument(
                    effect.imgUrls,
                    effect.currentIndex,
                    description = imageGalleryTitle
                )

                imageGalleryRouter.show(activity.supportFragmentManager, arg)
            }

            is SollaTraEvent.CopyNameAndAddress -> {
                // runCatching swallows any failure here, such as requireContext throwing on a
                // detached fragment. In that case nothing is copied and no toast appears.
                kotlin.runCatching {
                    val clipboard: ClipboardManager =
                        fragment.requireContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                    // The clip label is empty and the text joins the two fields with a comma. For
                    // example, name "Depot" and address "Main St 1" give "Depot, Main St 1".
                    val clip = ClipData.newPlainText("", "${effect.name}, ${effect.address}")

                    clipboard.setPrimaryClip(clip)

                    val message = fragment.getString(ResourceIds.copiedMessage)
                    fragment.showToastForFragment(
                        StatusMessage.GreyMessage(message),
                        40f
                    )
                }
            }

            is SollaTraEvent.OpenTimetable -> {
                sollaTraSheetRouter.showTimetable(
                    activity.supportFragmentManager,
                    effect.timetable
                )
            }

            SollaTraEvent.ShowCardSelectSheet -> {
                // Unlike the other sheets, this one is attached to the fragment's
                // childFragmentManager rather than the activity's.
                scope.launch {
                    cardSelectSheet.show(
                        fragment.requireActivity(),
                        argument = CardSelectSheetArgument(
                            entryPoint = "gartetro_sheet",
                        ),
                        fragmentManager = fragment.childFragmentManager
                    )
                }
            }

            is SollaTraEvent.ShowOfferScreen -> {
                sollaTraSheetRouter.showOfferDialog(
                    activity.supportFragmentManager,
                    effect.offer,
                    effect.sollaTraId
                )
            }

            is SollaTraEvent.OpenMapCoordinates -> {
                try {
                    // The coordinates serve both as the map centre and as the search query, at
                    // zoom 16. For example, lat 55.7 and lng 37.6 give "geo:55.7,
                    // 37.6?z=16&q=55.7, 37.6".
                    val gmmIntentUri: Uri = "geo:${effect.lat}, ${effect.lng}?z=16&q=${effect.lat}, ${effect.lng}".toUri()
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    fragment.startActivity(mapIntent)
                } catch (e: Exception) {
                    // Any exception from building or starting the intent lands here, including the
                    // case where no installed app handles the geo URI. The user then sees a grey
                    // toast instead of a crash.
                    fragment.showToastForFragment(
                        StatusMessage.GreyMessage(
                            fragment.getString(ResourceIds.geoAppNotFound)
                        ), 40f
                    )
                }
            }
        }
    }

    // The view is redrawn from each new state, and its events reach the view model unchanged.
    SollaTraView(
        state = state,
        onEvent = { event -> viewModel.handleEvent(event) }
    )
}
