/*
 * Renders the city prompt sheet from view model state and carries out its one-shot effects. User
 * taps become QuabeZaEvent values sent to the view model. The view model answers with
 * QuabeZaEffect values, which the hosting fragment turns into a fragment result or into opening
 * the city chooser, dismissing the sheet in both cases.
 */
package app.soltetia.quabeza

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.quabeZa.QuabeZaEffect
import app.quabeZa.QuabeZaEvent
import app.quabeZa.QuabeZaViewModel
import app.resources.ColorResources
import app.resources.DrawableResources
import app.resources.StringResources
import chooseCity.ChooseCityBottomSheet
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.base.BottomSheetFragment
import ui.compose.bottomSheetDragger
import app.ui.buttons.PrimaryButton
import ui.compose.bodyStyle
import ui.compose.title1Style

@Composable
internal fun QuabeZaBottomSheet(viewModel: QuabeZaViewModel, bottomSheet: QuabeZaBottomSheet) {
    // Recomposes whenever the view model's state changes; cityPreview drives the field text.
    val state by viewModel.collectAsState()
    // Remembered per view model so the click lambdas below capture a stable function reference
    // across recompositions.
    val onAction = remember(viewModel) { viewModel::onEvent }
    // Modifier order matters here. Status-bar padding keeps the rounded background below the
    // status bar. Navigation-bar padding comes after the background, so the sheet colour extends
    // behind the navigation bar while the content is lifted above it, plus 20 dp.
    Column(
        modifier = Modifier
            .statusBarsPadding()
            .background(
                color = colorResource(ColorResources.sheetBackground),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .navigationBarsPadding()
            .padding(bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        bottomSheetDragger(modifier = Modifier.padding(top = 6.dp))
        Column(modifier = Modifier.padding(horizontal = 20.dp)) {
            Text(
                modifier = Modifier.padding(top = 40.dp),
                text = stringResource(StringResources.quabeZaTitle),
                style = title1Style(),
            )
            // A missing preview becomes an empty string, which CityField treats as blank and
            // replaces with the select-city placeholder.
            CityField(
                city = state.cityPreview?.name.orEmpty(),
                onClick = { onAction(QuabeZaEvent.OnCityFieldClicked) },
            )
            Text(
                modifier = Modifier.padding(top = 24.dp),
                text = stringResource(StringResources.quabeZaDescription),
                style = bodyStyle(colorResource(ColorResources.textSecondary)),
            )
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                text = stringResource(StringResources.quabeZaButton),
                onClick = { onAction(QuabeZaEvent.OnQuabeZaClicked) },
            )
        }
    }
    // Each side effect emitted by the view model is handed to the fragment, which owns the
    // activity, the fragment manager and dismissal.
    viewModel.collectSideEffect { effect -> bottomSheet.onEffect(effect) }
}

/**
 * Written as an extension on the base fragment so it can call requireActivity and dismiss
 * directly.
 */
private fun BottomSheetFragment.onEffect(effect: QuabeZaEffect) {
    when (effect) {
        is QuabeZaEffect.CloseWithResult -> {
            // With a null result nothing is published, yet the sheet still closes. Otherwise,
            // listeners registered on the activity's fragment manager under the request key
            // receive the bundle.
            effect.result?.let { result ->
                requireActivity().supportFragmentManager.setFragmentResult(
                    "define city result code",
                    bundleOf("define city result" to result)
                )
            }
            dismiss()
        }

        is QuabeZaEffect.ShowChooseCity -> {
            // Opens the city chooser seeded with the effect's initial id, then closes this sheet
            // so only the chooser remains.
            ChooseCityBottomSheet()
                .apply {
                    arguments =
                        bundleOf("ru.altavan.key.city_init_id" to effect.initId)
                }
                .showIfNotAdded(requireActivity())
            dismiss()
        }
    }
}

/**
 * Tappable row showing the chosen city or a placeholder, with a trailing arrow.
 */
@Composable
fun CityField(city: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .background(color = colorResource(ColorResources.fieldBackground), shape = RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.padding(start = 20.dp, top = 16.dp, bottom = 16.dp),
            text = city.ifBlank { stringResource(StringResources.selectCity) },
            style = bodyStyle(
                colorResource(
                    if (city.isNotBlank()) ColorResources.textPrimary else ColorResources.textPlaceholder
                )
            ),
        )
        // The weighted spacer takes the leftover width, pushing the arrow to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            modifier = Modifier.padding(end = 28.dp),
            painter = painterResource(DrawableResources.arrowDown),
            contentDescription = null,
        )
    }
}
