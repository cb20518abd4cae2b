package activation.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Alignment
import activation.PbActivationEvent
import app.activation.PbActivationState
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.ui.e_2
import buttons.PrimaryButton
import buttons.SecondaryButton
import app.ui.codefield.SheetStyle
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import resources.ResourceIds
import app.theme2.LegacyColors
import androidx.compose.runtime.Updater
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import uikit.theme.withTestId

fun PbActivationView(
    state: PbActivationState,
    onEvent: (PbActivationEvent) -> Unit,
    composer: y0.m_2,
    changed: Int
) {
    var dirty = changed
    val restartComposer = composer.i(1736404317)
    // If the caller left bits 0x6 clear, they are filled from V(state): 4 when it returns true, 2
    // otherwise. For example, changed = 0 with V false gives 2.
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.V(state)) 4 else 2) or changed
    }
    // The same applies to bits 0x30 for onEvent, using 32 or 16 from G(onEvent).
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (restartComposer.G(onEvent)) 32 else 16
    }
    // The rest is skipped only when dirty masked with 0x13 equals 18, meaning bits 0x2 and 0x10
    // are set and 0x1 is clear, and k() is true. A dirty of 18 can skip, but 19 never does.
    if ((dirty and 0x13) == 18 && restartComposer.k()) {
        restartComposer.M()
    } else {
        if (p.J()) {
            p.S(
                1736404317,
                dirty,
                -1,
                "ru.altavan.feature_pb_rent_start.impl.presentation.activation.view.PbActivationView (PbActivationView.kt:39)"
            )
        }
        // This is built once and shared by all three screen states. For example, a versionName of
        // "1.2" and a versionCode of 34 give "<label> 1.2 (34)".
        val text2 = buildString {
            append(m1.i_2.c(ResourceIds.versionLabel, restartComposer, 0))
            append(" ")
            append(state.versionName)
            append(" (")
            append(state.versionCode)
            append(")")
        }
        val modifierCompanion = e_2.c
        val screenModifier = h0_2.c(withTestId(t_2.f(modifierCompanion, 0.0f, 1, null), "PbActivationScreen", restartComposer, 54))
        val topPadding = 32f
        // The mask 13 leaves only the top padding taken from the arguments, so the sheet starts 32
        // below the screen's top edge.
        val paddedModifier = q_2.m(screenModifier, 0.0f, h_2.h(topPadding), 0.0f, 0.0f, 13, null)
        val backgroundColor = LegacyColors.background
        val cornerRadius = 16f
        // Only the two top corners get the 16 radius, and the bottom corners are passed as 0.
        val sheetModifier = h0_2.b(
            androidx.compose.foundation.b_2.c(
                paddedModifier,
                backgroundColor,
                j0.h_2.e(h_2.h(cornerRadius), h_2.h(cornerRadius), 0.0f, 0.0f, 12, null)
            )
        )

        // Column holding the formatted number and the content of the current screen state
        val alignmentCompanion = c_2.a
        val horizontalAlignment = alignmentCompanion.g()
        val columnMeasurePolicy = g_2.a(c0.b_2.a.f(), horizontalAlignment, restartComposer, 48)
        val columnKeyHash = y0.j_2.a(restartComposer, 0)
        val columnLocalMap = restartComposer.r()
        val columnModifier = androidx.compose.ui.c_2.f(restartComposer, sheetModifier)
        val nodeCompanion = j1.g_2.u0
        val columnFactory = nodeCompanion.a()
        // A null l() leads to j_2.c() before J() is called. The box below repeats this check.
        if (restartComposer.l() == null) {
            y0.j_2.c()
        }
        restartComposer.J()
        // L(columnFactory) runs only when g() is true; otherwise s() runs instead. The box block
        // follows the same pattern.
        if (restartComposer.g()) {
            restartComposer.L(columnFactory)
        } else {
            restartComposer.s()
        }
        val columnUpdater = A1_2.a(restartComposer)
        A1_2.b(columnUpdater, columnMeasurePolicy, nodeCompanion.e())
        A1_2.b(columnUpdater, columnLocalMap, nodeCompanion.g())
        val setColumnKeyHash = nodeCompanion.b()
        // t and o run only when g() is true or D() differs from the hash computed above, so an
        // unchanged hash skips both.
        if (columnUpdater.g() || columnUpdater.D() != columnKeyHash) {
            columnUpdater.t(columnKeyHash)
            columnUpdater.o(columnKeyHash, setColumnKeyHash)
        }
        A1_2.b(columnUpdater, columnModifier, nodeCompanion.f())
        val columnScope = c0.j_2.a

        // Box with the formatted number
        val boxModifier = c0.i_2.b(columnScope, modifierCompanion, 0.3f, false, 2, null)
        val boxMeasurePolicy = androidx.compose.foundation.layout.f_2.h(alignmentCompanion.o(), false)
        val boxKeyHash = y0.j_2.a(restartComposer, 0)
        val boxLocalMap = restartComposer.r()
        val materializedBoxModifier = androidx.compose.ui.c_2.f(restartComposer, boxModifier)
        val boxFactory = nodeCompanion.a()
        if (restartComposer.l() == null) {
            y0.j_2.c()
        }
        restartComposer.J()
        if (restartComposer.g()) {
            restartComposer.L(boxFactory)
        } else {
            restartComposer.s()
        }
        val boxUpdater = A1_2.a(restartComposer)
        A1_2.b(boxUpdater, boxMeasurePolicy, nodeCompanion.e())
        A1_2.b(boxUpdater, boxLocalMap, nodeCompanion.g())
        val setBoxKeyHash = nodeCompanion.b()
        if (boxUpdater.g() || boxUpdater.D() != boxKeyHash) {
            boxUpdater.t(boxKeyHash)
            boxUpdater.o(boxKeyHash, setBoxKeyHash)
        }
        A1_2.b(boxUpdater, materializedBoxModifier, nodeCompanion.f())
        // Topping the number by 32 matches the sheet's own top padding.
        PbDeviceNumber(
            q_2.m(modifierCompanion, 0.0f, h_2.h(topPadding), 0.0f, 0.0f, 13, null),
            state.phoneNumber.formatPhoneNumber(),
            restartComposer,
            6,
            0
        )
        // This closes the box opened above, so the content that follows is laid out inside the
        // column, not the box.
        restartComposer.v()

        val contentModifier = c0.i_2.b(columnScope, modifierCompanion, 0.7f, false, 2, null)
        // state.screenState is the key passed here, so the lambda receives that value as
        // screenState and picks the branch from it rather than from state.
        V.j_2.b(
            state.screenState,
            contentModifier,
            null,
            "",
            G0.c_2.e(881127993, true, { screenState: PbActivationState.ScreenState, contentComposer: y0.m_2, contentChanged: Int ->
                var contentDirty = contentChanged
                // The bits are derived for screenState the same way as for state at the top of
                // this view.
                if ((contentChanged and 6) == 0) {
                    contentDirty = (if (contentComposer.V(screenState)) 4 else 2) or contentChanged
                }
                if ((contentDirty and 0x13) == 18 && contentComposer.k()) {
                    contentComposer.M()
                } else {
                    if (p.J()) {
                        p.S(
                            881127993,
                            contentDirty,
                            -1,
                            "ru.altavan.feature_pb_rent_start.impl.presentation.activation.view.PbActivationView.<anonymous>.<anonymous> (PbActivationView.kt:66)"
                        )
                    }
                    // Error is tested before Success; any value that is neither must be
                    // InProgress.
                    if (screenState is PbActivationState.ScreenState.Error) {
                        // Each branch calls W with its own key and calls Q before leaving,
                        // including the branch that throws. Keep the keys distinct when adding a
                        // state.
                        contentComposer.W(2070230863)
                        BaseActivationViewState(
                            PbActivationViewSingletons.lambda1,
                            screenState.statusTextRes,
                            ResourceIds.activationErrorDescription,
                            G0.c_2.e(-919070024, true, { _: c0.i_2, buttonsComposer: y0.m_2, buttonsChanged: Int ->
                                if ((buttonsChanged and 0x11) == 16 && buttonsComposer.k()) {
                                    buttonsComposer.M()
                                } else {
                                    if (p.J()) {
                                        p.S(
                                            -919070024,
                                            buttonsChanged,
                                            -1,
                                            "ru.altavan.feature_pb_rent_start.impl.presentation.activation.view.PbActivationView.<anonymous>.<anonymous>.<anonymous> (PbActivationView.kt:77)"
                                        )
                                    }
                                    val buttonsModifierCompanion = e_2.c
                                    val closeModifier = withTestId(buttonsModifierCompanion, "PbActivationCloseButton", buttonsComposer, 54)
                                    val closeText = m1.i_2.c(ResourceIds.close, buttonsComposer, 0)
                                    buttonsComposer.W(1568036394)
                                    val closeChanged = buttonsComposer.V(onEvent)
                                    var closeClick = buttonsComposer.D()
                                    // The click lambda is rebuilt and stored with t only when
                                    // V(onEvent) is true or D() returns the a.a() value. Otherwise
                                    // the stored lambda is reused, so a new onEvent is picked up
                                    // only through that check.
                                    if (closeChanged || closeClick == y0.m_2.a.a()) {
                                        closeClick = { onCloseClick(onEvent) }
                                        buttonsComposer.t(closeClick)
                                    }
                                    buttonsComposer.Q()
                                    SecondaryButton(
                                        closeModifier,
                                        closeText,
                                        null,
                                        closeClick as () -> Unit,
                                        buttonsComposer,
                                        0,
                                        4
                                    )
                                    // This 12 gap sits between the close and retry buttons only;
                                    // the InProgress branch has no such spacer.
                                    Y_2.a(t_2.i(buttonsModifierCompanion, h_2.h(12f)), buttonsComposer, 6)
                                    val retryModifier = withTestId(buttonsModifierCompanion, "PbActivationRetryButton", buttonsComposer, 54)
                                    val retryText = m1.i_2.c(ResourceIds.activationRetry, buttonsComposer, 0)
                                    val retryStyle = SheetStyle.DEFAULT
                                    buttonsComposer.W(1568051113)
                                    val retryChanged = buttonsComposer.V(onEvent)
                                    var retryClick = buttonsComposer.D()
                                    if (retryChanged || retryClick == y0.m_2.a.a()) {
                                        retryClick = { onRetryClick(onEvent) }
                                        buttonsComposer.t(retryClick)
                                    }
                                    buttonsComposer.Q()
                                    PrimaryButton(
                                        retryModifier,
                                        retryText,
                                        retryStyle,
                                        retryClick as () -> Unit,
                                        buttonsComposer,
                                        384,
                                        0
                                    )
                                    if (p.J()) {
                                        p.R()
                                    }
                                }
                            }, contentComposer, 54) as Function3<c0.i_2, y0.m_2, Int, Unit>,
                            text2,
                            contentComposer,
                            3078,
                            0
                        )
                        contentComposer.Q()
                    } else if (screenState == PbActivationState.ScreenState.Success) {
                        contentComposer.W(2070274827)
                        // Success passes no description and no buttons, so the last argument 12
                        // differs from the 0 used by the other two branches.
                        BaseActivationViewState(
                            PbActivationViewSingletons.lambda2,
                            ResourceIds.activationSuccessTitle,
                            null,
                            null,
                            text2,
                            contentComposer,
                            6,
                            12
                        )
                        contentComposer.Q()
                    } else {
                        // Reaching this point without InProgress ends in
                        // NoWhenBranchMatchedException, after Q has closed the W group.
                        if (screenState !is PbActivationState.ScreenState.InProgress) {
                            contentComposer.W(2070229507)
                            contentComposer.Q()
                            throw NoWhenBranchMatchedException()
                        }
                        contentComposer.W(2070291462)
                        val function = PbActivationViewSingletons.lambda3
                        BaseActivationViewState(
                            function,
                            screenState.statusTextRes,
                            if (screenState.isCancelAvailable) ResourceIds.activationCancelDescription else null,
                            G0.c_2.e(229938496, true, { _: c0.i_2, buttonsComposer: y0.m_2, buttonsChanged: Int ->
                                if ((buttonsChanged and 0x11) == 16 && buttonsComposer.k()) {
                                    buttonsComposer.M()
                                } else {
                                    if (p.J()) {
                                        p.S(
                                            229938496,
                                            buttonsChanged,
                                            -1,
                                            "ru.altavan.feature_pb_rent_start.impl.presentation.activation.view.PbActivationView.<anonymous>.<anonymous>.<anonymous> (PbActivationView.kt:111)"
                                        )
                                    }
                                    // When isCancelAvailable is false, the buttons slot draws
                                    // nothing but still makes the S/R calls.
                                    if (screenState.isCancelAvailable) {
                                        val cancelText = m1.i_2.c(ResourceIds.cancel, buttonsComposer, 0)
                                        val cancelStyle = SheetStyle.DEFAULT
                                        buttonsComposer.W(1568095402)
                                        val cancelChanged = buttonsComposer.V(onEvent)
                                        var cancelClick = buttonsComposer.D()
                                        if (cancelChanged || cancelClick == y0.m_2.a.a()) {
                                            cancelClick = { onDismissClick(onEvent) }
                                            buttonsComposer.t(cancelClick)
                                        }
                                        buttonsComposer.Q()
                                        PrimaryButton(
                                            null,
                                            cancelText,
                                            cancelStyle,
                                            cancelClick as () -> Unit,
                                            buttonsComposer,
                                            384,
                                            1
                                        )
                                    }
                                    if (p.J()) {
                                        p.R()
                                    }
                                }
                            }, contentComposer, 54) as Function3<c0.i_2, y0.m_2, Int, Unit>,
                            text2,
                            contentComposer,
                            3078,
                            0
                        )
                        contentComposer.Q()
                    }
                    if (p.J()) {
                        p.R()
                    }
                }
            }, restartComposer, 54),
            restartComposer,
            27648,
            4
        )
        // This closes the column opened above. It must stay after the content block so the box and
        // the content both remain inside it.
        restartComposer.v()
        if (p.J()) {
            p.R()
        }
    }
    // Lets the runtime re-run this view when its scope is invalidated
    val scope = restartComposer.m()
    if (scope != null) {
        scope.a { updateComposer: y0.m_2, updateChanged: Int ->
            updatePbActivationView(state, onEvent, changed, updateComposer, updateChanged)
        }
    }
}

private fun onCloseClick(onEvent: (PbActivationEvent) -> Unit) {
    onEvent(PbActivationEvent.ResetEvent)
}

private fun onRetryClick(onEvent: (PbActivationEvent) -> Unit) {
    onEvent(PbActivationEvent.PeriodSelectedEffect)
}

private fun onDismissClick(onEvent: (PbActivationEvent) -> Unit) {
    onEvent(PbActivationEvent.ApsConfirmationEvent)
}

private fun updatePbActivationView(state: PbActivationState, onEvent: (PbActivationEvent) -> Unit, changed: Int, composer: y0.m_2, i: Int) {
    // The original changed value, with bit 0x1 set, is passed on instead of the i received.
    PbActivationView(state, onEvent, composer, J0_2.a(changed or 1))
}

// Keeps only the digits; a seven-digit result is shown as X-XXX-XXX
private fun String.formatPhoneNumber(): String {
    // Non-digits are dropped first, so "(123) 45-67" becomes "1234567". An empty or digit-free
    // input returns "".
    val formatted = filter { it.isDigit() }
    val result = StringBuilder(formatted)
    // Only exactly seven digits get dashes; any other length is returned as bare digits.
    if (formatted.length == 7) {
        // The second insert at index 5 counts the first dash, so "1234567" becomes "1-234-567".
        result.insert(1, '-')
        result.insert(5, '-')
    }
    return result.toString()
}
