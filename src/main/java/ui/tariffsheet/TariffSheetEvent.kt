/*
 * Lists the tariff sheet's user inputs, a close click and a buy-more-packages click, each a data
 * object whose toString returns its own name.
 */
package ui.tariffsheet

sealed class TariffSheetEvent {

    data object OnCloseButtonClick : TariffSheetEvent() {
        override fun toString(): String = "OnCloseButtonClick"
    }

    data object OnBuyMorePackagesClicked : TariffSheetEvent() {
        override fun toString(): String = "OnBuyMorePackagesClicked"
    }
}
