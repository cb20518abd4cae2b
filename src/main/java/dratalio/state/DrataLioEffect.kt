/*
 * Defines one-off effects: opening an edit screen for a given user field, or finishing the screen.
 */
package dratalio.state

import ru.altavan.feature_fill_payment_personal_info.impl.caltefen.entity.UserField

sealed class DrataLioEffect {
    data class OpenEditFieldScreenEffect(val fieldType: UserField) : DrataLioEffect()

    data object FinishEffect : DrataLioEffect()
}
