/*
 * Maps the colour names older screens use onto concrete colours. The first block reads a public
 * member of DesignSystemColors once, when LegacyColors is first touched, so editing a source
 * literal there changes the alias here. A second block builds colours directly from hex literals,
 * and a final block repeats many properties as same-named functions for screens that call rather
 * than read. Nothing is computed: each member is a fixed Color, and the functions only hand back
 * the matching property.
 */
package app.theme2

/**
 * The annotation sets no level, so uses of LegacyColors draw a compile-time deprecation warning,
 * not an error; the object still compiles and runs, and removing a member breaks every screen that
 * names it.
 */
@Deprecated("переходим на DesignSystem.colors")
object LegacyColors {
    /**
     * Resolves to DesignSystemColors.white, as background, accentTint, secondaryShade and
     * telegramButtonText also do, so these five always hold one colour and move together when that
     * source changes.
     */
    val white = DesignSystemColors.white
    /**
     * Resolves to DesignSystemColors.gray100, as primaryTint and hardGray also do; an alias's name
     * tells nothing about its colour, so trace it to the source member before reusing it.
     */
    val black = DesignSystemColors.gray100
    val transparentBlack = DesignSystemColors.gray50
    /**
     * Reads DesignSystemColors.black40, while defaultColor() below returns Compose's
     * Color.Transparent, so the two are not interchangeable.
     */
    val transparent = DesignSystemColors.black40
    val primaryLight = DesignSystemColors.magenta50
    val primaryDark = DesignSystemColors.blue50
    val onPrimary = DesignSystemColors.red50
    val secondaryLight = DesignSystemColors.white50
    val secondaryDark = DesignSystemColors.blue500
    /**
     * DesignSystemColors.gray900 also backs overlay, whiteColor and textPrimary.
     */
    val onSecondary = DesignSystemColors.gray900
    val surfaceLight = DesignSystemColors.black20
    val surfaceDark = DesignSystemColors.gray50
    val background = DesignSystemColors.white
    val onBackground = DesignSystemColors.white70
    /**
     * Private, so only code inside LegacyColors can read it; it shares DesignSystemColors.black20
     * with surfaceLight and primaryShade.
     */
    private val error = DesignSystemColors.black20
    val onError = DesignSystemColors.skyBlue
    val warning = DesignSystemColors.brightRed
    val success = DesignSystemColors.magenta400
    val info = DesignSystemColors.magenta50
    val outline = DesignSystemColors.periwinkle
    val divider = DesignSystemColors.periwinkleLight
    /**
     * scrim, textSecondary and secondaryContent all read DesignSystemColors.gray700.
     */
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
    /**
     * DesignSystemColors.blue500 also backs secondaryDark and surfaceShade.
     */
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
    val hardGray = DesignSystemColors.gray100
    val softGray = DesignSystemColors.gray200
    val textPrimary = DesignSystemColors.gray900
    val textSecondary = DesignSystemColors.gray700
    /**
     * shadeDark, telegramButton and link all read DesignSystemColors.navy.
     */
    val shadeDark = DesignSystemColors.navy
    val secondaryContent = DesignSystemColors.gray700
    val lightBlue = DesignSystemColors.blue150
    val lightCyan = DesignSystemColors.mint400
    val cyanMedium = DesignSystemColors.mint500
    val lightOrange = DesignSystemColors.yellow500
    /**
     * The only colour in the first block built from a literal rather than DesignSystemColors. The
     * name is fully qualified because this file has no imports, and the hex literal is too large
     * for an Int, so Color(Long) is chosen.
     */
    val darkOrange = androidx.compose.ui.graphics.Color(0xFFA84300)
    val cardBackground = DesignSystemColors.white12
    val sheetBackground = DesignSystemColors.white50
    val imageBackground = DesignSystemColors.lavender
    val buttonBackground = DesignSystemColors.indigo300
    val selectionBorder = DesignSystemColors.deepPurple
    val telegramButton = DesignSystemColors.navy
    val telegramButtonText = DesignSystemColors.white
    val link = DesignSystemColors.navy
    val accent = DesignSystemColors.magenta500

    /** Default colour of the system bars: fully transparent, so content draws behind them. */
    fun defaultColor() = androidx.compose.ui.graphics.Color.Transparent

    // Names the screens read that had no entry: plain colours by role (backgrounds light, text dark,
    // text on dark fills light), each also callable as a function, the form some screens use.
    val Gray100: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFEEEEEC)
    /**
     * From Gray100 down, colours come from their own hex literals, so editing DesignSystemColors
     * leaves them unchanged. Gray100 here and DesignSystemColors.gray100 are distinct names
     * because Kotlin is case-sensitive.
     */
    val Gray600: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF55584E)
    val IconTint: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF68217E)
    val Secondary: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF405C58)
    /**
     * Same literal as sectionBackground, but a separate value, so editing one does not change the
     * other.
     */
    val backgroundColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFF8E2E7)
    val backgroundPrimary: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFF3E2F8)
    val backgroundSecondary: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFF2E4F8)
    val barColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF4C4F17)
    val buttonBackgroundColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFE2F8EA)
    val buttonDisabled: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFE4E4E8)
    val codeFieldActiveBackgroundColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFF8E2ED)
    val codeFieldBackgroundColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFE2F8E5)
    val codeFieldFocusedBorderColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFAD677F)
    val contentColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF594326)
    val currentBackgroundColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFF8E2F0)
    val currentPrimaryColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF264E59)
    val cursor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF1791A9)
    val darkAmber: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF5F481C)
    val darkGreen: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFB9C67F)
    val darkPink: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF651D41)
    val defaultBackground: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFE2EDF8)
    val errorBorderColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFD41E2D)
    val indicator: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF0A64BC)
    val inputBackground: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFECE4F8)
    val lightGrayColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFEEECEE)
    val lightGreen: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFE2F8E8)
    val lightPink: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFFAF0F5)
    val outlineColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFABE794)
    val packageDescriptionColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF400BDA)
    val packageNameColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF592629)
    val photoOverlay: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFE2F8EB)
    val primary: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF386BBA)
    val primaryBg: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFE2F8F4)
    val progressColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF33FBC0)
    val secondaryBackground: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFC3F2E9)
    val secondaryOutline: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF9FF9D3)
    val sectionBackground: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFF8E2E7)
    val successBorderColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF15933F)
    val switchCheckedTrack: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF4EBFEB)
    val switchThumb: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFA6CCEF)
    val switchUncheckedTrack: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF0490D9)
    val tariffDescriptionColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF305223)
    val tariffNameColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF2B5243)
    val textColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF245429)
    val textDisabled: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF676774)
    val textTertiary: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF444D21)
    val white20: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFE2F8EC)
    /**
     * Each function returns the property of the same name. Kotlin keeps functions and properties
     * apart, so accent and accent() can both exist. Bodies read the property only when called,
     * after the object has finished initialising, so a function may name a property declared
     * anywhere in the object. Only some properties have a function form; black, warning and
     * Gray100, for example, have none, so a screen that calls one of those needs a new entry here.
     */
    fun accent() = accent
    fun accentTint() = accentTint
    fun background() = background
    fun backgroundColor() = backgroundColor
    fun backgroundPrimary() = backgroundPrimary
    fun backgroundSecondary() = backgroundSecondary
    fun barColor() = barColor
    fun blackColor() = blackColor
    fun buttonBackgroundColor() = buttonBackgroundColor
    fun buttonDisabled() = buttonDisabled
    fun contentColor() = contentColor
    fun cursor() = cursor
    fun darkGreen() = darkGreen
    /**
     * Returns the literal-built darkOrange from the first block, not a DesignSystemColors value.
     */
    fun darkOrange() = darkOrange
    fun defaultBackground() = defaultBackground
    fun divider() = divider
    fun grayColor() = grayColor
    fun hardGray() = hardGray
    fun iconColor() = iconColor
    fun indicator() = indicator
    fun lightBlue() = lightBlue
    fun lightCyan() = lightCyan
    fun lightGreen() = lightGreen
    /**
     * Returns DesignSystemColors.colorBlack through the lightRed alias.
     */
    fun lightRed() = lightRed
    /**
     * Through the onPrimary alias this returns DesignSystemColors.red50.
     */
    fun onPrimary() = onPrimary
    fun outlineColor() = outlineColor
    fun packageDescriptionColor() = packageDescriptionColor
    fun packageNameColor() = packageNameColor
    fun photoOverlay() = photoOverlay
    fun primaryLight() = primaryLight
    fun primaryShade() = primaryShade
    fun primaryTint() = primaryTint
    fun secondaryBackground() = secondaryBackground
    fun secondaryContent() = secondaryContent
    fun secondaryOutline() = secondaryOutline
    fun secondaryShade() = secondaryShade
    fun secondaryTint() = secondaryTint
    fun sectionBackground() = sectionBackground
    fun selectionBorder() = selectionBorder
    fun shadeDark() = shadeDark
    fun softGray() = softGray
    fun surfaceShade() = surfaceShade
    fun surfaceTint() = surfaceTint
    fun switchCheckedTrack() = switchCheckedTrack
    fun switchThumb() = switchThumb
    fun switchUncheckedTrack() = switchUncheckedTrack
    fun tariffDescriptionColor() = tariffDescriptionColor
    fun tariffNameColor() = tariffNameColor
    fun textColor() = textColor
    fun textDisabled() = textDisabled
    fun textPrimary() = textPrimary
    fun textSecondary() = textSecondary
    fun textTertiary() = textTertiary
    fun tintDark() = tintDark
    fun tintLight() = tintLight
    fun tintMedium() = tintMedium
    /**
     * white() and whiteColor() give different colours: the first reaches DesignSystemColors.white,
     * and the second reaches DesignSystemColors.gray900 through the whiteColor alias.
     */
    fun white() = white
    fun white20() = white20
    fun whiteColor() = whiteColor
}
