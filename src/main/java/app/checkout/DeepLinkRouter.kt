package app.checkout

import app.offer.OfferHolder
import io.reactivex.Single
import payment.model.ScreenType

/**
 * Deep link handling and screen navigation interface.
 *
 * @see OfferHolder
 * @see ScreenType
 * @see Single
 */
interface DeepLinkRouter {

    /**
     * Handles a deep link.
     *
     * @param deepLink Deep link string
     * @return true if deep link was processed, false otherwise
     */
    fun handleDeepLink(deepLink: String): Boolean

    /**
     * Checks if a screen is currently active.
     *
     * @param screen Screen type to check
     * @return true if screen is currently displayed
     * @see ScreenType
     * @see openScreen
     */
    fun isScreenOpen(screen: ScreenType): Boolean

    /**
     * Loads data for a specific screen type.
     *
     * @param screen Screen type to load data for
     * @return Single emitting the requested data
     * @see ScreenType
     * @see OfferHolder
     */
    fun loadScreenData(screen: ScreenType): Single<OfferHolder>

    /**
     * Opens a specific screen in the interface.
     *
     * @param screen Screen type to display
     * @see ScreenType
     * @see isScreenOpen
     * @see loadScreenData
     */
    fun openScreen(screen: ScreenType)
}
