package soltetia.buy

import api.result.ApiResult
import ralvito.SolteTiaRepository
import ui.base.LegacyViewModel
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_daily_pass.impl.presentation.entity.SolteTiaView
import store.launchStore
import store.sendEffect
import store.updateState

class SolteTiaViewModel(                                              // ViewModel для экрана покупки ежедневного пропуска
    private val solteTiaInteractor: SolteTiaRepository,                            // Интерактор для выполнения запроса покупки ежедневного пропуска
    private val logger: Logger,                                        // Логгер
    private val defaultCardId: String,                                 // Дефолтная карта
    private val solteTiaView: SolteTiaView                          // Ежедневный пропуск, который покупает пользователь
) : LegacyViewModel<DailyProcessState, SolteTiaEffect, SolteTiaEvent>(DailyProcessState()) {     // Типы стейта, эффекта и событий и начальный стейт

    /**
     * The purchase starts as soon as the ViewModel is created. No event triggers it, and nothing
     * shown retries it.
     */
    init {
        buySolteTia() // При создании - покупка ежедневного пропуска
    }

    private fun finishOnBack() {                                       // Завершение при нажатии кнопки назад
        launchStore { sendEffect(SolteTiaEffect.Finish) }
    }

    private fun finishOnSuccess() {                                    // Завершение при нажаитии кнопки после успешной покупки
        launchStore { sendEffect(SolteTiaEffect.Finish) }
    }

    private fun buySolteTia() {                                       // Покупка ежедневного пропуска
        launchStore {
            // Clearing isError here lets a repeat purchase start from a clean error state. Price
            // from an earlier success is kept.
            updateState {
                state.copy(isLoading = true, isError = false)           // Загрузка, ошибки выкл
            }
            // The default card is always charged. Tariff id and period come from the pass shown to
            // the user.
            when (val response = solteTiaInteractor.buySolteTia(      // Покупка ежедневного пропуска
                cardId = defaultCardId,
                solteTiaId = solteTiaView.id,
                daysPeriod = solteTiaView.daysPeriod
            )) {
                is ApiResult.ApiResultError -> {                                 // При ошибке
                    // The error log uses the response message and the throwable's message. A
                    // missing throwable gives an empty description.
                    logger.createErrorLog(
                        message = "Something went wrong while daily pass buying with message: ${response.message}",
                        errorMessage = response.throwable?.message.orEmpty()
                    ).withType("solteTia").withAction("solteTiaBuying").send()
                    updateState {
                        state.copy(isError = true)                         // Ошибка включена
                    }
                }
                is ApiResult.ApiResultSuccess -> {
                    logger.createInfoLog(                               // Если пропуск куплен успешно
                        message = "Daily pass has successfully bought"
                    ).withType("solteTia").withAction("solteTiaBuying").send()
                    updateState {
                        state.copy(
                            price = response.data.solteTiaPricePeriod?.price?.getFormatted() ?: ""

                        )
                    }
                }
            }
            // This runs after both branches, so the loading flag clears on success and on error
            // alike.
            updateState { state.copy(isLoading = false) }               // Загрузка выключена
        }
    }

    override fun handleEvent(event: SolteTiaEvent) {                    // Обработчик событий
        // The when has no else branch, so adding a new SolteTiaEvent subclass forces a matching
        // case here.
        when(event) {                                                   // Два события: нажатие на кнопку "назад" и на кнопку после покупки
            SolteTiaEvent.OnBackClicked -> finishOnBack()
            SolteTiaEvent.OnSuccessBtnClicked -> finishOnSuccess()
        }
    }

    private companion object
}
