package profile2

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import ui.base.ConstantsFragment
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.State

/**
 * Route content for the profile screen. It reads the shared state and hands a stable event
 * callback to ProfileContentScreen.
 */
internal class ProfileRouteContent(
    private val constants: ConstantsFragment,
    private val viewModel: ProfileViewModel,
    private val state: v1_2<ProfileState>,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    private fun dispatchEvent(viewModel: ProfileViewModel, event: ProfileEvent) {
        viewModel.handleEvent(event)
    }

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1122539620,
                changed,
                -1,
                "ru.altavan.feature_profile.impl.presentation.screens.profile.ProfileScreen.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:92)",
            )
        }
        // The state is read on every call, so the content always shows the current ProfileState.
        val profileState = ProfileScreen.getState(state)
        composer.W(1964314018)
        val changedInvalid = composer.G(viewModel)
        val value = composer.D()
        // A new callback is built only when G reports viewModel as changed, or when the stored
        // value equals Composer.Companion.a(). Otherwise the stored lambda is reused, so its
        // identity stays stable across calls.
        val onEvent =
            if (changedInvalid || value == Composer.Companion.a()) {
                val function1: Function1<ProfileEvent, Unit> =
                    { event: ProfileEvent ->
                        dispatchEvent(viewModel, event)
                    }
                composer.t(function1)
                function1
            } else {
                value
            } as Function1<ProfileEvent, Unit>
        composer.Q()
        ProfileContentScreen.profileContentScreen(
            constants,
            profileState,
            onEvent,
            composer,
            ConstantsFragment.DEFAULT_VALUE,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
