/*
 * Draws the profile content label as a Text in the app's typography style, wrapped in optional
 * Compose trace events that use the same key as the lambda in ProfileContentSingletons.
 */
package profile2

import resources.ResourceIds
import typography.TypographyStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ProfileContentTitleLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and composer.k() is true, only composer.M()
        // runs, and nothing is drawn or traced.
        if ((changed and 3) == 2 && composer.k()) {
            composer.M()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                2120852412,
                changed,
                -1,
                "ru.altavan.feature_profile.impl.presentation.screens.profile.ComposableSingletons\$ProfileContentScreenKt.lambda-1.<anonymous> (ProfileContentScreen.kt:343)",
            )
        }
        // Only the label string and the text style are given; every other argument is passed as
        // null, zero or false.
        Text(
            stringResource(ResourceIds.profileContentLabel, composer, 0),
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            TypographyStyle.Companion.getTextStyle(composer, 6),
            composer,
            0,
            0,
            65534,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
