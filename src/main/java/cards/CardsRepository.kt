package cards

import api.result.ApiResult
import ru.altavan.data_cards.api.entity.CardsResponse

interface CardsRepository {

    /**
     * Makes the card the default one for payments.
     */
    suspend fun setDefaultCard(cardId: String): ApiResult<Unit>

    /**
     * forceUpdate is paired with clearCache, which drops cached data.
     */
    suspend fun getCards(forceUpdate: Boolean): ApiResult<List<CardsResponse.Card>>

    suspend fun deleteCard(cardId: String): ApiResult<Unit>

    suspend fun clearCache()
}
