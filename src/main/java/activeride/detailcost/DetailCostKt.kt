package activeride.detailcost

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.Image
import activeride.DetailCostEvent
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources.PluralIds
import app.resources2.StringIds
import app.theme2.LegacyColors
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import ui.compose.DefaultComponent
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import ru.altavan.feature_main_screen.active_ride_old.api.entity.TariffModel
import typography.TypographyStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Updater
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.CompositionLocalMap

/**
 * Header of the detail-cost sheet: a drag handle, a title row with a close button, then one to
 * three tariff cards depending on the daily-pass count, the tariff type and the package balance.
 */
fun DetailCostHeader(
    modifier: Modifier?,
    tariffName: String,
    tariffType: TariffModel.TariffType,
    tariffDescription: String,
    tariffCount: Int?,
    packageBalanceBonusesAmount: Int,
    showSurchargeButton: Boolean,
    onEvent: (DetailCostEvent) -> Unit,
    composer: m_2,
    changed: Int,
    changed1: Int
) {
    // Each parameter takes a bit pair in dirty, starting at the low bits for modifier and moving
    // up by three bits per parameter. When the caller marks a default in changed1, the pair is
    // forced to the "static" value, so its parameter is never compared.
    var dirty: Int = changed
    val composer2 = composer.i(-1531392348)
    val i = changed1 and 1
    var modifier1: Modifier? = modifier
    if (i != 0) {
        dirty = changed or 6
    } else {
        if ((changed and 6) == 0) {
            val modifierChanged = if (composer2.V(modifier)) 4 else 2
            dirty = modifierChanged or changed
        }
    }
    if ((changed1 and 2) != 0) {
        dirty = dirty or 48
    } else {
        if ((changed and 48) == 0) {
            val i2 = if (composer2.V(tariffName)) 32 else 16
            dirty = dirty or i2
        }
    }
    if ((changed1 and 4) != 0) {
        dirty = dirty or 384
    } else {
        if ((changed and 384) == 0) {
            val i3 = if (composer2.V(tariffType)) 256 else 128
            dirty = dirty or i3
        }
    }
    if ((changed1 and 8) != 0) {
        dirty = dirty or 3072
    } else {
        if ((changed and 3072) == 0) {
            val i4 = if (composer2.V(tariffDescription)) 2048 else 1024
            dirty = dirty or i4
        }
    }
    if ((changed1 and 16) != 0) {
        dirty = dirty or 24576
    } else {
        if ((changed and 24576) == 0) {
            val i5 = if (composer2.V(tariffCount)) 16384 else 8192
            dirty = dirty or i5
        }
    }
    if ((changed1 and 32) != 0) {
        dirty = dirty or 196608
    } else {
        if ((changed and 196608) == 0) {
            val i6 = if (composer2.d(packageBalanceBonusesAmount)) 131072 else 65536
            dirty = dirty or i6
        }
    }
    if ((changed1 and 64) != 0) {
        dirty = dirty or 1572864
    } else {
        if ((changed and 1572864) == 0) {
            val i7 = if (composer2.b(showSurchargeButton)) 1048576 else 524288
            dirty = dirty or i7
        }
    }
    if ((changed1 and 128) != 0) {
        dirty = dirty or 12582912
    } else {
        if ((changed and 12582912) == 0) {
            val onEventChanged = if (composer2.G(onEvent)) 8388608 else 4194304
            dirty = dirty or onEventChanged
        }
    }
    // Skip the body when no parameter changed since the last composition
    if ((dirty and 4793491) == 4793490 && composer2.k()) {
        composer2.M()
    } else {
        // The default Modifier is applied only after the skip check, so a skipped pass keeps the
        // previous node tree without resolving defaults.
        if (i != 0) {
            modifier1 = Modifier.Companion
        }
        if (p.J()) {
            p.S(-1531392348, dirty, -1, "ru.altavan.feature_main_screen.active_ride_old.impl.presentation.detail_cost.view.DetailCostHeader (DetailCostHeader.kt:48)")
        }
        val backgroundModifier = BackgroundKt.c(modifier1, m1.b_2.a(ColorIds.detailCostHeaderBackground, composer2, 0), j0.h_2.c(h_2.h(24f)))
        val f = 20f
        val horizontalPadding = h_2.h(f)
        val endPadding = h_2.h(f)
        val paddedModifier = PaddingKt.l(backgroundModifier, horizontalPadding, h_2.h(8f), endPadding, h_2.h(28f))
        val alignment: K0.c_2.a_2 = K0.c_2.a
        val centerHorizontally: K0.c_2.b_2 = alignment.g()
        val arrangement: c0.b_2 = c0.b_2.a
        val columnPolicy: I_2 = g_2.a(arrangement.f(), centerHorizontally, composer2, 48)
        val columnKeyHash = j_2.a(composer2, 0)
        val columnLocalMap: y_2 = composer2.r()
        val columnModifier = ComposedModifierKt.f(composer2, paddedModifier)
        val uiNode: j1.g_2.a_2 = j1.g_2.u0
        val columnFactory: Function0<j1.g_2> = uiNode.a()
        // A layout node may only be created while the composer is attached to an applier;
        // otherwise this call fails instead of emitting a node.
        if (composer2.l() == null) {
            j_2.c()
        }
        composer2.J()
        if (composer2.g()) {
            composer2.L(columnFactory)
        } else {
            composer2.s()
        }
        val columnUpdater: m_2 = A1_2.a(composer2)
        A1_2.b(columnUpdater, columnPolicy, uiNode.e())
        A1_2.b(columnUpdater, columnLocalMap, uiNode.g())
        val columnSetKeyHash = uiNode.b()
        // The composite key hash is written again only for a new node or when it differs from the
        // stored one, which avoids touching the node on every recomposition.
        if (columnUpdater.g() || columnUpdater.D() != columnKeyHash) {
            columnUpdater.t(columnKeyHash)
            columnUpdater.o(columnKeyHash, columnSetKeyHash)
        }
        A1_2.b(columnUpdater, columnModifier, uiNode.f())
        val columnScope: i_2 = c0.j_2.a
        val companion: Modifier.Companion = Modifier.Companion
        DefaultComponent.bottomSheetDragger(columnScope.c(companion, alignment.g()), composer2, 0)
        val fillWidthModifier = SizeKt.h(companion, 0f, 1, null)
        val bottomPadding = h_2.h(f)
        val titleRowModifier = PaddingKt.m(fillWidthModifier, 0f, h_2.h(10f), 0f, bottomPadding, 5, null)
        val centerVertically: K0.c_2.c_3 = alignment.i()
        val rowPolicy: I_2 = U_2.b(arrangement.d(), centerVertically, composer2, 54)
        val rowKeyHash = j_2.a(composer2, 0)
        val rowLocalMap: y_2 = composer2.r()
        val rowModifier = ComposedModifierKt.f(composer2, titleRowModifier)
        val rowFactory: Function0<j1.g_2> = uiNode.a()
        if (composer2.l() == null) {
            j_2.c()
        }
        composer2.J()
        if (composer2.g()) {
            composer2.L(rowFactory)
        } else {
            composer2.s()
        }
        val rowUpdater: m_2 = A1_2.a(composer2)
        A1_2.b(rowUpdater, rowPolicy, uiNode.e())
        A1_2.b(rowUpdater, rowLocalMap, uiNode.g())
        val rowSetKeyHash = uiNode.b()
        if (rowUpdater.g() || rowUpdater.D() != rowKeyHash) {
            rowUpdater.t(rowKeyHash)
            rowUpdater.o(rowKeyHash, rowSetKeyHash)
        }
        A1_2.b(rowUpdater, rowModifier, uiNode.f())
        val rowScope: X_2 = X_2.a
        f0_2.b(m1.i_2.c(StringIds.detailCostTitle, composer2, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TypographyStyle.Companion.getTitle3(composer2, 6), composer2, 0, 0, 65534)
        val closePainter: W0.c_2 = m1.e_2.c(DrawableIds.icClose, composer2, 0)
        composer2.W(-2114873426)
        // The close lambda is rebuilt only when onEvent is reported as changed or nothing is
        // remembered yet; otherwise the cached lambda is reused, so the clickable modifier is not
        // recreated.
        val onEventInvalid = (dirty and 29360128) == 8388608
        var rememberedClose: Any? = composer2.D()
        if (onEventInvalid || rememberedClose == m_2.a.a()) {
            rememberedClose = { invokeCloseEvent(onEvent) }
            composer2.t(rememberedClose)
        }
        @Suppress("UNCHECKED_CAST")
        val onCloseClick = rememberedClose as Function0<Unit>
        composer2.Q()
        D_2.a(closePainter, null, uikit.theme.ModifiersKt.withTestId(app.theme.ModifiersKt.clickableModifier(companion, false, onCloseClick, composer2, 6, 1), "ActiveRideDetailCostCloseButton", composer2, 48), null, null, 0f, null, composer2, 48, 120)
        composer2.v()
        composer2.W(-675393528)
        // The daily-pass card is shown only when tariffCount is non-null, and it always sits above
        // the tariff card; a null count hides it entirely.
        if (tariffCount != null) {
            TariffInfo(PaddingKt.m(SizeKt.h(modifier1, 0f, 1, null), 0f, 0f, 0f, h_2.h(12f), 7, null), 0, m1.i_2.c(StringIds.solteTiaTitle, composer2, 0), TariffModel.TariffType.DAILY_PASS, showSurchargeButton, m1.i_2.d(StringIds.solteTiaDescription, arrayOf<Any>(tariffCount), composer2, 0), onEvent, composer2, ((dirty shr 6) and 57344) or 3072 or ((dirty shr 3) and 3670016), 2)
        }
        composer2.Q()
        // A TARIFF_PACKAGE ride shows the package card instead of the plain tariff card; every
        // other tariff type falls through to the single card in the else branch.
        val packageType = TariffModel.TariffType.TARIFF_PACKAGE
        if (tariffType == packageType) {
            composer2.W(538313193)
            val packageModifier = PaddingKt.m(SizeKt.h(modifier1, 0f, 1, null), 0f, 0f, 0f, h_2.h(12f), 7, null)
            val packageTitle = m1.i_2.c(StringIds.lorroDorTitle, composer2, 0)
            val descriptionRes = StringIds.lorroDorDescription
            val descriptionArgs = arrayOfNulls<Any>(1)
            val balanceRes = PluralIds.packageBalance
            val balanceArgs = arrayOf<Any>(packageBalanceBonusesAmount)
            // Shifts the packageBalanceBonusesAmount bit pair (bits 17 to 18) down into the slot
            // the plural lookup expects for its count argument.
            val i8 = (dirty shr 12) and 112
            // The description string takes the package balance already formatted as a plural, so a
            // balance of 1 and 5 render with different word forms.
            descriptionArgs[0] = m1.i_2.a(balanceRes, packageBalanceBonusesAmount, balanceArgs, composer2, i8)
            val packageDescription = m1.i_2.d(descriptionRes, descriptionArgs, composer2, 0)
            // Re-packs the header's dirty bits into TariffInfo's layout: showSurchargeButton moves
            // from bits 20 to 21 down to bits 14 to 15, and onEvent from bits 23 to 24 down to
            // bits 20 to 21.
            val showChanged = (dirty shr 6) and 57344
            val onEventChanged = (dirty shr 3) and 3670016
            TariffInfo(packageModifier, packageBalanceBonusesAmount, packageTitle, packageType, showSurchargeButton, packageDescription, onEvent, composer2, i8 or 3072 or showChanged or onEventChanged, 0)
            // An empty package balance also shows the per-minute tariff
            if (packageBalanceBonusesAmount == 0) {
                TariffInfo(SizeKt.h(modifier1, 0f, 1, null), 0, tariffName, TariffModel.TariffType.PERMINUTE, showSurchargeButton, tariffDescription, onEvent, composer2, onEventChanged or (((dirty shl 6) and 458752) or (((dirty shl 3) and 896) or 3072 or showChanged)), 2)
            }
            composer2.Q()
        } else {
            composer2.W(539562927)
            TariffInfo(SizeKt.h(modifier1, 0f, 1, null), 0, tariffName, tariffType, showSurchargeButton, tariffDescription, onEvent, composer2, ((dirty shl 3) and 8064) or ((dirty shr 6) and 57344) or ((dirty shl 6) and 458752) or ((dirty shr 3) and 3670016), 2)
            composer2.Q()
        }
        composer2.v()
        if (p.J()) {
            p.R()
        }
    }
    // The recompose scope restarts this function with the same arguments; the caller's changed
    // bits are reused, with bit 0 set to force a fresh pass.
    val wrapper: V0_2? = composer2.m()
    if (wrapper != null) {
        val capturedModifier = modifier1
        wrapper.a { nextComposer, force ->
            DetailCostHeaderRecompose(capturedModifier, tariffName, tariffType, tariffDescription, tariffCount, packageBalanceBonusesAmount, showSurchargeButton, onEvent, changed, changed1, nextComposer, force)
        }
    }
}

/**
 * A single tariff card: a name and description column weighted to fill the row, plus an optional
 * surcharge button for package cards.
 */
private fun TariffInfo(
    modifier: Modifier?,
    amount: Int,
    amountLabel: String?,
    type: TariffModel.TariffType,
    show: Boolean,
    amountText: String,
    onEvent: (DetailCostEvent) -> Unit,
    composer: m_2,
    changed: Int,
    changed1: Int
) {
    var modifier1: Modifier? = modifier
    var amount1: Int = amount
    // Same bit-pair scheme as the header, with seven parameters; amount defaults to 0 when bit 1
    // of changed1 is set.
    var dirty: Int = changed
    val composer2 = composer.i(-190568918)
    val i = changed1 and 1
    if (i != 0) {
        dirty = changed or 6
    } else {
        if ((changed and 6) == 0) {
            val h = if (composer2.V(modifier)) 4 else 2
            dirty = h or changed
        }
    }
    val amountDefault = changed1 and 2
    if (amountDefault != 0) {
        dirty = dirty or 48
    } else {
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer2.d(amount)) 32 else 16)
        }
    }
    if ((changed1 and 4) != 0) {
        dirty = dirty or 384
    } else {
        if ((changed and 384) == 0) {
            dirty = dirty or (if (composer2.V(amountLabel)) 256 else 128)
        }
    }
    if ((changed1 and 8) != 0) {
        dirty = dirty or 3072
    } else {
        if ((changed and 3072) == 0) {
            dirty = dirty or (if (composer2.V(type)) 2048 else 1024)
        }
    }
    if ((changed1 and 16) != 0) {
        dirty = dirty or 24576
    } else {
        if ((changed and 24576) == 0) {
            dirty = dirty or (if (composer2.b(show)) 16384 else 8192)
        }
    }
    if ((changed1 and 32) != 0) {
        dirty = dirty or 196608
    } else {
        if ((changed and 196608) == 0) {
            val v = if (composer2.V(amountText)) 131072 else 65536
            dirty = dirty or v
        }
    }
    if ((changed1 and 64) != 0) {
        dirty = dirty or 1572864
    } else {
        if ((changed and 1572864) == 0) {
            dirty = dirty or (if (composer2.G(onEvent)) 1048576 else 524288)
        }
    }
    // Skip the body when no parameter changed since the last composition
    if ((dirty and 599187) == 599186 && composer2.k()) {
        composer2.M()
    } else {
        if (i != 0) {
            modifier1 = Modifier.Companion
        }
        // The default amount of 0 applies only when the caller omitted it, which keeps the button
        // hidden for daily-pass and per-minute cards.
        if (amountDefault != 0) {
            amount1 = 0
        }
        if (p.J()) {
            p.S(-190568918, dirty, -1, "ru.altavan.feature_main_screen.active_ride_old.impl.presentation.detail_cost.view.TariffInfo (DetailCostHeader.kt:145)")
        }
        // When show is false the button still takes part in layout but is drawn fully transparent,
        // and the same flag is passed as its enabled state, so a hidden button cannot be clicked
        // either.
        val buttonAlpha = if (show) 1.0f else 0.0f
        composer2.W(-995673285)
        val packageType = TariffModel.TariffType.TARIFF_PACKAGE
        // Package names are shown as passed in, while every other type runs the label through the
        // tariff name format string first; each branch also picks its own pair of name and
        // description colours.
        val triple: Triple<String?, A0_2, A0_2> = if (type == packageType) {
            Triple(amountLabel, A0_2.g(LegacyColors.packageNameColor()), A0_2.g(LegacyColors.packageDescriptionColor()))
        } else {
            Triple(m1.i_2.d(StringIds.tariffNameFormat, arrayOf<Any?>(amountLabel), composer2, 0), A0_2.g(LegacyColors.tariffNameColor()), A0_2.g(LegacyColors.tariffDescriptionColor()))
        }
        composer2.Q()
        val label = triple.component1()
        val color = triple.component2().u()
        val secondaryTextColor = triple.component3().u()
        val backgroundMiddle = m1.b_2.a(tariffIconRes(type), composer2, 0)
        val cornerRadius = 16f
        val cardModifier = PaddingKt.j(BackgroundKt.c(modifier1, backgroundMiddle, j0.h_2.c(h_2.h(cornerRadius))), h_2.h(20f), h_2.h(12f))
        val alignment: K0.c_2.a_2 = K0.c_2.a
        val centerVertically: K0.c_2.c_3 = alignment.i()
        val arrangement: c0.b_2 = c0.b_2.a
        val rowPolicy: I_2 = U_2.b(arrangement.e(), centerVertically, composer2, 48)
        val rowKeyHash = j_2.a(composer2, 0)
        val rowLocalMap: y_2 = composer2.r()
        val rowModifier = ComposedModifierKt.f(composer2, cardModifier)
        val uiNode: j1.g_2.a_2 = j1.g_2.u0
        val rowFactory: Function0<j1.g_2> = uiNode.a()
        if (composer2.l() == null) {
            j_2.c()
        }
        composer2.J()
        if (composer2.g()) {
            composer2.L(rowFactory)
        } else {
            composer2.s()
        }
        val rowUpdater: m_2 = A1_2.a(composer2)
        A1_2.b(rowUpdater, rowPolicy, uiNode.e())
        A1_2.b(rowUpdater, rowLocalMap, uiNode.g())
        val rowSetKeyHash = uiNode.b()
        if (rowUpdater.g() || rowUpdater.D() != rowKeyHash) {
            rowUpdater.t(rowKeyHash)
            rowUpdater.o(rowKeyHash, rowSetKeyHash)
        }
        A1_2.b(rowUpdater, rowModifier, uiNode.f())
        val rowScope: X_2 = X_2.a
        val companion: Modifier.Companion = Modifier.Companion
        val weightedModifier = W_2.b(rowScope, companion, 1.0f, false, 2, null)
        val columnPolicy: I_2 = g_2.a(arrangement.f(), alignment.k(), composer2, 0)
        val columnKeyHash = j_2.a(composer2, 0)
        val columnLocalMap: y_2 = composer2.r()
        val columnModifier = ComposedModifierKt.f(composer2, weightedModifier)
        val columnFactory: Function0<j1.g_2> = uiNode.a()
        if (composer2.l() == null) {
            j_2.c()
        }
        composer2.J()
        if (composer2.g()) {
            composer2.L(columnFactory)
        } else {
            composer2.s()
        }
        val columnUpdater: m_2 = A1_2.a(composer2)
        A1_2.b(columnUpdater, columnPolicy, uiNode.e())
        A1_2.b(columnUpdater, columnLocalMap, uiNode.g())
        val columnSetKeyHash = uiNode.b()
        if (columnUpdater.g() || columnUpdater.D() != columnKeyHash) {
            columnUpdater.t(columnKeyHash)
            columnUpdater.o(columnKeyHash, columnSetKeyHash)
        }
        A1_2.b(columnUpdater, columnModifier, uiNode.f())
        val columnScope: i_2 = c0.j_2.a
        val nameModifier = uikit.theme.ModifiersKt.withTestId(PaddingKt.m(companion, 0f, 0f, 0f, h_2.h(6f), 7, null), "ActiveRideDetailCostTariffName", composer2, 54)
        val typography = TypographyStyle.Companion
        f0_2.b(label, nameModifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.getTitle5(composer2, 6), composer2, 0, 0, 65528)
        // Passes only the amountText change bits, shifted from bits 17 to 18 down to bits 0 to 1,
        // which is where the text call expects its first argument.
        f0_2.b(amountText, uikit.theme.ModifiersKt.withTestId(companion, "ActiveRideDetailCostTariffDescription", composer2, 54), secondaryTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.getBody(composer2, 6), composer2, (dirty shr 15) and 14, 0, 65528)
        composer2.v()
        composer2.W(-343021438)
        // The surcharge button exists only for package cards with a positive amount. Zero or a
        // negative amount, or any other tariff type, leaves the row with no button at all.
        if (type == packageType && amount1 > 0) {
            val buttonModifier = O0.a_2.a(SizeKt.C(companion, null, false, 3, null), buttonAlpha)
            val buttonShape: j0.g_2 = j0.h_2.c(h_2.h(cornerRadius))
            val buttonDefaults: n_2 = n_2.a
            val buttonColor = LegacyColors.buttonBackgroundColor()
            val stableFlag = n_2.l
            val buttonColors: r0.m_2 = buttonDefaults.a(buttonColor, 0L, 0L, 0L, composer2, stableFlag shl 12, 14)
            val zeroElevation = 0f
            val buttonElevation: o_2 = buttonDefaults.b(h_2.h(zeroElevation), h_2.h(zeroElevation), 0f, h_2.h(zeroElevation), h_2.h(zeroElevation), composer2, (stableFlag shl 15) or 27702, 4)
            composer2.W(-343012772)
            // The button lambda is rebuilt only when onEvent is reported as changed or nothing is
            // remembered yet.
            val onEventInvalid = (dirty and 3670016) == 1048576
            var rememberedClick: Any? = composer2.D()
            if (onEventInvalid || rememberedClick == m_2.a.a()) {
                rememberedClick = { invokeTariffInfoEvent(onEvent) }
                composer2.t(rememberedClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onButtonClick = rememberedClick as Function0<Unit>
            composer2.Q()
            r0.p.a(onButtonClick, buttonModifier, show, null, buttonElevation, buttonShape, null, buttonColors, null, DetailCostHeaderSingletons.SurchargeButton.content(), composer2, ((dirty shr 6) and 896) or 805306368, 328)
        }
        composer2.Q()
        composer2.v()
        if (p.J()) {
            p.R()
        }
    }
    val wrapper: V0_2? = composer2.m()
    if (wrapper != null) {
        val capturedModifier = modifier1
        // Captures the resolved amount, not the raw argument, so a restart uses the same default
        // value as the pass that recorded it.
        val capturedAmount = amount1
        wrapper.a { nextComposer, force ->
            TariffInfoRecompose(capturedModifier, capturedAmount, amountLabel, type, show, amountText, onEvent, changed, changed1, nextComposer, force)
        }
    }
}

private fun invokeCloseEvent(onEvent: (DetailCostEvent) -> Unit) {
    onEvent(DetailCostEvent.CloseButtonClicked)
}

private fun DetailCostHeaderRecompose(
    modifier: Modifier?,
    tariffName: String,
    tariffType: TariffModel.TariffType,
    tariffDescription: String,
    tariffCount: Int?,
    packageBalanceBonusesAmount: Int,
    showSurchargeButton: Boolean,
    onEvent: (DetailCostEvent) -> Unit,
    changed: Int,
    defaults: Int,
    composer: m_2,
    changed1: Int
) {
    // Bit 0 of changed forces the restarted call to recompose instead of skipping; the defaults
    // mask is passed on unchanged so omitted parameters keep their defaults.
    DetailCostHeader(modifier, tariffName, tariffType, tariffDescription, tariffCount, packageBalanceBonusesAmount, showSurchargeButton, onEvent, composer, J0_2.a(changed or 1), defaults)
}

private fun TariffInfoRecompose(
    modifier: Modifier?,
    packageBalanceBonusesAmount: Int,
    tariffName: String?,
    tariffType: TariffModel.TariffType,
    showSurchargeButton: Boolean,
    tariffDescription: String,
    onEvent: (DetailCostEvent) -> Unit,
    changed: Int,
    defaults: Int,
    composer: m_2,
    changed1: Int
) {
    TariffInfo(modifier, packageBalanceBonusesAmount, tariffName, tariffType, showSurchargeButton, tariffDescription, onEvent, composer, J0_2.a(changed or 1), defaults)
}

private fun invokeTariffInfoEvent(onEvent: (DetailCostEvent) -> Unit) {
    onEvent(DetailCostEvent.BuyMorePackagesClicked)
}

/**
 * Background colour for a tariff card. Any type not listed falls back to the per-minute
 * background, so a new tariff type still renders without a dedicated colour.
 */
private fun tariffIconRes(tariffType: TariffModel.TariffType): Int {
    return when (tariffType) {
        TariffModel.TariffType.PERMINUTE -> ColorIds.tariffPerMinuteBackground
        TariffModel.TariffType.FIXED -> ColorIds.tariffFixedBackground
        TariffModel.TariffType.FIXED_HOURLY -> ColorIds.tariffFixedHourlyBackground
        TariffModel.TariffType.DAILY_PASS -> ColorIds.tariffSolteTiaBackground
        TariffModel.TariffType.TARIFF_PACKAGE -> ColorIds.lorroDorBackground
        else -> ColorIds.tariffPerMinuteBackground
    }
}
