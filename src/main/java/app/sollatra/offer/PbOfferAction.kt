package app.sollatra.offer

/**
 * Действия пользователя на экране "Акция".
 */

public sealed class PbOfferAction {

    /** Закрыть экран. */
    public data object OnCloseClick : PbOfferAction()
}
