package app.manualinput

import androidx.compose.ui.focus.FocusRequester
import resources.ResourceIds
import app.resources.StatusMessage
import app.resources.showStatusMessage
import androidx.compose.runtime.State as ComposeState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags

public fun ManualInputScreen(
    viewModel: NumberSearchViewModel,
    bottomSheet: ManualInputBottomSheet,
    composer: Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(-1353083282)
    var dirty = changed
    // Flag bits 4 and 2 mark the viewModel as changed or unchanged, 32 and 16 do the same for
    // bottomSheet. The check is skipped when the caller already knows.
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.changedInstance(viewModel)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(bottomSheet)) 32 else 16)
    }
    // 0x13 equal to 18 means both arguments are unchanged, so the whole body can be skipped.
    if ((dirty and 0x13) == 18 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(-1353083282, dirty, -1,
                "ru.altavan.feature_qr_scanner.impl.presentation.sheet.ManualInputScreen (ManualInputScreen.kt:14)")
        }
        val stateHolder: ComposeState<ManualInputState> = viewModel.collectState(restartComposer, dirty and 0xe)

        restartComposer.startReplaceGroup(-1154587395)
        // The FocusRequester is remembered so the same one is reused on every recomposition. Side
        // effects can then focus the field that holds it.
        var rememberedFocusRequester = restartComposer.rememberedValue()
        if (rememberedFocusRequester === Composer.Empty) {
            rememberedFocusRequester = FocusRequester()
            restartComposer.updateRememberedValue(rememberedFocusRequester)
        }
        val focusRequester = rememberedFocusRequester as FocusRequester
        restartComposer.endReplaceGroup()

        val state = stateHolder.value

        restartComposer.startReplaceGroup(-1154580132)
        val viewModelChanged = restartComposer.changedInstance(viewModel)
        var rememberedNumberHandler = restartComposer.rememberedValue()
        // The number and submit handlers are rebuilt only when the viewModel instance changes,
        // which keeps the lambdas stable for ManualInputView.
        if (viewModelChanged || rememberedNumberHandler === Composer.Empty) {
            rememberedNumberHandler = { newNumber: String ->
                viewModel.onEvent(ManualInputEvent.OnNumberChanged(newNumber))
            }
            restartComposer.updateRememberedValue(rememberedNumberHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val onNumberChanged = rememberedNumberHandler as Function1<String, Unit>
        restartComposer.endReplaceGroup()

        restartComposer.startReplaceGroup(-1154582824)
        val viewModelChangedForSubmit = restartComposer.changedInstance(viewModel)
        var rememberedSubmitHandler = restartComposer.rememberedValue()
        if (viewModelChangedForSubmit || rememberedSubmitHandler === Composer.Empty) {
            rememberedSubmitHandler = {
                viewModel.onEvent(ManualInputEvent.OnSubmitClicked)
            }
            restartComposer.updateRememberedValue(rememberedSubmitHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val onSubmitClicked = rememberedSubmitHandler as Function0<Unit>
        restartComposer.endReplaceGroup()

        ManualInputView(state, focusRequester, onNumberChanged, onSubmitClicked, restartComposer, 48)

        restartComposer.startReplaceGroup(-1154576815)
        val bottomSheetChanged = restartComposer.changedInstance(bottomSheet)
        var rememberedSideEffectHandler = restartComposer.rememberedValue()
        // The side-effect handler captures bottomSheet and focusRequester. It is rebuilt when the
        // sheet instance changes.
        if (bottomSheetChanged || rememberedSideEffectHandler === Composer.Empty) {
            rememberedSideEffectHandler = { sideEffect: ManualInputEvent2 ->
                handleSideEffect(sideEffect, bottomSheet, focusRequester)
            }
            restartComposer.updateRememberedValue(rememberedSideEffectHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val sideEffectHandler = rememberedSideEffectHandler as Function1<ManualInputEvent2, Unit>
        restartComposer.endReplaceGroup()

        // Shifting dirty left by 3 moves the viewModel's change bits into the slot for the second
        // argument.
        viewModel.receiveSideEffect(sideEffectHandler, restartComposer, dirty shl 3 and 0x70)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // Re-runs this screen when its scope is recomposed.
    restartComposer.endRestartGroup()?.updateScope { scopeComposer: Composer, _: Int ->
        ManualInputScreen(viewModel, bottomSheet, scopeComposer, updateChangedFlags(changed or 1))
    }
}

private fun handleSideEffect(sideEffect: ManualInputEvent2, bottomSheet: ManualInputBottomSheet, focusRequester: FocusRequester) {
    when (sideEffect) {
        is ManualInputEvent2.ShowInputError -> {
            showStatusMessage(
                bottomSheet,
                StatusMessage.RedMessage(bottomSheet.getString(ResourceIds.manualInputError)),
            )
        }
        is ManualInputEvent2.OnSubmitClicked -> {
            (bottomSheet.parentFragment as? ManualInputHost)?.onIdentifier(
                identifier = sideEffect.number,
            )
            bottomSheet.dismiss()
        }
        is ManualInputEvent2.RequestFocus -> {
            focusRequester.requestFocus()
        }
    }
}
