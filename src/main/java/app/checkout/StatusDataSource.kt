package app.checkout

import app.cashback.model.CashbackContainer
import io.reactivex.Single

/**
 * Интерфейс для источника данных итога оплаты
 */
interface StatusDataSource {

    /**
     * Подгрузка данных для отображения на итоговом экране
     *
     * @return [Single]
     */
    fun loadStatus(): Single<CashbackContainer>
}
