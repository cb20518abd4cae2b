/*
 * Draws an insurance offer card in Compose: a coloured title band showing the coverage amount,
 * followed by three feature rows separated by dividers. InsuranceFeatures is the only public entry
 * point. It picks the title colours, icon and feature list from the compact flag and the brand,
 * then hands halfCoverage to the chosen feature list. The title and every feature row are built by
 * the private helpers InsuranceCoverageTitle and BaseFeature, so their layout is defined in one
 * place each.
 */
package insurance.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.R
import app.theme.figmaShadow
import ru.altavan.feature_new_start_ride.api.entity.InsuranceBrand
import typography.TypographyStyle
import ui.compose.bodyStyle
import ui.compose.titleLargeStyle

/**
 * Each branch draws a title followed by its feature list. The compact flag is checked before the
 * brand, so a compact card always uses the default title colours, the default icon and the
 * JetFeatures list, whatever insuranceBrand holds.
 */
@Composable
fun InsuranceFeatures(
    coverage: String,
    halfCoverage: String,
    insuranceBrand: InsuranceBrand,
    compact: Boolean,
) {
    // The title band uses the same 24dp corner radius, so its top corners line up with the card's
    // top corners.
    val cardShape = RoundedCornerShape(24.dp)

    // The horizontal padding comes first in the chain, so the two stacked figmaShadow layers and
    // the rounded background are all inset 20dp from the parent's edges. The background is drawn
    // after the shadows in the chain.
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .figmaShadow(
                shadowX = 0.dp,
                shadowY = 8.dp,
                blur = 32.dp,
                opacity = 0.05f,
                spread = 24.dp
            )
            .figmaShadow(
                shadowX = 0.dp,
                shadowY = 1.dp,
                blur = 2.dp,
                opacity = 0.10f,
                spread = 24.dp
            )
            .fillMaxWidth()
            .background(colorResource(R.color.insurance_card_background), cardShape),
        horizontalAlignment = Alignment.Start,
        verticalArrangement =  Arrangement.Top
    ) {
        if (compact) {
            InsuranceCoverageTitle(
                coverage = coverage,
                textColor = colorResource(R.color.insurance_default_title_text),
                backgroundColor = colorResource(R.color.insurance_default_title_background),
                icon = painterResource(R.drawable.ic_insurance_default)
            )
            // The feature lists receive halfCoverage; the title above them shows coverage.
            JetFeatures(halfCoverage)
        } else {
            // The else branch draws nothing, so any brand value other than these three leaves the
            // card with only its background and shadows.
            when (insuranceBrand) {
                InsuranceBrand.RENAISSANCE -> {
                    InsuranceCoverageTitle(
                        coverage = coverage,
                        textColor = colorResource(R.color.insurance_renaissance_title_text),
                        backgroundColor = colorResource(R.color.insurance_renaissance_title_background),
                        icon = painterResource(R.drawable.ic_insurance_renaissance)
                    )
                    RenaissanceFeatures(halfCoverage)
                }

                InsuranceBrand.INGOSSTRAH -> {
                    InsuranceCoverageTitle(
                        coverage = coverage,
                        textColor = colorResource(R.color.insurance_ingosstrah_title_text),
                        backgroundColor = colorResource(R.color.insurance_ingosstrah_title_background),
                        icon = painterResource(R.drawable.ic_insurance_ingosstrah)
                    )
                    IngosstrahFeatures(halfCoverage)
                }
                InsuranceBrand.DEFAULT -> {
                    InsuranceCoverageTitle(
                        coverage = coverage,
                        textColor = colorResource(R.color.insurance_default_title_text),
                        backgroundColor = colorResource(R.color.insurance_default_title_background),
                        icon = painterResource(R.drawable.ic_insurance_default)
                    )
                    DefaultFeatures(halfCoverage)
                }
                else -> {}
            }
        }
    }
}

/**
 * Lays out one row that is filled with backgroundColor and has rounded corners. The left side
 * holds a caption above the coverage amount, and the icon sits on the right. Colours and icon come
 * from the caller, which is how the brands differ.
 */
@Composable
private fun InsuranceCoverageTitle(
    coverage: String,
    textColor: Color,
    backgroundColor: Color,
    icon: Painter
) {
    // Font size of the coverage text, shrunk while the text overflows its width
    var textColorLocal by remember(coverage) { mutableStateOf(40.sp) }
    // The padding is applied after the background, so the coloured band fills the full width and
    // the text and icon sit inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(24.dp))
            .padding(start = 20.dp, top = 16.dp, end = 24.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weights 0.65 and 0.35, the text column gets about two thirds of the row's inner
        // width and the icon box gets the rest. For example, a 300dp inner width splits into 195dp
        // and 105dp.
        Column(
            modifier = Modifier.weight(0.65f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.insurance_coverage_title),
                style = TypographyStyle.caption,
                color = textColor,
            )
            // The explicit fontSize overrides whatever size titleLargeStyle() carries, so the
            // remembered shrinking value is the one that takes effect.
            Text(
                text = coverage,
                style = titleLargeStyle(),
                fontSize = textColorLocal,
                onTextLayout = { result ->
                    if (result.didOverflowWidth) {
                        // Shrinks by 10% per overflowing layout, so 40sp becomes 36sp, then
                        // 32.4sp, and so on. Each change triggers a new layout, and this repeats
                        // until the text fits. The size is remembered per coverage value, so a new
                        // value starts again from 40sp.
                        textColorLocal *= 0.9f
                    }
                },
                color = textColor,
            )
        }
        Box(
            modifier = Modifier.weight(0.35f),
            contentAlignment = Alignment.Center,
        ) {
            // Modifier.align(Alignment.CenterEnd) overrides the box's contentAlignment for this
            // child, so the icon is pushed to the right edge of its 35% share rather than centred
            // in it.
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterEnd),
            )
        }
    }
}

/**
 * Feature list for the compact card. Only the first row's title is formatted with the given
 * amount; the other two rows use fixed strings.
 */
@Composable
private fun JetFeatures(coverage: String) {
    // The formatted string takes coverage as its single format argument, and callers pass
    // halfCoverage here.
    BaseFeature(
        iconRes = R.drawable.ic_feature_main_coverage,
        title = stringResource(R.string.insurance_feature_main_coverage, coverage)
    )
    // A divider sits only between rows, so three features get two dividers and there is none above
    // the first row or below the last.
    Divider(color = colorResource(R.color.insurance_divider))
    BaseFeature(
        iconRes = R.drawable.ic_jet_feature_extra,
        title = stringResource(R.string.insurance_feature_jet_extra)
    )
    Divider(color = colorResource(R.color.insurance_divider))
    BaseFeature(
        iconRes = R.drawable.ic_jet_feature_common,
        title = stringResource(R.string.insurance_feature_jet_common)
    )
}

/**
 * Feature list for the default brand. Both the main and the extra coverage rows format the same
 * amount into their strings.
 */
@Composable
private fun DefaultFeatures(coverage: String) {
    BaseFeature(
        iconRes = R.drawable.ic_feature_main_coverage,
        title = stringResource(R.string.insurance_feature_main_coverage, coverage)
    )
    Divider(color = colorResource(R.color.insurance_divider))
    BaseFeature(
        iconRes = R.drawable.ic_feature_extra_coverage,
        title = stringResource(R.string.insurance_feature_extra_coverage, coverage)
    )
    Divider(color = colorResource(R.color.insurance_divider))
    BaseFeature(
        iconRes = R.drawable.ic_feature_common,
        title = stringResource(R.string.insurance_feature_common)
    )
}

/**
 * Feature list for the INGOSSTRAH brand, which uses its own icons and its own main and extra
 * strings.
 */
@Composable
private fun IngosstrahFeatures(coverage: String) {
    // The amounts formatted into these two titles are literal strings, so the rows read the same
    // whatever amount the caller passes.
    BaseFeature(
        iconRes = R.drawable.ic_ingosstrah_feature_main_coverage,
        title = stringResource(R.string.insurance_feature_ingosstrah_main_coverage, "600 000 ₽")
    )
    Divider(color = colorResource(R.color.insurance_divider))
    BaseFeature(
        iconRes = R.drawable.ic_ingosstrah_feature_extra_coverage,
        title = stringResource(R.string.insurance_feature_ingosstrah_extra_coverage, "300 000 ₽")
    )

    Divider(color = colorResource(R.color.insurance_divider))
    BaseFeature(
        iconRes = R.drawable.ic_ingosstrah_feature_common,
        title = stringResource(R.string.insurance_feature_common)
    )
}

/**
 * Feature list for the RENAISSANCE brand. It uses the same strings as DefaultFeatures with the
 * brand's own icons, so only the pictures differ from the default list.
 */
@Composable
private fun RenaissanceFeatures(coverage: String) {
    BaseFeature(
        iconRes = R.drawable.ic_renaissance_feature_main_coverage,
        title = stringResource(R.string.insurance_feature_main_coverage, coverage)
    )
    Divider(color = colorResource(R.color.insurance_divider))
    BaseFeature(
        iconRes = R.drawable.ic_renaissance_feature_extra_coverage,
        title = stringResource(R.string.insurance_feature_extra_coverage, coverage)
    )
    Divider(color = colorResource(R.color.insurance_divider))
    BaseFeature(
        iconRes = R.drawable.ic_renaissance_feature_common,
        title = stringResource(R.string.insurance_feature_common)
    )
}

/**
 * A single feature row: an icon, a 16dp gap, then the title. Every row in every list is built
 * here, so a change to spacing or text size affects all brands at once.
 */
@Composable
private fun BaseFeature(
    iconRes: Int,
    title: String
) {
    // The 16dp padding applies on all four sides, so consecutive rows are 32dp of padding apart,
    // with a divider in the middle.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription leaves the icon out of accessibility services; the title text
        // carries the meaning of the row.
        Image(painter = painterResource(iconRes), contentDescription = null)
        Spacer(modifier = Modifier.Companion.width(16.dp))
        // The fixed 15sp overrides the size from bodyStyle(), so unlike the coverage title, these
        // titles never shrink and long text wraps instead.
        Text(
            text = title,
            style = bodyStyle(),
            fontSize = 15.sp
        )
    }
}
