/*
 * Builds Material and Material 3 Typography objects from the app theme's typography styles.
 * getTypography places each style into a Material slot, taking it from a TypographyOverrides when
 * one is given. The parameterless overload passes null, so only theme styles are used.
 * getTypographyM3 reuses the same theme styles across several Material 3 slots.
 */
package typography

import androidx.compose.runtime.Composable
import androidx.compose.material.Typography
import androidx.compose.material3.Typography as Typography3

object TypographyUtils {

    // Each style missing from the overrides falls back to the theme's typography.
    @Composable
    fun getTypography(overrides: TypographyOverrides?): Typography {
        // No TypographyOverrides field is nullable, so a non-null overrides supplies all eleven
        // slots, and the theme is read only when overrides is null. Slot names shift by one:
        // title0 fills h1, title4 fills h5, and label fills overline.
        return Typography(
            h1 = overrides?.title0 ?: AppResources.AppTheme2.typography.title0,
            h2 = overrides?.title1 ?: AppResources.AppTheme2.typography.title1,
            h3 = overrides?.title2 ?: AppResources.AppTheme2.typography.title2,
            h4 = overrides?.title3 ?: AppResources.AppTheme2.typography.title3,
            h5 = overrides?.title4 ?: AppResources.AppTheme2.typography.title4,
            subtitle1 = overrides?.subtitle1 ?: AppResources.AppTheme2.typography.subtitle,
            subtitle2 = overrides?.subtitle2 ?: AppResources.AppTheme2.typography.subtitle2,
            body1 = overrides?.body1 ?: AppResources.AppTheme2.typography.body,
            body2 = overrides?.body2 ?: AppResources.AppTheme2.typography.body2,
            caption = overrides?.caption ?: AppResources.AppTheme2.typography.caption,
            overline = overrides?.label ?: AppResources.AppTheme2.typography.label,
        )
    }

    @Composable
    fun getTypography(): Typography = getTypography(overrides = null)

    @Composable
    fun getTypographyM3(): Typography3 {
        // Starts from the default Material 3 styles and replaces the fifteen listed slots. title0
        // fills the four slots from displayLarge to headlineLarge, and body2 serves titleSmall,
        // bodyMedium and labelLarge.
        return Typography3().copy(
            displayLarge = AppResources.AppTheme2.typography.title0,
            displayMedium = AppResources.AppTheme2.typography.title0,
            displaySmall = AppResources.AppTheme2.typography.title0,
            headlineLarge = AppResources.AppTheme2.typography.title0,
            headlineMedium = AppResources.AppTheme2.typography.title1,
            headlineSmall = AppResources.AppTheme2.typography.title2,
            titleLarge = AppResources.AppTheme2.typography.title2,
            titleMedium = AppResources.AppTheme2.typography.body,
            titleSmall = AppResources.AppTheme2.typography.body2,
            bodyLarge = AppResources.AppTheme2.typography.body,
            bodyMedium = AppResources.AppTheme2.typography.body2,
            bodySmall = AppResources.AppTheme2.typography.label,
            labelLarge = AppResources.AppTheme2.typography.body2,
            labelMedium = AppResources.AppTheme2.typography.label,
            labelSmall = AppResources.AppTheme2.typography.label,
        )
    }
}
