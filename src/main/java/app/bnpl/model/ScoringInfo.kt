package app.bnpl.model

/**
 * Scoring groups. The list stays null when the field is absent from the payload.
 */
class ScoringInfo {
    @G7.c_2("scoring")
    var scoring: List<TariffGroup>? = null
}
