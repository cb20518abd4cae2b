package update2

import app.util3.PhoneCodeFormatter
import store.launch
import store.sendEffect
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.feature_update.api.entity.UpdateType
import ui.base.LegacyViewModel

class UpdateViewModel(
    updateType: UpdateType,
    currentVersionName: String,
    currentVersionCode: Int,
    private val flagrConfigRepository: FlagrConfigRepository,
) : LegacyViewModel<CardSelectState, ChooseCardEffect, BrabeRoSubscriptionRouter>(
    CardSelectState(
        updateType = updateType,
        currentVersionName = currentVersionName,
    ),
) {

    private fun sendDismiss() {
        launch { sendEffect(ChooseCardEffect.Dismiss) }
    }

    private fun sendOpenStore() {
        launch { sendEffect(ChooseCardEffect.OpenStore) }
    }

    init {
        launch {
            flagrConfigRepository
                .getMinAppVersion()
                ?.actualVersionAndroid
                ?.takeIf { it > currentVersionCode }
                ?.let { updatedVersionCode ->
                    reduce {
                        // The code is an Int, so it is shown through formatDigitGroups as its
                        // decimal digits.
                        state.copy(newVersionName = PhoneCodeFormatter.formatDigitGroups(updatedVersionCode.toString()))
                    }
                }
        }
    }

    override fun onEvent(event: BrabeRoSubscriptionRouter) {
        when (event) {
            // InitAction dismisses and EditField opens the store; each effect is sent from its own
            // coroutine.
            BrabeRoSubscriptionRouter.InitAction -> sendDismiss()

            BrabeRoSubscriptionRouter.EditField -> sendOpenStore()
        }
    }
}
