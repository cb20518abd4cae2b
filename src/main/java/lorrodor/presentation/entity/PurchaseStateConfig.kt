package lorroDor.presentation.entity

import ui.theme.widgets.ProcessingState

/**
 * What the purchase sheet shows for one loader state: texts, loader, cashback block and buttons.
 * Retry is the primary button and close the secondary one.
 */
data class PurchaseStateConfig(
    val title: String,
    val subtitle: String,
    val loaderState: ProcessingState,
    val isCashbackContentVisible: Boolean,
    val isShowClose: Boolean,
    val isShowTryAgain: Boolean,
) {
    val purchaseLoaderState: ProcessingState get() = loaderState
    val isPrimaryButtonVisible: Boolean get() = isShowTryAgain
    val isSecondaryButtonVisible: Boolean get() = isShowClose
}
