/*
 * UI actions sent to the sheet view model. Only the policy click carries data, and its LinkType
 * chooses which stored URL opens.
 */
package obleza

import ru.altavan.feature_subscription.plus.impl.change_to_mts_premium.presentation.entity.LinkType

sealed class SheetEvent {

    data object OnFetchSheet : SheetEvent()

    data object OnShowAdvantagesClicked : SheetEvent()

    data object OnOkButtonClicked : SheetEvent()

    data class OnOpenPolicyClicked(val linkType: LinkType) : SheetEvent()
}
