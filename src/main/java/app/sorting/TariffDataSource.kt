package app.sorting

import ru.altavan.base_tariffs.api.entity.TariffModel

/** Интерфейс для фильтрации тарифов и проверки типа заказа */
interface TariffDataSource {
    /**
     * Suspending; call from a coroutine.
     */
    suspend fun filterTariffs(tariffs: List<TariffModel>): List<TariffModel>
    suspend fun checkOrderType(currentOrderType: String?): Boolean
}
