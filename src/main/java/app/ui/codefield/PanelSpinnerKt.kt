package app.ui.codefield

import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import app.theme2.LegacyColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Updater

/**
 * Full-size surface overlay with an 88dp rounded panel and a 44dp progress indicator, faded in and
 * out as visible changes.
 */
fun PanelSpinner(
    modifier: Modifier?,
    visible: Boolean,
    delay: Boolean,
    composer: Composer?,
    i: Int,
    i1: Int,
) {
    var delay1 = delay
    var i2 = i
    val composer1 = composer!!.i(-495502138)
    val hasDefaultModifier = i1 and 1
    var modifier1: Modifier?
    if (hasDefaultModifier != 0) {
        i2 = i or 6
        modifier1 = modifier
    } else if ((i and 6) == 0) {
        modifier1 = modifier
        i2 = (if (composer1.V(modifier)) 4 else 2) or i
    } else {
        modifier1 = modifier
    }
    // visible takes bit pair 4..5; Boolean change is checked by value.
    if ((i1 and 2) != 0) {
        i2 = i2 or 0x30
    } else if ((i and 0x30) == 0) {
        i2 = i2 or if (composer1.b(visible)) 32 else 16
    }
    val hasDefaultDelay = i1 and 4
    if (hasDefaultDelay != 0) {
        i2 = i2 or 0x180
    } else if ((i and 0x180) == 0) {
        i2 = i2 or if (composer1.b(delay1)) 256 else 128
    }
    if ((i2 and 0x93) == 146 && composer1.k()) {
        composer1.M()
    } else {
        if (hasDefaultModifier != 0) {
            modifier1 = Modifier.c
        }
        if (hasDefaultDelay != 0) {
            // An omitted delay defaults to true, so by default showing waits 800 ms.
            delay1 = true
        }
        if (ComposerKt.J()) {
            ComposerKt.S(-495502138, i2, -1, "ru.acmeride.uikit.theme.components.PanelSpinner (PanelSpinner.kt:27)")
        }
        composer1.W(-1462034316)
        // The shown flag starts false and survives recomposition; with visible=true it may stay
        // false until the effect sets it.
        var remembered = composer1.D()
        val composerCompanion = Composer.a
        if (remembered === composerCompanion.a()) {
            remembered = SnapshotStateKt.i(false, null, 2, null)
            composer1.t(remembered)
        }
        val state = remembered as MutableState<Boolean>
        composer1.Q()
        // Visibility follows this remembered state, not visible directly, which lets the delay
        // apply only on show.
        val shown = state.value
        val enter = EnterExitTransitionKt.o(null, 0.0f, 3, null)
        val exit = EnterExitTransitionKt.q(null, 0.0f, 3, null)
        val contentModifier = modifier1
        AnimatedVisibilityKt.g(
            shown,
            null,
            enter,
            exit,
            null,
            ComposableLambdaKt.e(-1180724322, true, { scope: AnimatedVisibilityScope, composer2: Composer, i6: Int ->
                if (ComposerKt.J()) {
                    ComposerKt.S(
                        -1180724322,
                        i6,
                        -1,
                        "ru.acmeride.uikit.theme.components.PanelSpinner.<anonymous> (PanelSpinner.kt:31)"
                    )
                }
                val fillModifier = SizeKt.f(contentModifier, 0.0f, 1, null)
                val overlayModifier = BackgroundKt.d(fillModifier, LegacyColors.surface, null, 2, null)
                val alignment = Alignment.a
                val measurePolicy = BoxKt.h(alignment.e(), false)
                val compositeKeyHash = ComposablesKt.a(composer2, 0)
                val localMap = composer2.r()
                val materialized = ComposedModifierKt.f(composer2, overlayModifier)
                val node = ComposeUiNode.u0
                val factory = node.a()
                if (composer2.l() == null) {
                    ComposablesKt.c()
                }
                composer2.J()
                if (composer2.g()) {
                    composer2.L(factory)
                } else {
                    composer2.s()
                }
                val updater = Updater.a(composer2)
                Updater.b(updater, measurePolicy, node.e())
                Updater.b(updater, localMap, node.g())
                val setCompositeKeyHash = node.b()
                if (updater.g() || updater.D() != compositeKeyHash) {
                    updater.t(compositeKeyHash)
                    updater.o(compositeKeyHash, setCompositeKeyHash)
                }
                Updater.b(updater, materialized, node.f())
                val boxScope = BoxScopeInstance.a
                val companion = Modifier.c
                val panelModifier = BackgroundKt.c(
                    SizeKt.r(companion, Dp.h(88f)),
                    LegacyColors.surface,
                    RoundedCornerShapeKt.c(Dp.h(10f))
                )
                val panelMeasurePolicy = BoxKt.h(alignment.e(), false)
                val panelKeyHash = ComposablesKt.a(composer2, 0)
                val panelLocalMap = composer2.r()
                val panelMaterialized = ComposedModifierKt.f(composer2, panelModifier)
                val panelFactory = node.a()
                if (composer2.l() == null) {
                    ComposablesKt.c()
                }
                composer2.J()
                if (composer2.g()) {
                    composer2.L(panelFactory)
                } else {
                    composer2.s()
                }
                val panelUpdater = Updater.a(composer2)
                Updater.b(panelUpdater, panelMeasurePolicy, node.e())
                Updater.b(panelUpdater, panelLocalMap, node.g())
                val panelSetCompositeKeyHash = node.b()
                if (panelUpdater.g() || panelUpdater.D() != panelKeyHash) {
                    panelUpdater.t(panelKeyHash)
                    panelUpdater.o(panelKeyHash, panelSetCompositeKeyHash)
                }
                Updater.b(panelUpdater, panelMaterialized, node.f())
                ProgressIndicatorKt.a(SizeKt.r(companion, Dp.h(44f)), LegacyColors.accent, 0.0f, 0L, 0, composer2, 54, 28)
                composer2.v()
                composer2.v()
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }, composer1, 54),
            composer1,
            200064,
            18
        )
        // The effect restarts whenever visible changes, cancelling a pending delayed show if it
        // turns false first.
        val key: Any = visible
        composer1.W(-1462005081)
        // The block is rebuilt only when visible or delay differs from the last composition, read
        // from their bit pairs (32 and 256 mean changed).
        val changed = (if ((i2 and 0x70) == 32) 1 else 0) or (if ((i2 and 0x380) == 256) 1 else 0)
        var effect = composer1.D()
        if (changed != 0 || effect === composerCompanion.a()) {
            val delayShow = delay1
            // shows the spinner, optionally after a short delay; hides it at once
            val block: suspend CoroutineScope.() -> Unit = {
                if (!visible) {
                    state.value = false
                } else {
                    if (delayShow) {
                        // If visible becomes false within 800 ms, the effect is cancelled before
                        // the state goes true, so brief loads never show the spinner.
                        DelayKt.b(800L)
                    }
                    state.value = true
                }
            }
            effect = block
            composer1.t(effect)
        }
        val function = effect as suspend CoroutineScope.() -> Unit
        composer1.Q()
        // The change bits for visible, shifted into position 0, are passed as the key's change
        // state.
        EffectsKt.g(key, function, composer1, (i2 shr 3) and 0xe)
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
    }
    val endRestartGroup = composer1.m()
    if (endRestartGroup != null) {
        val restartModifier = modifier1
        val restartDelay = delay1
        endRestartGroup.a { composer2, changed ->
            PanelSpinnerRecompose(restartModifier, visible, restartDelay, i, i1, composer2, changed)
        }
    }
}

private fun PanelSpinnerRecompose(
    modifier: Modifier?,
    visible: Boolean,
    delay: Boolean,
    i: Int,
    i1: Int,
    composer: Composer?,
    i2: Int,
): Unit {
    PanelSpinner(modifier, visible, delay, composer, RecomposeScopeImplKt.a(i or 1), i1)
    return Unit
}
