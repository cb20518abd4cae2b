package cards

import api.result.ApiResult
import ru.altavan.data_cards.api.entity.CardsResponse

interface CardsRepository {

    /**
     * Id is nullable; the result payload is untyped.
     */
    suspend fun getCardById(id: String?): ApiResult<Any>

    /**
     * forceUpdate is paired with clearCache, which drops cached data.
     */
    suspend fun getCards(forceUpdate: Boolean): ApiResult<List<CardsResponse.Card>>

    suspend fun removeCard(id: String?): ApiResult<Any>

    suspend fun clearCache()
}
