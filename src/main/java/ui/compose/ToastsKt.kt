package ui.compose

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.draw.ShadowKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import app.theme.ModifiersKt
import uikit.theme.ModifiersKt as UikitModifiersKt

fun showDebtToast(
    title: String,
    onClick: () -> Unit,
    m: Composer?,
    i: Int
) {
    val m1 = m!!.startRestartGroup(-1331116679)
    // Marks which parameters changed since the last composition
    fun effectiveDirty(i: Int): Int {
        var dirty = i
        // A zero pair means the caller did not say whether title changed, so the composer compares
        // it against the stored slot itself; 4 marks changed, 2 unchanged.
        if ((i and 6) == 0) {
            dirty = i or (if (m1.changed(title)) 4 else 2)
        }
        // The same check for onClick sits two bits higher, giving 32 for changed and 16 for
        // unchanged.
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (m1.changedInstance(onClick)) 32 else 16)
        }
        return dirty
    }
    val i1 = effectiveDirty(i)
    var i2 = i1
    // Title and onClick each occupy two bits; 18 means both are known unchanged and bit 1 says
    // recomposition is not forced, so the whole body may be skipped.
    if ((i2 and 0x13) == 18 && m1.skipping) {
        m1.skipToGroupEnd()
    } else {
        run {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1331116679, i2, -1, "ru.altavan.core_ui.compose.DebtToast (Toasts.kt:35)")
            }
            val modifier = Modifier;
            val EvaluatedMod = c0.h0_2.c(SizeKt.fillMaxWidth(modifier, 0f, 1, null))
            val topPadding = Dp(20f)
            val heightModifier = SizeKt.wrapContentHeight(
                PaddingKt.padding(EvaluatedMod, Dp(20f), topPadding, Dp(20f), Dp(0f), 8, null),
                null, false, 3, null
            )
            val extraHeightModifier = Dp(6f)
            // Modifier order matters: the shadow is drawn outside the clip, the background and
            // clip share the 16 dp corner so the ripple follows the rounded card, and the inner
            // padding applies after the click area so the whole card stays tappable.
            val underline = UikitModifiersKt.withTestId(
                PaddingKt.padding(
                    ModifiersKt.boundedClickable(
                        ClipKt.clip(
                            BackgroundKt.background(
                                ShadowKt.shadow(
                                    heightModifier,
                                    extraHeightModifier,
                                    RoundedCornerShapeKt.RoundedCornerShape(Dp(16f)),
                                    false,
                                    0L,
                                    0L,
                                    28,
                                    null
                                ),
                                ColorResources_androidKt.colorResource(IdResources.debtToastBackground, m1, 0),
                                RoundedCornerShapeKt.RoundedCornerShape(Dp(16f))
                            ),
                            RoundedCornerShapeKt.RoundedCornerShape(Dp(16f))
                        ),
                        false,
                        onClick,
                        m1,
                        i2 shl 3 and 0x380,
                        1
                    ),
                    Dp(20f),
                    Dp(12f)
                ),
                "DebtToast",
                m1,
                0x30
            )
            val rowLayout = Alignment.CenterVertically
            val rowMeasure = RowKt.rowMeasurePolicy(Arrangement.SpaceBetween, rowLayout, m1, 0x30)
            val uniqueKey = ComposablesKt.getCurrentCompositeKeyHash(m1, 0)
            val localScope = m1.currentCompositionLocalMap
            val materialized = ComposedModifierKt.materializeModifier(m1, underline)
            val node = ComposeUiNode.Companion
            val ctor = node.Constructor
            // Creating a layout node without an applier cannot work, so composition fails here
            // before any node is started.
            if (m1.applier == null) {
                ComposablesKt.invalidApplier()
            }
            m1.startNode()
            // While inserting, a fresh node is built; otherwise the node from the previous
            // composition is reused in place.
            if (m1.inserting) {
                m1.createNode(ctor)
            } else {
                m1.useNode()
            }
            val updater = Updater(m1)
            Updater.set(updater, rowMeasure, node.SetMeasurePolicy)
            Updater.set(updater, localScope, node.SetResolvedCompositionLocals)
            val setKey = node.SetCompositeKeyHash
            // The composite key hash is written only when the node is new or the hash moved, which
            // avoids touching the node on every recomposition.
            if (updater.inserting || updater.rememberedValue() != uniqueKey) {
                updater.updateRememberedValue(uniqueKey)
                updater.apply(uniqueKey, setKey)
            }
            // The modifier is set last, after measure policy and composition locals, so its
            // materialized form sees the node's current locals.
            Updater.set(updater, materialized, node.SetModifier)
            val rowScope = RowScopeInstance
            // The leading icon sits in a 40 dp circle with 16 dp of space on its end side before
            // the title.
            val colModifier = BackgroundKt.background(
                SizeKt.size(PaddingKt.padding(modifier, Dp(0f), Dp(0f), Dp(16f), Dp(0f), 11, null), Dp(40f)),
                ColorResources_androidKt.colorResource(IdResources.toastSurface, m1, 0),
                RoundedCornerShapeKt.getCircleShape()
            )
            val colLayout = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val colKey = ComposablesKt.getCurrentCompositeKeyHash(m1, 0)
            val colLocalScope = m1.currentCompositionLocalMap
            val colEvaluated = ComposedModifierKt.materializeModifier(m1, colModifier)
            val colCtor = node.Constructor
            if (m1.applier == null) {
                ComposablesKt.invalidApplier()
            }
            m1.startNode()
            if (m1.inserting) {
                m1.createNode(colCtor)
            } else {
                m1.useNode()
            }
            val iterator = Updater(m1)
            Updater.set(iterator, colLayout, node.SetMeasurePolicy)
            Updater.set(iterator, colLocalScope, node.SetResolvedCompositionLocals)
            val colSetKey = node.SetCompositeKeyHash
            if (iterator.inserting || iterator.rememberedValue() != colKey) {
                iterator.updateRememberedValue(colKey)
                iterator.apply(colKey, colSetKey)
            }
            Updater.set(iterator, colEvaluated, node.SetModifier)
            ImageKt.Image(
                PainterResources_androidKt.painterResource(DrawableResources.leadingIcon, m1, 0),
                null,
                null,
                null,
                null,
                0.0f,
                null,
                m1,
                48,
                124
            )
            // This closes the circular icon box; the title and trailing icon below are children of
            // the row.
            m1.endNode()
            // The title takes all width left by the two icons, pushing the trailing icon to the
            // row's end.
            val titleModifier = RowScope.weight(rowScope, modifier, 1.0f, false, 2, null)
            val rowStyle = TypeKt.titleSpanStyle(
                ColorResources_androidKt.colorResource(IdResources.toastText, m1, 0),
                m1,
                0,
                0
            )
            r0.f1_2.b(
                title,
                titleModifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                rowStyle,
                m1,
                i2 and 0xe,
                0,
                65532
            )
            val iconTransform = SizeKt.size(modifier, Dp(24f))
            ImageKt.Image(
                PainterResources_androidKt.painterResource(DrawableResources.debtTrailingIcon, m1, 0),
                null,
                iconTransform,
                null,
                null,
                0.0f,
                null,
                m1,
                432,
                120
            )
            // This closes the outer row opened for the whole card.
            m1.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
    val endGroup = m1.endRestartGroup()
    if (endGroup != null) {
        // The restart lambda passes the caller's original flags, not the recomputed ones, so
        // updateDebtToast can mark them as forced before recomposing.
        endGroup.updateScope(fun(p: Composer?, changed: Int) {
            updateDebtToast(title, onClick, i, p, changed)
        })
    }
}

private fun updateDebtToast(
    s: String,
    function: () -> Unit,
    i: Int,
    m: Composer?,
    i1: Int
) {
    // Setting bit 1 forces this restart to recompose instead of skipping, since the scope was
    // invalidated for a reason the parameters alone do not show.
    val i2 = RecomposeScopeImplKt.updateChangedFlags(i or 1)
    showDebtToast(s, function, m, i2)
}

fun showDisabledGpsToast(
    function: (() -> Unit)?,
    m: Composer?,
    i: Int,
    i1: Int
) {
    var function = function
    val m1 = m!!.startRestartGroup(574182977)
    // Marks which parameters changed since the last composition
    fun effectiveDirty(i: Int): Int {
        var dirty = i
        // Bit 1 of i1 means function was left out; the pair is then marked as unchanged-by-default
        // (6) without comparing.
        if ((i1 and 1) != 0) {
            dirty = i or 6
        } else if ((i and 6) == 0) {
            dirty = (if (m1.changedInstance(function)) 4 else 2) or i
        }
        return dirty
    }
    val i2 = effectiveDirty(i)
    var i3 = i2
    // With only one parameter, value 2 means it is known unchanged and recomposition is not
    // forced.
    if ((i3 and 3) == 2 && m1.skipping) {
        m1.skipToGroupEnd()
    } else {
        run {
            // A defaulted click handler is kept in the slot table so the same lambda instance
            // survives recompositions and does not trigger a change in boundedClickable.
            if ((i1 and 1) != 0) {
                // No click handler given: remember a no-op one
                m1.startReplaceGroup(267372379)
                var rememberedValue = m1.rememberedValue()
                if (rememberedValue == Composer.Empty) {
                    rememberedValue = { SinglelinePaddingKt() }
                    m1.updateRememberedValue(rememberedValue)
                }
                // From here function is never null, because either the caller supplied it or the
                // remembered no-op replaced it.
                function = rememberedValue as () -> Unit
                m1.endReplaceGroup()
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(574182977, i3, -1, "ru.altavan.core_ui.compose.DisabledGpsToast (Toasts.kt:181)")
            }
            val extraEnd = Modifier;
            // The card keeps 20 dp on both sides horizontally and no vertical padding, unlike the
            // debt toast which adds 20 dp at the top.
            val SubstitutionModifier = PaddingKt.padding(
                SizeKt.fillMaxWidth(extraEnd, 0f, 1, null),
                Dp(20f),
                Dp(0f),
                2,
                null
            )
            val gpsToastStart = Dp(6f)
            val gpsToastEndModifier = PaddingKt.padding(
                ModifiersKt.boundedClickable(
                    ClipKt.clip(
                        BackgroundKt.background(
                            ShadowKt.shadow(
                                SubstitutionModifier,
                                gpsToastStart,
                                RoundedCornerShapeKt.RoundedCornerShape(Dp(16f)),
                                false,
                                0L,
                                0L,
                                28,
                                null
                            ),
                            ColorResources_androidKt.colorResource(IdResources.toastSurface, m1, 0),
                            RoundedCornerShapeKt.RoundedCornerShape(Dp(16f))
                        ),
                        RoundedCornerShapeKt.RoundedCornerShape(Dp(16f))
                    ),
                    false,
                    function,
                    m1,
                    i3 shl 6 and 0x380,
                    1
                ),
                Dp(12f),
                Dp(12f)
            )
            val gpsToastEnd = UikitModifiersKt.withTestId(gpsToastEndModifier, "GpsToast", m1, 0x30)
            val rowArrangement = Arrangement.SpaceBetween
            val alignment = Alignment.Top
            val rowLayout = RowKt.rowMeasurePolicy(rowArrangement, alignment, m1, 0)
            val uniqueKey = ComposablesKt.getCurrentCompositeKeyHash(m1, 0)
            val localScope = m1.currentCompositionLocalMap
            val materialized = ComposedModifierKt.materializeModifier(m1, gpsToastEnd)
            val node = ComposeUiNode.Companion
            val ctor = node.Constructor
            if (m1.applier == null) {
                ComposablesKt.invalidApplier()
            }
            m1.startNode()
            if (m1.inserting) {
                m1.createNode(ctor)
            } else {
                m1.useNode()
            }
            val updater = Updater(m1)
            Updater.set(updater, rowLayout, node.SetMeasurePolicy)
            Updater.set(updater, localScope, node.SetResolvedCompositionLocals)
            val setKey = node.SetCompositeKeyHash
            if (updater.inserting || updater.rememberedValue() != uniqueKey) {
                updater.updateRememberedValue(uniqueKey)
                updater.apply(uniqueKey, setKey)
            }
            Updater.set(updater, materialized, node.SetModifier)
            val rowScope = RowScopeInstance
            // The row itself aligns to the top, so each child is centred vertically one by one.
            val leadingIconModifier = rowScope.align(extraEnd, Alignment.CenterVertically)
            ImageKt.Image(
                PainterResources_androidKt.painterResource(DrawableResources.leadingIcon, m1, 0),
                null,
                leadingIconModifier,
                null,
                null,
                0.0f,
                null,
                m1,
                48,
                120
            )
            // Two equal-weight spacers around the message split the spare width evenly, so the
            // text stays centred between the icons.
            val spacerWeight = RowScope.weight(rowScope, extraEnd, 1.0f, false, 2, null)
            SpacerKt.Spacer(spacerWeight, m1, 0)
            val textModifier = rowScope.align(extraEnd, Alignment.CenterVertically)
            val textStr = StringResources_androidKt.stringResource(ResourceIds.disabledGpsMessage, m1, 0)
            val textAlign = TextAlign.Center
            val rowStyle = TypeKt.caption3SpanStyle(
                ColorResources_androidKt.colorResource(IdResources.toastText, m1, 0),
                m1,
                0,
                0
            )
            r0.f1_2.b(
                textStr,
                textModifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                textAlign,
                0L,
                0,
                false,
                0,
                0,
                null,
                rowStyle,
                m1,
                0,
                0,
                0xFDFC
            )
            val spacerWeightEnd = RowScope.weight(rowScope, extraEnd, 1.0f, false, 2, null)
            SpacerKt.Spacer(spacerWeightEnd, m1, 0)
            val iconEnd = rowScope.align(extraEnd, Alignment.CenterVertically)
            ImageKt.Image(
                PainterResources_androidKt.painterResource(DrawableResources.gpsTrailingIcon, m1, 0),
                null,
                iconEnd,
                null,
                null,
                0.0f,
                ColorFilter.Companion.tint(Color.Companion.f(), 0, 2, null),
                m1,
                1572912,
                56
            )
            m1.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
    val endGroup = m1.endRestartGroup()
    if (endGroup != null) {
        endGroup.updateScope(fun(p: Composer?, changed: Int) {
            // The restart lambda captures function after the default was filled in, and keeps i1
            // so the defaulted-parameter mask is preserved.
            updateDisabledGpsToast(function, i, i1, p, changed)
        })
    }
}

private fun SinglelinePaddingKt() {
}

private fun updateDisabledGpsToast(
    function: (() -> Unit)?,
    i: Int,
    i1: Int,
    m: Composer?,
    i2: Int
) {
    val i3 = RecomposeScopeImplKt.updateChangedFlags(i or 1)
    showDisabledGpsToast(function, m, i3, i1)
}

fun showTransparentToast(
    i: Int,
    s: String,
    function: (() -> Unit)?,
    m: Composer?,
    i1: Int,
    i2: Int
) {
    var function = function
    val m1 = m!!.startRestartGroup(1184210521)
    // Marks which parameters changed since the last composition
    fun effectiveDirty(i: Int): Int {
        // Each parameter has its own mask bit in i2: 1 for the string resource id, 2 for s, 4 for
        // function; a set bit means the default is used and the pair is marked unchanged without
        // comparing.
        var dirty = i1
        if ((i2 and 1) != 0) {
            dirty = i1 or 6
        } else if ((i1 and 6) == 0) {
            dirty = (if (m1.changed(i)) 4 else 2) or i1
        }
        if ((i2 and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((i1 and 0x30) == 0) {
            dirty = dirty or (if (m1.changed(s)) 32 else 16)
        }
        if ((i2 and 4) != 0) {
            dirty = dirty or 0x180
        } else if ((i1 and 0x180) == 0) {
            dirty = dirty or (if (m1.changedInstance(function)) 256 else 128)
        }
        return dirty
    }
    val i3 = effectiveDirty(i)
    var i4 = i3
    // 0x92 means all three parameter pairs are known unchanged and bit 1 does not force
    // recomposition, which is the only case that may skip.
    if ((i4 and 0x93) == 0x92 && m1.skipping) {
        m1.skipToGroupEnd()
    } else {
        run {
            // As in the GPS toast, a remembered no-op stands in for a missing click handler so the
            // lambda identity stays stable.
            if ((i2 and 4) != 0) {
                // No click handler given: remember a no-op one
                m1.startReplaceGroup(-2107753769)
                var rememberedValue = m1.rememberedValue()
                if (rememberedValue == Composer.Empty) {
                    rememberedValue = { emptyTransparentToastClick() }
                    m1.updateRememberedValue(rememberedValue)
                }
                function = rememberedValue as () -> Unit
                m1.endReplaceGroup()
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1184210521, i4, -1, "ru.altavan.core_ui.compose.TransparentToast (Toasts.kt:147)")
            }
            val expandSubstitute = Modifier;
            // This toast has no shadow; it gets 20 dp at the top and sides and none at the bottom.
            val innerModifier = c0.h0_2.c(SizeKt.fillMaxWidth(expandSubstitute, 0f, 1, null))
            val cardBase = Dp(20f)
            val cardModifier = PaddingKt.padding(
                innerModifier,
                Dp(20f),
                cardBase,
                Dp(20f),
                Dp(0f),
                8,
                null
            )
            val iconModifier = PaddingKt.padding(
                UikitModifiersKt.withTestId(
                    ModifiersKt.boundedClickable(
                        ClipKt.clip(
                            BackgroundKt.background(
                                cardModifier,
                                ColorResources_androidKt.colorResource(IdResources.transparentToastBackground, m1, 0),
                                RoundedCornerShapeKt.RoundedCornerShape(Dp(16f))
                            ),
                            RoundedCornerShapeKt.RoundedCornerShape(Dp(16f))
                        ),
                        false,
                        function,
                        m1,
                        i4 and 0x380,
                        1
                    ),
                    s,
                    m1,
                    i4 and 0x70
                ),
                Dp(20f),
                Dp(12f)
            )
            val iconAlign = Alignment.CenterVertically
            val iconLayout = RowKt.rowMeasurePolicy(Arrangement.Center, iconAlign, m1, 0x36)
            val iconKey = ComposablesKt.getCurrentCompositeKeyHash(m1, 0)
            val iconLocalScope = m1.currentCompositionLocalMap
            val iconEvaluated = ComposedModifierKt.materializeModifier(m1, iconModifier)
            val iconCtor = ComposeUiNode.Companion.Constructor
            if (m1.applier == null) {
                ComposablesKt.invalidApplier()
            }
            m1.startNode()
            if (m1.inserting) {
                m1.createNode(iconCtor)
            } else {
                m1.useNode()
            }
            val iconUpdater = Updater(m1)
            Updater.set(iconUpdater, iconLayout, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater.set(iconUpdater, iconLocalScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            val iconSetKey = ComposeUiNode.Companion.SetCompositeKeyHash
            if (iconUpdater.inserting || iconUpdater.rememberedValue() != iconKey) {
                iconUpdater.updateRememberedValue(iconKey)
                iconUpdater.apply(iconKey, iconSetKey)
            }
            Updater.set(iconUpdater, iconEvaluated, ComposeUiNode.Companion.SetModifier)
            val textModifier = BackgroundKt.background(
                expandSubstitute,
                ColorResources_androidKt.colorResource(IdResources.transparentToastTextBackground, m1, 0),
                null,
                2,
                null
            )
            // The text comes from the resource id i, and its change bits are forwarded so the
            // lookup can skip when the id is stable.
            val textStr = StringResources_androidKt.stringResource(i, m1, i4 and 0xe)
            val textAlign = TextAlign.Center
            val rowStyle = TypeKt.caption3SpanStyle(
                ColorResources_androidKt.colorResource(IdResources.toastText, m1, 0),
                m1,
                0,
                0
            )
            r0.f1_2.b(
                textStr,
                textModifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                textAlign,
                0L,
                0,
                false,
                0,
                0,
                null,
                rowStyle,
                m1,
                0,
                0,
                0xFDFC
            )
            m1.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
    val endGroup = m1.endRestartGroup()
    if (endGroup != null) {
        endGroup.updateScope(fun(p: Composer?, changed: Int) {
            updateTransparentToast(i, s, function, i1, i2, p, changed)
        })
    }
}

private fun updateTransparentToast(
    i: Int,
    s: String,
    function: (() -> Unit)?,
    i1: Int,
    i2: Int,
    m: Composer?,
    i3: Int
) {
    // Forcing bit 1 makes the restarted call recompose, while i2 keeps the same default mask as
    // the first call.
    val i4 = RecomposeScopeImplKt.updateChangedFlags(i1 or 1)
    showTransparentToast(i, s, function, m, i4, i2)
}

private fun emptyTransparentToastClick() {
}
