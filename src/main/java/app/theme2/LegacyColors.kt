package app.theme2

/**
 * The deprecation makes every call site show a warning that points to the design-system colours.
 * New code should use DesignSystemColors directly.
 */
@Deprecated("переходим на DesignSystem.colors")
object LegacyColors {
    /**
     * Each entry points at the same Color value as its DesignSystemColors source, so changing a
     * token there changes every legacy alias bound to it. The legacy names are not guaranteed to
     * match the token names or hues.
     */
    val white = DesignSystemColors.white
    val black = DesignSystemColors.gray100
    val transparentBlack = DesignSystemColors.gray50
    val transparent = DesignSystemColors.black40
    val primaryLight = DesignSystemColors.magenta50
    val primaryDark = DesignSystemColors.blue50
    val onPrimary = DesignSystemColors.red50
    val secondaryLight = DesignSystemColors.white50
    val secondaryDark = DesignSystemColors.blue500
    val onSecondary = DesignSystemColors.gray900
    val surfaceLight = DesignSystemColors.black20
    val surfaceDark = DesignSystemColors.gray50
    val background = DesignSystemColors.white
    val onBackground = DesignSystemColors.white70
    /**
     * Private, so nothing outside this object can read it.
     */
    private val error = DesignSystemColors.black20
    val onError = DesignSystemColors.skyBlue
    val warning = DesignSystemColors.brightRed
    val success = DesignSystemColors.magenta400
    val info = DesignSystemColors.magenta50
    val outline = DesignSystemColors.periwinkle
    val divider = DesignSystemColors.periwinkleLight
    val scrim = DesignSystemColors.gray700
    val overlay = DesignSystemColors.gray900
    val hover = DesignSystemColors.gray500
    val pressed = DesignSystemColors.gray400
    val accentTint = DesignSystemColors.white
    val whiteColor = DesignSystemColors.gray900
    val blackColor = DesignSystemColors.gray500
    val grayColor = DesignSystemColors.gray300
    val secondaryShade = DesignSystemColors.white
    val primaryTint = DesignSystemColors.gray100
    val secondaryTint = DesignSystemColors.indigo400
    val tintMedium = DesignSystemColors.blue500
    val tintDark = DesignSystemColors.blue400
    val shadeMedium = DesignSystemColors.green500
    val shadeLight = DesignSystemColors.red500
    val tintLight = DesignSystemColors.red700
    val primaryShade = DesignSystemColors.black20
    val surfaceTint = DesignSystemColors.blue150
    val surfaceShade = DesignSystemColors.blue500
    val accentColor = DesignSystemColors.colorTranslucent
    val iconColor = DesignSystemColors.transparentValue
    val lightRed = DesignSystemColors.colorBlack
    val hardGray = DesignSystemColors.gray700
    val softGray = DesignSystemColors.gray200
    val textPrimary = DesignSystemColors.gray900
    val textSecondary = DesignSystemColors.gray500
    val shadeDark = DesignSystemColors.navy
    val secondaryContent = DesignSystemColors.gray400
    val lightBlue = DesignSystemColors.blue600
    val lightCyan = DesignSystemColors.mint400
    val cyanMedium = DesignSystemColors.mint500
    val lightOrange = DesignSystemColors.yellow500
    val darkOrange = DesignSystemColors.orange500
    val cardBackground = DesignSystemColors.white12
    val sheetBackground = DesignSystemColors.white50
    val imageBackground = DesignSystemColors.lavender
    val buttonBackground = DesignSystemColors.indigo300
    val selectionBorder = DesignSystemColors.deepPurple
    val telegramButton = DesignSystemColors.skyBlue
    val telegramButtonText = DesignSystemColors.white70
    val link = DesignSystemColors.navyLight
    val accent = DesignSystemColors.magenta500

    /** Default colour of the system bars: fully transparent, so content draws behind them. */
    fun defaultColor() = androidx.compose.ui.graphics.Color.Transparent
}
