package app.sollatra.offer

/**
 * Побочные эффекты экрана "Акция".
 */

public sealed class PbOfferEffect {

    /** Закрыть экран. */
    public data object CloseOfferScreen : PbOfferEffect()
}
