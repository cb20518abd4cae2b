package app.dranemex.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Alignment
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import uikit.theme.AppTheme
import kotlin.jvm.internal.Intrinsics
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.material.Text
import app.resources.DrawableResources
import resources.ResourceIds
import uikit.theme.ModifiersKt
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
 * Card that shows the cashback title and the bonus amount, with an icon. It is only called when
 * the freeze service was enabled.
 */
private fun CashbackBenefit(totalCashbackAmount: Int, composer: m_2, changed: Int) {
    val restartComposer = composer.i(-98_316_261)
    val dirty: Int
    // The first argument's 3-bit slot is empty, so the composer checks the amount against its
    // remembered value: 4 means changed, 2 means same.
    if ((changed and 6) == 0) {
        dirty = changed or (if (restartComposer.d(totalCashbackAmount)) 4 else 2)
    } else {
        dirty = changed
    }
    // Skips the body when the amount is unchanged and recomposition may be skipped
    if ((dirty and 3) == 2 && restartComposer.k()) {
        restartComposer.M()
    } else {
        if (p.J()) {
            p.S(-98_316_261, dirty, -1, "org.example.app.feature_subscription.mts_premium.impl.management.premium_freeze.presentation.hold_cancel_offer.CashbackBenefit (HoldScreenBenefitsContent.kt:94)")
        }
        val companion: Modifier.Companion = Modifier
        val fillMaxWidth = t_2.h(companion, 0.0f, 1, null)
        val shapeKey: g_2 = j0.h_2.c(h_2.h(24f))
        val appTheme = AppTheme.INSTANCE
        val modifierBackground = b_2.c(fillMaxWidth, appTheme.colors().background().card(), shapeKey)
        val h = h_2.h(14f)
        val f = 16f
        val h2 = h_2.h(f)
        val modifierPadding = q_2.l(modifierBackground, h_2.h(f), h, h_2.h(f), h2)
        val arrangement = c0.b_2.a
        val vertical: c0.b_2.m_2 = arrangement.f()
        val alignments = c_2.a
        val measurePolicy: I_2 = c0.g_2.a(vertical, alignments.k(), restartComposer, 0)
        val compoundKeyHash = j_2.a(restartComposer, 0)
        val compositionContexts: y_2 = restartComposer.r()
        val modifierF = androidx.compose.ui.c_2.f(restartComposer, modifierPadding)
        val nodeCompanion: j1.g_2.a_2 = j1.g_2.u0
        val constructor = nodeCompanion.a()
        // The applier must exist before a layout node is emitted; the call on the next line fails
        // fast otherwise.
        if (restartComposer.l() == null) {
            j_2.c()
        }
        restartComposer.J()
        // Creates a new node while inserting; on recomposition the existing node is reused
        // instead.
        if (restartComposer.g()) {
            restartComposer.L(constructor)
        } else {
            restartComposer.s()
        }
        // Applies the measure policy, composition locals, key hash and modifier to the new node
        val updater = A1_2.a(restartComposer)
        A1_2.b(updater, measurePolicy, nodeCompanion.e())
        A1_2.b(updater, compositionContexts, nodeCompanion.g())
        val block = nodeCompanion.b()
        // The key hash is written again only for a new node or when it differs, which avoids
        // redundant updates on every recomposition.
        if (updater.g() || !Intrinsics.areEqual(updater.D(), compoundKeyHash)) {
            updater.t(compoundKeyHash)
            updater.o(compoundKeyHash, block)
        }
        A1_2.b(updater, modifierF, nodeCompanion.f())
        // Test tags are fixed strings that UI tests look up, so renaming them breaks those tests.
        val textModifier = ModifiersKt.testTag(companion, "DraneMexHoldCashbackBenefitText", restartComposer, 54)
        val strResource = i_2.c(ResourceIds.holdCashbackBenefitTitle, restartComposer, 0)
        val stability = AppTheme.STABILITY
        f1_2.b(strResource, textModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, appTheme.typography(restartComposer, stability).cardTitle(), restartComposer, 0, 0, 65_532)
        Y_2.a(t_2.i(companion, h_2.h(30f)), restartComposer, 6)
        val rowPolicy: I_2 = U_2.b(arrangement.e(), alignments.l(), restartComposer, 0)
        val compoundKeyHash2 = j_2.a(restartComposer, 0)
        val compositionContexts2: y_2 = restartComposer.r()
        val modifierF2 = androidx.compose.ui.c_2.f(restartComposer, companion)
        val constructor2 = nodeCompanion.a()
        if (restartComposer.l() == null) {
            j_2.c()
        }
        restartComposer.J()
        if (restartComposer.g()) {
            restartComposer.L(constructor2)
        } else {
            restartComposer.s()
        }
        val updater2 = A1_2.a(restartComposer)
        A1_2.b(updater2, rowPolicy, nodeCompanion.e())
        A1_2.b(updater2, compositionContexts2, nodeCompanion.g())
        val block2 = nodeCompanion.b()
        if (updater2.g() || !Intrinsics.areEqual(updater2.D(), compoundKeyHash2)) {
            updater2.t(compoundKeyHash2)
            updater2.o(compoundKeyHash2, block2)
        }
        A1_2.b(updater2, modifierF2, nodeCompanion.f())
        val imageModifier = ModifiersKt.testTag(t_2.r(companion, h_2.h(28f)), "DraneMexHoldCashbackBenefitImage", restartComposer, 54)
        // The content description is null, so the image is treated as decorative and exposes no
        // label to accessibility.
        D_2.a(m1.e_2.c(DrawableResources.holdCashbackBenefitImage, restartComposer, 0), null, imageModifier, null, null, 0.0f, null, restartComposer, 48, 120)
        Y_2.a(t_2.w(companion, h_2.h(4f)), restartComposer, 6)
        val amountModifier = ModifiersKt.testTag(companion, "DraneMexHoldCashbackBenefitSecondText", restartComposer, 54)
        // The amount is inserted into the format resource as a plain Int; any grouping or currency
        // text comes from the resource.
        f1_2.b(i_2.d(ResourceIds.holdCashbackBenefitAmount, arrayOf<Any>(totalCashbackAmount), restartComposer, 0), amountModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, appTheme.typography(restartComposer, stability).cardAccent(), restartComposer, 0, 0, 65_532)
        // Two end calls close the inner row and then the outer column, in the reverse order they
        // were opened.
        restartComposer.v()
        // The outer column must close last so that the node tree matches the order the nodes were
        // started in.
        restartComposer.v()
        if (p.J()) {
            p.R()
        }
    }
    val scope: V0_2? = restartComposer.m()
    if (scope != null) {
        // Registers a restart lambda so this card can recompose on its own. The bit "or 1" forces
        // the restarted call to run rather than skip.
        scope.a { nextComposer, _ -> CashbackBenefit(totalCashbackAmount, nextComposer, J0_2.a(changed or 1)) }
    }
}

/**
 * Scrollable column with a title, an optional cashback card, the price card and a benefit card.
 * Only bonusesBalance, freezeServiceWasEnabled and currentSubscriptionPrice drive recomposition.
 */
fun HoldScreenBenefitsContent(
    bonusesBalance: Int,
    freezeServiceWasEnabled: Boolean,
    currentSubscriptionPrice: String,
    composer: m_2,
    changed: Int
) {
    var dirty = changed
    val restartComposer = composer.i(-660_765_797)
    // A zero slot means the caller gave no change state; the composer then compares the value
    // itself, storing 4 for changed and 2 for same.
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.d(bonusesBalance)) 4 else 2) or changed
    }
    // Same check for the second slot: 32 marks freezeServiceWasEnabled as changed, 16 as
    // unchanged.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.b(freezeServiceWasEnabled)) 32 else 16)
    }
    // Third slot: 256 marks the price string as changed, 128 as unchanged. The comparison is by
    // equality of the object.
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.V(currentSubscriptionPrice)) 256 else 128)
    }
    // Each parameter owns a 3-bit slot (bits 1-3, 4-6, 7-9). The mask 0x93 picks the low bit of
    // each slot, and 146 (0x92) means all three are "unchanged", so the body can be skipped only
    // when no argument changed.
    if ((dirty and 0x93) == 146 && restartComposer.k()) {
        restartComposer.M()
    } else {
        if (p.J()) {
            p.S(-660_765_797, dirty, -1, "org.example.app.feature_subscription.mts_premium.impl.management.premium_freeze.presentation.hold_cancel_offer.HoldScreenBenefitsContent (HoldScreenBenefitsContent.kt:47)")
        }
        val scrollState: ScrollState = androidx.compose.foundation.m_2.c(0, restartComposer, 0, 1)
        val companion: Modifier.Companion = Modifier
        // The 20 and 16 dp padding is applied before the vertical scroll, so the padding scrolls
        // along with the content instead of staying fixed.
        val paddingScroll = androidx.compose.foundation.m_2.f(q_2.j(t_2.f(companion, 0.0f, 1, null), h_2.h(20f), h_2.h(16f)), scrollState, false, null, false, 14, null)
        val alignments = c_2.a
        val alignment: c_2.b_2 = alignments.g()
        val arrangement = c0.b_2.a
        val measurePolicy: I_2 = c0.g_2.a(arrangement.f(), alignment, restartComposer, 48)
        val compoundKeyHash = j_2.a(restartComposer, 0)
        val compositionContexts: y_2 = restartComposer.r()
        val modifierF = androidx.compose.ui.c_2.f(restartComposer, paddingScroll)
        val nodeCompanion: j1.g_2.a_2 = j1.g_2.u0
        val constructor = nodeCompanion.a()
        if (restartComposer.l() == null) {
            j_2.c()
        }
        restartComposer.J()
        if (restartComposer.g()) {
            restartComposer.L(constructor)
        } else {
            restartComposer.s()
        }
        val updater = A1_2.a(restartComposer)
        A1_2.b(updater, measurePolicy, nodeCompanion.e())
        A1_2.b(updater, compositionContexts, nodeCompanion.g())
        val block = nodeCompanion.b()
        if (updater.g() || !Intrinsics.areEqual(updater.D(), compoundKeyHash)) {
            updater.t(compoundKeyHash)
            updater.o(compoundKeyHash, block)
        }
        A1_2.b(updater, modifierF, nodeCompanion.f())

        TitleContent(restartComposer, 0)
        val measurePolicy2: I_2 = c0.g_2.a(arrangement.m(h_2.h(8f)), alignments.k(), restartComposer, 6)
        val compoundKeyHash2 = j_2.a(restartComposer, 0)
        val compositionContexts2: y_2 = restartComposer.r()
        val modifierF2 = androidx.compose.ui.c_2.f(restartComposer, companion)
        val constructor2 = nodeCompanion.a()
        if (restartComposer.l() == null) {
            j_2.c()
        }
        restartComposer.J()
        if (restartComposer.g()) {
            restartComposer.L(constructor2)
        } else {
            restartComposer.s()
        }
        val updater2 = A1_2.a(restartComposer)
        A1_2.b(updater2, measurePolicy2, nodeCompanion.e())
        A1_2.b(updater2, compositionContexts2, nodeCompanion.g())
        val block2 = nodeCompanion.b()
        if (updater2.g() || !Intrinsics.areEqual(updater2.D(), compoundKeyHash2)) {
            updater2.t(compoundKeyHash2)
            updater2.o(compoundKeyHash2, block2)
        }
        A1_2.b(updater2, modifierF2, nodeCompanion.f())
        // Opens a replaceable group so that adding or removing the cashback card when
        // freezeServiceWasEnabled flips does not shift the slots of the cards that follow.
        restartComposer.W(205_056_494)
        if (freezeServiceWasEnabled) {
            // Passes only the low three bits of the parent's dirty mask, which hold the change
            // state of bonusesBalance; the child reads them at its own first slot.
            CashbackBenefit(bonusesBalance, restartComposer, dirty and 0xe)
        }
        // Closes the group opened just before the conditional; the open and close calls must stay
        // paired even when the card is skipped.
        restartComposer.Q()
        // Shifting right by 6 moves the currentSubscriptionPrice bits (0x180 and 0x40) down into
        // the child's first slot, so the mask 0xe keeps its change and stability state.
        SubscriptionPriceBenefit(currentSubscriptionPrice, restartComposer, (dirty shr 6) and 0xe)
        MtsBenefit(restartComposer, 0)
        // The 128 dp spacer at the end leaves room at the bottom of the scroll, so the last card
        // can scroll clear of anything drawn over the lower edge.
        Y_2.a(t_2.i(companion, h_2.h(128f)), restartComposer, 6)
        // Closes the card column first and then the scrolling root column, matching the two starts
        // above.
        restartComposer.v()
        restartComposer.v()
        if (p.J()) {
            p.R()
        }
    }
    val scope: V0_2? = restartComposer.m()
    // The scope is null when nothing read during this pass can invalidate it; in that case no
    // restart is registered.
    if (scope != null) {
        scope.a { nextComposer, _ ->
            HoldScreenBenefitsContent(bonusesBalance, freezeServiceWasEnabled, currentSubscriptionPrice, nextComposer, J0_2.a(changed or 1))
        }
    }
}

/**
 * Fixed-height card with a text column on the left and an image on the right.
 */
private fun MtsBenefit(composer: m_2, changed: Int) {
    val restartComposer = composer.i(769_322_114)
    // With no parameters, a changed value of 0 means the caller forced nothing, so the card is
    // skipped whenever the composer allows it.
    if (changed == 0 && restartComposer.k()) {
        restartComposer.M()
    } else {
        if (p.J()) {
            p.S(
                769_322_114, changed, -1,
                "org.example.app.feature_subscription.mts_premium.impl.management.premium_freeze.presentation.hold_cancel_offer.MtsBenefit (HoldScreenBenefitsContent.kt:163)"
            )
        }

        val companion: Modifier.Companion = Modifier
        val modifierDefault = t_2.h(companion, 0.0f, 1, null)
        // Fixed at 132 dp, the same height as the subscription price card, so the two cards line
        // up.
        val modifierDefault2 = t_2.i(modifierDefault, h_2.h(132f))
        val shapeKey: g_2 = j0.h_2.c(h_2.h(24f))
        val appTheme = AppTheme.INSTANCE
        val modifierD = b_2.c(modifierDefault2, appTheme.colors().background().card(), shapeKey)
        val height = h_2.h(14f)
        val device = 16f
        val bottom = h_2.h(device)
        // Start, top and bottom padding are 16, 14 and 16 dp. End padding stays 0 so the image
        // reaches the right edge of the card; mask 4 marks that argument as defaulted.
        val modifierPadding = q_2.m(modifierD, h_2.h(device), height, 0.0f, bottom, 4, null)
        val arrangement = c0.b_2.a
        val d: c0.b_2.f_2 = arrangement.d()
        val alignments = c_2.a
        // The row spreads the text column and the image apart by the arrangement, and centres them
        // vertically.
        val measurePolicy: I_2 = U_2.b(d, alignments.i(), restartComposer, 54)
        val compoundKeyHash = j_2.a(restartComposer, 0)
        val compositionCtx: y_2 = restartComposer.r()
        val modifierF = androidx.compose.ui.c_2.f(restartComposer, modifierPadding)
        val nodeCompanion: j1.g_2.a_2 = j1.g_2.u0
        val constructor = nodeCompanion.a()
        if (restartComposer.l() == null) {
            j_2.c()
        }
        restartComposer.J()
        if (restartComposer.g()) {
            restartComposer.L(constructor)
        } else {
            restartComposer.s()
        }
        val updater = A1_2.a(restartComposer)
        A1_2.b(updater, measurePolicy, nodeCompanion.e())
        A1_2.b(updater, compositionCtx, nodeCompanion.g())
        val block = nodeCompanion.b()
        if (updater.g() || !Intrinsics.areEqual(updater.D(), compoundKeyHash)) {
            updater.t(compoundKeyHash)
            updater.o(compoundKeyHash, block)
        }
        A1_2.b(updater, modifierF, nodeCompanion.f())
        val columnPolicy: I_2 = c0.g_2.a(arrangement.f(), alignments.k(), restartComposer, 0)
        val compoundKeyHash2 = j_2.a(restartComposer, 0)
        val compositionCtx2: y_2 = restartComposer.r()
        val modifierF2 = androidx.compose.ui.c_2.f(restartComposer, companion)
        val constructor2 = nodeCompanion.a()
        if (restartComposer.l() == null) {
            j_2.c()
        }
        restartComposer.J()
        if (restartComposer.g()) {
            restartComposer.L(constructor2)
        } else {
            restartComposer.s()
        }
        val updater2 = A1_2.a(restartComposer)
        A1_2.b(updater2, columnPolicy, nodeCompanion.e())
        A1_2.b(updater2, compositionCtx2, nodeCompanion.g())
        val block2 = nodeCompanion.b()
        if (updater2.g() || !Intrinsics.areEqual(updater2.D(), compoundKeyHash2)) {
            updater2.t(compoundKeyHash2)
            updater2.o(compoundKeyHash2, block2)
        }
        A1_2.b(updater2, modifierF2, nodeCompanion.f())

        val modifierM2 = ModifiersKt.testTag(companion, "DraneMexHoldMtsBenefitText", restartComposer, 54)
        val strResource = i_2.c(ResourceIds.holdMtsBenefitTitle, restartComposer, 0)
        val stability = AppTheme.STABILITY

        f1_2.b(strResource, modifierM2, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, appTheme.typography(restartComposer, stability).cardTitle(), restartComposer, 0, 0, 65_532)

        Y_2.a(
            t_2.i(companion, h_2.h(40f)),
            restartComposer, 6
        )

        val modifierM3 = ModifiersKt.testTag(companion, "DraneMexHoldMtsBenefitSecondText", restartComposer, 54)
        val strResource2 = i_2.c(ResourceIds.holdMtsBenefitDescription, restartComposer, 0)
        val textStyle2: W_2 = appTheme.typography(restartComposer, stability).cardBody()

        // Mask 65528 differs from 65532 because the colour argument is supplied here, for the
        // secondary text colour.
        f1_2.b(strResource2, modifierM3, appTheme.colors().text().secondary(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle2, restartComposer, 0, 0, 65528)
        // Ends only the inner text column so that the image that follows becomes the second child
        // of the row, beside the texts.
        restartComposer.v()

        val modifierJ = ModifiersKt.testTag(companion, "DraneMexHoldMtsBenefitImage", restartComposer, 54)
        D_2.a(m1.e_2.c(DrawableResources.holdMtsBenefitImage, restartComposer, 0), null, modifierJ, null, null, 0.0f, null, restartComposer, 48, 120)

        // Closes the row that holds the text column and the image.
        restartComposer.v()
        if (p.J()) {
            p.R()
        }
    }
    val scope: V0_2? = restartComposer.m()
    if (scope != null) {
        scope.a { nextComposer, _ -> MtsBenefit(nextComposer, J0_2.a(changed or 1)) }
    }
}

/**
 * Fixed-height card that shows the subscription price title and the formatted price text.
 */
private fun SubscriptionPriceBenefit(
    currentSubscriptionPrice: String,
    composer: m_2,
    changed: Int
) {
    val restartComposer = composer.i(1_549_673_841)
    val dirty: Int
    if ((changed and 6) == 0) {
        dirty = changed or (if (restartComposer.V(currentSubscriptionPrice)) 4 else 2)
    } else {
        dirty = changed
    }
    if ((dirty and 3) == 2 && restartComposer.k()) {
        restartComposer.M()
    } else {
        if (p.J()) {
            p.S(1_549_673_841, dirty, -1, "org.example.app.feature_subscription.mts_premium.impl.management.premium_freeze.presentation.hold_cancel_offer.SubscriptionPriceBenefit (HoldScreenBenefitsContent.kt:132)")
        }
        val companion: Modifier.Companion = Modifier
        val fillMaxWidth = t_2.h(companion, 0.0f, 1, null)
        // 132 dp matches the height of the cardback-free cards below, keeping them uniform.
        val modifierI = t_2.i(fillMaxWidth, h_2.h(132f))
        val shapeKey: g_2 = j0.h_2.c(h_2.h(24f))
        val appTheme = AppTheme.INSTANCE
        val modifierD = b_2.c(modifierI, appTheme.colors().background().card(), shapeKey)
        val h = h_2.h(14f)
        val f = 16f
        val h2 = h_2.h(f)
        val modifierL = q_2.l(modifierD, h_2.h(f), h, h_2.h(f), h2)
        val measurePolicy: I_2 = c0.g_2.a(c0.b_2.a.f(), c_2.a.k(), restartComposer, 0)
        val compoundKeyHash = j_2.a(restartComposer, 0)
        val compositionContexts: y_2 = restartComposer.r()
        val modifierF = androidx.compose.ui.c_2.f(restartComposer, modifierL)
        val nodeCompanion: j1.g_2.a_2 = j1.g_2.u0
        val constructor = nodeCompanion.a()
        if (restartComposer.l() == null) {
            j_2.c()
        }
        restartComposer.J()
        if (restartComposer.g()) {
            restartComposer.L(constructor)
        } else {
            restartComposer.s()
        }
        val updater = A1_2.a(restartComposer)
        A1_2.b(updater, measurePolicy, nodeCompanion.e())
        A1_2.b(updater, compositionContexts, nodeCompanion.g())
        val block = nodeCompanion.b()
        if (updater.g() || !Intrinsics.areEqual(updater.D(), compoundKeyHash)) {
            updater.t(compoundKeyHash)
            updater.o(compoundKeyHash, block)
        }
        A1_2.b(updater, modifierF, nodeCompanion.f())

        val modifierM2 = ModifiersKt.testTag(companion, "DraneMexHoldSubscriptionPriceText", restartComposer, 54)
        val strResource = i_2.c(ResourceIds.holdSubscriptionPriceTitle, restartComposer, 0)
        val stability = AppTheme.STABILITY

        f1_2.b(strResource, modifierM2, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, appTheme.typography(restartComposer, stability).cardTitle(), restartComposer, 0, 0, 65_532)
        Y_2.a(t_2.i(companion, h_2.h(38f)), restartComposer, 6)
        val modifierM3 = ModifiersKt.testTag(companion, "DraneMexHoldSubscriptionPriceSecondText", restartComposer, 54)
        // The price arrives already formatted as a String and is placed into the resource as
        // given, with no number parsing.
        val strResource2 = i_2.d(ResourceIds.holdSubscriptionPrice, arrayOf<Any>(currentSubscriptionPrice), restartComposer, 0)
        val textStyle2: W_2 = appTheme.typography(restartComposer, stability).cardBody()

        f1_2.b(strResource2, modifierM3, appTheme.colors().text().secondary(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle2, restartComposer, 0, 0, 65_528)
        restartComposer.v()
        if (p.J()) {
            p.R()
        }
    }
    val scope: V0_2? = restartComposer.m()
    if (scope != null) {
        scope.a { nextComposer, _ -> SubscriptionPriceBenefit(currentSubscriptionPrice, nextComposer, J0_2.a(changed or 1)) }
    }
}

/**
 * Centred header with an image, a 16 dp gap, the screen title and a 24 dp gap before the cards.
 */
private fun TitleContent(composer: m_2, changed: Int) {
    val restartComposer = composer.i(-1_037_229_384)
    // Same parameterless skip rule as MtsBenefit: only a nonzero changed value or a composer
    // refusal runs the body.
    if (changed == 0 && restartComposer.k()) {
        restartComposer.M()
    } else {
        if (p.J()) {
            p.S(-1_037_229_384, changed, -1, "org.example.app.feature_subscription.mts_premium.impl.management.premium_freeze.presentation.hold_cancel_offer.TitleContent (HoldScreenBenefitsContent.kt:73)")
        }
        val alignment: c_2.b_2 = c_2.a.g()
        val companion: Modifier.Companion = Modifier
        val measurePolicy: I_2 = c0.g_2.a(c0.b_2.a.f(), alignment, restartComposer, 48)
        val compoundKeyHash = j_2.a(restartComposer, 0)
        val compositionContexts: y_2 = restartComposer.r()
        val modifier = androidx.compose.ui.c_2.f(restartComposer, companion)
        val nodeCompanion: j1.g_2.a_2 = j1.g_2.u0
        val constructor = nodeCompanion.a()
        if (restartComposer.l() == null) {
            j_2.c()
        }
        restartComposer.J()
        if (restartComposer.g()) {
            restartComposer.L(constructor)
        } else {
            restartComposer.s()
        }
        val updater = A1_2.a(restartComposer)
        A1_2.b(updater, measurePolicy, nodeCompanion.e())
        A1_2.b(updater, compositionContexts, nodeCompanion.g())
        val block = nodeCompanion.b()
        if (updater.g() || !Intrinsics.areEqual(updater.D(), compoundKeyHash)) {
            updater.t(compoundKeyHash)
            updater.o(compoundKeyHash, block)
        }
        A1_2.b(updater, modifier, nodeCompanion.f())
        val modifier3 = ModifiersKt.testTag(companion, "DraneMexHoldScreenBenefitsImage", restartComposer, 54)
        D_2.a(m1.e_2.c(DrawableResources.holdScreenBenefitsImage, restartComposer, 0), null, modifier3, null, null, 0.0f, null, restartComposer, 48, 120)
        Y_2.a(t_2.i(companion, h_2.h(16f)), restartComposer, 6)
        val modifier4 = ModifiersKt.testTag(companion, "DraneMexHoldScreenBenefitsText", restartComposer, 54)
        val stringUtil = i_2.c(ResourceIds.holdScreenBenefitsTitle, restartComposer, 0)
        val textStyle: W_2 = AppTheme.INSTANCE.typography(restartComposer, AppTheme.STABILITY).screenTitle()
        // Mask 65020 leaves the text-align argument as set, so the screen title is aligned
        // explicitly, while the other arguments stay at their defaults.
        f1_2.b(stringUtil, modifier4, 0L, 0L, null, null, null, 0L, null, B1.j_2.h(B1.j_2.b.a()), 0L, 0, false, 0, 0, null, textStyle, restartComposer, 0, 0, 65_020)
        Y_2.a(t_2.i(companion, h_2.h(24f)), restartComposer, 6)
        restartComposer.v()
        if (p.J()) {
            p.R()
        }
    }
    val scope: V0_2? = restartComposer.m()
    if (scope != null) {
        scope.a { nextComposer, _ -> TitleContent(nextComposer, J0_2.a(changed or 1)) }
    }
}
