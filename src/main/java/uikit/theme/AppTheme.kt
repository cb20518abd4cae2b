/*
 * Holds the app's design tokens as constant properties of one Kotlin object and its nested
 * classes: colours, dimensions, shapes, text styles and drawable ids. Callers reach a token by a
 * chain of property reads, such as AppTheme.colors.background.card, starting from AppTheme or from
 * any alias that returns the same object. Every group instance is built once, when the JVM first
 * initialises the object, and each group builds its own nested groups. No field is mutable, so the
 * order of calls never matters. Class names such as Background, Text and Icon repeat across
 * groups, and each property binds to the class nested nearest to it; the catalogue objects at the
 * end expose drawable ids through functions instead of properties.
 */
package uikit.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Drawable shown for every theme icon until the app's own icon drawables are in the build. */
private val PLACEHOLDER_ICON: Int = android.R.drawable.ic_menu_info_details

/**
 * The app's design-system tokens (colours, typography, dimensions, shapes, icons) as one object,
 * read by screens under several names (AppTheme, AppTheme2, AppThemeInstance). Only the tokens
 * that the screens read are here; the values are plain defaults.
 */
object AppTheme {
    /** Ways the screens reach the theme instance; all are this object. */
    val current: AppTheme get() = this
    /**
     * Like current above and the theme() function further down, each alias is a getter or function
     * that returns this. All of them therefore yield the one AppTheme singleton, and reads through
     * any of them reach the same token instances. Renaming or dropping an alias affects only code
     * that spells that name.
     */
    val instance: AppTheme get() = this
    val theme: AppTheme get() = this
    val appThemeInstance: AppTheme get() = this
    /**
     * Without the JvmName, this property and appThemeInstance above would both compile to a JVM
     * getter named getAppThemeInstance, and the build would fail with a platform declaration
     * clash. The annotation renames only the JVM getter: Kotlin code still reads AppThemeInstance,
     * while Java code calls getAppThemeInstanceUpper().
     */
    @get:JvmName("getAppThemeInstanceUpper") val AppThemeInstance: AppTheme get() = this
    /**
     * This is a plain member function, not an operator, so it is called as AppTheme.get() with no
     * arguments and returns the same object as the property aliases.
     */
    fun get(): AppTheme = this

    /**
     * Each group below is constructed once, in the order written, when the JVM initialises
     * AppTheme on its first access. Each constructor builds its own nested groups in turn, so
     * after that first read the whole token tree exists and later reads return the same instances.
     */
    val appColors = AppColors()
    val background = Background()
    /**
     * The class is named ColorTokens because this file imports Compose's Color as the type of
     * every colour token. A nested class named Color would shadow that import inside AppTheme, and
     * every Color(0x...) call would resolve to the nested class.
     */
    val color = ColorTokens()
    val colorSchema = ColorSchema()
    /**
     * This is AppTheme.ColorScheme, the two-field class defined further down. Material's
     * ColorScheme is not imported here, so this property carries none of that library's colour
     * roles.
     */
    val colorScheme = ColorScheme()
    /**
     * This is the largest colour group. Its nested classes reuse names such as Background, Text
     * and Icon that also exist at AppTheme level, and inside Colors each such property binds to
     * the class nested in Colors.
     */
    val colors = Colors()
    val dimens = Dimens()
    val dimensions = Dimensions()
    val dividers = Dividers()
    /**
     * icon, iconSchema and icons hold drawable resource ids typed as Int, which a caller passes to
     * a resource loader such as painterResource. Every Int among them reads PLACEHOLDER_ICON.
     */
    val icon = Icon()
    val iconSchema = IconSchema()
    val icons = Icons()
    val images = Images()
    val paddings = Paddings()
    val palette = Palette()
    val radii = Radii()
    /**
     * radii and radius hold bare Dp numbers, so a caller must wrap one in a shape to get an
     * outline. shape and shapes below already hold Shape objects.
     */
    val radius = Radius()
    val rectangle = Rectangle()
    val resources = Resources()
    /**
     * ShapeTokens avoids the name Shape for the same shadowing reason as ColorTokens: a nested
     * class Shape would hide the imported Compose Shape that types its fields.
     */
    val shape = ShapeTokens()
    val shapes = Shapes()
    val sizeSchema = SizeSchema()
    val sizes = Sizes()
    val sizing = Sizing()
    val spaces = Spaces()
    val spacing = Spacing()
    val subTitleColors = SubTitleColors()
    val surface = Surface()
    val surfaceColors = SurfaceColors()
    /**
     * This binds to AppTheme.Text, a group of TextStyles. AppTheme.text.body00 is therefore a
     * style, while AppTheme.colors.text.primary is a Color from an unrelated class.
     */
    val text = Text()
    /**
     * TextStyleTokens avoids the name TextStyle because the imported Compose TextStyle types every
     * field in the text groups, and a nested class of that name would shadow it.
     */
    val textStyle = TextStyleTokens()
    val textStyles = TextStyles()
    val textTheme = TextTheme()
    val textTokens = TextTokens()
    val topBar = TopBar()
    /**
     * This is AppTheme.Typography. Besides this file's own text styles, it holds the default
     * typographies of both Compose Material libraries in its material and material3 fields.
     */
    val typography = Typography()
    val uikitColors = UikitColors()

    /**
     * AppColors holds flat colours plus one nested palette. Compose Color compares by value, so an
     * AppColors() built elsewhere holds equal colours but is a different instance from appColors.
     */
    class AppColors {
        // This binds to AppColors.Palette below, not to AppTheme.Palette, because Kotlin picks the
        // innermost class of that name. appColors.palette therefore offers backgrounds and stroke,
        // while AppTheme.palette offers a different set of members.
        val palette = Palette()
        val alwaysRed: Color = Color(0xFFD32F2F)
        val background: Color = Color(0xFFDEEDEB)
        val cardBackground: Color = Color(0xFFFBE3FC)
        val mountainMeadow: Color = Color(0xFF1AB385)
        val mtsDarkBlue: Color = Color(0xFF0B2A5B)
        val mtsYellow: Color = Color(0xFFFFD43B)
        val optionText: Color = Color(0xFF1E2428)
        val secondaryText: Color = Color(0xFF524B23)
        val selectedOptionBackground: Color = Color(0xFFEAE1E3)
        val selectedOptionText: Color = Color(0xFF2D2223)
        val shadow: Color = Color(0xFF5590C6)
        val shimmer: Color = Color(0xFFB745C1)
        val switchBackground: Color = Color(0xFFDCF4EE)
        val yandexThird: Color = Color(0xFFD4E04E)
        val yandexWhite: Color = Color(0xFFFFFFFF)

        // Reached as appColors.palette.backgrounds.main and appColors.palette.stroke.primary. Each
        // level is its own instance, created when AppColors is constructed.
        class Palette {
            val backgrounds = Backgrounds()
            val stroke = Stroke()

            class Backgrounds {
                val main: Color = Color(0xFFF8E2F8)
            }

            class Stroke {
                val primary: Color = Color(0xFFCC2882)
            }
        }
    }

    /**
     * Same-named tokens in different groups are separate literals. AppTheme.background.primary and
     * AppTheme.colors.background.primary are both Colors but are set independently, so editing one
     * leaves the other unchanged.
     */
    class Background {
        val primary: Color = Color(0xFFF2E7DE)
        val secondary: Color = Color(0xFFF7F4EA)
    }

    class ColorTokens {
        /**
         * This binds to ColorTokens.Background, which has buttonPrimary and primary, not to
         * AppTheme.Background. The same innermost-first lookup applies to every property in this
         * class.
         */
        val background = Background()
        val backgrounds = Backgrounds()
        val bg = Bg()
        val controls = Controls()
        val icon = Icon()
        val icons = Icons()
        /**
         * The property and the class keep the underscore as written, so callers read
         * AppTheme.color.line_accent.primary. Renaming either one means updating every such path.
         */
        val line_accent = Line_accent()
        val secondaryColor = SecondaryColor()
        val text = Text()

        class Background {
            val buttonPrimary: Color = Color(0xFFE8DAEF)
            val primary: Color = Color(0xFFE0ECFC)
        }

        class Backgrounds {
            /**
             * Color.Transparent has zero alpha, so painting with it leaves whatever lies beneath
             * unchanged. It is the only library-named colour in ColorTokens; every other member is
             * a Color(0x...) literal.
             */
            val transparent: Color = Color.Transparent
        }

        class Bg {
            val secondary: Color = Color(0xFFEDE5F9)
        }

        class Controls {
            val brand = Brand()

            /**
             * Brand pairs a background with the content colour drawn on it. Reached as
             * AppTheme.color.controls.brand.background and .content.
             */
            class Brand {
                val background: Color = Color(0xFF4F4F17)
                val content: Color = Color(0xFFFAF0FA)
            }
        }

        /**
         * ColorTokens.Icon and ColorTokens.Icons are Color groups, unlike AppTheme.Icon and
         * AppTheme.Icons, which hold drawable ids. Which class a property reaches depends only on
         * where the property is declared.
         */
        class Icon {
            val primary: Color = Color(0xFF231A23)
        }

        class Icons {
            val primaryInverse: Color = Color(0xFFFAF9F0)
        }

        class Line_accent {
            val primary: Color = Color(0xFF90CE33)
        }

        class SecondaryColor {
            val defaultColor: Color = Color(0xFF23524E)
        }

        /**
         * ColorTokens.Text is the third class named Text in this file. It holds Colors, not
         * TextStyles.
         */
        class Text {
            val inverse: Color = Color(0xFFFAF0F6)
            val tertiary: Color = Color(0xFF593F26)
        }
    }

    class ColorSchema {
        val background = Background()
        val foreground = Foreground()

        class Background {
            val primary: Color = Color(0xFFDBDAEF)
            // This SolidColor brush serves APIs that take a Brush rather than a Color, such as
            // Modifier.background(brush). It paints its own single colour, separate from primary
            // above, so editing one of the two does not change the other.
            val primaryBrush: Brush = SolidColor(Color(0xFFE4D5ED))
        }

        /**
         * foreground.primary and foreground.secondary are the colours meant to sit on the
         * background group above. Both are reached through colorSchema, not through colors or
         * color.
         */
        class Foreground {
            val primary: Color = Color(0xFF202B28)
            val secondary: Color = Color(0xFF604C66)
        }
    }

    /**
     * Despite the name, this class is unrelated to Material's ColorScheme. It exposes only these
     * two Colors, and a Material component sees them only if a caller passes them in.
     */
    class ColorScheme {
        val backgroundContainerColor: Color = Color(0xFFDCDEED)
        val primary: Color = Color(0xFF9FBF54)
    }

    /**
     * Nested groups come first, then flat fields. Related names such as warning.background,
     * background.warning and warningBackground are separate Color literals, even though those
     * three hold the same literal, so an edit must touch each one it should affect.
     */
    class Colors {
        val accent = Accent()
        val accentPallet = AccentPallet()
        val accents = Accents()
        val background = Background()
        val backgroundColors = BackgroundColors()
        val backgrounds = Backgrounds()
        val bg = Bg()
        val border = Border()
        val brand = Brand()
        val button = Button()
        val buttons = Buttons()
        val common = Common()
        val content = Content()
        val control = Control()
        val coreColors = CoreColors()
        val critical = Critical()
        val denotation = Denotation()
        val element = Element()
        val fill1 = Fill1()
        val grade = Grade()
        val gradients = Gradients()
        val icon = Icon()
        val iconTint = IconTint()
        val icons = Icons()
        val label = Label()
        val main = Main()
        val negative = Negative()
        val neutral = Neutral()
        val outlineButton = OutlineButton()
        val palette = Palette()
        val positive = Positive()
        val price = Price()
        val primary = Primary()
        val progressBar = ProgressBar()
        val secondaryText = SecondaryText()
        val shadow = Shadow()
        val sheets = Sheets()
        val specialBackground = SpecialBackground()
        val state = State()
        val stroke = Stroke()
        val subscription = Subscription()
        val surface = Surface()
        val surfaces = Surfaces()
        val tariffColors = TariffColors()
        val text = Text()
        val texts = Texts()
        val typography = Typography()
        val warning = Warning()
        /**
         * backgroundPrimary, textPrimary and the other flat fields are distinct from nested paths
         * with similar names, such as background.primary or text.primary. Each path returns only
         * its own literal.
         */
        val backgroundPrimary: Color = Color(0xFFDAEBEF)
        val buttonBackground: Color = Color(0xFFEFD5DD)
        val cardBackground: Color = Color(0xFFECFCE3)
        val disabled: Color = Color(0xFFC6C6CE)
        val primaryText: Color = Color(0xFF352928)
        val textPrimary: Color = Color(0xFF21181E)
        val textSecondary: Color = Color(0xFF554C66)
        val warningBackground: Color = Color(0xFFF8F0E2)

        /**
         * Accent has its own nested Positive and Secondary. colors.accent.positive.base and
         * colors.positive.primary therefore come from two different classes, both named Positive.
         */
        class Accent {
            val cashback = Cashback()
            val positive = Positive()
            val secondary = Secondary()
            val attention: Color = Color(0xFF61481C)
            val main: Color = Color(0xFFEF533E)
            val primary: Color = Color(0xFFD27B49)
            val warning: Color = Color(0xFF704C10)

            class Cashback {
                val background: Color = Color(0xFFF4F1DE)
            }

            class Positive {
                val base: Color = Color(0xFF0E622A)
            }

            class Secondary {
                val main: Color = Color(0xFF435318)
            }
        }

        class AccentPallet {
            val ppColor: Color = Color(0xFF8953D6)
        }

        class Accents {
            val main: Color = Color(0xFF9658E8)
        }

        /**
         * This is the widest background group. Terse names such as l0 and base2 stand as written,
         * and every member is a plain Color with no state.
         */
        class Background {
            val accent: Color = Color(0xFFE8EAF2)
            val active: Color = Color(0xFFECDEF9)
            val backgroundDarkMedium: Color = Color(0xFFF9EFF3)
            val badge: Color = Color(0xFFDCEFE0)
            val base2: Color = Color(0xFFE3EDF2)
            val block: Color = Color(0xFFF9E3F8)
            val blurInverse: Color = Color(0xFF651D47)
            val button: Color = Color(0xFFDADEEA)
            val card: Color = Color(0xFFE6EFEE)
            val container: Color = Color(0xFFF7FCED)
            val contrast: Color = Color(0xFFECDAED)
            val elevated: Color = Color(0xFFE3E1EA)
            val icon: Color = Color(0xFFEAE2E1)
            val info: Color = Color(0xFFEEFCEA)
            val inverse: Color = Color(0xFF514F18)
            val l0: Color = Color(0xFFF9E8EB)
            val light: Color = Color(0xFFF9F0E5)
            val main: Color = Color(0xFFE3D7EA)
            val notice: Color = Color(0xFFEADCE3)
            val overlay: Color = Color(0xFFF2E1EB)
            val placeholder: Color = Color(0xFFEDDED3)
            val primary: Color = Color(0xFFEDD8D3)
            val regular: Color = Color(0xFFDCE4EF)
            val screen: Color = Color(0xFFF0FCEA)
            val secondary: Color = Color(0xFFE2E7F8)
            val selected: Color = Color(0xFFE3EFF9)
            val sheet: Color = Color(0xFFF8E2EF)
            val surface: Color = Color(0xFFE6EFEC)
            val tertiary: Color = Color(0xFFE3EDE5)
            val toolbar: Color = Color(0xFFE1E1EA)
            val transportImage: Color = Color(0xFFEAF4E1)
            val warning: Color = Color(0xFFF8F0E2)
        }

        class BackgroundColors {
            val defaultBackground: Color = Color(0xFFF7E3F5)
            val neutralFilled: Color = Color(0xFFDEEAE1)
            val purpleBackground: Color = Color(0xFFEEE4F8)
        }

        /**
         * cardsAndAnyOtherWidgets, screenBackground and the rest belong to Backgrounds, which is a
         * different class from Background above. The plural and singular paths return different
         * colours.
         */
        class Backgrounds {
            val cardsAndAnyOtherWidgets: Color = Color(0xFFF9FCE3)
            val primary: Color = Color(0xFFD7E3ED)
            val screenBackground: Color = Color(0xFFECEFDE)
            val secondary: Color = Color(0xFFF7EDEA)
            val surface: Color = Color(0xFFEDD5D7)
        }

        class Bg {
            val canvas: Color = Color(0xFFF4EEE8)
        }

        class Border {
            val primary: Color = Color(0xFF7433BF)
        }

        class Brand {
            val primary: Color = Color(0xFF235246)
        }

        /**
         * Inside Button, the nested class Map shadows kotlin.collections.Map, so any Map<K, V>
         * written inside this class would resolve to Button.Map. The same holds inside Icons
         * further down.
         */
        class Button {
            val alpha = Alpha()
            val content = Content()
            val map = Map()
            val secondary = Secondary()
            val normal: Color = Color(0xFFF2F6DA)
            val pressed: Color = Color(0xFFF8E2F0)
            val primary: Color = Color(0xFFD864CF)
            val text: Color = Color(0xFF231A23)

            class Alpha {
                val primary: Color = Color(0xFF2B55C6)
                val quaternary: Color = Color(0xFFECE4F8)
                val secondary: Color = Color(0xFFF8E2E5)
                val tertiary: Color = Color(0xFF2B5424)
            }

            class Content {
                val primary: Color = Color(0xFF192118)
                val secondary: Color = Color(0xFF593426)
            }

            /**
             * The map button group has a normal background, a pressed background and a content
             * colour. A caller choosing by press state must pick between background and
             * pressedBackground itself.
             */
            class Map {
                val background: Color = Color(0xFFE5F2FC)
                val content: Color = Color(0xFF262430)
                val pressedBackground: Color = Color(0xFFEFE1EB)
            }

            class Secondary {
                val background: Color = Color(0xFFEBE1EF)
                val backgroundPressed: Color = Color(0xFFDCE3EF)
                val content: Color = Color(0xFF263E59)
            }
        }

        /**
         * Each Buttons subgroup pairs its colours, either dark with light or start with end plus a
         * border. Nothing links the two members of a pair, so a caller must read both fields,
         * whether choosing by theme or building a gradient.
         */
        class Buttons {
            val brabeRo = BrabeRo()
            val common = Common()
            val plus = Plus()
            val primary = Primary()
            val secondary = Secondary()

            class BrabeRo {
                val dark: Color = Color(0xFF251A7A)
                val light: Color = Color(0xFF852168)
            }

            class Common {
                val dark: Color = Color(0xFF8D90A5)
                val light: Color = Color(0xFFF7F0FA)
            }

            class Plus {
                val dark: Color = Color(0xFF231A7A)
                val light: Color = Color(0xFF85216D)
            }

            class Primary {
                val border: Color = Color(0xFFC4BF33)
                val end: Color = Color(0xFF631D51)
                val start: Color = Color(0xFF3823C4)
            }

            class Secondary {
                val border: Color = Color(0xFF9EC128)
                val end: Color = Color(0xFFF8E2F3)
                val start: Color = Color(0xFFE2F8E7)
                val text: Color = Color(0xFF634C66)
            }
        }

        /**
         * Common has background and bg as two separate fields with different literals. They are
         * not aliases.
         */
        class Common {
            val background: Color = Color(0xFFF9F9E3)
            val bg: Color = Color(0xFFE7E3ED)
            val border: Color = Color(0xFF559ECC)
        }

        /**
         * Content colours are keyed by role. content.warning and accent.warning hold the same
         * literal but are separate fields.
         */
        class Content {
            val critical: Color = Color(0xFF9C1621)
            val disabled: Color = Color(0xFF977CA5)
            val inverse: Color = Color(0xFFFAF0F1)
            val neutralPrimary: Color = Color(0xFF303326)
            val onFillTask: Color = Color(0xFF352833)
            val primary: Color = Color(0xFF263133)
            val secondary: Color = Color(0xFF664C4C)
            val tertiary: Color = Color(0xFF592626)
            val warning: Color = Color(0xFF704C10)
        }

        /**
         * tint and track are independent Colors. Nothing here derives one from the other.
         */
        class Control {
            val tint: Color = Color(0xFF59263C)
            val track: Color = Color(0xFF56E540)
        }

        class CoreColors {
            val background: Color = Color(0xFFDCEFEA)
            val tertiary: Color = Color(0xFF69495C)
        }

        /**
         * critical.surface, negative.fill.base and UikitColors.background.error hold the same
         * literal in three unrelated classes.
         */
        class Critical {
            val surface: Color = Color(0xFFF8E4E6)
        }

        /**
         * Reached as colors.denotation.denotation00.main, which takes three property reads for one
         * Color.
         */
        class Denotation {
            val denotation00 = Denotation00()

            class Denotation00 {
                val main: Color = Color(0xFF53A9E2)
            }
        }

        class Element {
            val button = Button()

            class Button {
                val secondary: Color = Color(0xFF8B4CBF)
            }
        }

        /**
         * Fill1 keeps the digit in its class name, so the path is colors.fill1.primary.
         */
        class Fill1 {
            val primary: Color = Color(0xFFFCF3EF)
            val primaryInversionTertiary: Color = Color(0xFFF6E8F7)
        }

        class Grade {
            val default: Color = Color(0xFFDA6C9D)
        }

        /**
         * This is a two-stop list. A gradient brush built from it, for example with
         * Brush.linearGradient, places the first colour at the start and the second at the end, so
         * swapping the entries reverses the gradient.
         */
        class Gradients {
            val cashback = Cashback()

            class Cashback {
                val colors: List<Color> = listOf(Color(0xFFE2F4F8), Color(0xFFF8E2E8))
            }
        }

        /**
         * Icon colours come in four roles here. iconTint and icons below are two more separate
         * icon colour groups with their own literals.
         */
        class Icon {
            val onAccent: Color = Color(0xFF35282B)
            val outline: Color = Color(0xFF20231A)
            val primary: Color = Color(0xFF2B2320)
            val secondary: Color = Color(0xFF664C51)
        }

        class IconTint {
            val primary: Color = Color(0xFF1A161E)
            val secondary: Color = Color(0xFF664C5D)
        }

        class Icons {
            val base: Color = Color(0xFF1C2621)
            val primary: Color = Color(0xFF2D2223)
        }

        class Label {
            val background: Color = Color(0xFFEDF2DC)
            val border: Color = Color(0xFF262833)
        }

        class Main {
            val primary: Color = Color(0xFF489FEA)
        }

        /**
         * Negative.Fill and Positive.Fill below are two classes both named Fill, each nested in
         * its own parent. colors.negative.fill.base and colors.positive.fill.base are unrelated
         * fields.
         */
        class Negative {
            val fill = Fill()

            class Fill {
                val base: Color = Color(0xFFF8E4E6)
            }
        }

        class Neutral {
            val inverse: Color = Color(0xFFEDF9F9)
            val pause: Color = Color(0xFFEAD4D0)
        }

        class OutlineButton {
            val border: Color = Color(0xFF3D9BE2)
        }

        class Palette {
            val primary: Color = Color(0xFFE552C5)
        }

        class Positive {
            val fill = Fill()
            val primary: Color = Color(0xFF15933F)

            class Fill {
                val base: Color = Color(0xFFE2F8EA)
            }
        }

        class Price {
            val crossedOut = CrossedOut()

            class CrossedOut {
                val main: Color = Color(0xFF472659)
            }
        }

        class Primary {
            val base: Color = Color(0xFFBFB04E)
        }

        /**
         * alpha and invert are complete Color literals. Neither one is derived from another colour
         * in this file.
         */
        class ProgressBar {
            val alpha: Color = Color(0xFFDBAF4A)
            val invert: Color = Color(0xFF4A5AE2)
        }

        class SecondaryText {
            val color: Color = Color(0xFF24542B)
        }

        class Shadow {
            val card = Card()

            class Card {
                val color: Color = Color(0xFFE3EDE4)
            }
        }

        /**
         * Sheets has a single background colour, reached as colors.sheets.background.
         */
        class Sheets {
            val background: Color = Color(0xFFDAEDE9)
        }

        class SpecialBackground {
            val m3DP1: Color = Color(0xFFD7F2E5)
            val outline: Color = Color(0xFFE3E6F9)
        }

        class State {
            val blank: Color = Color(0xFFE3E3E8)
        }

        class Stroke {
            val accent: Color = Color(0xFF21C6AB)
            val primary: Color = Color(0xFF353DDD)
        }

        /**
         * Subscription holds one nested class per plan, each with a single main colour.
         */
        class Subscription {
            val plus = Plus()
            val prime = Prime()

            class Plus {
                val main: Color = Color(0xFF3F5022)
            }

            class Prime {
                val main: Color = Color(0xFF594126)
            }
        }

        /**
         * Surface holds a nested Card with a background field and also a flat cardBackground
         * field. colors.surface.card.background and colors.surface.cardBackground are different
         * literals.
         */
        class Surface {
            val card = Card()
            val cardBackground: Color = Color(0xFFF9EDF3)
            val highlighted: Color = Color(0xFFDEEBF2)
            val muted: Color = Color(0xFFE3E6F4)
            val placeholder: Color = Color(0xFFDAF2EB)
            val primary: Color = Color(0xFFEDEAE3)
            val stroke: Color = Color(0xFFEFE5DE)

            class Card {
                val background: Color = Color(0xFFEAE7D7)
            }
        }

        /**
         * Surfaces, in the plural, is a separate class from Surface above and from
         * AppTheme.Surface.
         */
        class Surfaces {
            val background: Color = Color(0xFFEFEBDC)
            val modal: Color = Color(0xFFE3F2EA)
            val secondary: Color = Color(0xFFF0E3F7)
        }

        class TariffColors {
            val perMinute: Color = Color(0xFF5D4B1B)
        }

        /**
         * Colors.Text holds only Colors. A caller combines them with a TextStyle from
         * AppTheme.typography or AppTheme.text.
         */
        class Text {
            val accent: Color = Color(0xFF2F3326)
            val base: Color = Color(0xFF211D18)
            val body: Color = Color(0xFF1A231B)
            val gray: Color = Color(0xFF1C1C26)
            val inverse: Color = Color(0xFFF2F0FA)
            val link: Color = Color(0xFF302424)
            val onAccent: Color = Color(0xFF28202B)
            val placeholder: Color = Color(0xFF235250)
            val primary: Color = Color(0xFF18211B)
            val secondary: Color = Color(0xFF264059)
            val sub: Color = Color(0xFF2F3528)
            val tertiary: Color = Color(0xFF592B26)
        }

        class Texts {
            val secondary: Color = Color(0xFF444D21)
        }

        /**
         * Despite the name, Colors.Typography holds Colors, not TextStyles. AppTheme.typography
         * and AppTheme.colors.typography are different classes reached by different paths.
         */
        class Typography {
            val primary: Color = Color(0xFF191821)
            val secondary: Color = Color(0xFF23524D)
            val typographyOrangeT: Color = Color(0xFF593E26)
            val typographyPrimary: Color = Color(0xFF302835)
        }

        class Warning {
            val background: Color = Color(0xFFF8F0E2)
        }
    }

    /**
     * Every Dimens value is a Dp, and many of them read 16.dp. Each is still its own field, so
     * changing buttonPadding, for example, alters only the readers of buttonPadding.
     */
    class Dimens {
        val bottom = Bottom()
        val corners = Corners()
        val elevation = Elevation()
        val height = Height()
        val heights = Heights()
        val iconSizes = IconSizes()
        val label = Label()
        val layout = Layout()
        val offset = Offset()
        val offsets = Offsets()
        val padding = Padding()
        val paddings = Paddings()
        val price = Price()
        val radii = Radii()
        val radius = Radius()
        /**
         * This binds to Dimens.ShapeTokens, whose only field is a Dp, so
         * AppTheme.dimens.shape.shapeLarge is 24.dp while AppTheme.shape.m is a Shape. The nested
         * Shapes, Radii, Radius, Sizes, Spacing and Paddings here likewise shadow the
         * AppTheme-level classes of the same names.
         */
        val shape = ShapeTokens()
        val shapes = Shapes()
        val size = Size()
        val sizes = Sizes()
        val space = Space()
        val spacing = Spacing()
        val spacings = Spacings()
        val subscriptionIcon = SubscriptionIcon()
        val widths = Widths()
        /**
         * The flat dimensions sit beside the nested groups. buttonCornerRadius, cornerRadius and
         * radius.button are three separate fields that all read 16.dp.
         */
        val buttonCornerRadius: Dp = 16.dp
        val buttonPadding: Dp = 16.dp
        val buttonSpacing: Dp = 16.dp
        val cornerRadius: Dp = 16.dp
        val iconSize: Dp = 24.dp
        val paddingExtraSmall: Dp = 4.dp
        val paddingMedium: Dp = 16.dp
        val paddingSmall: Dp = 8.dp
        val screenBottomPadding: Dp = 16.dp
        val screenHorizontalPadding: Dp = 16.dp

        class Bottom {
            val padding: Dp = 16.dp
        }

        /**
         * The corner radii here are Dp values, not shapes. Every corner reads 16.dp except small
         * (8.dp), large (24.dp) and full (999.dp).
         */
        class Corners {
            val badge: Dp = 16.dp
            val block: Dp = 16.dp
            val card: Dp = 16.dp
            /**
             * 999.dp is far larger than any ordinary component. When passed to RoundedCornerShape,
             * Compose scales the corners down so they never exceed half the shorter side, so a 40
             * dp tall chip gets 20 dp corners and reads as fully rounded.
             */
            val full: Dp = 999.dp
            val image: Dp = 16.dp
            val large: Dp = 24.dp
            val mapButton: Dp = 16.dp
            val medium: Dp = 16.dp
            val radioButton: Dp = 16.dp
            val small: Dp = 8.dp
            val tile: Dp = 16.dp
        }

        class Elevation {
            val label: Dp = 16.dp
        }

        class Height {
            val medium: Dp = 16.dp
        }

        class Heights {
            val toolbar: Dp = 16.dp
        }

        /**
         * These are the same three steps as Dimensions.IconSizes (24, 16 and 8 dp). They are
         * separate classes, so a change to one does not reach the other.
         */
        class IconSizes {
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
            val small: Dp = 8.dp
        }

        /**
         * horizontalPadding and verticalPadding both read 16.dp, while iconSpacing reads 24.dp.
         */
        class Label {
            val horizontalPadding: Dp = 16.dp
            val iconSpacing: Dp = 24.dp
            val verticalPadding: Dp = 16.dp
        }

        class Layout {
            val contentPadding = ContentPadding()

            /**
             * These are start and end rather than left and right. When passed as
             * PaddingValues(start = ..., end = ...), Compose swaps the physical sides under a
             * right-to-left layout direction.
             */
            class ContentPadding {
                val end: Dp = 16.dp
                val start: Dp = 16.dp
            }
        }

        class Offset {
            val giftLabel: Dp = 16.dp
        }

        class Offsets {
            val top: Dp = 16.dp
        }

        /**
         * Padding steps are small 8, medium 16, large 24 and extraLarge 32 dp. The role names
         * bottom, horizontal, section, text and vertical all read 16.dp.
         */
        class Padding {
            val bottom: Dp = 16.dp
            val extraLarge: Dp = 32.dp
            val horizontal: Dp = 16.dp
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
            val section: Dp = 16.dp
            val small: Dp = 8.dp
            val text: Dp = 16.dp
            val vertical: Dp = 16.dp
        }

        /**
         * Paddings, in the plural, is a separate class from Padding above. icon and iconGap read
         * 24.dp, and extraSmall reads 4.dp.
         */
        class Paddings {
            val bottom: Dp = 16.dp
            val buttonBottom: Dp = 16.dp
            val buttonPadding: Dp = 16.dp
            val columnBottom: Dp = 16.dp
            val compact: Dp = 16.dp
            val content: Dp = 16.dp
            val extraSmall: Dp = 4.dp
            val horizontal: Dp = 16.dp
            val icon: Dp = 24.dp
            val iconGap: Dp = 24.dp
            val medium: Dp = 16.dp
            val radioButtonInner: Dp = 16.dp
            val regular: Dp = 16.dp
            val screen: Dp = 16.dp
            val small: Dp = 8.dp
            val titleTop: Dp = 16.dp
            val vertical: Dp = 16.dp
        }

        class Price {
            val lineGap: Dp = 16.dp
        }

        /**
         * Dimens.Radii and Dimens.Radius are Dp groups distinct from AppTheme.Radii and
         * AppTheme.Radius. dimens.radius.full and AppTheme.radii.circle both read 999.dp.
         */
        class Radii {
            val card: Dp = 16.dp
            val medium: Dp = 16.dp
        }

        class Radius {
            val button: Dp = 16.dp
            val card: Dp = 16.dp
            val extraSmall: Dp = 4.dp
            val fab: Dp = 16.dp
            val full: Dp = 999.dp
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
            val progress: Dp = 16.dp
            val s: Dp = 8.dp
            val sheet: Dp = 16.dp
            val small: Dp = 8.dp
        }

        /**
         * This class has the same name as AppTheme.ShapeTokens but holds a Dp, not a Shape. Inside
         * Dimens, the shape property binds here.
         */
        class ShapeTokens {
            val shapeLarge: Dp = 24.dp
        }

        class Shapes {
            val large: Dp = 24.dp
        }

        /**
         * The xN fields follow N times 4 dp: x1 is 4.dp, x9 is 9 × 4 = 36.dp, x13 is 52.dp and x66
         * is 264.dp. The word-named fields beside them step small 8, medium 16, large 24 and giant
         * 64 dp.
         */
        class Size {
            val buttonSmall: Dp = 8.dp
            val extraSmall: Dp = 4.dp
            val fab: Dp = 16.dp
            val giant: Dp = 64.dp
            val icon: Dp = 24.dp
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
            val small: Dp = 8.dp
            val x05: Dp = 20.dp
            val x1: Dp = 4.dp
            val x10: Dp = 40.dp
            val x12: Dp = 48.dp
            val x13: Dp = 52.dp
            val x14: Dp = 56.dp
            val x16: Dp = 64.dp
            val x18: Dp = 72.dp
            val x2: Dp = 8.dp
            val x20: Dp = 80.dp
            val x24: Dp = 96.dp
            val x3: Dp = 12.dp
            val x32: Dp = 128.dp
            val x4: Dp = 16.dp
            val x40: Dp = 160.dp
            val x48: Dp = 192.dp
            val x5: Dp = 20.dp
            val x56: Dp = 224.dp
            val x6: Dp = 24.dp
            val x66: Dp = 264.dp
            val x8: Dp = 32.dp
            val x9: Dp = 36.dp
        }

        /**
         * Heights cluster at 48.dp (button, cell, footer, both top bars and the skeleton fields),
         * while the other fields read 8, 16 or 24 dp. Every value is read by name, and none is
         * computed from another.
         */
        class Sizes {
            val badgeHeight: Dp = 48.dp
            val badgeOffset: Dp = 16.dp
            val badgeOffsetX: Dp = 16.dp
            val badgeOffsetY: Dp = 16.dp
            val buttonHeight: Dp = 48.dp
            val card: Dp = 16.dp
            val cellHeight: Dp = 48.dp
            val discountBadgeWidth: Dp = 16.dp
            val footerHeight: Dp = 48.dp
            val gap: Dp = 16.dp
            val icon: Dp = 24.dp
            val iconContainer: Dp = 24.dp
            val iconSize: Dp = 24.dp
            val iconSpacing: Dp = 24.dp
            val large: Dp = 24.dp
            val loaderContainer: Dp = 16.dp
            val medium: Dp = 16.dp
            val notch: Dp = 16.dp
            val progress: Dp = 16.dp
            val promoCornerRadius: Dp = 16.dp
            val radioButton: Dp = 16.dp
            val sectionGap: Dp = 16.dp
            val skeletonHeight: Dp = 48.dp
            val skeletonLineHeight: Dp = 48.dp
            val skeletonWidth: Dp = 16.dp
            val small: Dp = 8.dp
            val spacing: Dp = 16.dp
            val topBarExpandedHeight: Dp = 48.dp
            val topBarHeight: Dp = 48.dp
        }

        /**
         * Two naming schemes share this group. Letter sizes equal their word twins (s and small 8,
         * m and medium 16, l and large 24 dp), and xN follows N × 4 dp, so x2_5 is 2.5 × 4 = 10.dp
         * and x12 is 48.dp, the same as huge.
         */
        class Space {
            val extraLarge: Dp = 32.dp
            val extraSmall: Dp = 4.dp
            val huge: Dp = 48.dp
            val l: Dp = 24.dp
            val large: Dp = 24.dp
            val m: Dp = 16.dp
            val medium: Dp = 16.dp
            val s: Dp = 8.dp
            val small: Dp = 8.dp
            val x05: Dp = 20.dp
            val x1: Dp = 4.dp
            val x10: Dp = 40.dp
            val x12: Dp = 48.dp
            val x2: Dp = 8.dp
            val x2_5: Dp = 10.dp
            val x3: Dp = 12.dp
            val x4: Dp = 16.dp
            val x5: Dp = 20.dp
            val x6: Dp = 24.dp
            val x8: Dp = 32.dp
        }

        /**
         * This is the broadest spacing set. Its values come only from 2, 4, 8, 16, 24, 32 and 48
         * dp, and short and long aliases agree: s and small are 8, m and medium are 16, l and
         * large are 24, xl and xLarge are 32, and xs and xSmall are 4.
         */
        class Spacing {
            val block: Dp = 16.dp
            val bottom: Dp = 16.dp
            val buttonGap: Dp = 16.dp
            val buttonInset: Dp = 16.dp
            val cardHorizontal: Dp = 16.dp
            val cardVertical: Dp = 16.dp
            val compact: Dp = 16.dp
            val contentInset: Dp = 16.dp
            val contentPadding: Dp = 16.dp
            val end: Dp = 16.dp
            val extraLarge: Dp = 32.dp
            val extraSmall: Dp = 4.dp
            val fab: Dp = 16.dp
            val fabText: Dp = 16.dp
            val gap: Dp = 16.dp
            val group: Dp = 16.dp
            val handle: Dp = 16.dp
            val horizontal: Dp = 16.dp
            val horizontalEnd: Dp = 16.dp
            val horizontalStart: Dp = 16.dp
            val iconSpacing: Dp = 24.dp
            val iconToText: Dp = 24.dp
            val inner: Dp = 16.dp
            val innerPadding: Dp = 16.dp
            val item: Dp = 16.dp
            val itemGap: Dp = 16.dp
            val itemPadding: Dp = 16.dp
            val itemStart: Dp = 16.dp
            val l: Dp = 24.dp
            val large: Dp = 24.dp
            val lineGap: Dp = 16.dp
            val m: Dp = 16.dp
            val medium: Dp = 16.dp
            val normal: Dp = 16.dp
            val oldPriceStart: Dp = 16.dp
            val padding: Dp = 16.dp
            val periodEnd: Dp = 16.dp
            val progressHeight: Dp = 48.dp
            val regular: Dp = 16.dp
            val s: Dp = 8.dp
            val screenEdge: Dp = 16.dp
            val screenHorizontal: Dp = 16.dp
            val section: Dp = 16.dp
            val sectionGap: Dp = 16.dp
            val sectionPadding: Dp = 16.dp
            val semiLarge: Dp = 24.dp
            val small: Dp = 8.dp
            val start: Dp = 16.dp
            val textGap: Dp = 16.dp
            /**
             * At 2.dp, tiny is the smallest step in this group. xxl, at 48.dp, is the largest.
             */
            val tiny: Dp = 2.dp
            val titleGap: Dp = 16.dp
            val top: Dp = 16.dp
            val vertical: Dp = 16.dp
            val xLarge: Dp = 32.dp
            val xSmall: Dp = 4.dp
            val xl: Dp = 32.dp
            val xs: Dp = 4.dp
            val xxl: Dp = 48.dp
        }

        class Spacings {
            val blockBottom: Dp = 16.dp
        }

        /**
         * The subscription icon has a 48.dp height, a 16.dp width and its own top padding of
         * 16.dp.
         */
        class SubscriptionIcon {
            val height: Dp = 48.dp
            val topPadding: Dp = 16.dp
            val width: Dp = 16.dp
        }

        /**
         * This is the only divider width token. The matching colour lives in AppTheme.Dividers.
         */
        class Widths {
            val divider: Dp = 16.dp
        }
    }

    /**
     * Dimensions is a second dimension tree beside Dimens. Class names repeat between them
     * (IconSizes, Padding, Radii, Spacing and others), but each is a separate nested type, so
     * AppTheme.dimens.spacing.medium and AppTheme.dimensions.spacing.medium are independent 16.dp
     * fields.
     */
    class Dimensions {
        val button = Button()
        val corners = Corners()
        val dividersAndSpaces = DividersAndSpaces()
        val gapsSizes = GapsSizes()
        val iconSizes = IconSizes()
        val inset = Inset()
        val logo = Logo()
        val padding = Padding()
        val paddings = Paddings()
        val radii = Radii()
        val radius = Radius()
        val radiusSizes = RadiusSizes()
        val size = Size()
        val sizes = Sizes()
        val space = Space()
        val spacers = Spacers()
        val spacing = Spacing()
        val spacings = Spacings()
        val bottomContentPadding: Dp = 16.dp
        val compactBottomContentPadding: Dp = 16.dp

        /**
         * heightLarge (48.dp) is the only member, so reading any other button height through this
         * path will not compile.
         */
        class Button {
            val heightLarge: Dp = 48.dp
        }

        class Corners {
            val medium: Dp = 16.dp
        }

        class DividersAndSpaces {
            val primaryMedium: Dp = 16.dp
        }

        /**
         * GapsSizes runs xxs 2, xs 4, s 8, m 16 and xxl 48 dp. There is no l or xl member, so code
         * that reaches for one will not compile until the member is added.
         */
        class GapsSizes {
            val m: Dp = 16.dp
            val s: Dp = 8.dp
            val xs: Dp = 4.dp
            val xxl: Dp = 48.dp
            val xxs: Dp = 2.dp
        }

        class IconSizes {
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
            val small: Dp = 8.dp
        }

        /**
         * Inset uses word steps only: extraSmall 4, small 8, medium 16, large 24 and extraLarge 32
         * dp.
         */
        class Inset {
            val extraLarge: Dp = 32.dp
            val extraSmall: Dp = 4.dp
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
            val small: Dp = 8.dp
        }

        /**
         * The logo has a 48.dp height and a 16.dp width, as two independent fields.
         */
        class Logo {
            val height: Dp = 48.dp
            val width: Dp = 16.dp
        }

        class Padding {
            val default: Dp = 16.dp
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
            /**
             * The sN fields carry their value in the name: s4 is 4.dp and s12 is 12.dp. default,
             * medium and s16 are three names for 16.dp.
             */
            val s12: Dp = 12.dp
            val s16: Dp = 16.dp
            val s4: Dp = 4.dp
            val s8: Dp = 8.dp
            val small: Dp = 8.dp
        }

        class Paddings {
            val horizontal: Dp = 16.dp
            val top: Dp = 16.dp
            val vertical: Dp = 16.dp
        }

        /**
         * Radii and Radius in this tree both map l to 24.dp. One spells 16.dp as m and the other
         * as medium.
         */
        class Radii {
            val l: Dp = 24.dp
            val m: Dp = 16.dp
        }

        class Radius {
            val l: Dp = 24.dp
            val medium: Dp = 16.dp
        }

        class RadiusSizes {
            val m: Dp = 16.dp
        }

        class Size {
            val lVelvaZoTariffListSkeletonTitle: Dp = 16.dp
        }

        /**
         * Letter and word sizes agree here too (s and small 8, medium 16, large 24), and xs 4 and
         * xl 32 complete the scale.
         */
        class Sizes {
            val contentSpacing: Dp = 16.dp
            val icon: Dp = 24.dp
            val iconLogoBelverexHeight: Dp = 48.dp
            val iconLogoBelverexWidth: Dp = 24.dp
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
            val progressIndicator: Dp = 16.dp
            val s: Dp = 8.dp
            val small: Dp = 8.dp
            val xl: Dp = 32.dp
            val xs: Dp = 4.dp
        }

        class Space {
            val l: Dp = 24.dp
            val m: Dp = 16.dp
            val xl: Dp = 32.dp
        }

        class Spacers {
            val spacerL: Dp = 16.dp
            val spacerM: Dp = 16.dp
            val spacerXl: Dp = 32.dp
            val spacerXxl: Dp = 48.dp
        }

        /**
         * space12 and space8 carry their value in the name. The word steps run small 8, medium 16,
         * large 24 and extraLarge 32 dp.
         */
        class Spacing {
            val extraLarge: Dp = 32.dp
            val horizontal: Dp = 16.dp
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
            val small: Dp = 8.dp
            val space12: Dp = 12.dp
            val space8: Dp = 8.dp
        }

        class Spacings {
            val medium: Dp = 16.dp
            val small: Dp = 8.dp
        }
    }

    /**
     * This class holds only a colour. The one divider width token lives in Dimens.Widths.
     */
    class Dividers {
        val color: Color = Color(0xFFC43382)
    }

    /**
     * A chain of three classes leads down to one drawable id, AppTheme.icon.navigation.close.plus.
     * Every link in the chain is built when AppTheme initialises.
     */
    class Icon {
        val navigation = Navigation()

        class Navigation {
            val close = Close()

            class Close {
                val plus: Int = PLACEHOLDER_ICON
            }
        }
    }

    /**
     * IconSchema groups drawable ids under arrows and info. arrowRightIcon sits two levels down,
     * under Arrows.Right.
     */
    class IconSchema {
        val arrows = Arrows()
        val info = Info()

        class Arrows {
            val right = Right()

            class Right {
                val arrowRightIcon: Int = PLACEHOLDER_ICON
            }
        }

        class Info {
            val infoBigIcon: Int = PLACEHOLDER_ICON
        }
    }

    /**
     * Every Int member reads PLACEHOLDER_ICON, so any two icon fields compare equal. Code that
     * picks an icon by comparing ids, or that uses an id as a map key, cannot tell them apart.
     */
    class Icons {
        val cashback = Cashback()
        val common = Common()
        val general = General()
        val iconModulePayments = IconModulePayments()
        val large = Large()
        val map = Map()
        val medium = Medium()
        val outline = Outline()
        val powerStationIcons = PowerStationIcons()
        val small = Small()
        val status = Status()
        val types = Types()
        /**
         * Each condition icon has a Selected twin, and both read PLACEHOLDER_ICON. Switching
         * between the selected and unselected id therefore leaves the drawn image unchanged.
         */
        val fifthConditionIcon: Int = PLACEHOLDER_ICON
        val fifthConditionIconSelected: Int = PLACEHOLDER_ICON
        val firstConditionIcon: Int = PLACEHOLDER_ICON
        val firstConditionIconSelected: Int = PLACEHOLDER_ICON
        val fourthConditionIcon: Int = PLACEHOLDER_ICON
        val fourthConditionIconSelected: Int = PLACEHOLDER_ICON
        /**
         * This is the only Color among the drawable ids in this group. Passing it where an Int id
         * is expected fails to compile, because Compose Color is a value class, not an Int.
         */
        val primary: Color = Color(0xFF352B28)
        val secondConditionIcon: Int = PLACEHOLDER_ICON
        val secondConditionIconSelected: Int = PLACEHOLDER_ICON
        val thirdConditionIcon: Int = PLACEHOLDER_ICON
        val thirdConditionIconSelected: Int = PLACEHOLDER_ICON

        class Cashback {
            val badge: Int = PLACEHOLDER_ICON
        }

        /**
         * Common repeats the size split of the outer Icons (Large, Regular, Small) and adds
         * Navigation. icons.common.small.lock and icons.small.info are reached through two
         * different classes, both named Small.
         */
        class Common {
            val large = Large()
            val navigation = Navigation()
            val regular = Regular()
            val small = Small()

            class Large {
                val success: Int = PLACEHOLDER_ICON
            }

            class Navigation {
                val back: Int = PLACEHOLDER_ICON
            }

            class Regular {
                val close: Int = PLACEHOLDER_ICON
            }

            class Small {
                val lock: Int = PLACEHOLDER_ICON
            }
        }

        class General {
            val outline = Outline()

            class Outline {
                val menu: Int = PLACEHOLDER_ICON
            }
        }

        class IconModulePayments {
            val common = Common()

            class Common {
                val ic_alert: Int = PLACEHOLDER_ICON
            }
        }

        class Large {
            val settings: Int = PLACEHOLDER_ICON
        }

        /**
         * As in Colors.Button, the nested Map class shadows kotlin.collections.Map for code
         * written inside Icons.
         */
        class Map {
            val scan = Scan()
            val transport = Transport()

            class Scan {
                val qrCode: Int = PLACEHOLDER_ICON
            }

            class Transport {
                val scooter: Int = PLACEHOLDER_ICON
            }
        }

        /**
         * Medium.Outline and the outer Icons.Outline are different classes.
         * icons.medium.outline.arrowRight and icons.outline.navigation.arrowRight are two fields
         * that both read PLACEHOLDER_ICON.
         */
        class Medium {
            val filled = Filled()
            val outline = Outline()

            class Filled {
                val check: Int = PLACEHOLDER_ICON
                val close: Int = PLACEHOLDER_ICON
                val heart: Int = PLACEHOLDER_ICON
                val user: Int = PLACEHOLDER_ICON
            }

            class Outline {
                val arrowRight: Int = PLACEHOLDER_ICON
                val info: Int = PLACEHOLDER_ICON
                val plus: Int = PLACEHOLDER_ICON
                val star: Int = PLACEHOLDER_ICON
            }
        }

        class Outline {
            val navigation = Navigation()

            class Navigation {
                val arrowRight: Int = PLACEHOLDER_ICON
            }
        }

        class PowerStationIcons {
            val drawables = Drawables()

            /**
             * Drawables is one more level of nesting, so these ids are read as
             * icons.powerStationIcons.drawables.clock and so on.
             */
            class Drawables {
                val clock: Int = PLACEHOLDER_ICON
                val copyGrey: Int = PLACEHOLDER_ICON
                val mapMain: Int = PLACEHOLDER_ICON
            }
        }

        /**
         * Small has its own nested Status, which differs from the Icons.Status class further down.
         * icons.small.status.check and icons.status.result.success live in unrelated classes.
         */
        class Small {
            val alerts = Alerts()
            val promo = Promo()
            val status = Status()
            val info: Int = PLACEHOLDER_ICON

            class Alerts {
                val warning: Int = PLACEHOLDER_ICON
            }

            class Promo {
                val promoCodeIcon: Int = PLACEHOLDER_ICON
            }

            class Status {
                val check: Int = PLACEHOLDER_ICON
            }
        }

        class Status {
            val battery = Battery()
            val result = Result()

            class Battery {
                val lowCharge: Int = PLACEHOLDER_ICON
            }

            class Result {
                val success: Int = PLACEHOLDER_ICON
            }
        }

        class Types {
            val homeOutlined = HomeOutlined()

            class HomeOutlined {
                val right: Int = PLACEHOLDER_ICON
            }
        }
    }

    /**
     * images.icons binds to Images.Icons, not to AppTheme.Icons. Its members are chevron,
     * radioChecked and the other Images entries rather than the condition icons above.
     */
    class Images {
        val icons = Icons()

        class Icons {
            val common = Common()
            val controls = Controls()
            val regular = Regular()
            val vehicle = Vehicle()

            class Common {
                val chevron: Int = PLACEHOLDER_ICON
            }

            class Controls {
                val radioChecked: Int = PLACEHOLDER_ICON
            }

            class Regular {
                val restrictionFirst: Int = PLACEHOLDER_ICON
                val restrictionSecond: Int = PLACEHOLDER_ICON
            }

            class Vehicle {
                val status: Int = PLACEHOLDER_ICON
            }
        }
    }

    /**
     * AppTheme.paddings.padding.medium is 16.dp and small is 8.dp. This class is unrelated to
     * Dimens.Paddings despite the shared name.
     */
    class Paddings {
        val padding = Padding()

        class Padding {
            val medium: Dp = 16.dp
            val small: Dp = 8.dp
        }
    }

    /**
     * Reached as AppTheme.palette. Its nested Text, Icon and Background are separate from the
     * groups of the same names in Colors and ColorTokens.
     */
    class Palette {
        val background = Background()
        val base = Base()
        val colors = Colors()
        val icon = Icon()
        val status = Status()
        val text = Text()
        val weather = Weather()
        val accent: Color = Color(0xFF31D8A9)

        class Background {
            val elevated: Color = Color(0xFFE6E1F2)
        }

        class Base {
            val neutral: Color = Color(0xFFECF2E8)
            val warning: Color = Color(0xFFF8F0E2)
        }

        class Colors {
            val cardBackground: Color = Color(0xFFEFF7DE)
        }

        class Icon {
            val quaternary: Color = Color(0xFF574925)
        }

        class Status {
            val danger = Danger()
            val warning = Warning()

            class Danger {
                val background: Color = Color(0xFF691E25)
            }

            class Warning {
                val main: Int = PLACEHOLDER_ICON
            }
        }

        class Text {
            val primary: Color = Color(0xFF1D1E16)
            val quaternary: Color = Color(0xFF245435)
        }

        /**
         * Weather.Fog holds a single background colour, reached in three reads as
         * palette.weather.fog.background.
         */
        class Weather {
            val fog = Fog()

            class Fog {
                val background: Color = Color(0xFF3A3F47)
            }
        }
    }

    /**
     * Radii gives corner radii as Dp for places that need the number. rN is N dp, so r20 is 20.dp,
     * and RoundedCornerShape(radii.r16) draws the same outline as shape.rounded.r16; circle, at
     * 999.dp, relies on the same corner clamping as Dimens.Corners.full.
     */
    class Radii {
        val circle: Dp = 999.dp
        val r12: Dp = 12.dp
        val r16: Dp = 16.dp
        val r20: Dp = 20.dp
        val r24: Dp = 24.dp
    }

    class Radius {
        val large: Dp = 24.dp
    }

    /**
     * Rectangle.Circle holds plain Dp sizes from xSmall 4 to xxLarge 48 dp, not shapes. RowPadding
     * sets 16.dp for both content padding and item spacing.
     */
    class Rectangle {
        val circle = Circle()
        val rowPadding = RowPadding()

        class Circle {
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
            val small: Dp = 8.dp
            val xLarge: Dp = 32.dp
            val xSmall: Dp = 4.dp
            val xxLarge: Dp = 48.dp
        }

        class RowPadding {
            val contentPadding: Dp = 16.dp
            val itemSpacing: Dp = 16.dp
        }
    }

    class Resources {
        val icons = Icons()

        /**
         * These are resource-based ids for main and system icons. Like every other id here, tuning
         * and question both read PLACEHOLDER_ICON.
         */
        class Icons {
            val main = Main()
            val system = System()

            class Main {
                val tuning: Int = PLACEHOLDER_ICON
            }

            class System {
                val question: Int = PLACEHOLDER_ICON
            }
        }
    }

    /**
     * A RoundedCornerShape holds no per-composable state, so each instance here can back any
     * number of composables. m and squircle are both 16 dp rounded rectangles.
     */
    class ShapeTokens {
        val component = Component()
        val rounded = Rounded()
        /**
         * CircleShape is a RoundedCornerShape with 50 percent corners, measured against the
         * shorter side. A square becomes a circle, and a 100 × 40 dp box becomes a pill with 20 dp
         * ends.
         */
        val circle: Shape = CircleShape
        val m: Shape = RoundedCornerShape(16.dp)
        /**
         * squircle is drawn with circular 16 dp corner arcs, the same geometry as m, but it is a
         * distinct RoundedCornerShape instance.
         */
        val squircle: Shape = RoundedCornerShape(16.dp)

        class Component {
            val l: Shape = RoundedCornerShape(24.dp)
        }

        /**
         * rN rounds every corner of the box by N dp, matching the Dp values in AppTheme.Radii; r24
         * here and component.l above give the same outline.
         */
        class Rounded {
            val r12: Shape = RoundedCornerShape(12.dp)
            val r16: Shape = RoundedCornerShape(16.dp)
            val r20: Shape = RoundedCornerShape(20.dp)
            val r24: Shape = RoundedCornerShape(24.dp)
        }
    }

    /**
     * The size steps are small 8, medium 16, large 24 and extraLarge 32 dp corners. badge,
     * buttonShape and squircle repeat the 16 dp outline as separate instances.
     */
    class Shapes {
        val baseRadius = BaseRadius()
        val corner = Corner()
        val corners = Corners()
        val label = Label()
        val placeholder = Placeholder()
        val rounded = Rounded()
        val tariff = Tariff()
        val badge: Shape = RoundedCornerShape(16.dp)
        val buttonShape: Shape = RoundedCornerShape(16.dp)
        val circle: Shape = CircleShape
        val extraLarge: Shape = RoundedCornerShape(32.dp)
        val large: Shape = RoundedCornerShape(24.dp)
        val medium: Shape = RoundedCornerShape(16.dp)
        val small: Shape = RoundedCornerShape(8.dp)
        val squircle: Shape = RoundedCornerShape(16.dp)

        class BaseRadius {
            val large: Shape = RoundedCornerShape(24.dp)
            val medium: Shape = RoundedCornerShape(16.dp)
        }

        /**
         * Corner.full is a Dp, while Corners.full just below is a Shape (CircleShape). The
         * one-letter difference in the path changes the type a caller gets.
         */
        class Corner {
            val full: Dp = 999.dp
        }

        class Corners {
            val card: Shape = RoundedCornerShape(16.dp)
            val full: Shape = CircleShape
            val label: Shape = RoundedCornerShape(16.dp)
            val medium: Shape = RoundedCornerShape(16.dp)
        }

        class Label {
            val container: Shape = RoundedCornerShape(16.dp)
        }

        class Placeholder {
            val blank: Shape = RoundedCornerShape(16.dp)
        }

        class Rounded {
            val circle: Shape = CircleShape
        }

        /**
         * tariff.badge and tariff.card give the same 16 dp outline as two separate instances.
         */
        class Tariff {
            val badge: Shape = RoundedCornerShape(16.dp)
            val card: Shape = RoundedCornerShape(16.dp)
        }
    }

    /**
     * horizontalHalf and verticalDefault both read 16.dp, while s12 and s4 carry their value in
     * the name.
     */
    class SizeSchema {
        val paddingSizes = PaddingSizes()
        val spacerSizes = SpacerSizes()

        class PaddingSizes {
            val horizontalHalf: Dp = 16.dp
            val verticalDefault: Dp = 16.dp
        }

        class SpacerSizes {
            val s12: Dp = 12.dp
            val s4: Dp = 4.dp
        }
    }

    /**
     * Sizes at AppTheme level is distinct from Dimens.Sizes. Button height appears twice here, as
     * buttons.height and components.buttonHeight, both 48.dp.
     */
    class Sizes {
        val buttons = Buttons()
        val components = Components()
        val corners = Corners()
        val paddings = Paddings()
        val processingLoader = ProcessingLoader()
        val spacing = Spacing()
        val logo: Dp = 16.dp

        class Buttons {
            val height: Dp = 48.dp
        }

        class Components {
            val buttonHeight: Dp = 48.dp
        }

        class Corners {
            val button: Dp = 16.dp
        }

        /**
         * The spacer fields step small 8, medium 16, large 24 and extra large 32 dp. The padding
         * fields all read 16.dp.
         */
        class Paddings {
            val containerPadding: Dp = 16.dp
            val contentPadding: Dp = 16.dp
            val indicatorPadding: Dp = 16.dp
            val paddingScreen: Dp = 16.dp
            val spacerHorizontalLarge: Dp = 24.dp
            val spacerVerticalExtraLarge: Dp = 32.dp
            val spacerVerticalLarge: Dp = 24.dp
            val spacerVerticalMedium: Dp = 16.dp
            val spacerVerticalSmall: Dp = 8.dp
            val spacerVerticalTriple: Dp = 16.dp
        }

        class ProcessingLoader {
            val iconSize: Dp = 24.dp
            val loadingIndicatorSize: Dp = 16.dp
            val loadingIndicatorStrokeWidth: Dp = 16.dp
        }

        class Spacing {
            val medium: Dp = 16.dp
        }
    }

    /**
     * Sizing holds one icon size and three paddings, all 16.dp. start and end follow layout
     * direction when used as start and end padding.
     */
    class Sizing {
        val icon = Icon()
        val padding = Padding()

        class Icon {
            val medium: Dp = 16.dp
        }

        class Padding {
            val end: Dp = 16.dp
            val start: Dp = 16.dp
            val vertical: Dp = 16.dp
        }
    }

    class Spaces {
        val badge = Badge()
        val cell = Cell()
        val gaps = Gaps()
        val padding = Padding()
        val size = Size()
        val space = Space()

        class Badge {
            val horizontalPadding: Dp = 16.dp
            val minWidth: Dp = 16.dp
        }

        class Cell {
            val cellElementsInterval: Dp = 16.dp
            val cellHorizontal: Dp = 16.dp
            val cellVertical: Dp = 16.dp
        }

        /**
         * The space_N names follow the same N × 4 dp rule as Dimens.Size: space_0_5 is 0.5 × 4 =
         * 2.dp, space_2 is 8.dp and space_4 is 16.dp.
         */
        class Gaps {
            val space_0_5: Dp = 2.dp
        }

        class Padding {
            val space_2: Dp = 8.dp
            val space_4: Dp = 16.dp
        }

        /**
         * sizeN is N dp, so size56 reads 56.dp. textPadding is named by use instead and reads
         * 16.dp.
         */
        class Size {
            val size12: Dp = 12.dp
            val size14: Dp = 14.dp
            val size56: Dp = 56.dp
            val size64: Dp = 64.dp
            val size96: Dp = 96.dp
            val textPadding: Dp = 16.dp
        }

        class Space {
            val space12: Dp = 12.dp
            val space16: Dp = 16.dp
            val space20: Dp = 20.dp
        }
    }

    /**
     * small and padding.small both read 8.dp as separate fields, so changing one leaves the other.
     */
    class Spacing {
        val padding = Padding()
        val small: Dp = 8.dp

        class Padding {
            val small: Dp = 8.dp
        }
    }

    class SubTitleColors {
        val accent: Color = Color(0xFF17161E)
        val regular: Color = Color(0xFF262B33)
    }

    class Surface {
        val primary: Color = Color(0xFFECF4E8)
        val secondary: Color = Color(0xFFD7E1EF)
    }

    /**
     * SurfaceColors has its own nested Text, which holds colours. It is unrelated to
     * AppTheme.Text, which holds styles.
     */
    class SurfaceColors {
        val accentColor = AccentColor()
        val socialColor = SocialColor()
        val text = Text()

        class AccentColor {
            val content: Color = Color(0xFF594026)
        }

        class SocialColor {
            val badgeBackground: Color = Color(0xFFF4EAE1)
            val socialCard: Color = Color(0xFFE8EAD5)
        }

        class Text {
            val primary: Color = Color(0xFF592659)
            val secondary: Color = Color(0xFF59263C)
        }
    }

    /**
     * These styles set only size, line height and sometimes weight; colour, font family and letter
     * spacing stay unspecified. A Text using one falls back to its own color argument or the
     * surrounding content colour, and to the default font.
     */
    class Text {
        val body00: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        /**
         * FontWeight.SemiBold is weight 600. The other two styles here leave the weight unset, so
         * they render at the normal weight.
         */
        val body02SemiBold: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp, fontWeight = FontWeight.SemiBold)
        val body03Small: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    }

    class TextStyleTokens {
        val body: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        /**
         * body and body2 are equal values as separate instances, both 16 sp on a 21 sp line.
         */
        val body2: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
    }

    class TextStyles {
        val title: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp)
    }

    class TextTheme {
        val caption: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
        /**
         * TextTheme.caption and TextTokens.caption below are the same 12 over 16 sp style, defined
         * twice.
         */
        val subTitle: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
    }

    class TextTokens {
        val caption: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
        val enlarged: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp)
    }

    class TopBar {
        val iconColor: Color = Color(0xFF242A30)
    }

    /**
     * This is the main style table. Sizes and line heights come in fixed pairs (11/14, 12/16,
     * 14/18, 16/21, 18/24, 20/27, 24/32, 28/37 and 32/43 sp), with cardAccent and screenTitle as
     * the only exceptions. Weight (Medium, SemiBold or Bold) is the only other field ever set.
     */
    class Typography {
        val accent: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp)
        val b2_label_large: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
        val b3: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
        val badge: TextStyle = TextStyle(fontSize = 11.sp, lineHeight = 14.sp)
        val body: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        val body1: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        val body2: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        val bodyLarge: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        val bodyMMedium: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp, fontWeight = FontWeight.Medium)
        val bodyMd: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        val bodyMedium: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp, fontWeight = FontWeight.Medium)
        val bodyRegular: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        val bodyStrong0: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp, fontWeight = FontWeight.Bold)
        val bodyStyle: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        val body_primaryS: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        val button: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        val buttonL: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        val buttonText: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        /**
         * cardAccent pairs 20 sp with a 24 sp line, tighter than the 27 sp used by every other 20
         * sp style here, so its wrapped lines sit closer together.
         */
        val cardAccent: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
        val cardBody: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp)
        val cardTitle: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp, fontWeight = FontWeight.Medium)
        val caption: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
        val caption1: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
        val caption2: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
        val caption2Medium: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium)
        val captionLMedium: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium)
        val copyRegular: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp)
        val display: TextStyle = TextStyle(fontSize = 32.sp, lineHeight = 43.sp)
        val fab: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp)
        val h1: TextStyle = TextStyle(fontSize = 28.sp, lineHeight = 37.sp)
        val h1_head: TextStyle = TextStyle(fontSize = 28.sp, lineHeight = 37.sp)
        val h6: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp)
        val header: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp)
        val heading: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp)
        val headingMediumBold: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold)
        val headline: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp)
        val headline5: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp)
        val headlineMedium: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Medium)
        val hint: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
        val index: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp)
        val input: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp)
        val label: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
        val largeTitle: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp)
        val largeTitleBold: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp, fontWeight = FontWeight.Bold)
        val link: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp)
        val m16: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp)
        /**
         * The fully qualified name is needed because, inside this class, the simple name
         * Typography refers to AppTheme.Typography itself. Built with no arguments, this field
         * holds the library's default styles, not the sizes in this table.
         */
        val material: androidx.compose.material.Typography = androidx.compose.material.Typography()
        /**
         * The same applies for Material 3. Both default objects are created once, with AppTheme,
         * so a MaterialTheme given either one shows library styles rather than this table.
         */
        val material3: androidx.compose.material3.Typography = androidx.compose.material3.Typography()
        val optionTextStyle: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp)
        val price: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp)
        val regular: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp)
        val s1_subhead_large_semi: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp, fontWeight = FontWeight.SemiBold)
        /**
         * screenTitle uses a 28 sp line for 24 sp Bold text, where the other 24 sp styles use 32
         * sp. It is the tightest heading in the table.
         */
        val screenTitle: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
        val secondary: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp)
        val sem24: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp, fontWeight = FontWeight.SemiBold)
        val subtitle: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        val subtitle1: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        val subtitle2: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)
        val text: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp)
        val title: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp)
        val title0: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp)
        val title1: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp)
        val title2: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp)
        val title3: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp)
        val title4: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp)
        val titleBold: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp, fontWeight = FontWeight.Bold)
        val titleCompact: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp)
        val titleLarge: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp)
        val titleMSemibold: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp, fontWeight = FontWeight.SemiBold)
        val titleMedium: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp, fontWeight = FontWeight.Medium)
        val titleStyle: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 27.sp)
    }

    /**
     * UikitColors keeps its own background, fill and text groups. Its background.error holds the
     * same literal as colors.critical.surface.
     */
    class UikitColors {
        val background = Background()
        val fill = Fill()
        val text = Text()

        class Background {
            val error: Color = Color(0xFFF8E4E6)
            val processed: Color = Color(0xFFD7EDE6)
        }

        class Fill {
            val processing: Color = Color(0xFFE9E0FC)
        }

        class Text {
            val textPrimaryColor: Color = Color(0xFF211918)
            val textSecondaryColor: Color = Color(0xFF464D21)
        }
    }

    // The icon catalogue of the debug menu, read through function calls by set.

    fun theme(): AppTheme = this

    /**
     * The catalogue sets are Kotlin objects returned by functions. Each call hands back the same
     * singleton, which the JVM initialises on first use rather than with AppTheme, so chains use
     * call syntax, as in AppTheme.iconSets().outlined().chevronRight().
     */
    fun iconSets(): CatalogueIconSets = CatalogueIconSets

    fun promo(): CataloguePromo = CataloguePromo

    fun squircle(): CatalogueSquircle = CatalogueSquircle

    fun payments(): CataloguePayments = CataloguePayments

    fun banks(): CatalogueBanks = CatalogueBanks

    fun subscriptions(): CatalogueSubscriptions = CatalogueSubscriptions

    fun partners(): CataloguePartners = CataloguePartners

    fun logo(): CatalogueLogo = CatalogueLogo

    fun tag(): CatalogueTag = CatalogueTag

    /**
     * This is the second level of the catalogue. Each function returns a nested singleton object
     * for one icon style, never a new instance.
     */
    object CatalogueIconSets {
        fun outlined(): CatalogueOutlined = CatalogueOutlined
        fun filled(): CatalogueFilled = CatalogueFilled
        fun mts(): CatalogueMts = CatalogueMts
    }

    /**
     * Every function here returns PLACEHOLDER_ICON, so all icons in this set draw the same
     * drawable. Names repeated across sets, such as lock() here, in CatalogueFilled and in
     * CataloguePromo, return equal ids, so a when over those ids always takes its first matching
     * branch.
     */
    object CatalogueOutlined {
        fun chevronRight(): Int = PLACEHOLDER_ICON
        fun chevronLeft(): Int = PLACEHOLDER_ICON
        fun chevronDown(): Int = PLACEHOLDER_ICON
        fun chevronUp(): Int = PLACEHOLDER_ICON
        fun chevronCompactRight(): Int = PLACEHOLDER_ICON
        fun chevronCompactLeft(): Int = PLACEHOLDER_ICON
        fun accountCircle(): Int = PLACEHOLDER_ICON
        fun arrowInsert(): Int = PLACEHOLDER_ICON
        fun arrowOutward(): Int = PLACEHOLDER_ICON
        fun altRoute(): Int = PLACEHOLDER_ICON
        fun route(): Int = PLACEHOLDER_ICON
        fun map(): Int = PLACEHOLDER_ICON
        fun pause(): Int = PLACEHOLDER_ICON
        fun next(): Int = PLACEHOLDER_ICON
        fun back(): Int = PLACEHOLDER_ICON
        fun geo(): Int = PLACEHOLDER_ICON
        fun geoNorth(): Int = PLACEHOLDER_ICON
        fun done(): Int = PLACEHOLDER_ICON
        fun insurance(): Int = PLACEHOLDER_ICON
        fun parkingCircle(): Int = PLACEHOLDER_ICON
        fun verifiedUser(): Int = PLACEHOLDER_ICON
        fun time(): Int = PLACEHOLDER_ICON
        fun bicycleHelmet(): Int = PLACEHOLDER_ICON
        fun lock(): Int = PLACEHOLDER_ICON
        fun unlock(): Int = PLACEHOLDER_ICON
        fun qr(): Int = PLACEHOLDER_ICON
        fun myLocation(): Int = PLACEHOLDER_ICON
        fun snow(): Int = PLACEHOLDER_ICON
        fun mood(): Int = PLACEHOLDER_ICON
        fun lockSparkle(): Int = PLACEHOLDER_ICON
        fun verticalAlignTop(): Int = PLACEHOLDER_ICON
        fun group(): Int = PLACEHOLDER_ICON
        fun acute(): Int = PLACEHOLDER_ICON
        fun alarm(): Int = PLACEHOLDER_ICON
        fun coins(): Int = PLACEHOLDER_ICON
        fun batteryLevel(): Int = PLACEHOLDER_ICON
        fun close(): Int = PLACEHOLDER_ICON
        fun plus(): Int = PLACEHOLDER_ICON
        fun minus(): Int = PLACEHOLDER_ICON
        fun delete(): Int = PLACEHOLDER_ICON
        fun autorenew(): Int = PLACEHOLDER_ICON
        fun publish(): Int = PLACEHOLDER_ICON
        fun upload(): Int = PLACEHOLDER_ICON
        fun verticalAlignBottom(): Int = PLACEHOLDER_ICON
        fun percent(): Int = PLACEHOLDER_ICON
        fun savings(): Int = PLACEHOLDER_ICON
        fun urCoin(): Int = PLACEHOLDER_ICON
        fun apartment(): Int = PLACEHOLDER_ICON
        fun lowBatteryLevel(): Int = PLACEHOLDER_ICON
        fun scooter(): Int = PLACEHOLDER_ICON
        fun bike(): Int = PLACEHOLDER_ICON
        fun bikeScooter(): Int = PLACEHOLDER_ICON
        fun endless(): Int = PLACEHOLDER_ICON
        fun loading(): Int = PLACEHOLDER_ICON
        fun country(): Int = PLACEHOLDER_ICON
        fun info(): Int = PLACEHOLDER_ICON
        fun discount(): Int = PLACEHOLDER_ICON
        fun oakTree(): Int = PLACEHOLDER_ICON
        fun salePriceTag(): Int = PLACEHOLDER_ICON
        fun arrowCircleDown(): Int = PLACEHOLDER_ICON
        fun warning(): Int = PLACEHOLDER_ICON
        fun schedule(): Int = PLACEHOLDER_ICON
        fun rainy(): Int = PLACEHOLDER_ICON
        fun light(): Int = PLACEHOLDER_ICON
        fun camera(): Int = PLACEHOLDER_ICON
        fun noScooter(): Int = PLACEHOLDER_ICON
        fun expandAll(): Int = PLACEHOLDER_ICON
        fun search(): Int = PLACEHOLDER_ICON
        fun iosShare(): Int = PLACEHOLDER_ICON
        fun contactMail(): Int = PLACEHOLDER_ICON
        fun badge(): Int = PLACEHOLDER_ICON
        fun mail(): Int = PLACEHOLDER_ICON
        fun creditCard(): Int = PLACEHOLDER_ICON
        fun dataCenter(): Int = PLACEHOLDER_ICON
        fun arrowUpward(): Int = PLACEHOLDER_ICON
        fun cable(): Int = PLACEHOLDER_ICON
        fun replay(): Int = PLACEHOLDER_ICON
        fun bolt(): Int = PLACEHOLDER_ICON
        fun powerbank(): Int = PLACEHOLDER_ICON
        fun verified(): Int = PLACEHOLDER_ICON
        fun money(): Int = PLACEHOLDER_ICON
        fun layers(): Int = PLACEHOLDER_ICON
        fun login(): Int = PLACEHOLDER_ICON
        fun iphone(): Int = PLACEHOLDER_ICON
        fun idVerified(): Int = PLACEHOLDER_ICON
        fun sound(): Int = PLACEHOLDER_ICON
        fun powerbankWithBolt(): Int = PLACEHOLDER_ICON
        fun menu(): Int = PLACEHOLDER_ICON
        fun zoomInMap(): Int = PLACEHOLDER_ICON
        fun addCircle(): Int = PLACEHOLDER_ICON
        fun adjust(): Int = PLACEHOLDER_ICON
        fun centerFocusAll(): Int = PLACEHOLDER_ICON
        fun pin(): Int = PLACEHOLDER_ICON
        fun wifiOff(): Int = PLACEHOLDER_ICON
        fun chat(): Int = PLACEHOLDER_ICON
        fun icParking(): Int = PLACEHOLDER_ICON
        fun bank(): Int = PLACEHOLDER_ICON
        fun scan(): Int = PLACEHOLDER_ICON
        fun contentCopy(): Int = PLACEHOLDER_ICON
        fun lowSpeed(): Int = PLACEHOLDER_ICON
        fun parking(): Int = PLACEHOLDER_ICON
        fun visibilityOff(): Int = PLACEHOLDER_ICON
        fun compass(): Int = PLACEHOLDER_ICON
    }

    /**
     * These share names with the outlined set (warning, schedule, bolt, verified, lock,
     * idVerified, contentCopy) and return the identical id, so toggling between an outlined and a
     * filled variant changes no pixel.
     */
    object CatalogueFilled {
        fun walletSparkle(): Int = PLACEHOLDER_ICON
        fun wallet(): Int = PLACEHOLDER_ICON
        fun insuranceActive(): Int = PLACEHOLDER_ICON
        fun sparkle(): Int = PLACEHOLDER_ICON
        fun burn(): Int = PLACEHOLDER_ICON
        fun warning(): Int = PLACEHOLDER_ICON
        fun closeCircle(): Int = PLACEHOLDER_ICON
        fun schedule(): Int = PLACEHOLDER_ICON
        fun dot(): Int = PLACEHOLDER_ICON
        fun bolt(): Int = PLACEHOLDER_ICON
        fun verified(): Int = PLACEHOLDER_ICON
        fun checkCircle(): Int = PLACEHOLDER_ICON
        fun lock(): Int = PLACEHOLDER_ICON
        fun idVerified(): Int = PLACEHOLDER_ICON
        fun photoCamera(): Int = PLACEHOLDER_ICON
        fun contentCopy(): Int = PLACEHOLDER_ICON
    }

    /**
     * This is a two-function set; like every catalogue entry, both functions return
     * PLACEHOLDER_ICON.
     */
    object CatalogueMts {
        fun mtsBolt(): Int = PLACEHOLDER_ICON
        fun percent(): Int = PLACEHOLDER_ICON
    }

    /**
     * cashback7() and cashback5() are separate functions with no parameter, so another number
     * needs another function rather than an argument.
     */
    object CataloguePromo {
        fun help(): Int = PLACEHOLDER_ICON
        fun notification(): Int = PLACEHOLDER_ICON
        fun discount(): Int = PLACEHOLDER_ICON
        fun comments(): Int = PLACEHOLDER_ICON
        fun clock(): Int = PLACEHOLDER_ICON
        fun happy(): Int = PLACEHOLDER_ICON
        fun info(): Int = PLACEHOLDER_ICON
        fun kickScooter(): Int = PLACEHOLDER_ICON
        fun protect(): Int = PLACEHOLDER_ICON
        fun infinitySymbol(): Int = PLACEHOLDER_ICON
        fun group(): Int = PLACEHOLDER_ICON
        fun heart(): Int = PLACEHOLDER_ICON
        fun refresh(): Int = PLACEHOLDER_ICON
        fun carCrash(): Int = PLACEHOLDER_ICON
        fun audioCable(): Int = PLACEHOLDER_ICON
        fun timer(): Int = PLACEHOLDER_ICON
        fun dataCenter(): Int = PLACEHOLDER_ICON
        fun country(): Int = PLACEHOLDER_ICON
        fun car(): Int = PLACEHOLDER_ICON
        fun document(): Int = PLACEHOLDER_ICON
        fun snowflake(): Int = PLACEHOLDER_ICON
        fun qr(): Int = PLACEHOLDER_ICON
        fun cashback7(): Int = PLACEHOLDER_ICON
        fun cashback5(): Int = PLACEHOLDER_ICON
        fun simCard(): Int = PLACEHOLDER_ICON
        fun banknotes(): Int = PLACEHOLDER_ICON
        fun timeIsMoney(): Int = PLACEHOLDER_ICON
        fun transaction(): Int = PLACEHOLDER_ICON
        fun lock(): Int = PLACEHOLDER_ICON
        fun padlock(): Int = PLACEHOLDER_ICON
        fun requestMoney(): Int = PLACEHOLDER_ICON
        fun lowPrice(): Int = PLACEHOLDER_ICON
        fun ruble(): Int = PLACEHOLDER_ICON
        fun speed(): Int = PLACEHOLDER_ICON
        fun powerbank(): Int = PLACEHOLDER_ICON
        fun add(): Int = PLACEHOLDER_ICON
        fun plusMath(): Int = PLACEHOLDER_ICON
    }

    /**
     * This set is named after a shape but returns only drawable ids. The Shape tokens with that
     * name live in ShapeTokens and Shapes.
     */
    object CatalogueSquircle {
        fun help(): Int = PLACEHOLDER_ICON
        fun notification(): Int = PLACEHOLDER_ICON
        fun discount(): Int = PLACEHOLDER_ICON
        fun comments(): Int = PLACEHOLDER_ICON
        fun clock(): Int = PLACEHOLDER_ICON
        fun gift(): Int = PLACEHOLDER_ICON
        fun protect(): Int = PLACEHOLDER_ICON
        fun heart(): Int = PLACEHOLDER_ICON
        fun sparkle(): Int = PLACEHOLDER_ICON
        fun telegram(): Int = PLACEHOLDER_ICON
        fun vk(): Int = PLACEHOLDER_ICON
        fun gift2(): Int = PLACEHOLDER_ICON
        fun defaultPayments(): Int = PLACEHOLDER_ICON
        fun promocode(): Int = PLACEHOLDER_ICON
        fun phone(): Int = PLACEHOLDER_ICON
        fun phone2(): Int = PLACEHOLDER_ICON
        fun verified(): Int = PLACEHOLDER_ICON
        fun takePowerbanks(): Int = PLACEHOLDER_ICON
        fun returnPowerbanks(): Int = PLACEHOLDER_ICON
    }

    /**
     * default() is a legal function name because default is not a Kotlin keyword. It returns the
     * same id as every named method in this set.
     */
    object CataloguePayments {
        fun mastercard(): Int = PLACEHOLDER_ICON
        fun maestro(): Int = PLACEHOLDER_ICON
        fun mir(): Int = PLACEHOLDER_ICON
        fun visa(): Int = PLACEHOLDER_ICON
        fun unionpay(): Int = PLACEHOLDER_ICON
        fun humo(): Int = PLACEHOLDER_ICON
        fun pix(): Int = PLACEHOLDER_ICON
        fun tinkoff(): Int = PLACEHOLDER_ICON
        fun welviRex(): Int = PLACEHOLDER_ICON
        fun default(): Int = PLACEHOLDER_ICON
        fun bonuses(): Int = PLACEHOLDER_ICON
        fun sbp(): Int = PLACEHOLDER_ICON
        fun garroro(): Int = PLACEHOLDER_ICON
        fun payme(): Int = PLACEHOLDER_ICON
        fun qpay(): Int = PLACEHOLDER_ICON
        fun sberpay(): Int = PLACEHOLDER_ICON
        fun obvovik(): Int = PLACEHOLDER_ICON
    }

    /**
     * Each function is a plain getter with no state behind it. All of them return one shared id,
     * so a list rendered from this set shows identical images.
     */
    object CatalogueBanks {
        fun sber(): Int = PLACEHOLDER_ICON
        fun tbank(): Int = PLACEHOLDER_ICON
        fun alfa(): Int = PLACEHOLDER_ICON
        fun vtb(): Int = PLACEHOLDER_ICON
        fun raif(): Int = PLACEHOLDER_ICON
        fun ozon(): Int = PLACEHOLDER_ICON
        fun gazprombank(): Int = PLACEHOLDER_ICON
        fun sovcom(): Int = PLACEHOLDER_ICON
        fun yandex(): Int = PLACEHOLDER_ICON
        fun open(): Int = PLACEHOLDER_ICON
        fun mtsBank(): Int = PLACEHOLDER_ICON
    }

    /**
     * These three functions are reached as AppTheme.subscriptions().plus() and so on. Each returns
     * PLACEHOLDER_ICON.
     */
    object CatalogueSubscriptions {
        fun plus(): Int = PLACEHOLDER_ICON
        fun daily(): Int = PLACEHOLDER_ICON
        fun brabeRo(): Int = PLACEHOLDER_ICON
    }

    /**
     * welviRex() also appears in CataloguePayments, and the two functions return equal ids.
     */
    object CataloguePartners {
        fun ingos(): Int = PLACEHOLDER_ICON
        fun renaissance(): Int = PLACEHOLDER_ICON
        fun welviRex(): Int = PLACEHOLDER_ICON
        fun mts(): Int = PLACEHOLDER_ICON
        fun mtsInACircle(): Int = PLACEHOLDER_ICON
    }

    /**
     * Sign-in and messenger logos share the same drawable id as the rest of the catalogue.
     */
    object CatalogueLogo {
        fun telegram(): Int = PLACEHOLDER_ICON
        fun whatsapp(): Int = PLACEHOLDER_ICON
        fun facebookMessenger(): Int = PLACEHOLDER_ICON
        fun apple(): Int = PLACEHOLDER_ICON
        fun google(): Int = PLACEHOLDER_ICON
    }

    /**
     * This is the last catalogue set. Its four functions each return PLACEHOLDER_ICON.
     */
    object CatalogueTag {
        fun obvoVik(): Int = PLACEHOLDER_ICON
        fun sberPay(): Int = PLACEHOLDER_ICON
        fun tPay(): Int = PLACEHOLDER_ICON
        fun sbp(): Int = PLACEHOLDER_ICON
    }
}
