/*
 * Drives a daily-pass landing screen: as soon as it is built, it loads the available passes for
 * the given city, the city's name, a default payment card and whether the user already owns a
 * pass, and stores each in DailyLandingState through reduce. User actions arrive through
 * handleEvent and go to handlers that either update state or send a SolteTiaEffect. All work runs
 * in coroutines started by launch. Pass-fetch failures set isError, while a city-fetch failure is
 * only logged.
 */
package soltetia

import store.StoreScope
import store.launch
import store.sendEffect
import api.result.ApiResult
import app.auth2.AuthSession
import app.cards.CardsInteractor
import app.cards.PaymentCard
import app.cities2.CitiesSearchService
import app.cities2.availableSolteTiaToView
import ralvito.SolteTiaRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_daily_pass.impl.presentation.entity.CityPreview
import ru.altavan.feature_daily_pass.impl.presentation.entity.CityView
import ui.base.LegacyViewModel
import kotlinx.coroutines.Job
import soltetia.DailyLandingState

/**
 * cityId may be null and is passed unchanged to both the city lookup and the passes lookup;
 * isStartedFromMap only decides whether ShowQuabeZa is sent after the initial load.
 */
class SolteTiaViewModel(
    private val solteTiaInteractor: SolteTiaRepository,
    private val citiesInteractor: CitiesSearchService,
    private val cardInteractor: CardsInteractor,
    private val endpointResolver: AuthSession,
    private val logger: Logger,
    private val cityId: String?,
    private val isStartedFromMap: Boolean,
) : LegacyViewModel<DailyLandingState, SolteTiaEffect, SolteTiaAction>(DailyLandingState()) {

    init {
        // The initial load starts in the constructor, so no event is needed to trigger it.
        observeState()
    }

    private fun onBackPressed() {
        launch {
            sendEffect(SolteTiaEffect.GoBack)
        }
    }

    private suspend fun StoreScope<DailyLandingState, SolteTiaEffect>.fetchCard() {
        // The fetched card is written to defaultCard as returned, replacing any card chosen
        // earlier through OnCardChanged.
        val cardResult = cardInteractor.loadDefaultCard(true)
        reduce { state.copy(defaultCard = cardResult) }
    }


    private suspend fun StoreScope<DailyLandingState, SolteTiaEffect>.fetchCity(cityId: String?) {
        val cityResponse = citiesInteractor.getCityById(cityId)
        when (cityResponse) {
            is ApiResult.ApiResultSuccess -> {
                // A success with null data still sets a city with empty id and name, as
                // CityPreview("", ""); an error leaves city as it was.
                reduce { state.copy(city = CityPreview(cityResponse.data?.id.orEmpty(), cityResponse.data?.name.orEmpty())) }
            }
            is ApiResult.ApiResultError -> {
                logger.createErrorLog(
                    message = "Something went wrong  while getting city by id with message: ${cityResponse.message}",
                    errorMessage = cityResponse.throwable?.message.orEmpty()
                ).withType("solteTia")
                    .withAction("getCity")
                    .send()
            }
        }
    }

    private suspend fun StoreScope<DailyLandingState, SolteTiaEffect>.fetchAvailablePasses(cityId: String?) {
        val defaultPass = solteTiaInteractor.getAvailableDailyPasses(cityId)
        when (defaultPass) {
            is ApiResult.ApiResultSuccess -> {
                // The refresh token is what gets passed to availableSolteTiaToView here, under
                // the name phone; it is read only on success, after the passes have arrived.
                val phone = endpointResolver.getRefreshToken()
                reduce {
                    state.copy(
                        solteTiaView = defaultPass.data?.availableSolteTiaToView(phone.orEmpty()),
                        isError = false,
                    )
                }
                // A successful response with null data still clears isError and sets solteTiaView
                // to null, so the screen shows no pass rather than an error; this is only logged,
                // not treated as a failure.
                if (defaultPass.data == null) {
                    logger.createInfoLog("Available daily pass was successfully fetched but it's null")
                        .withType("solteTia")
                        .withAction("availableSolteTia")
                        .send()
                }
            }
            is ApiResult.ApiResultError -> {
                logger.createErrorLog(
                    message = "Something went wrong while available daily pass fetching",
                    errorMessage = defaultPass.throwable?.message.orEmpty()
                ).withType("solteTia")
                    .withAction("availableSolteTia")
                    .send()
                // Only the error flag changes here, so any solteTiaView from an earlier
                // successful load stays in state.
                reduce { state.copy(isError = true) }
            }
        }
    }

    private suspend fun StoreScope<DailyLandingState, SolteTiaEffect>.fetchMyPass() {
        val myPass = solteTiaInteractor.getMyDailyPasses()
        when (myPass) {
            is ApiResult.ApiResultSuccess -> {
                reduce {
                    state.copy(
                        isSolteTiaBought = myPass.data != null,
                    )
                }
                // The logged field records whether a pass exists, the same test that set
                // isSolteTiaBought just above.
                logger.createInfoLog("My daily pass was successfully fetched")
                    .withType("solteTia")
                    .withAction("mySolteTia")
                    .withField("is_daily_pass_bought", myPass.data != null)
                    .send()
            }
            is ApiResult.ApiResultError -> {
                logger.createErrorLog(
                    message = "Something went wrong while my daily pass fetching",
                    errorMessage = myPass.throwable?.message.orEmpty()
                ).withType("solteTia")
                    .withAction("mySolteTia")
                    .send()
                // The same isError flag is shared by both pass fetches; a my-pass success leaves
                // it as the available-passes fetch set it, so either failure shows.
                reduce { state.copy(isError = true) }
            }
        }
    }

    private fun observeState() {
        launch {
            reduce {
                state.copy(isLoading = true)
            }
            // The four fetches run one after another in this one coroutine, each suspending until
            // its result is stored, so isLoading stays true until the last has finished.
            fetchAvailablePasses(cityId)
            fetchCity(cityId)
            fetchCard()
            fetchMyPass()
            // This effect is sent only after all four fetches have updated state.
            if (isStartedFromMap) {
                sendEffect(SolteTiaEffect.ShowQuabeZa)
            }
            reduce {
                state.copy(isLoading = false)
            }
        }
    }

    private fun onBuyClicked() {
        launch {
            // Buying needs both a default card and a pass view; if either is still null,
            // requireNotNull throws IllegalArgumentException inside the launched coroutine and no
            // effect is sent.
            sendEffect(SolteTiaEffect.ShowDailyProcess(requireNotNull(state.defaultCard).id, requireNotNull(state.solteTiaView)))
        }
    }

    private fun showCardDetails(cardViewData: PaymentCard) {
        launch {
            // A card picked by the user replaces defaultCard directly, without a reload.
            reduce { state.copy(defaultCard = cardViewData) }
        }
    }

    private fun onMyPassClicked() {
        launch {
            sendEffect(SolteTiaEffect.ShowCardSelect)
        }
    }

    private fun onChooseCityClicked() {
        launch {
            logger.createInfoLog("User clicked on choose city button and opened city selector")
                .withType("solteTia")
                .withAction("getCity")
                .send()
            // The current city id is passed on, or null if no city has been set yet.
            sendEffect(SolteTiaEffect.ShowChooseCity(state.city?.id))
        }
    }

    /**
     * Holds only the job from the latest city selection; the coroutine started by observeState is
     * not stored here.
     */
    private var cityJob: Job? = null

    private fun onCitySelected(cityView: CityView) {
        // The previous city's fetch is cancelled, so its passes cannot replace the new city's.
        cityJob?.cancel()
        cityJob = launch {
            reduce { state.copy(city = CityPreview(cityView.id, cityView.text)) }
            reduce { state.copy(isLoading = true) }
            // Only the available passes are reloaded for the new city; the card and the my-pass
            // status are not fetched again.
            fetchAvailablePasses(cityView.id)
            // When a newer selection cancels this job during the fetch, the newer job is the one
            // that clears isLoading.
            reduce { state.copy(isLoading = false) }
        }
    }

    /**
     * Every handler starts its own coroutine through launch, so handleEvent returns without
     * waiting for the work.
     */
    override fun handleEvent(event: SolteTiaAction) {
        when (event) {
            SolteTiaAction.OnBackPressed -> onBackPressed()
            SolteTiaAction.OnBuyBtnClick -> onBuyClicked()
            // OnChooseCardItemClick goes to onMyPassClicked, which sends ShowCardSelect.
            SolteTiaAction.OnChooseCardItemClick -> onMyPassClicked()
            SolteTiaAction.OnChooseCityClick -> onChooseCityClicked()
            is SolteTiaAction.OnCardChanged -> showCardDetails(event.cardViewData)
            is SolteTiaAction.OnCityPreviewChanged -> onCitySelected(event.city)
        }
    }

    private companion object
}
