/*
 * Converts the app.cashback CashbackContainer into the model type of the same name, imported as
 * ModelCashbackContainer, by delegating to the toDetailInfo extension.
 */
package app.cache

import app.cashback.CashbackContainer
import app.cashback.model.CashbackContainer as ModelCashbackContainer
import app.mapper.toDetailInfo

/**
 * Mapper for CashbackContainer
 */
internal object CashbackContainerMapper : (CashbackContainer) -> ModelCashbackContainer {
    override fun invoke(original: CashbackContainer): ModelCashbackContainer = original.toDetailInfo()
}
