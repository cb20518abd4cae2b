package soltetia

import api.result.ApiResult
import app.cards.CardsInteractor
import app.cities.CitiesApi
import app.cities2.CitiesSearchService
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ralvito.SolteTiaRepository
import testutil.Fakes

/** The daily pass landing's first load (SolteTiaViewModel): the passes, the city, the default card and the pass held. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SolteTiaViewModelTest {

    /** The passes on offer fail to load while the pass held loads: the landing keeps the error. */
    @Test
    fun availablePassesFailingStayAnErrorWhenMyPassLoads() {
        val fakes = Fakes()
        val viewModel = SolteTiaViewModel(
            solteTiaInteractor = fakes.fake<SolteTiaRepository>(
                "getAvailableDailyPasses" to ApiResult.ApiResultError("down"),
                "getMyDailyPasses" to ApiResult.ApiResultSuccess(null),
            ),
            citiesInteractor = CitiesSearchService(fakes.fake<CitiesApi>("getCities" to ApiResult.ApiResultError("down"))),
            cardInteractor = CardsInteractor(RuntimeEnvironment.getApplication(), fakes.fake("getCards" to ApiResult.ApiResultError("down")), fakes.fake()),
            endpointResolver = fakes.fake(),
            logger = fakes.logger(),
            cityId = "city-1",
            isStartedFromMap = false,
        )

        val state = fakes.await(viewModel.container.stateFlow) { !it.isLoading && "getMyDailyPasses()" in fakes.calls }

        assertTrue(state.isError)
        assertNull(state.solteTiaView)
    }
}
