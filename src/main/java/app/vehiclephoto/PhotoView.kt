package app.vehiclephoto

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import android.graphics.Bitmap
import androidx.compose.animation.g_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.ui.Modifier
import app.resources.ColorResources
import app.resources.DrawableResources
import androidx.compose.ui.res.colorResource
import uikit.theme.clickableModifier
import androidx.compose.runtime.Updater
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

fun PhotoView(
    modifier: Modifier?,
    contentDescription: String?,
    bitmap: Bitmap,
    onDeleteClick: Function0<Unit>,
    composer: m_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer2 = composer.i(612009036)
    val modifierDefault = defaults and 1
    var currentModifier: Modifier?
    if (modifierDefault != 0) {
        dirty = changed or 6
        currentModifier = modifier
    } else if ((changed and 6) == 0) {
        currentModifier = modifier
        dirty = (if (composer2.V(modifier)) 4 else 2) or changed
    } else {
        currentModifier = modifier
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer2.G(bitmap)) 256 else 128)
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer2.G(onDeleteClick)) 2048 else 1024)
    }
    val currentDescription: String?
    if ((dirty and 0x483) == 1154 && composer2.k()) {
        composer2.M()
        currentDescription = contentDescription
    } else {
        if (modifierDefault != 0) {
            currentModifier = Modifier
        }
        currentDescription = if ((defaults and 2) != 0) "" else contentDescription
        if (p.J()) {
            p.S(612009036, dirty, -1, "ru.altavan.feature_vehicle_photo.impl.presentation.view.PhotoView (PhotoView.kt:34)")
        }
        composer2.W(-1191248035)
        var rememberedState = composer2.D()
        if (rememberedState === m_2.a.a()) {
            // Starts hidden and targets visible so the photo animates in.
            val transitionState = c0_2(false)
            rememberedState = transitionState
            transitionState.h(true)
            composer2.t(rememberedState)
        }
        val visibleState = rememberedState as c0_2<Boolean>
        composer2.Q()
        val photoModifier = currentModifier
        d_2.d(
            visibleState,
            null,
            g_2.s(null, 0.0f, 0L, 7, null).c(g_2.o(null, 0.0f, 3, null)),
            g_2.q(null, 0.0f, 3, null).c(g_2.u(null, 0.0f, 0L, 7, null)),
            null,
            G0.c_2.e(-968764636, true, { _: V.e_2, contentComposer: m_2, contentChanged: Int ->
                if (p.J()) {
                    p.S(-968764636, contentChanged, -1, "ru.altavan.feature_vehicle_photo.impl.presentation.view.PhotoView.<anonymous> (PhotoView.kt:46)")
                }
                val endPadding = 4f
                val boxModifier = t_2.t(q_2.m(photoModifier, 0.0f, 0.0f, h_2.h(endPadding), 0.0f, 11, null), h_2.h(80f), h_2.h(105f))
                val alignments = c_2.a
                val measurePolicy = f_2.h(alignments.o(), false)
                val compositeKeyHash = y0.j_2.a(contentComposer, 0)
                val localMap = contentComposer.r()
                val materializedModifier = androidx.compose.ui.c_2.f(contentComposer, boxModifier)
                val nodeFactory = j1.g_2.u0
                val constructor = nodeFactory.a()
                if (contentComposer.l() == null) {
                    y0.j_2.c()
                }
                contentComposer.J()
                if (contentComposer.g()) {
                    contentComposer.L(constructor)
                } else {
                    contentComposer.s()
                }
                val updater = A1_2.a(contentComposer)
                A1_2.b(updater, measurePolicy, nodeFactory.e())
                A1_2.b(updater, localMap, nodeFactory.g())
                val setCompositeKeyHash = nodeFactory.b()
                if (updater.g() || updater.D() != compositeKeyHash) {
                    updater.t(compositeKeyHash)
                    updater.o(compositeKeyHash, setCompositeKeyHash)
                }
                A1_2.b(updater, materializedModifier, nodeFactory.f())
                val boxScope = androidx.compose.foundation.layout.h_2.a
                val modifierCompanion = Modifier
                val imageModifier = t_2.t(boxScope.c(modifierCompanion, alignments.d()), h_2.h(72f), h_2.h(96f))
                val cornerRadius = 6f
                val clippedModifier = O0.g_2.a(imageModifier, j0.h_2.c(h_2.h(cornerRadius)))
                val borderWidth = h_2.h(endPadding)
                val borderShape = j0.h_2.c(h_2.h(cornerRadius))
                val borderedModifier = X.e_2.f(clippedModifier, borderWidth, b_2.a(ColorResources.accentColor, contentComposer, 0), borderShape)
                D_2.b(Q_2.c(bitmap), null, borderedModifier, null, h1.k_2.a.a(), 0.0f, null, 0, contentComposer, 24624, 232)
                val deleteIconModifier = t_2.r(boxScope.c(modifierCompanion, alignments.n()), h_2.h(25f))
                contentComposer.W(1858341701)
                val invalid = contentComposer.G(visibleState) or contentComposer.V(onDeleteClick)
                var rememberedClick = contentComposer.D()
                if (invalid || rememberedClick === m_2.a.a()) {
                    // Hides the photo before reporting the deletion.
                    rememberedClick = {
                        visibleState.h(false)
                        onDeleteClick.invoke()
                    }
                    contentComposer.t(rememberedClick)
                }
                val onDelete = rememberedClick as Function0<Unit>
                contentComposer.Q()
                val deleteModifier = clickableModifier(deleteIconModifier, false, false, 0L, onDelete, contentComposer, 0, 7)
                D_2.a(m1.e_2.c(DrawableResources.deleteIcon, contentComposer, 0), null, deleteModifier, null, null, 0.0f, null, contentComposer, 48, 120)
                contentComposer.v()
                if (p.J()) {
                    p.R()
                }
            }, composer2, 54) as Function3<V.e_2, m_2, Int, Unit>,
            composer2,
            c0_2.d or 0x30d80,
            18
        )
        if (p.J()) {
            p.R()
        }
    }
    val endRestartGroup = composer2.m()
    if (endRestartGroup != null) {
        val restartModifier = currentModifier
        val restartDescription = currentDescription
        endRestartGroup.a { restartComposer: m_2, _: Int ->
            PhotoView(restartModifier, restartDescription, bitmap, onDeleteClick, restartComposer, J0_2.a(changed or 1), defaults)
        }
    }
}
