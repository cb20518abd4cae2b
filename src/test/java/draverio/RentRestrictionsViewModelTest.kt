/*
 * Builds the rent-restriction view model over fakes, fetches its data, then presses its main
 * button and checks the texts it shows and the one side effect it sends. The same Flagr fake feeds
 * both the status use case and the view model. The profile fake answers with a LinkRequired
 * status. The data is fetched first, and the button is pressed only once the sheet's texts are in
 * state.
 */
package draverio

import api.result.ApiResult
import app.resources.R
import com.google.gson.Gson
import cyvirio.status.CyviRioStatusUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.CyviRioAgeRestrictionsConfig
import ru.altavan.core_flagr.api.entity.CyviRioDeeplinkConfig
import ru.altavan.core_flagr.api.entity.CyviRioRentStartBlockingConfig
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.response.ProfileResponse
import testutil.Fakes

/** Rent blocked until the city ID is linked; the sheet explains it and its main button opens the linking. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RentRestrictionsViewModelTest {

    @Test
    fun explainsTheBlockAndOpensInAppLinking() = with(Fakes()) {
        // Rent-start blocking is on, and age restrictions and the deeplink config are off; under
        // these settings the main button is expected to lead to the in-app linking.
        val flagr = fake<FlagrConfigRepository>(
            "getCyviRioRentStartBlockingConfig" to CyviRioRentStartBlockingConfig(true),
            "getCyviRioAgeRestrictionsConfig" to CyviRioAgeRestrictionsConfig(false),
            "getCyviRioDeeplinkConfig" to CyviRioDeeplinkConfig(false),
        )
        // Only cyviRioStatus is given in the JSON, so Gson leaves every other field of the
        // response unset.
        val profile = Gson().fromJson("""{"cyviRioStatus":"LinkRequired"}""", ProfileResponse::class.java)
        val profiles = fake<ProfileRepository>("getProfile" to ApiResult.ApiResultSuccess(profile))
        val viewModel = RentRestrictionsViewModel(CyviRioStatusUseCase(profiles, flagr), flagr)

        viewModel.handleEvent(SheetEvent.OnFetchData)
        val shown = await(viewModel.state) { it.bodyResId != null }
        assertEquals(R.string.link_required_blocked_popup_title, shown.bodyResId)
        assertEquals(R.string.link_required_subtitle, shown.primaryButtonResId)

        viewModel.handleEvent(SheetEvent.OnPrimaryButtonClicked)
        // Waits until some effect is pending; the next line then requires the list to hold exactly
        // the linking effect, so an extra or repeated effect fails.
        await(viewModel.state) { (pendingEffects(viewModel) as List<*>).isNotEmpty() }
        assertEquals(listOf(DraveRioSideEffect.OpenCyviRioLinking), pendingEffects(viewModel))
    }
}
