/*
 * Sealed set of one-off effects: two carry the code to activate or an error message, three are
 * data-less singletons.
 */
package promocode2

sealed class PromocodeEffect {

    data class ActivatePromocode(val promocode: String) : PromocodeEffect()

    data object HideKeyboard : PromocodeEffect()

    data object PromocodeActivatingCompleted : PromocodeEffect()

    data class  PromocodeActivatingCompletedWithError(val message: String) : PromocodeEffect()

    data object Finish : PromocodeEffect()
}
