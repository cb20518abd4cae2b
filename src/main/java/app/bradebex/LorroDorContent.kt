/*
 * Draws the tariff-package section: a full-width column with 16dp vertical padding that holds a
 * header row, a 16dp spacer and one LorroDorItem per package. The header row shows the localized
 * package count and a buy button whose content is the shared lambda from LorroDorComposables. The
 * change bits of the five parameters are merged into one dirty mask. That mask decides whether the
 * body runs or is skipped, and it also supplies the flags passed to Button and to each item. Nodes
 * are opened and closed in strict nesting order, row inside column, and the function re-registers
 * itself so it can run again with the same arguments.
 */
package app.bradebex

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.platform.LocalContext
import app.resources.PluralResources
import app.resources.StringResources
import app.util3.QuantityStrings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import ru.altavan.base_tariffs.api.entity.LorroDorMyView
import startride.StartRideEvent
import uikit.theme.AppTheme.appColors as AppColors
import uikit.theme.withTestId
import typography.TypographyStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags

/**
 * Column with a header row (package count plus buy button) followed by one LorroDorItem per
 * package.
 */
fun drawLorroDorContent(
    modifier: Modifier,
    onBuyPackagesClick: Function0<Unit>,
    tariffPackagesMyView: List<LorroDorMyView>,
    isEnabled: Boolean,
    onEvent: Function1<StartRideEvent, Unit>,
    composer: Composer?,
    `$changed`: Int,
) {
    // Each parameter owns a three-bit slot in these flags, starting at bit 1 and moving up three
    // bits per parameter: modifier, onBuyPackagesClick (0x70), tariffPackagesMyView, isEnabled,
    // then onEvent (0xE000); bit 0 forces the body to run.
    var `$dirty`: Int
    var additionalFlag: Int
    `$dirty` = `$changed`
    // The composer must be non-null; the !! throws otherwise.
    val `$composer` = composer!!.startRestartGroup(-1734858944)
    // A slot is probed only when the caller left it zero; the probe then records either the
    // "changed" bit or the "same" bit for that slot.
    if (`$changed` and 0x06 == 0) {
        additionalFlag = if (`$composer`.changed(modifier)) 0x04 else 0x02
        `$dirty` = `$dirty` or additionalFlag
    }
    if (`$changed` and 0x30 == 0) {
        additionalFlag = if (`$composer`.changedInstance(onBuyPackagesClick)) 0x20 else 0x10
        `$dirty` = `$dirty` or additionalFlag
    }
    if (`$changed` and 0x180 == 0) {
        additionalFlag = if (`$composer`.changedInstance(tariffPackagesMyView)) 0x100 else 0x80
        `$dirty` = `$dirty` or additionalFlag
    }
    if (`$changed` and 0xC00 == 0) {
        additionalFlag = if (`$composer`.changed(isEnabled)) 0x800 else 0x400
        `$dirty` = `$dirty` or additionalFlag
    }
    if (`$changed` and 0x6000 == 0) {
        additionalFlag = if (`$composer`.changedInstance(onEvent)) 0x4000 else 0x2000
        `$dirty` = `$dirty` or additionalFlag
    }
    // The body runs unless every slot carries its "same" bit with bit 0 clear and the composer
    // allows skipping. When nothing changed, dirty is 0x2492, which matches, so the body is
    // skipped. A changed isEnabled puts 0x800 in place of 0x400, the masked value becomes 0x2092,
    // and the body runs.
    if (`$dirty` and 0x2493 != 0x2492 || !`$composer`.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(-1734858944, `$dirty`, -1, "ru.altavan.feature_new_start_ride.impl.presentation.screens.start.view.tariff_package_content.LorroDorContent (LorroDorContent.kt:41)")
        }
        // A disabled button is fully transparent but still measured, so the header layout does not
        // shift; Button also receives isEnabled, so it ignores clicks.
        val buttonAlpha = if (isEnabled) 1.0f else 0.0f
        val fullWidthModifier = modifier.fillMaxWidth()
        val gap = Dp(16f)
        val columnModifier = fullWidthModifier.padding(vertical = gap)

        // Column node
        val verticalArrangement = Arrangement.f()
        val columnPolicy = columnMeasurePolicy(verticalArrangement, Alignment.k(), `$composer`, 0)
        val columnKeyHash = getCurrentCompositeKeyHash(`$composer`, 0)
        val columnLocals = `$composer`.currentCompositionLocalMap
        val columnMaterialized = `$composer`.materializeModifier(columnModifier)
        val columnFactory = ComposeUiNode.Constructor
        // With no applier there is no UI tree to attach to; invalidApplier throws before any node
        // is started.
        if (`$composer`.applier == null) {
            invalidApplier()
        }
        // The first composition creates a new node; later passes reuse the node already at this
        // position and only update it.
        `$composer`.startReusableNode()
        if (`$composer`.inserting) {
            `$composer`.createNode(columnFactory)
        } else {
            `$composer`.useNode()
        }
        val columnUpdater = Updater<ComposeUiNode>(`$composer`)
        columnUpdater.set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        columnUpdater.set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setColumnKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on insert or when it differs from the remembered value,
        // which avoids a node update on every pass.
        if (`$composer`.inserting || `$composer`.rememberedValue() != columnKeyHash) {
            `$composer`.updateRememberedValue(columnKeyHash)
            `$composer`.apply(columnKeyHash, setColumnKeyHash)
        }
        columnUpdater.set(columnMaterialized, ComposeUiNode.SetModifier)

        // Row node with the title text and the buy button
        val rowModifier = Modifier.fillMaxWidth().padding(horizontal = Dp(20f))
        // The row repeats the column's node steps; its 20dp side padding puts the header 4dp
        // further in than the items, which use 16dp.
        val rowVerticalAlignment = Alignment.i()
        val rowPolicy = rowMeasurePolicy(Arrangement.d(), rowVerticalAlignment, `$composer`, 54)
        val rowKeyHash = getCurrentCompositeKeyHash(`$composer`, 0)
        val rowLocals = `$composer`.currentCompositionLocalMap
        val rowMaterialized = `$composer`.materializeModifier(rowModifier)
        val rowFactory = ComposeUiNode.Constructor
        if (`$composer`.applier == null) {
            invalidApplier()
        }
        `$composer`.startReusableNode()
        if (`$composer`.inserting) {
            `$composer`.createNode(rowFactory)
        } else {
            `$composer`.useNode()
        }
        val rowUpdater = Updater<ComposeUiNode>(`$composer`)
        rowUpdater.set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        rowUpdater.set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setRowKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (`$composer`.inserting || `$composer`.rememberedValue() != rowKeyHash) {
            `$composer`.updateRememberedValue(rowKeyHash)
            `$composer`.apply(rowKeyHash, setRowKeyHash)
        }
        rowUpdater.set(rowMaterialized, ComposeUiNode.SetModifier)

        val textModifier = withTestId(Modifier.Companion, "StartRideTariffContentText", `$composer`, 54)
        // The count text takes the plural form for the list size, chosen with the current Context,
        // and inserts it into the format string; an empty list still shows a count of 0.
        Text(
            stringResource(
                StringResources.tariffPackagesCountFormat,
                arrayOf<Any>(
                    QuantityStrings.getLocalizedQuantityString(
                        `$composer`.consume(LocalContext),
                        PluralResources.tariffPackages,
                        tariffPackagesMyView.size
                    )
                ),
                `$composer`,
                0
            ),
            textModifier,
            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            TypographyStyle.Companion.bodyStyle(`$composer`, 0x06),
            `$composer`,
            0,
            0,
            65532
        )

        val buttonModifier = withTestId(
            Modifier.wrapContentWidth().alpha(buttonAlpha),
            "StartRideTariffContentButton",
            `$composer`,
            48
        )
        // The same 16dp gap also sets the column's vertical padding, the spacer height and the
        // items' side padding.
        val buttonShape = RoundedCornerShape(gap)
        val buttonColors = ButtonDefaults.buttonColors(
            AppColors.buttonBackground, 0L, 0L, 0L, `$composer`, ButtonDefaults.`$stable` shl 12, 14
        )
        val noElevation = Dp(0f)
        // Every elevation state is 0dp, so the button casts no shadow.
        val buttonElevation = ButtonDefaults.elevation(
            noElevation, noElevation, Dp(0.0f), noElevation, noElevation,
            `$composer`, ButtonDefaults.`$stable` shl 15 or 0x6c36, 4
        )
        `$composer`.W(1631008973)
        // 0x70 masks onBuyPackagesClick's slot, and 0x20 there means a new instance; in that case,
        // or on the first run, the remembered click wrapper is rebuilt, and otherwise the stored
        // one is reused.
        val onBuyPackagesClickChanged = (`$dirty` and 0x70) == 32
        var onClick = `$composer`.rememberedValue()
        if (onBuyPackagesClickChanged || onClick == Composer.Empty) {
            onClick = { onBuyPackagesClick.invoke() }
            `$composer`.updateRememberedValue(onClick)
        }
        `$composer`.Q()
        // isEnabled's bits are shifted right by 3 so they land in Button's third parameter slot
        // (0x1C00 shr 3 = 0x380); the content-lambda slot gets fixed bits.
        @Suppress("UNCHECKED_CAST")
        Button(
            onClick as () -> Unit,
            buttonModifier,
            isEnabled,
            null,
            buttonElevation,
            buttonShape,
            null,
            buttonColors,
            null,
            LorroDorComposables.contentLambda,
            `$composer`,
            `$dirty` shr 3 and 0x380 or 0x30000000,
            328
        )
        // Closing the row here makes the spacer and the items children of the column, not of the
        // row.
        `$composer`.endNode()

        Spacer(Modifier.height(gap), `$composer`, 0x06)
        `$composer`.W(-2009285730)
        // Items are drawn in list order; an empty list draws only the header and the spacer.
        tariffPackagesMyView.forEachIndexed { entryIndex, packageItem ->
            val top = if (entryIndex == 0) Dp(0f) else Dp(6f)
            val start = gap
            // The first item gets 0dp top padding and the last gets 2dp bottom padding; every
            // other edge gets 6dp, so neighbours sit 12dp apart. Three items get (0,6), (6,6),
            // (6,2), and a single item gets (0,2).
            val bottom = Dp(if (entryIndex == tariffPackagesMyView.lastIndex) 2f else 6f)
            // The flags combine packageItem's stability value shifted by 3 with onEvent's bits
            // moved into the item's third slot (0xE000 shr 6 = 0x380).
            LorroDorItem(
                Modifier.padding(start, top, gap, bottom),
                packageItem,
                onEvent,
                `$composer`,
                (LorroDorMyView.`$stable` shl 3) or (`$dirty` shr 6 and 0x380),
                0
            )
        }
        `$composer`.Q()
        // Closing the column last keeps the node nesting matched to the order in which nodes were
        // opened.
        `$composer`.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        `$composer`.skipToGroupEnd()
    }
    // A non-null scope means the body must be replayable; the lambda calls this function again
    // with the same arguments and the original flags with bit 0 set, so that run is not skipped.
    val endRestartGroup = `$composer`.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { composerArg, _ ->
            drawLorroDorContent(
                modifier,
                onBuyPackagesClick,
                tariffPackagesMyView,
                isEnabled,
                onEvent,
                composerArg,
                updateChangedFlags(`$changed` or 1)
            )
        }
    }
}
