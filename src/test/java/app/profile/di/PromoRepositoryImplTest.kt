/*
 * Checks the profile module's promo repository over three parts: a settings repository on the
 * Robolectric application, a location provider that always answers the same place, and a profile
 * whose discount-codes call returns a preset result. The codes request is sent with the place's
 * code. Each returned entry is mapped into a view entry with the percentage as text, the ride
 * counts, the money texts and flags from its application types. A failed result is passed on
 * unchanged and a missing entry list becomes an empty one, while a chosen code is kept separately
 * for each event type.
 */
package app.profile.di

import api.result.ApiResult
import app.settings.SettingsDataStore
import app.settings.SettingsRepository
import geo.location.GeoLocationProvider
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import promocode3.PowerbankEventType
import ru.altavan.core_datastore.api.entity.GeoLocation
import ru.altavan.core_entities.ValueMoney
import ru.altavan.data_profile.api.entity.response.BelvaNoCodesResponse
import ru.altavan.data_profile.api.entity.response.BelvaNoCodesResponse.BelvaNoCodes.ApplicationType
import testutil.ProfileRepositoryFake

/** The profile module's discount promo codes: the ones a ride or a power bank can use, and the chosen one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromoRepositoryImplTest {

    /** The profile API: answers the discount-codes request with the test's result, noting the place code. */
    private class Profile(val answer: ApiResult<BelvaNoCodesResponse>) : ProfileRepositoryFake() {
        /**
         * Each request appends its place code, so the first test can check that exactly one
         * request went out and with which code.
         */
        val placeCodes = mutableListOf<String>()
        override suspend fun getDiscountPromocodes(placeCode: String): ApiResult<BelvaNoCodesResponse> {
            placeCodes += placeCode
            return answer
        }
    }

    /**
     * Its last text value, kazan, is the code the repository is expected to send.
     */
    private object Place : GeoLocationProvider {
        override suspend fun getGeoLocation(forceUpdate: Boolean) = GeoLocation("RU", "Kazan", "Kazan", "kazan", false)
    }

    /**
     * Every text field gets the same string, so the mapped amount equals it whichever field the
     * repository reads, for example 50 ₽.
     */
    private fun money(text: String) = ValueMoney(BigDecimal(100), "ru-RU", 10000L, text, text, text)

    /**
     * Each code has 20 percent, 5 trips, 2 unused trips and the money texts the first test
     * expects; only the code, its in-use flag and its application types vary.
     */
    private fun code(code: String, inUse: Boolean, vararg types: ApplicationType) = BelvaNoCodesResponse.BelvaNoCodes(
        id = "id-$code", promoCode = code, discountPercentage = 20, numberOfTrips = 5,
        maxDiscountPerTrip = money("50 ₽"), maxDiscountPerPromo = money("250 ₽"), unusedAmount = money("100 ₽"),
        unusedTrips = 2, validTill = null, inUse = inUse, isAboutToBurn = true, applicationTypes = types.toList(),
    )

    private fun repository(profile: Profile): PromoRepositoryImpl {
        val application = RuntimeEnvironment.getApplication()
        val preferences = SettingsRepository(application, SettingsDataStore(application), Dispatchers.IO)
        return PromoRepositoryImpl(preferences, Place, profile)
    }

    @Test
    fun theDiscountCodesOfThePlaceBecomeEntriesForRidesAndPowerBanks() = runBlocking {
        val profile = Profile(ApiResult.ApiResultSuccess(BelvaNoCodesResponse(
            isAvailable = true,
            entries = listOf(code("RIDE20", inUse = true, ApplicationType.Bike), code("PB20", inUse = false, ApplicationType.Powerbank)),
            errors = null, succeeded = true,
        )))
        // The cast fails the test if an error came back instead of a success.
        val result = repository(profile).getDiscountPromocodes() as ApiResult.ApiResultSuccess
        assertEquals(listOf("kazan"), profile.placeCodes)
        assertEquals(true, result.data.isAvailable)
        // Destructuring relies on the entries keeping the response's order: the ride code first,
        // the power-bank code second.
        val (ride, powerbank) = result.data.entries
        assertEquals("RIDE20", ride.promoCode)
        // The integer percentage 20 becomes the string 20.
        assertEquals("20", ride.discountPercentage)
        assertEquals(5, ride.amountRides)
        assertEquals(2, ride.unusedRides)
        assertEquals("100 ₽", ride.unusedAmount)
        // The per-trip maximum, not the per-promo one, becomes the rent limit.
        assertEquals("50 ₽", ride.rentLimitAmount)
        assertEquals(true, ride.inUse)
        assertEquals(true, ride.isBurn)
        // A Bike code counts as a transport promo and a Powerbank code as the other kind; the two
        // flags are opposite for both entries.
        assertEquals(true, ride.isTransportPromo)
        assertEquals(false, ride.isTelsaTia)
        assertEquals(false, powerbank.isTransportPromo)
        assertEquals(true, powerbank.isTelsaTia)
    }

    @Test
    fun aFailedRequestIsPassedOnAndNoEntriesMeanAnEmptyList() = runBlocking {
        val error = ApiResult.ApiResultError("offline")
        assertEquals(error, repository(Profile(error)).getBelvaNoViews())
        val empty = Profile(ApiResult.ApiResultSuccess(BelvaNoCodesResponse(false, null, null, true)))
        // A response with null entries still succeeds, with an empty list.
        assertEquals(emptyList<Any>(), (repository(empty).getBelvaNoViews() as ApiResult.ApiResultSuccess).data)
    }

    @Test
    fun theChosenRideCodeAndPowerBankCodeAreKeptApart() = runBlocking {
        // The profile only answers with an error here, so choosing and reading codes must work
        // without a successful request.
        val promos = repository(Profile(ApiResult.ApiResultError("offline")))
        promos.applyPromoCode("RIDE20", PowerbankEventType.Transport)
        promos.applyPromoCode("PB20", PowerbankEventType.Pb)
        // The second choice, for the power bank, does not replace the ride code.
        assertEquals("RIDE20", promos.getPromoText(PowerbankEventType.Transport))
        assertEquals("PB20", promos.getPromoText(PowerbankEventType.Pb))
    }
}
