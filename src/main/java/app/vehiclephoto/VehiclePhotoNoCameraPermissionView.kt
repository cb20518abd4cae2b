package app.vehiclephoto

import resources.ResourceIds
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import app.theme2.LegacyColors
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import clicks.appClickable
import app.ride.photo.CameraEvent
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import typography.TypographyStyle
import uikit.theme.withTestId
import androidx.compose.material3.Text
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.navigationBarsPadding

/**
 * Full-screen prompt shown when camera permission is missing, offering to open settings or skip.
 */
fun showView(onEvent: (CameraEvent) -> Unit, composer: Composer, changed: Int) {
    val composer = composer.i(465252810)
    var mask = changed
    // Bits 1-2 of changed describe onEvent; when they are 0 its equality is checked, giving 4 if
    // it changed and 2 if not.
    if (changed and 6 == 0) {
        mask = mask or if (composer.G(onEvent)) 4 else 2
    }
    // mask and 3 equal to 2 means onEvent is unchanged and nothing forces a pass, so the body may
    // be skipped.
    if (mask and 3 == 2 && composer.k()) {
        composer.M()
    } else {
        if (ComposerKt.J()) {
            ComposerKt.S(
                465252810,
                mask,
                -1,
                "ru.altavan.feature_vehicle_photo.impl.presentation.view.VehiclePhotoNoCameraPermissionView (VehiclePhotoNoCameraPermissionView.kt:23)",
            )
        }
        // Fills the available size, then a light red background, before the test id is attached.
        var modifier = SizeKt.f(Modifier.c, 0f, 1, null)
        modifier = BackgroundKt.d(modifier, LegacyColors.lightRed(), null, 2, null)
        modifier = h0_2.b(modifier)
        val boxModifier = modifier.withTestId("VehiclePhotoCaptureNoPermission", composer, 48)
        val center = Alignment.a.g()
        val arrangement = Arrangement.a.f()
        val match = ColumnKt.a(
            arrangement,
            center,
            composer,
            48,
        )
        val hash = ComposablesKt.a(composer, 0)
        val currentComposition = composer.r()
        val ComposedModifier = ComposedModifierKt.f(composer, boxModifier)
        val applier = ComposeUiNode.u0
        val factory = applier.a()
        // Layout nodes need an applier; the check fails outright when none is present.
        if (composer.l() == null) {
            ComposablesKt.c()
        }
        composer.J()
        // While inserting, a new node is created from factory; otherwise the existing node is
        // reused and only updated.
        if (composer.g()) {
            composer.L(factory)
        } else {
            composer.s()
        }
        val updater = Updater.a(composer)
        Updater.b(updater, match, applier.e())
        Updater.b(updater, currentComposition, applier.g())
        val setBlock = applier.b()
        // The composite hash is written again only when inserting or when it differs from the
        // stored one.
        if (updater.g() || updater.D() != hash) {
            updater.t(hash)
            updater.o(hash, setBlock)
        }
        Updater.b(updater, ComposedModifier, applier.f())
        // Weight 1 spacer above the text; paired with the one below it keeps the title block
        // vertically centred.
        val factoryModifier = ColumnScope.b(ColumnScopeInstance.a, Modifier.c, 1.0f, false, 2, null)
        SpacerKt.a(factoryModifier, composer, 0)
        val title = StringResources_androidKt.c(ResourceIds.permissionTitle, composer, 0)
        val titleStyle = TypographyStyle.Companion.title(composer, 6)
        TextKt.b(
            title,
            SizeKt.h(Modifier.c, 0f, 1, null),
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            TextAlign.h(TextAlign.b.a()),
            0L,
            0,
            false,
            0,
            0,
            null,
            TextStyle.c(
                titleStyle,
                LegacyColors.accentTint(),
                0L,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777214,
                null,
            ),
            composer,
            48,
            0,
            65020,
        )
        SpacerKt.a(SizeKt.i(Modifier.c, Dp.h(16.0f)), composer, 6)
        val description = StringResources_androidKt.c(ResourceIds.permissionDescription, composer, 0)
        val descriptionStyle = TypographyStyle.Companion.body(composer, 6)
        // The description is limited to 80% of the width so long text wraps inside a narrower
        // column.
        TextKt.b(
            description,
            SizeKt.g(Modifier.c, 0.8f),
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            TextAlign.h(TextAlign.b.a()),
            0L,
            0,
            false,
            0,
            0,
            null,
            TextStyle.c(
                descriptionStyle,
                LegacyColors.accentTint(),
                0L,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777214,
                null,
            ),
            composer,
            48,
            0,
            65020,
        )
        SpacerKt.a(SizeKt.i(Modifier.c, Dp.h(24.0f)), composer, 6)
        val buttonLabel = StringResources_androidKt.c(ResourceIds.openSettings, composer, 0)
        val buttonStyle = TypographyStyle.Companion.button(composer, 6)
        // Button backdrop is 56 dp tall, hardGray at 20% alpha, with 16 dp rounded corners.
        val buttonModifier = BackgroundKt.c(
            SizeKt.i(Modifier.c, Dp.h(56.0f)),
            Color.k(LegacyColors.hardGray(), 0.2f, 0.0f, 0.0f, 0.0f, 14, null),
            RoundedCornerShapeKt.c(Dp.h(16.0f)),
        )
        composer.W(139800594)
        // The click handler is recreated only when onEvent has changed.
        val observeSettings = mask and 14 == 4
        var listener = composer.D()
        // A click handler is also created when the slot is still empty, on first composition.
        if (observeSettings || listener === Composer.a.a()) {
            val callback: () -> Unit = { onSettingsClicked(onEvent) }
            composer.t(callback)
            listener = callback
        }
        composer.Q()
        val settingsModifier = buttonModifier
            .appClickable(false, listener as () -> Unit, composer, 0, 1)
        TextKt.b(
            buttonLabel,
            PaddingKt.j(
                settingsModifier,
                Dp.h(26.0f),
                Dp.h(16.0f),
            ).withTestId("VehiclePhotoCaptureSettingsButton", composer, 48),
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
            TextStyle.c(
                buttonStyle,
                LegacyColors.accentTint(),
                0L,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777214,
                null,
            ),
            composer,
            0,
            0,
            65532,
        )
        // The second weight 1 spacer pushes the skip button to the bottom.
        val flexBoxScope = ColumnScope.b(ColumnScopeInstance.a, Modifier.c, 1.0f, false, 2, null)
        SpacerKt.a(flexBoxScope, composer, 0)
        val skipLabel = StringResources_androidKt.c(ResourceIds.skip, composer, 0)
        val skipButtonStyle = TypographyStyle.Companion.button(composer, 6)
        // Horizontal padding of 20 dp goes outside the 56 dp high, full-width backdrop.
        val skipLabelModifier = BackgroundKt.c(
            SizeKt.h(
                SizeKt.i(
                    PaddingKt.k(Modifier.c, Dp.h(20.0f), 0.0f, 2, null),
                    Dp.h(56.0f),
                ),
                0.0f,
                1,
                null,
            ),
            Color.k(LegacyColors.hardGray(), 0.2f, 0.0f, 0.0f, 0.0f, 14, null),
            RoundedCornerShapeKt.c(Dp.h(16.0f)),
        )
        composer.W(139828718)
        // Same rule as for the settings button: the handler is rebuilt only when onEvent changed.
        val observeSkip = mask and 14 == 4
        var skipListener = composer.D()
        if (observeSkip || skipListener === Composer.a.a()) {
            val callback: () -> Unit = { onSkipClicked(onEvent) }
            composer.t(callback)
            skipListener = callback
        }
        composer.Q()
        val modifier14 = skipLabelModifier
            .appClickable(false, skipListener as () -> Unit, composer, 0, 1)
        TextKt.b(
            skipLabel,
            PaddingKt.k(
                modifier14,
                0.0f,
                Dp.h(18.0f),
                1,
                null,
            ).withTestId("VehiclePhotoCaptureSkipButton", composer, 48),
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            TextAlign.h(TextAlign.b.a()),
            0L,
            0,
            false,
            0,
            0,
            null,
            TextStyle.c(
                skipButtonStyle,
                LegacyColors.accentTint(),
                0L,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777214,
                null,
            ),
            composer,
            0,
            0,
            65020,
        )
        SpacerKt.a(SizeKt.i(Modifier.c, Dp.h(16.0f)), composer, 6)
        composer.v()
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
    }
    // When no restart scope is returned, this composition cannot be re-run on its own.
    val endRestartGroup = composer.m()
    if (endRestartGroup == null) {
        return
    }
    endRestartGroup.a { updatedComposer, flags ->
        recompose(onEvent, changed, updatedComposer, flags)
    }
}

private fun onSettingsClicked(onEvent: (CameraEvent) -> Unit) {
    onEvent.invoke(CameraEvent.SettingsClick)
}

private fun onSkipClicked(onEvent: (CameraEvent) -> Unit) {
    onEvent.invoke(CameraEvent.SkipClick)
}

private fun recompose(onEvent: (CameraEvent) -> Unit, changed: Int, composer: Composer, mask: Int) {
    // Setting bit 1 of changed forces the restarted pass to compose the body rather than skip it.
    showView(onEvent, composer, RecomposeScopeImplKt.a(changed or 1))
}
