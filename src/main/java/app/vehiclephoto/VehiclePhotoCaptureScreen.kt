package app.vehiclephoto

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import app.cyrovo.PresenterState
import app.resources.createToastView
import app.resources.hideToast
import app.resources.refreshToast
import app.resources.showToast
import app.ride.photo.CompleteRidePhotoViewModel
import app.ride.photo.VehiclePhotoEffect
import app.ride.photo.VehiclePhotoEvent
import androidx.activity.compose.BackHandler
import kotlin.reflect.KFunction1
import ru.altavan.feature_vehicle_photo.impl.presentation.PhotoUploadService
import ui.base.ConstantsFragment
import app.theme2.LegacyColors
import uikit.components.setSystemBarsColor
import uikit.components.toastView
import uikit.theme.testTagModifier
import androidx.compose.runtime.Updater
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState

fun VehiclePhotoCaptureScreen(
    fragment: ConstantsFragment,
    viewModel: CompleteRidePhotoViewModel,
    cyroVoRouter: PresenterState?,
    composer: m_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer2 = composer.i(811710534)
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (if ((changed and 8) == 0) composer2.V(fragment) else composer2.G(fragment)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer2.G(viewModel)) 32 else 16)
    }
    var router = cyroVoRouter
    if ((changed and 0x180) == 0) {
        val routerFlag: Int
        if ((defaults and 4) == 0) {
            routerFlag = if (composer2.G(cyroVoRouter)) 256 else 128
        } else {
            routerFlag = 128
        }
        dirty = dirty or routerFlag
    }
    if ((dirty and 0x93) == 146 && composer2.k()) {
        composer2.M()
    } else {
        composer2.H()
        if ((changed and 1) != 0 && !composer2.O()) {
            composer2.M()
            if ((defaults and 4) != 0) {
                dirty = dirty and 0x380.inv()
            }
        } else if ((defaults and 4) != 0) {
            // Default router is taken from the current Koin scope.
            composer2.C(414512006)
            val koinScope = gg.a_2.c(composer2, 0)
            composer2.C(1274527078)
            composer2.U()
            composer2.C(1274527144)
            val invalid = composer2.V(null) or composer2.V(koinScope)
            var injected = composer2.D()
            if (invalid || injected === m_2.a.a()) {
                injected = koinScope.e(PresenterState::class, null, null)
                composer2.t(injected)
            }
            composer2.U()
            composer2.U()
            router = injected as PresenterState
            dirty = dirty and 0x380.inv()
        }
        composer2.w()
        if (p.J()) {
            p.S(811710534, dirty, -1, "ru.altavan.feature_vehicle_photo.impl.presentation.view.VehiclePhotoCaptureScreen (VehiclePhotoCaptureScreen.kt:50)")
        }
        val uiState = viewModel.collectUiState(composer2, (dirty shr 3) and 0xe)
        composer2.W(211236979)
        var rememberedToast = composer2.D()
        val companion = m_2.a
        if (rememberedToast === companion.a()) {
            rememberedToast = k1_2.i(null, null, 2, null)
            composer2.t(rememberedToast)
        }
        val toast = rememberedToast as s0_2<View?>
        composer2.Q()
        composer2.W(211238862)
        val viewModelChanged = composer2.G(viewModel)
        var rememberedBack = composer2.D()
        if (viewModelChanged || rememberedBack === companion.a()) {
            rememberedBack = { viewModel.dispatch(VehiclePhotoEvent.BackPressed) }
            composer2.t(rememberedBack)
        }
        val onBack = rememberedBack as Function0<Unit>
        composer2.Q()
        d_2.a(false, onBack, composer2, 0, 1)
        composer2.W(211242693)
        val routerChanged = composer2.G(router)
        val effectHandlerInvalid = ((dirty and 0xe) == 4 || (dirty and 8) != 0 && composer2.G(fragment)) or routerChanged
        var rememberedEffectHandler = composer2.D()
        if (effectHandlerInvalid || rememberedEffectHandler === companion.a()) {
            val effectRouter = router
            rememberedEffectHandler = { effect: VehiclePhotoEffect -> handleSideEffect(effect, effectRouter, fragment, toast) }
            composer2.t(rememberedEffectHandler)
        }
        val onEffect = rememberedEffectHandler as Function1<VehiclePhotoEffect, Unit>
        composer2.Q()
        viewModel.collectSideEffects(onEffect, composer2, dirty and 0x70)
        val rootModifier = testTagModifier(Modifier, "VehiclePhotoCaptureScreen", composer2, 54)
        val measurePolicy = f_2.h(K0.c_2.a.o(), false)
        val compositeKeyHash = y0.j_2.a(composer2, 0)
        val localMap = composer2.r()
        val materializedModifier = androidx.compose.ui.c_2.f(composer2, rootModifier)
        val nodeFactory = j1.g_2.u0
        val constructor = nodeFactory.a()
        if (composer2.l() == null) {
            y0.j_2.c()
        }
        composer2.J()
        if (composer2.g()) {
            composer2.L(constructor)
        } else {
            composer2.s()
        }
        val updater = A1_2.a(composer2)
        A1_2.b(updater, measurePolicy, nodeFactory.e())
        A1_2.b(updater, localMap, nodeFactory.g())
        val setCompositeKeyHash = nodeFactory.b()
        if (updater.g() || updater.D() != compositeKeyHash) {
            updater.t(compositeKeyHash)
            updater.o(compositeKeyHash, setCompositeKeyHash)
        }
        A1_2.b(updater, materializedModifier, nodeFactory.f())
        val boxScope = h_2.a
        // Shows the camera only when the permission is granted.
        if (uiState.value.hasCameraPermission) {
            composer2.W(1890664923)
            val state = uiState.value
            composer2.W(60991133)
            val dispatchChanged = composer2.G(viewModel)
            var rememberedDispatch = composer2.D()
            if (dispatchChanged || rememberedDispatch === companion.a()) {
                rememberedDispatch = viewModel::dispatch
                composer2.t(rememberedDispatch)
            }
            val dispatch = rememberedDispatch as KFunction1<VehiclePhotoEvent, Unit>
            composer2.Q()
            VehiclePhotoCaptureView(state, dispatch, composer2, 0)
            composer2.Q()
        } else {
            composer2.W(1890763007)
            composer2.W(60994173)
            val dispatchChanged = composer2.G(viewModel)
            var rememberedDispatch = composer2.D()
            if (dispatchChanged || rememberedDispatch === companion.a()) {
                rememberedDispatch = viewModel::dispatch
                composer2.t(rememberedDispatch)
            }
            val dispatch = rememberedDispatch as KFunction1<VehiclePhotoEvent, Unit>
            composer2.Q()
            VehiclePhotoNoCameraPermissionView(dispatch, composer2, 0)
            composer2.Q()
        }
        composer2.v()
        val colors = LegacyColors
        setSystemBarsColor(colors.barColor(), null, colors.barColor(), false, false, null, null, null, composer2, 3072, 242)
        if (p.J()) {
            p.R()
        }
    }
    val endRestartGroup = composer2.m()
    if (endRestartGroup != null) {
        val restartRouter = router
        endRestartGroup.a { restartComposer: m_2, _: Int ->
            VehiclePhotoCaptureScreen(fragment, viewModel, restartRouter, restartComposer, J0_2.a(changed or 1), defaults)
        }
    }
}

private fun handleSideEffect(
    effect: VehiclePhotoEffect,
    cyroVoRouter: PresenterState?,
    fragment: ConstantsFragment,
    toast: s0_2<View?>
) {
    if (effect is VehiclePhotoEffect.CloseScreen) {
        fragment.requireActivity().supportFragmentManager.c1()
        return
    }
    if (effect is VehiclePhotoEffect.UploadPhotos) {
        val activity = fragment.requireActivity()
        ContextCompat.startForegroundService(activity, PhotoUploadService.createIntent(activity, effect.orderId, effect.photosFilePaths))
        return
    }
    if (effect is VehiclePhotoEffect.ShowCyroVo) {
        fragment.requireActivity().supportFragmentManager.c1()
        val fragmentManager = fragment.requireActivity().supportFragmentManager
        cyroVoRouter!!.showCyroVo(fragmentManager, effect.argument)
        return
    }
    if (effect is VehiclePhotoEffect.ShowToast) {
        // Reuses the toast that is already shown.
        if (toast.value != null) {
            refreshToast(fragment, toast.value)
            return
        }
        val context = fragment.requireContext()
        toast.value = showToast(fragment, createToastView(context, G0.c_2.c(1781714127, true, { composer: m_2, changed: Int ->
            if ((changed and 3) == 2 && composer.k()) {
                composer.M()
            } else {
                if (p.J()) {
                    p.S(1781714127, changed, -1, "ru.altavan.feature_vehicle_photo.impl.presentation.view.handleSideEffect.<anonymous> (VehiclePhotoCaptureScreen.kt:123)")
                }
                toastView(effect.toastMessageId, "VehiclePhotoCaptureToast", null, composer, 48, 4)
                if (p.J()) {
                    p.R()
                }
            }
        }) as Function2<m_2, Int, Unit>), true)
        return
    }
    if (effect == VehiclePhotoEffect.HideToast) {
        hideToast(fragment, toast.value)
        toast.value = null
        return
    }
    if (effect != VehiclePhotoEffect.ToSettings) {
        throw NoWhenBranchMatchedException()
    }
    // Opens the system settings page of this app.
    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
    val uri = Uri.fromParts("package", fragment.requireActivity().packageName, null)
    intent.data = uri
    fragment.requireActivity().startActivity(intent)
}
