/*
 * Top-level scoring result holding a nullable list of scoring options.
 */
package payment.scoring

class ScoringResult(
    val scoring: List<ScoringOption>?
)
