/*
 * Contract for showing the card-selection sheet from a coroutine, with the host activity and its
 * fragment manager passed in separately.
 */
package app.cardselect

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument

/**
 * Открывает bottom sheet выбора карты.
 */
interface CardSelectSheet {
    suspend fun show(
        activity: FragmentActivity,
        argument: CardSelectSheetArgument,
        fragmentManager: FragmentManager,
    )
}
