package app.ui.codefield

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Alignment
import androidx.compose.foundation.Image
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import app.theme2.LegacyColors
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import typography.TypographyStyle
import androidx.compose.material3.Text
import ui.theme.widgets.Divider
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Updater

/**
 * Renders one life-hack row: a 48dp rounded icon tile followed by body text, with 16dp between
 * them and 12dp vertical padding.
 */
private fun LifeHackView(
    lifeHack: LifeHack,
    composer: Composer,
    i: Int,
) {
    var i1 = i
    val composer1 = composer.i(1768730684)
    // Bit pair 0..1 of i describes lifeHack; when the caller left it unset (0), it is filled with
    // 4 if the value changed since last composition, else 2.
    if ((i and 6) == 0) {
        i1 = (if (composer1.V(lifeHack)) 4 else 2) or i
    }
    // A result of 2 means the argument is unchanged, so the whole body can be skipped when the
    // composer allows skipping.
    if ((i1 and 3) == 2 && composer1.k()) {
        composer1.M()
    } else {
        if (ComposerKt.J()) {
            ComposerKt.S(1768730684, i1, -1, "ru.acmeride.uikit.theme.components.LifeHackView (Lifehacks.kt:49)")
        }
        val companion = Modifier.c
        // fillMaxWidth with 12dp of vertical padding only; the trailing 1 marks the horizontal
        // padding as defaulted.
        val rowModifier = PaddingKt.k(SizeKt.h(companion, 0.0f, 1, null), 0.0f, Dp.h(12f), 1, null)
        val horizontalArrangement = Arrangement.a.m(Dp.h(16f))
        val alignment = Alignment.a
        val measurePolicy = RowKt.b(horizontalArrangement, alignment.i(), composer1, 54)
        val compositeKeyHash = ComposablesKt.a(composer1, 0)
        val localMap = composer1.r()
        val materialized = ComposedModifierKt.f(composer1, rowModifier)
        val node = ComposeUiNode.u0
        val factory = node.a()
        // Node creation requires an applier; a composer without one fails here instead of
        // inserting nodes into nothing.
        if (composer1.l() == null) {
            ComposablesKt.c()
        }
        composer1.J()
        // While inserting, a new layout node is created from the factory; on recomposition the
        // existing node is reused.
        if (composer1.g()) {
            composer1.L(factory)
        } else {
            composer1.s()
        }
        val updater = Updater.a(composer1)
        Updater.b(updater, measurePolicy, node.e())
        Updater.b(updater, localMap, node.g())
        val setCompositeKeyHash = node.b()
        // The key hash is written when the node is new or the stored hash differs, so an unchanged
        // node gets no redundant update.
        if (updater.g() || updater.D() != compositeKeyHash) {
            updater.t(compositeKeyHash)
            updater.o(compositeKeyHash, setCompositeKeyHash)
        }
        Updater.b(updater, materialized, node.f())
        val rowScope = RowScopeInstance.a
        val iconModifier = BackgroundKt.c(
            SizeKt.r(companion, Dp.h(48f)),
            LegacyColors.iconBackground,
            RoundedCornerShapeKt.f()
        )
        // The icon is centred inside its tile; false means child min constraints are not
        // propagated.
        val boxMeasurePolicy = BoxKt.h(alignment.e(), false)
        val boxKeyHash = ComposablesKt.a(composer1, 0)
        val boxLocalMap = composer1.r()
        val boxMaterialized = ComposedModifierKt.f(composer1, iconModifier)
        val boxFactory = node.a()
        if (composer1.l() == null) {
            ComposablesKt.c()
        }
        composer1.J()
        if (composer1.g()) {
            composer1.L(boxFactory)
        } else {
            composer1.s()
        }
        val boxUpdater = Updater.a(composer1)
        Updater.b(boxUpdater, boxMeasurePolicy, node.e())
        Updater.b(boxUpdater, boxLocalMap, node.g())
        val boxSetCompositeKeyHash = node.b()
        if (boxUpdater.g() || boxUpdater.D() != boxKeyHash) {
            boxUpdater.t(boxKeyHash)
            boxUpdater.o(boxKeyHash, boxSetCompositeKeyHash)
        }
        Updater.b(boxUpdater, boxMaterialized, node.f())
        val boxScope = BoxScopeInstance.a
        ImageKt.a(
            PainterResources_androidKt.c(lifeHack.icon, composer1, 0),
            null,
            null,
            null,
            null,
            0.0f,
            null,
            composer1,
            48,
            124
        )
        // Closes the icon Box node; the Row stays open so the text lands beside the icon.
        composer1.v()
        TextKt.b(
            StringResources_androidKt.c(lifeHack.text, composer1, 0),
            null,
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
            TypographyStyle.body(composer1, 6),
            composer1,
            0,
            0,
            65534
        )
        // Closes the Row node opened above; each open node needs exactly one matching close.
        composer1.v()
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
    }
    // Registers a restart lambda so this row recomposes on its own with the same argument.
    val endRestartGroup = composer1.m()
    endRestartGroup?.a { composer2, changed -> LifeHackViewRecompose(lifeHack, i, composer2, changed) }
}

private fun LifeHackViewRecompose(
    lifeHack: LifeHack,
    i: Int,
    composer: Composer,
    i1: Int,
): Unit {
    // Bit 0 is forced on so the restarted call is treated as needing to run rather than skipping.
    LifeHackView(lifeHack, composer, RecomposeScopeImplKt.a(i or 1))
    return Unit
}

/**
 * Column of life hacks with an optional title; a separator goes between items, none before the
 * first or after the last.
 */
@Deprecated(message = "Use Cell instead")
fun LifeHacks(
    modifier: Modifier?,
    title: Int?,
    lifeHacks: List<LifeHack>,
    composer: Composer?,
    i: Int,
    i1: Int,
) {
    var i2 = i
    val composer1 = composer!!.i(-1925939743)
    // Bit 0 of i1 means modifier was omitted by the caller; it is replaced by Modifier after the
    // skip check.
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
    // Bit 1 of i1 means title was omitted; the omitted title becomes null, which renders no
    // heading.
    val hasDefaultTitle = i1 and 2
    var title1: Int?
    if (hasDefaultTitle != 0) {
        i2 = i2 or 0x30
        title1 = title
    } else if ((i and 0x30) == 0) {
        title1 = title
        i2 = i2 or if (composer1.V(title)) 32 else 16
    } else {
        title1 = title
    }
    if ((i1 and 4) != 0) {
        i2 = i2 or 0x180
    } else if ((i and 0x180) == 0) {
        // Lists are checked by identity here rather than equality, so passing a new but equal list
        // still counts as changed.
        i2 = i2 or if (composer1.G(lifeHacks)) 256 else 128
    }
    // 0x93 picks the low bit of each of the three pairs; 146 (0x92) means all three are unchanged
    // and none is uncertain, so the body may be skipped.
    if ((i2 and 0x93) == 146 && composer1.k()) {
        composer1.M()
    } else {
        if (hasDefaultModifier != 0) {
            modifier1 = Modifier.c
        }
        if (hasDefaultTitle != 0) {
            title1 = null
        }
        if (ComposerKt.J()) {
            ComposerKt.S(-1925939743, i2, -1, "ru.acmeride.uikit.theme.components.LifeHacks (Lifehacks.kt:31)")
        }
        // The column always fills the width on top of whatever modifier the caller passed.
        val columnModifier = SizeKt.h(modifier1, 0.0f, 1, null)
        val measurePolicy = ColumnKt.a(Arrangement.a.f(), Alignment.a.k(), composer1, 0)
        val compositeKeyHash = ComposablesKt.a(composer1, 0)
        val localMap = composer1.r()
        val materialized = ComposedModifierKt.f(composer1, columnModifier)
        val node = ComposeUiNode.u0
        val factory = node.a()
        if (composer1.l() == null) {
            ComposablesKt.c()
        }
        composer1.J()
        if (composer1.g()) {
            composer1.L(factory)
        } else {
            composer1.s()
        }
        val updater = Updater.a(composer1)
        Updater.b(updater, measurePolicy, node.e())
        Updater.b(updater, localMap, node.g())
        val setCompositeKeyHash = node.b()
        if (updater.g() || updater.D() != compositeKeyHash) {
            updater.t(compositeKeyHash)
            updater.o(compositeKeyHash, setCompositeKeyHash)
        }
        Updater.b(updater, materialized, node.f())
        val columnScope = ColumnScopeInstance.a
        // The group wraps the optional title so composition slots stay aligned whether the title
        // is present or not.
        composer1.W(1080264674)
        if (title1 != null) {
            // Only bottom padding of 8dp; the 7 marks start, top and end as defaulted.
            val titleModifier = PaddingKt.m(Modifier.c, 0.0f, 0.0f, 0.0f, Dp.h(8f), 7, null)
            TextKt.b(
                StringResources_androidKt.c(title1, composer1, (i2 shr 3) and 0xe),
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
                TypographyStyle.title(composer1, 6),
                composer1,
                48,
                0,
                65532
            )
        }
        composer1.Q()
        composer1.W(1080271707)
        // An empty list renders only the title, or nothing.
        lifeHacks.forEachIndexed { index, lifeHack ->
            composer1.W(1080273019)
            // separator between consecutive items
            if (index != 0) {
                Divider.Separator(composer1, 0)
            }
            composer1.Q()
            LifeHackView(lifeHack, composer1, 0)
        }
        composer1.Q()
        composer1.v()
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
    }
    val endRestartGroup = composer1.m()
    if (endRestartGroup != null) {
        // Captures the resolved defaults so a restart reuses them rather than the raw parameters.
        val restartModifier = modifier1
        val restartTitle = title1
        endRestartGroup.a { composer2, changed ->
            LifeHacksRecompose(restartModifier, restartTitle, lifeHacks, i, i1, composer2, changed)
        }
    }
}

private fun LifeHacksRecompose(
    modifier: Modifier?,
    title: Int?,
    lifeHacks: List<LifeHack>,
    i: Int,
    i1: Int,
    composer: Composer?,
    i2: Int,
): Unit {
    LifeHacks(modifier, title, lifeHacks, composer, RecomposeScopeImplKt.a(i or 1), i1)
    return Unit
}
