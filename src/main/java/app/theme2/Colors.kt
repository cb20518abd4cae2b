/*
 * Defines an immutable tree of named color roles for Compose UI, grouped by surface: backgrounds,
 * buttons, commerce accents, toasts, text, icons, map pins, zones and battery. Every leaf defaults
 * to a Palette entry, so calling Colors() with no arguments builds the whole tree through the
 * nested default constructors. Each level is a data class, so a variant theme can replace one
 * branch and keep the rest, e.g. colors.copy(text = colors.text.copy(primary = x)). Many roles
 * point at the same Palette entry, so changing that entry moves all of them together.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * Each property defaults to a fresh instance of its own group, and data-class equality is
 * structural, so two Colors built from equal values compare equal.
 */
data class Colors(
    val background: Background = Background(),
    val button: Button = Button(),
    val commerce: Commerce = Commerce(),
    val progressBar: ProgressBar = ProgressBar(),
    val toast: Toast = Toast(),
    val text: Text = Text(),
    val icon: Icon = Icon(),
    val divider: Divider = Divider(),
    val accents: Accents = Accents(),
    val dragger: Dragger = Dragger(),
    val pin: Pin = Pin(),
    val zones: Zones = Zones(),
    val battery: Battery = Battery(),
) {
    /**
     * brandGradient is the only list-valued role in this group; how many colors it holds and their
     * order come from Palette.
     */
    data class Background(
        val primary: Color = Palette.backgroundPrimary,
        val secondary: Color = Palette.backgroundSecondary,
        val tertiary: Color = Palette.backgroundTertiary,
        val pressed: Color = Palette.backgroundPressed,
        val shading: Color = Palette.backgroundShading,
        val alpha: Color = Palette.backgroundAlpha,
        val destructive: Color = Palette.backgroundDestructive,
        val invert: Color = Palette.backgroundInvert,
        val daily: Color = Palette.backgroundDaily,
        val plus: Color = Palette.backgroundPlus,
        val brand: Color = Palette.backgroundBrand,
        val brandGradient: List<Color> = Palette.brandGradient,
        val warning: Color = Palette.backgroundWarning,
        val black: Color = Palette.colorBlack,
        val skeleton: Color = Palette.colorTranslucent,
    )

    /**
     * invert and invertPressed are plain Colors at this level and reuse the background primary and
     * secondary entries rather than button-specific ones.
     */
    data class Button(
        val primary: Primary = Primary(),
        val plusPrimary: PlusPrimary = PlusPrimary(),
        val brabeRoPrimary: BrabeRoPrimary = BrabeRoPrimary(),
        val secondary: Secondary = Secondary(),
        val alpha: Alpha = Alpha(),
        val flashLight: Flashlight = Flashlight(),
        val invert: Color = Palette.backgroundPrimary,
        val invertPressed: Color = Palette.backgroundSecondary,
    ) {
        /**
         * foreground reuses Palette.backgroundPrimary, the same entry behind Text.invert and
         * Icon.invert, so changing it moves primary-button labels together with inverted text.
         */
        data class Primary(
            val foreground: Color = Palette.backgroundPrimary,
            val foregroundMuted: Color = Palette.buttonForegroundMuted,
            val background: Color = Palette.accentBrand,
            val backgroundPressed: Color = Palette.buttonBackgroundPressed,
        )
        data class PlusPrimary(
            val background: Color = Palette.plusAccent,
            val backgroundPressed: Color = Palette.plusPressed,
        )
        /**
         * Unlike the other button styles, both states here are List<Color>, so background and
         * backgroundPressed each carry several colors read from Palette.
         */
        data class BrabeRoPrimary(
            val background: List<Color> = Palette.gradientColors,
            val backgroundPressed: List<Color> = Palette.accentColors,
        )
        data class Secondary(
            val foreground: Color = Palette.backgroundInvert,
            val foregroundMuted: Color = Palette.secondaryForegroundMuted,
            val background: Color = Palette.backgroundTertiary,
            val backgroundPressed: Color = Palette.backgroundPressed,
        )
        /**
         * background reuses Palette.secondaryForegroundMuted, the same entry as
         * Secondary.foregroundMuted and Dragger.primary.
         */
        data class Alpha(
            val foreground: Color = Palette.backgroundPrimary,
            val foregroundMuted: Color = Palette.alphaForegroundMuted,
            val background: Color = Palette.secondaryForegroundMuted,
            val backgroundPressed: Color = Palette.backgroundShading,
        )
        data class Flashlight(
            val backgroundActive: Color = Palette.flashlightActive,
        )
    }

    /**
     * Every group here exposes accent. All except Daily and Mts also expose unaccented.
     */
    data class Commerce(
        val daily: Daily = Daily(),
        val mts: Mts = Mts(),
        val plus: Plus = Plus(),
        val city: City = City(),
        val ingosstrakh: Ingosstrakh = Ingosstrakh(),
        val brabeRo: BrabeRo = BrabeRo(),
        val renaissance: Renaissance = Renaissance(),
    ) {
        /**
         * accent shares Palette.backgroundDaily with Background.daily.
         */
        data class Daily(
            val accent: Color = Palette.backgroundDaily,
        )
        data class Mts(
            val accent: Color = Palette.mtsAccent,
        )
        /**
         * accent is Palette.plusAccent, also behind Button.PlusPrimary.background and Icon.plus.
         * unaccented matches Background.plus.
         */
        data class Plus(
            val accent: Color = Palette.plusAccent,
            val unaccented: Color = Palette.backgroundPlus,
        )
        data class City(
            val accent: Color = Palette.cityAccent,
            val unaccented: Color = Palette.cityUnaccented,
        )
        data class Ingosstrakh(
            val accent: Color = Palette.ingosstrakhAccent,
            val unaccented: Color = Palette.ingosstrakhUnaccented,
        )
        data class BrabeRo(
            val accent: Color = Palette.brabeRoAccent,
            val unaccented: Color = Palette.brabeRoUnaccented,
        )
        data class Renaissance(
            val accent: Color = Palette.renaissanceAccent,
            val unaccented: Color = Palette.renaissanceUnaccented,
        )
    }

    /**
     * foreground shares Palette.accentBrand with Button.Primary.background, Accents.brand and
     * Zones.Primary.stroke.
     */
    data class ProgressBar(
        val background: Color = Palette.progressBarBackground,
        val foreground: Color = Palette.accentBrand,
    )

    /**
     * The three variants differ only in background. Their single shared foreground sits here, and
     * Success and Destructive reuse the same accent entries as Accents.
     */
    data class Toast(
        val primary: Primary = Primary(),
        val success: Success = Success(),
        val destructive: Destructive = Destructive(),
        val foreground: Color = Palette.backgroundPrimary,
    ) {
        data class Primary(
            val background: Color = Palette.toastBackground,
        )
        data class Success(
            val background: Color = Palette.accentSuccess,
        )
        data class Destructive(
            val background: Color = Palette.accentDestructive,
        )
    }

    /**
     * primary and invert are the swapped pair backgroundInvert and backgroundPrimary. Icon uses
     * the same pair and the same secondary entry.
     */
    data class Text(
        val primary: Color = Palette.backgroundInvert,
        val secondary: Color = Palette.textSecondary,
        val tertiary: Color = Palette.textTertiary,
        val invert: Color = Palette.backgroundPrimary,
        val refill: Color = Palette.textRefill,
    )

    /**
     * primary, secondary and invert match Text, but tertiary takes Palette.iconTertiary instead of
     * textTertiary.
     */
    data class Icon(
        val primary: Color = Palette.backgroundInvert,
        val secondary: Color = Palette.textSecondary,
        val tertiary: Color = Palette.iconTertiary,
        val invert: Color = Palette.backgroundPrimary,
        val plus: Color = Palette.plusAccent,
    )

    data class Divider(
        val primary: Color = Palette.backgroundSecondary,
    )

    data class Accents(
        val brand: Color = Palette.accentBrand,
        val brandMorning: Color = Palette.brandMorning,
        val success: Color = Palette.accentSuccess,
        val destructive: Color = Palette.accentDestructive,
        val warning: Color = Palette.accentWarning,
        val freezing: Color = Palette.accentFreezing,
    )

    data class Dragger(
        val primary: Color = Palette.secondaryForegroundMuted,
    )

    /**
     * Inside Pin the names Primary, Battery and Background resolve to Pin's own nested classes,
     * which shadow the top-level Colors.Battery and Colors.Background. So Pin.battery has type
     * Pin.Battery, not Colors.Battery. foreground and stroke share one Palette entry.
     */
    data class Pin(
        val primary: Primary = Primary(),
        val foreground: Color = Palette.backgroundPrimary,
        val stroke: Color = Palette.backgroundPrimary,
        val battery: Battery = Battery(),
        val background: Background = Background(),
        val powerBanks: PowerBanks = PowerBanks(),
        val promo: Color = Palette.brandMorning,
        val label: Label = Label(),
        val parking: Parking = Parking(),
    ) {
        data class Primary(
            val background: Color = Palette.toastBackground,
        )
        data class Label(
            val destructive: Color = Palette.backgroundDestructive,
            val foreground: Color = Palette.backgroundInvert,
        )
        // Same shape as the top-level Battery, but with pinSuccess and pinBatteryBackground where
        // that one uses batterySuccess and iconTertiary. warning and destructive match.
        data class Battery(
            val foreground: Foreground = Foreground(),
            val background: Color = Palette.pinBatteryBackground,
        ) {
            data class Foreground(
                val success: Color = Palette.pinSuccess,
                val warning: Color = Palette.accentWarning,
                val destructive: Color = Palette.accentDestructive,
            )
        }
        // selected shares Palette.buttonBackgroundPressed with Button.Primary.backgroundPressed,
        // and noAccessible matches Text.tertiary.
        data class Background(
            val selected: Color = Palette.buttonBackgroundPressed,
            val selectedDestructive: Color = Palette.accentDestructive,
            val noAccessible: Color = Palette.textTertiary,
        )
        data class PowerBanks(
            val indicator: Indicator = Indicator(),
        ) {
            /**
             * success matches Battery.Foreground.success, while destructive takes
             * Palette.iconTertiary rather than accentDestructive.
             */
            data class Indicator(
                val success: Color = Palette.pinSuccess,
                val destructive: Color = Palette.iconTertiary,
            )
        }
        // radius is typed as a Color like every other leaf here.
        data class Parking(
            val background: Color = Palette.parkingBackground,
            val radius: Color = Palette.parkingRadius,
        )
    }

    /**
     * Each variant pairs a fill with a stroke. Primary strokes with accentBrand and Destructive
     * with backgroundDestructive.
     */
    data class Zones(
        val primary: Primary = Primary(),
        val destructive: Destructive = Destructive(),
    ) {
        data class Primary(
            val background: Color = Palette.zonePrimaryBackground,
            val stroke: Color = Palette.accentBrand,
        )
        data class Destructive(
            val background: Color = Palette.zoneDestructiveBackground,
            val stroke: Color = Palette.backgroundDestructive,
        )
    }

    /**
     * background uses Palette.iconTertiary, so it tracks Icon.tertiary and
     * Pin.PowerBanks.Indicator.destructive.
     */
    data class Battery(
        val foreground: Foreground = Foreground(),
        val background: Color = Palette.iconTertiary,
    ) {
        data class Foreground(
            val success: Color = Palette.batterySuccess,
            val warning: Color = Palette.accentWarning,
            val destructive: Color = Palette.accentDestructive,
        )
    }
}
