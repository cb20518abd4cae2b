package soltetia

import android.app.Application
import api.result.ApiResult
import app.auth2.AuthSession
import app.cards.CardsInteractor
import app.cities.CitiesApi
import app.cities2.CitiesSearchService
import cards.CardsRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import places.data.PlacesRepository
import ralvito.SolteTiaRepository
import ru.altavan.core_logger.api.Loggable
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_cards.api.entity.CardsResponse
import ru.altavan.data_cities.api.entity.CitiesResponse
import ru.altavan.data_daily_pass.api.entity.response.AvailableDailyPassesResponse

/** Job 8.11: the daily pass landing loads the city's pass and the default card; Buy opens the processing with both. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SolteTiaViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            answer(method.name, args) ?: if (method.returnType.isInstance(proxy)) proxy else Unit
        } as T

    private val pass = AvailableDailyPassesResponse.SolteTia("pass-1", listOf("city-1"), emptyList(), null, "1 day", null, null)
    private val card = CardsResponse.Card("card-7", "other", null, "1234567812345678", null, null, null, true, false, null, null, false, null)
    private val city = CitiesResponse.City("city-1", true, null, false, null, "Almaty")

    private fun viewModel() = SolteTiaViewModel(
        fake<SolteTiaRepository> { name, _ ->
            when (name) {
                "getAvailableDailyPasses" -> ApiResult.ApiResultSuccess(pass)
                "getMyDailyPasses" -> ApiResult.ApiResultSuccess(null)
                else -> null
            }
        },
        CitiesSearchService(fake<CitiesApi> { name, _ ->
            if (name == "getCities") ApiResult.ApiResultSuccess(CitiesResponse(listOf(city), null, true)) else null
        }),
        CardsInteractor(
            RuntimeEnvironment.getApplication(),
            fake<CardsRepository> { name, _ -> if (name == "getCards") ApiResult.ApiResultSuccess(listOf(card)) else null },
            fake<PlacesRepository>(),
        ),
        fake<AuthSession> { name, _ -> if (name == "getRefreshToken") "https://files/" else null },
        fake<Logger> { name, _ -> if (name.startsWith("create")) fake<Loggable>() else null },
        "city-1",
        false,
    )

    @Test
    fun landingLoadsThePassAndBuyOpensTheProcessingWithTheDefaultCard() = runBlocking {
        val viewModel = viewModel()
        withTimeout(5_000) {
            while (viewModel.container.stateFlow.value.let { it.isLoading || it.defaultCard == null }) delay(10)
        }
        val state = viewModel.container.stateFlow.value
        assertEquals("Almaty", state.city?.name)
        assertEquals("pass-1", state.solteTiaView?.id)
        assertEquals(false, state.isError)

        viewModel.handleEvent(SolteTiaAction.OnBuyBtnClick)

        val effect = withTimeout(5_000) { viewModel.container.sideEffectFlow.first() }
        assertEquals(SolteTiaEffect.ShowDailyProcess("card-7", state.solteTiaView!!), effect)
    }
}
