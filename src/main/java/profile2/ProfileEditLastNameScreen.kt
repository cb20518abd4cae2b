package profile2

import resources.ResourceIds
import androidx.compose.animation.AnimatedContentScope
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
 * Edit screen for the last name. It has the same structure and the same two-character rule as the
 * first-name screen.
 */
internal class ProfileEditLastNameScreen(
    private val viewModel: ProfileViewModel,
    private val activityState: j_2,
    private val state: v1_2<ProfileState>,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    private fun dispatchLastNameChange(
        viewModel: ProfileViewModel,
        text: String,
    ) {
        viewModel.handleEvent(ProfileEvent.OnUpdateLastName(text))
    }

    /**
     * At least two characters are required. For example, "Li" passes and "L" fails. An empty
     * string fails, so the field cannot be cleared.
     */
    private fun isLastNameValid(text: String): Boolean = text.length >= 2

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                742309443,
                changed,
                -1,
                "ru.altavan.feature_profile.impl.presentation.screens.profile.ProfileScreen.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:129)",
            )
        }
        val stringResource = stringResource(ResourceIds.profileEditLastNameTitle, composer, 0)
        // The subtitle comes from the first-name resource, profileEditNameSubtitle.
        val stringResource2 = stringResource(ResourceIds.profileEditNameSubtitle, composer, 0)
        val stringResource3 = stringResource(ResourceIds.profileEditLastNameHint, composer, 0)
        // If there is no profile or no last name, the field starts empty.
        val value = ProfileScreen.getState(state).profile?.lastName ?: ""
        composer.W(1964381057)
        val changedInvalid = composer.G(viewModel)
        val value2 = composer.D()
        // The callback is rebuilt only when viewModel changes or nothing is stored yet. Each edit
        // is sent as OnUpdateLastName.
        val onValueChange =
            if (changedInvalid || value2 == Composer.Companion.a()) {
                val function1: Function1<String, Unit> =
                    { text: String ->
                        dispatchLastNameChange(viewModel, text)
                    }
                composer.t(function1)
                function1
            } else {
                value2
            } as Function1<String, Unit>
        composer.Q()
        composer.W(1964383802)
        val value3 = composer.D()
        // The validator captures no changing input, so it is stored once without a key check.
        val isValid =
            if (value3 == Composer.Companion.a()) {
                val predicate: Function1<String, Boolean> =
                    { text: String ->
                        isLastNameValid(text)
                    }
                composer.t(predicate)
                predicate
            } else {
                value3
            } as Function1<String, Boolean>
        composer.Q()
        EditFieldScreen(
            stringResource,
            stringResource2,
            stringResource3,
            value,
            false,
            onValueChange,
            isValid,
            0,
            activityState,
            false,
            "ProfileEditLastNameBackButton",
            "ProfileEditLastNameAcceptButton",
            "ProfileEditLastNameField",
            composer,
            1572864,
            438,
            656,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
