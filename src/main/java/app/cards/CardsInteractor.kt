package app.cards

import android.app.Application
import api.result.ApiResult
import cards.CardsRepository
import places.data.PlacesRepository
import ru.altavan.data_cards.api.entity.CardsResponse
import timing.SuspendTimer

/**
 * Interactor for managing card-related business logic
 * Coordinates between repositories and app-level services
 */
class CardsInteractor(
    private val application: Application,
    private val cardsRepository: CardsRepository,
    private val placesRepository: PlacesRepository
) {

    /**
     * Load all cards from repository and map to PaymentCard domain model
     */
    suspend fun loadCards(forceUpdate: Boolean): List<PaymentCard> {
        return when (val result = cardsRepository.getCards(forceUpdate)) {
            is ApiResult.ApiResultSuccess -> {
                result.data.map { response -> CardMapper.toCard(application, response) }
            }
            is ApiResult.ApiResultError -> {
                // Errors are swallowed: callers cannot tell a failed request from a user with no
                // cards.
                emptyList()
            }
        }
    }

    /**
     * Load visible cards (excludes cards marked as pending)
     */
    suspend fun loadVisibleCards(forceUpdate: Boolean): List<PaymentCard> {
        // Uses != true rather than !isPending() so a null pending flag keeps the card visible.
        return loadCards(forceUpdate).filter { it.isPending != true }
    }

    /**
     * Load default payment card or empty card if none found
     */
    suspend fun loadDefaultCard(forceUpdate: Boolean): PaymentCard {
        return when (val result = cardsRepository.getCards(forceUpdate)) {
            is ApiResult.ApiResultSuccess -> {
                // Takes the first card flagged default; a null flag counts as not default, and
                // with no match the result is an EmptyCard, not null.
                val defaultCardResponse = result.data.find { it.isDefault == true }
                if (defaultCardResponse != null) {
                    CardMapper.toCard(application, defaultCardResponse)
                } else {
                    PaymentCard.EmptyCard()
                }
            }
            is ApiResult.ApiResultError -> PaymentCard.EmptyCard()
        }
    }

    /**
     * True when bank card verification is enabled for the user and no cards are loaded
     */
    suspend fun isBankCardVerificationEnabled(): Boolean {
        // A failed cards request yields an empty list, so with verification enabled that failure
        // also makes this true.
        val cards = loadCards(false)
        val userPlaces = when (val result = placesRepository.getMyPlaces()) {
            is ApiResult.ApiResultSuccess -> result.data
            else -> null
        }
        val enableBankCardVerification = userPlaces?.enableBankCardVerification ?: false
        // Simplifies to enableBankCardVerification && cards.isEmpty(); a failed places request
        // counts as disabled, so this returns false.
        return !(!enableBankCardVerification || (enableBankCardVerification && cards.isNotEmpty()))
    }

    /**
     * Check if the app named by the first package name resource is installed
     */
    fun isFirstPackageInstalled(): Boolean {
        // getPackageInfo throws when the package is absent, so any exception is read as not
        // installed.
        return try {
            application.packageManager.getPackageInfo(application.getString(CardsStrings.firstAppPackage), 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Check if the app named by the second package name resource is installed
     */
    fun isSecondPackageInstalled(): Boolean {
        return try {
            application.packageManager.getPackageInfo(application.getString(CardsStrings.secondAppPackage), 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Refresh cards from server after a fixed delay
     */
    suspend fun refreshCards(): ApiResult<List<CardsResponse.Card>> {
        // Waits before forcing a server fetch; the result is passed through unmapped, including
        // errors.
        SuspendTimer.waitMillis(1500L)
        return cardsRepository.getCards(true)
    }

    companion object
}
