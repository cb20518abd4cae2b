package app.welcome2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import uikit.theme.AppTheme

/**
 * Возвращает конфигурацию нижнего отступа контента: на устройствах с шириной экрана менее
 * 360 dp или с масштабом шрифта больше 115% используется отдельная конфигурация.
 *
 * @return [BottomContentPaddingConfig]
 */
@Composable
internal fun getBottomContentPaddingConfig(): BottomContentPaddingConfig {
    // The bounds are strict. A 359 dp width or a font scale of 1.16 selects the compact padding.
    // Exactly 360 dp or 1.15 keeps the regular padding.
    val isSmallScreen = LocalConfiguration.current.screenWidthDp < 360
    val isLargeFont = LocalDensity.current.fontScale > 1.15
    val bottomContentPaddingConfig: BottomContentPaddingConfig
    // Either condition alone is enough to switch to the compact bottom padding.
    if (isSmallScreen || isLargeFont) {
        bottomContentPaddingConfig =
            BottomContentPaddingConfig(
                AppTheme.dimensions.compactBottomContentPadding, AppTheme.typography.titleCompact
            )
    } else {
        bottomContentPaddingConfig =
            BottomContentPaddingConfig(
                AppTheme.dimensions.bottomContentPadding, AppTheme.typography.title
            )
    }
    return bottomContentPaddingConfig
}
