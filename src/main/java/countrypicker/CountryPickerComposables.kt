/*
 * Provides two cached composable lambdas for the country picker toolbar: a title text and an icon.
 * Each body object implements Function2<Composer, Int, Unit> and is wrapped once by
 * composableLambdaInstance under a fixed key, the same key its body passes to traceEventStart.
 * Both bodies follow one pattern: they draw, or they call composer.M() instead when the change
 * bits and composer.k() call for it.
 */
package countrypicker

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Icon
import resources.R
import app.theme2.LegacyColors
import typography.TypographyStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart

object CountryPickerComposables {
    val countryPickerViewContent: Function2<Composer, Int, Unit> =
        composableLambdaInstance(64410029, false, CountryPickerViewContent) as Function2<Composer, Int, Unit>
    val toolbarContent: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-639452946, false, ToolbarContent) as Function2<Composer, Int, Unit>

    object CountryPickerViewContent : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // The body is not drawn only when the low two bits of changed equal 2 and composer.k()
            // is true; for example, changed = 6 gives 6 and 3 = 2.
            if ((changed and 3) != 2 || !composer.k()) {
                if (J()) traceEventStart(64410029, changed, -1, "ru.altavan.feature_country_picker.impl.presentation.ComposableSingletons\$CountryPickerViewKt.lambda-1.<anonymous> (CountryPickerView.kt:125)")
                // Title text from country_picker_title, colored with LegacyColors.textColor() and
                // styled by the toolbar title typography.
                Text(stringResource(R.string.country_picker_title, composer, 0), null, LegacyColors.textColor(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TypographyStyle.Companion.toolbarTitle(composer, 6), composer, 0, 0, 65530)
                if (J()) y0.R()
            } else {
                composer.M()
            }
        }
    }

    object ToolbarContent : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) != 2 || !composer.k()) {
                if (J()) traceEventStart(-639452946, changed, -1, "ru.altavan.feature_country_picker.impl.presentation.ComposableSingletons\$CountryPickerViewKt.lambda-2.<anonymous> (CountryPickerView.kt:109)")
                // A null content description leaves the icon without an accessibility label.
                Icon(painterResource(R.drawable.ic_country_picker, composer, 0), null, null, LegacyColors.iconColor(), composer, 48, 4)
                if (J()) y0.R()
            } else {
                composer.M()
            }
        }
    }
}
