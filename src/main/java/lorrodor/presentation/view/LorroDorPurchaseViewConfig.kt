/*
 * Turns a purchase's load state, purchase type and product stage into a PurchaseStateConfig for a
 * purchase status view. The public entry resolves the subscription name from the subscription type
 * and works out the close and retry flags. It then hands the state to private helpers that pick
 * the title, subtitle, loader indicator and cashback visibility. Each helper branches on LoadState
 * first; the loading, success and error texts also branch on PurchaseType and, for bundles, on
 * ProductType. All helpers are composable because they read string resources and theme colors.
 */
package lorroDor.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ui.theme.widgets.ProcessingState
import app.tariff4.LoadState
import app.tariff4.ProductType
import app.tariff4.PurchaseType
import resources.R
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import lorroDor.presentation.entity.PurchaseStateConfig
import uikit.theme.AppTheme

@Composable
fun getLorroDorPurchaseViewConfig(
    purchaseLoaderState: LoadState,
    purchaseType: PurchaseType,
    purchaseStage: ProductType,
    type: SubscriptionType?,
    minutesAmount: String,
): PurchaseStateConfig {
    // Only PLUS and MTS_PRIME have names. A null or any other type gives an empty string, which is
    // then placed into the bundle's subscription loading title and error subtitle.
    val subscriptionName = when (type) {
        SubscriptionType.PLUS -> stringResource(R.string.subscription_name_plus)
        SubscriptionType.MTS_PRIME -> stringResource(R.string.subscription_name_prime)
        else -> ""
    }

    // Close is hidden only while loading, and retry shows for Error and Nuance. So Success offers
    // close without retry.
    val isShowClose = purchaseLoaderState != LoadState.Loading
    val isShowTryAgain = when (purchaseLoaderState) {
        LoadState.Error -> true
        LoadState.Nuance -> true
        else -> false
    }

    val purchaseStateConfig = PurchaseStateConfig(
        title = getTitle(
            loaderState = purchaseLoaderState,
            purchaseType = purchaseType,
            productType = purchaseStage,
            subscriptionName = subscriptionName,
            minutesAmount = minutesAmount
        ),
        subtitle = getSubtitle(
            loaderState = purchaseLoaderState,
            purchaseType = purchaseType,
            productType = purchaseStage,
            subscriptionName = subscriptionName
        ),
        loaderState = getLoaderState(purchaseLoaderState),
        isCashbackContentVisible = getCashbackContentVisible(purchaseLoaderState),
        isShowClose = isShowClose,
        isShowTryAgain = isShowTryAgain,
    )

    return purchaseStateConfig
}

@Composable
private fun getSubtitle(
    loaderState: LoadState,
    purchaseType: PurchaseType,
    productType: ProductType,
    subscriptionName: String,
): String {

    // Loading and Success have no subtitle, and only Error varies by purchase and product type.
    val subtitle = when (loaderState) {
        LoadState.Loading -> ""
        LoadState.Nuance -> stringResource(R.string.purchase_nuance_subtitle)
        LoadState.Error ->
            getErrorSubtitle(
                purchaseType = purchaseType,
                productType = productType,
                subscriptionName = subscriptionName
            )
        LoadState.Success -> ""
    }

    return subtitle
}

@Composable
private fun getErrorSubtitle(
    purchaseType: PurchaseType,
    productType: ProductType,
    subscriptionName: String,
): String {
    val errorSubtitle: String = when (purchaseType) {
        PurchaseType.MinutesPackage ->
            stringResource(R.string.minutes_package_error_subtitle)

        // In a bundle, an error at the Subscription stage names the subscription, while an error
        // at the MinutesPackage stage reuses the standalone minutes-package subtitle.
        PurchaseType.PackageAndSubscriptionBundle -> when(productType) {
            ProductType.Subscription ->
                stringResource(R.string.bundle_subscription_error_subtitle, subscriptionName)

            ProductType.MinutesPackage ->
                stringResource(R.string.minutes_package_error_subtitle)
        }
    }

    return errorSubtitle
}

@Composable
private fun getTitle(
    loaderState: LoadState,
    purchaseType: PurchaseType,
    productType: ProductType,
    subscriptionName: String,
    minutesAmount: String,
): String {
    val title = when (loaderState) {
        LoadState.Loading ->
            getLoadingTitle(
                purchaseType = purchaseType,
                productType = productType,
                subscriptionName = subscriptionName
            )
        LoadState.Success ->
            getSuccessTitle(
                purchaseType = purchaseType,
                productType = productType,
                minutesAmount = minutesAmount
            )
        // Nuance reuses the bundle subscription success title whatever the purchase type, and
        // Error has one title for every purchase. Only Loading and Success branch further.
        LoadState.Nuance -> stringResource(R.string.bundle_subscription_success_title)
        LoadState.Error -> stringResource(R.string.purchase_error_title)
    }

    return title
}

@Composable
private fun getSuccessTitle(
    purchaseType: PurchaseType,
    productType: ProductType,
    minutesAmount: String
): String {
    // Both minutes-package success titles are formatted with minutesAmount inserted as given,
    // without parsing. A bundle's Subscription stage takes no format argument.
    val successTitle: String = when (purchaseType) {
        PurchaseType.MinutesPackage ->
            stringResource(R.string.minutes_package_success_title, minutesAmount)

        PurchaseType.PackageAndSubscriptionBundle -> when(productType) {
            ProductType.Subscription ->
                stringResource(R.string.bundle_subscription_success_title)

            ProductType.MinutesPackage ->
                stringResource(R.string.bundle_minutes_package_success_title, minutesAmount)
        }
    }

    return successTitle
}

@Composable
private fun getLoadingTitle(
    purchaseType: PurchaseType,
    productType: ProductType,
    subscriptionName: String
): String {
    // The standalone minutes package and a bundle's MinutesPackage stage share one loading title.
    // Only a bundle's Subscription stage inserts the subscription name.
    val loadingTitle: String = when (purchaseType) {
        PurchaseType.MinutesPackage ->
            stringResource(R.string.minutes_package_loading_title)

        PurchaseType.PackageAndSubscriptionBundle -> when(productType) {
            ProductType.Subscription ->
                stringResource(R.string.bundle_subscription_loading_title, subscriptionName)

            ProductType.MinutesPackage ->
                stringResource(R.string.minutes_package_loading_title)
        }
    }

    return loadingTitle
}

@Composable
private fun getLoaderState(
    loaderState: LoadState
): ProcessingState {
    // Nuance shows as a success state tinted with the theme's warning color, while plain Success
    // calls ProcessingState.Success with no argument.
    val state = when (loaderState) {
        LoadState.Loading -> ProcessingState.Loading
        LoadState.Success -> ProcessingState.Success()
        LoadState.Nuance -> ProcessingState.Success(AppTheme.palette.status.warning.main)
        LoadState.Error -> ProcessingState.Error
    }
    return state
}

@Composable
private fun getCashbackContentVisible(
    loaderState: LoadState,
): Boolean = when (loaderState) {
    LoadState.Success -> true
    LoadState.Loading -> false
    LoadState.Nuance -> false
    LoadState.Error -> false
}
