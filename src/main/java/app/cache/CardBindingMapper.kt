/*
 * Converts a CardBindingResponse into a CardBinding by delegating to the toCardInfo extension, so
 * it can be passed as a plain function.
 */
package app.cache

import app.binding.CardBinding
import app.binding.remote.CardBindingResponse
import app.mapper.toCardInfo

/**
 * Mapper for CardBinding
 */
internal object CardBindingMapper : (CardBindingResponse) -> CardBinding {
    override fun invoke(original: CardBindingResponse): CardBinding = original.toCardInfo()
}
