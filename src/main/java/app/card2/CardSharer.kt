package app.card2

/**
 * The call returns nothing, so callers cannot tell if sharing happened.
 */
interface CardSharer {
    /**
     * Создать общую банковскую карту с явной целью предоставления данных банковской карты в виде [cardNumber] и [cardExpire].
     *
     * @param cardNumber номер банковской карты
     * @param cardExpire дата окончания срока действия карты
     */
    fun shareCard(cardNumber: String, cardExpire: String)
}
