/*
 * Holds the state of an update prompt, starting from the given update type and installed version
 * name. On creation it asynchronously asks the config repository for the minimum app version and,
 * only when it is newer, stores it formatted for display. Dismiss and Confirm actions become
 * one-shot Finish and OpenStore effects.
 */
package update2

import app.util3.PhoneCodeFormatter
import store.launch
import store.sendEffect
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.UpdateType
import ui.base.LegacyViewModel

internal class UpdateViewModel(
    updateType: UpdateType,
    currentVersionName: String,
    currentVersionCode: Int,
    private val flagrConfigRepository: FlagrConfigRepository,
) : LegacyViewModel<UpdateState, UpdateEffect, UpdateAction>(
    UpdateState(
        updateType = updateType,
        currentVersion = currentVersionName,
    ),
) {

    private fun sendDismiss() {
        launch { sendEffect(UpdateEffect.Finish) }
    }

    private fun sendOpenStore() {
        launch { sendEffect(UpdateEffect.OpenStore) }
    }

    init {
        launch {
            flagrConfigRepository
                .getMinAppVersion()
                ?.actualVersionAndroid
                ?.takeIf { it > currentVersionCode }
                ?.let { updatedVersionCode ->
                    reduce {
                        state.copy(actualVersion = with(PhoneCodeFormatter) { updatedVersionCode.toString().formatDigitGroups() })
                    }
                }
        }
    }

    override fun onEvent(event: UpdateAction) {
        when (event) {
            // Each action starts its own coroutine just to send the effect.
            UpdateAction.Dismiss -> sendDismiss()

            UpdateAction.Confirm -> sendOpenStore()
        }
    }
}
