package profile2

import resources.ResourceIds
import androidx.compose.animation.AnimatedContentScope
import android.util.Patterns
import androidx.navigation.NavBackStackEntry
import androidx.compose.ui.res.stringResource
import qx.EditFieldScreen
import androidx.navigation.NavHostController
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.State

/**
 * Edit screen for the email. Unlike the name screens, an empty value is allowed here.
 */
internal class ProfileEditEmailScreen(
    private val viewModel: ProfileViewModel,
    private val activityState: j_2,
    private val state: v1_2<ProfileState>,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    private fun dispatchEmailChange(
        viewModel: ProfileViewModel,
        text: String,
    ) {
        viewModel.handleEvent(ProfileEvent.OnUpdateEmail(text))
    }

    private fun isEmailValid(text: String): Boolean =
        text.length == 0 ||
                Patterns.EMAIL_ADDRESS
                    .matcher(text)
                    .matches()

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1550346524,
                changed,
                -1,
                "ru.altavan.feature_profile.impl.presentation.screens.profile.ProfileScreen.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:113)",
            )
        }
        val stringResource = stringResource(ResourceIds.profileEditEmailTitle, composer, 0)
        val stringResource2 = stringResource(ResourceIds.profileEditEmailSubtitle, composer, 0)
        val stringResource3 = stringResource(ResourceIds.profileEditEmailHint, composer, 0)
        // If there is no profile or no email, the field starts as an empty string, which the
        // validator accepts.
        val value = ProfileScreen.getState(state).profile?.email ?: ""
        composer.W(1964352286)
        val changedInvalid = composer.G(viewModel)
        val value2 = composer.D()
        // The callback is rebuilt only when G flags viewModel or the stored value equals
        // Composer.Companion.a(). Each text change is sent as OnUpdateEmail.
        val onValueChange =
            if (changedInvalid || value2 == Composer.Companion.a()) {
                val function1: Function1<String, Unit> =
                    { text: String ->
                        dispatchEmailChange(viewModel, text)
                    }
                composer.t(function1)
                function1
            } else {
                value2
            } as Function1<String, Unit>
        composer.Q()
        composer.W(1964356136)
        val value3 = composer.D()
        // The validator has no keys, so it is built and stored once and then reused.
        val isValid =
            if (value3 == Composer.Companion.a()) {
                val predicate: Function1<String, Boolean> =
                    { text: String ->
                        isEmailValid(text)
                    }
                composer.t(predicate)
                predicate
            } else {
                value3
            } as Function1<String, Boolean>
        composer.Q()
        // This call passes 999 where the name screens pass 0. Its trailing int arguments also
        // differ from the name screens.
        EditFieldScreen(
            stringResource,
            stringResource2,
            stringResource3,
            value,
            false,
            onValueChange,
            isValid,
            999,
            activityState,
            false,
            "ProfileEditEmailBackButton",
            "ProfileEditEmailAcceptButton",
            "ProfileEditEmailField",
            composer,
            819462144,
            438,
            16,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
