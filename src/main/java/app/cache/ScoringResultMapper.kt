/*
 * Converts a ScoringInfo into a ScoringResult by delegating to the toProductList extension
 * function.
 */
package app.cache

import app.bnpl.model.ScoringInfo
import app.mapper.toProductList
import payment.scoring.ScoringResult

/**
 * Mapper for ScoringResult
 */
internal object ScoringResultMapper : (ScoringInfo) -> ScoringResult {
    override fun invoke(original: ScoringInfo): ScoringResult = original.toProductList()
}
