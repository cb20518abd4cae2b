/*
 * Gets the order detail view model for this order, renders its state through DetailOrderView and
 * sends OnInitData once. Side effects become Android actions: going back, an error toast, a
 * receipt URL dialog, the image gallery or an external PDF viewer. UrlDialogLauncher and
 * ImageGalleryNavigator are fetched from koinComponent only when their effect arrives.
 */
package app.ui.detail

import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.gallery.ui.ImageGalleryNavigator
import orderhistory.detailorder.view.DetailOrderView
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import resources.ResourceIds
import ru.altavan.feature_order_history.impl.domain.entity.OrderType
import webdialog.UrlDialogLauncher

/**
 * The order detail destination of the order history NavHost; the routers come from [koinComponent].
 */
@Composable
internal fun detailOrderScreen(
    orderId: String,
    orderType: OrderType,
    koinComponent: KoinComponent,
) {
    // orderId and orderType are passed in this order, so the view model's definition must read
    // them in the same order.
    val viewModel = koinViewModel<OrderDetailViewModel>(parameters = { parametersOf(orderId, orderType) })
    val state by viewModel.collectAsState()
    // This cast throws unless the screen is hosted in a FragmentActivity.
    val activity = LocalContext.current as FragmentActivity

    // The Unit key makes this run once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(DetailOrderEvent.OnInitData)
    }

    viewModel.collectSideEffect { effect ->
        when (effect) {
            DetailSideEffect.BackPressed -> activity.onBackPressedDispatcher.onBackPressed()
            DetailSideEffect.ShowErrorToast ->
                Toast.makeText(activity, activity.getString(ResourceIds.defaultError), Toast.LENGTH_SHORT).show()
            is DetailSideEffect.ShowWebView -> koinComponent.get<UrlDialogLauncher>().show(
                activity.supportFragmentManager,
                effect.url,
                activity.getString(ResourceIds.receiptTitle),
            )
            is DetailSideEffect.ShowImageGallery -> koinComponent.get<ImageGalleryNavigator>()
                .show(activity.supportFragmentManager, effect.argument)
            is DetailSideEffect.ShowPdf -> runCatching {
                // The authority must match a FileProvider declared for this package. getUriForFile
                // throws for a file outside that provider's paths, and runCatching turns this into
                // the error toast.
                val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.provider", effect.file)
                // This throws when no app can view PDFs, which also ends in the toast. The read
                // flag lets the viewer open the content URI.
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, "application/pdf")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
            }.onFailure {
                Toast.makeText(activity, activity.getString(ResourceIds.defaultError), Toast.LENGTH_SHORT).show()
            }
        }
    }

    DetailOrderView(
        state = state,
        onEvent = viewModel::onEvent,
    )
}
