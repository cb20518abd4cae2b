package promocode2

sealed class PromocodeEffect {

    class PromocodeActivatingCompletedWithError(
        val message: String,
    ) : PromocodeEffect()

    /**
     * Emitted only after a successful activation, once state already holds the parsed result.
     */
    object PromocodeActivatingCompleted : PromocodeEffect()

    object Finish : PromocodeEffect()

    class ActivatePromocode(
        val promocode: String,
    ) : PromocodeEffect()

    object HideKeyboard : PromocodeEffect()
}
