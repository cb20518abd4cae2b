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
 * Edit screen for the first name. The field starts from profile.name and sends each edit as
 * OnUpdateName.
 */
internal class ProfileEditNameScreen(
    private val viewModel: ProfileViewModel,
    private val activityState: j_2,
    private val state: v1_2<ProfileState>,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    private fun dispatchNameChange(
        viewModel: ProfileViewModel,
        text: String,
    ) {
        viewModel.handleEvent(ProfileEvent.OnUpdateName(text))
    }

    /**
     * At least two characters are required. For example, "A" is rejected and "Al" is accepted.
     * Whitespace counts toward the length.
     */
    private fun isNameValid(text: String): Boolean = text.length >= 2

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                451964805,
                changed,
                -1,
                "ru.altavan.feature_profile.impl.presentation.screens.profile.ProfileScreen.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:99)",
            )
        }
        val stringResource = stringResource(ResourceIds.profileEditNameTitle, composer, 0)
        val stringResource2 = stringResource(ResourceIds.profileEditNameSubtitle, composer, 0)
        val stringResource3 = stringResource(ResourceIds.profileEditNameHint, composer, 0)
        // If there is no profile or no name, the field starts empty.
        val value = ProfileScreen.getState(state).profile?.name ?: ""
        composer.W(1964327965)
        val changedInvalid = composer.G(viewModel)
        val value2 = composer.D()
        // The callback is rebuilt only when viewModel changes or nothing is stored yet. Otherwise
        // the same instance is reused.
        val onValueChange =
            if (changedInvalid || value2 == Composer.Companion.a()) {
                val function1: Function1<String, Unit> =
                    { text: String ->
                        dispatchNameChange(viewModel, text)
                    }
                composer.t(function1)
                function1
            } else {
                value2
            } as Function1<String, Unit>
        composer.Q()
        composer.W(1964330586)
        val value3 = composer.D()
        // The validator captures nothing that changes. It is stored once with no key check, unlike
        // onValueChange, and reused from then on.
        val isValid =
            if (value3 == Composer.Companion.a()) {
                val predicate: Function1<String, Boolean> =
                    { text: String ->
                        isNameValid(text)
                    }
                composer.t(predicate)
                predicate
            } else {
                value3
            } as Function1<String, Boolean>
        composer.Q()
        // This call passes 0 where the CPF screen passes 11 and the email screen passes 999. The
        // test tags identify the back button, accept button and field.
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
            "ProfileEditNameBackButton",
            "ProfileEditNameAcceptButton",
            "ProfileEditNameField",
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
