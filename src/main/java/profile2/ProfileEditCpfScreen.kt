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
 * Edit screen for the CPF. The value is sent as OnUpdateCPF, and validity depends only on the
 * digit count.
 */
internal class ProfileEditCpfScreen(
    private val viewModel: ProfileViewModel,
    private val activityState: j_2,
    private val state: v1_2<ProfileState>,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    private fun dispatchCpfChange(
        viewModel: ProfileViewModel,
        text: String,
    ) {
        viewModel.handleEvent(ProfileEvent.OnUpdateCPF(text))
    }

    /**
     * Non-digit characters are ignored, so formatted and bare input are treated the same. For
     * example, "123.456.789-09" and "12345678909" both have 11 digits and pass. Check digits are
     * not verified. An empty string fails.
     */
    private fun isCpfValid(text: String): Boolean {
        val digitsOnly = StringBuilder()
        for (i in 0 until text.length) {
            val char = text[i]
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (Character.isDigit(char)) {
                digitsOnly.append(char)
            }
        }
        val cpfValue = digitsOnly.toString()
        if (cpfValue.length == 11) {
            return true
        }
        return false
    }

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1260001886,
                changed,
                -1,
                "ru.altavan.feature_profile.impl.presentation.screens.profile.ProfileScreen.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:143)",
            )
        }
        val stringResource = stringResource(ResourceIds.profileEditCpfTitle, composer, 0)
        // The subtitle comes from the email resource, profileEditEmailSubtitle.
        val stringResource2 = stringResource(ResourceIds.profileEditEmailSubtitle, composer, 0)
        val stringResource3 = stringResource(ResourceIds.profileEditCpfHint, composer, 0)
        // If there is no profile or no CPF, the field starts empty, which does not pass
        // validation.
        val value = ProfileScreen.getState(state).profile?.cpf ?: ""
        composer.W(1964406460)
        val changedInvalid = composer.G(viewModel)
        val value2 = composer.D()
        val onValueChange =
            if (changedInvalid || value2 == Composer.Companion.a()) {
                val function1: Function1<String, Unit> =
                    { text: String ->
                        dispatchCpfChange(viewModel, text)
                    }
                composer.t(function1)
                function1
            } else {
                value2
            } as Function1<String, Unit>
        composer.Q()
        composer.W(1964409082)
        val value3 = composer.D()
        // The predicate is stored once and reused.
        val isValid =
            if (value3 == Composer.Companion.a()) {
                val predicate: Function1<String, Boolean> =
                    { text: String ->
                        isCpfValid(text)
                    }
                composer.t(predicate)
                predicate
            } else {
                value3
            } as Function1<String, Boolean>
        composer.Q()
        // This screen passes true where the other edit screens pass false. The 11 matches the
        // digit count the validator requires.
        EditFieldScreen(
            stringResource,
            stringResource2,
            stringResource3,
            value,
            true,
            onValueChange,
            isValid,
            11,
            activityState,
            false,
            "ProfileEditCPFBackButton",
            "ProfileEditCPFAcceptButton",
            "ProfileEditCPFField",
            composer,
            14180352,
            438,
            512,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
