/*
 * Defines the design-system colours as constants on one object: public gradient and accent lists,
 * public single colours, then private shades and a private gradient. Each Color is built from a
 * packed 32-bit ARGB number. Literals that fit in an Int take Compose's Color(Int) constructor,
 * while larger ones carry an L suffix and take Color(Long), and both read the same 32-bit layout.
 * The object is initialised on first access. LegacyColors reads many public members while it
 * initialises, so renaming one or making it private breaks that file at compile time.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

object DesignSystemColors {
    /**
     * Same four values, in the same order, as BrandPalette.brandColors and
     * ChartPalettes.pieColors; each is its own listOf, so changing one list leaves the others as
     * they are.
     */
    val gradientColors: List<Color> = listOf(
        Color(4288402943L),
        Color(4288386047L),
        Color(4288318975L),
        Color(4286351102L)
    )

    /**
     * A read-only List from listOf: callers can index it but not change it, and any index past 3
     * throws IndexOutOfBoundsException.
     */
    val accentColors: List<Color> = listOf(
        Color(4286755798L),
        Color(4286741462L),
        Color(4286674646L),
        Color(4285034965L)
    )

    val brightRed = Color(4294901810L)
    val orange500 = Color(4294944616L)
    val gray200 = Color(4292861666L)
    val gray300 = Color(4292006101L)
    val gray50 = Color(4294375159L)
    val gray400 = Color(4289045163L)
    val gray500 = Color(4286018433L)
    val gray100 = Color(4293914608L)
    val gray700 = Color(4283057495L)
    val gray900 = Color(4280623659L)
    val magenta50 = Color(4294896371L)
    val magenta400 = Color(4293341873L)
    val magenta500 = Color(4291369109L)
    val red50 = Color(4294962156L)
    val red500 = Color(4294914138L)
    val red700 = Color(4291569224L)
    /**
     * An Int literal with no L, so this uses the Color(Int) overload; packed values above
     * Int.MAX_VALUE need the L suffix and the Long overload, as on the lines around it.
     */
    val red700Alpha20 = Color(869017160)
    val plumLight = Color(4294307327L)
    val plum = Color(4283443325L)
    val white = Color(4294967295L)
    val transparentValue = Color(0)
    val white12 = Color(536870911)
    val white50 = Color(2164260863L)
    val white70 = Color(3003121663L)
    val colorBlack = Color(4278190080L)
    val yellow500 = Color(4294961302L)
    val colorTranslucent = Color(335544320)
    val black20 = Color(855638016)
    val black40 = Color(1711276032)
    val black60 = Color(2566914048L)
    val indigo300 = Color(4288260607L)
    val indigo400 = Color(4285762047L)
    val indigo500Alpha12 = Color(524315391)
    val lavender = Color(4294371583L)
    val deepPurple = Color(4283695244L)
    val skyBlue = Color(4285047028L)
    val green500 = Color(4280404619L)
    val green600 = Color(4278232656L)
    val navyLight = Color(4293587708L)
    val navy = Color(4281096369L)
    val blue150 = Color(4290828791L)
    val blue400 = Color(4283997941L)
    val blue50 = Color(4293587709L)
    val blue500 = Color(4281368546L)
    val blue500Alpha20 = Color(858816482)
    val blue600 = Color(4280706741L)
    /**
     * Unlike gradientColors, no type is written here; Kotlin infers List<Color> from listOf.
     */
    val blueGradient = listOf(
        Color(4279525306L),
        Color(4283079679L),
        Color(4290172927L)
    )
    val mint400 = Color(4282253212L)
    val mint500 = Color(4278251637L)
    val periwinkleLight = Color(4294045695L)
    val periwinkle = Color(4287989503L)

    /**
     * Everything from here down is private to DesignSystemColors, so LegacyColors and other files
     * cannot alias these members until one is made public.
     */
    private val neutral900 = Color(4279966491L)
    private val neutral800 = Color(4280887593L)
    private val neutral700 = Color(4282598211L)
    private val neutral500 = Color(4286216826L)
    private val neutral400 = Color(4289440683L)
    private val neutral200 = Color(4292401368L)
    private val neutral100 = Color(4294111986L)
    private val black30 = Color(1291845632)
    private val black10 = Color(436207616)
    private val purple500Alpha50 = Color(2155891455L)
    private val indigo400Alpha30 = Color(1299417599)
    private val purple950 = Color(4279633719L)
    private val purple900 = Color(4280422221L)
    private val purple850 = Color(4281144932L)
    private val purple800 = Color(4281933434L)
    private val purple700 = Color(4283509926L)
    private val purple600 = Color(4285021139L)
    /**
     * Same value as the middle entry of purpleGradient and of ChartPalettes.linePalette().
     */
    private val purple500 = Color(4286597887L)
    private val purple400 = Color(4288245503L)
    private val purple300 = Color(4289958655L)
    private val purple200 = Color(4291606527L)
    private val purple150 = Color(4292463103L)
    private val purple100 = Color(4293319679L)
    private val purple50 = Color(4294110719L)
    private val purpleGradient: List<Color> = listOf(
        Color(4283049400L),
        Color(4286597887L),
        Color(4292261631L)
    )
    private val blue950 = Color(4278521111L)
    private val blue900 = Color(4278851885L)
    private val blue850 = Color(4279117380L)
    private val blue800 = Color(4279448410L)
    private val blue700 = Color(4280110216L)
    private val blue300 = Color(4286427636L)
    private val blue200 = Color(4289317879L)
    private val blue100 = Color(4292273657L)
    private val green200 = Color(4288409043L)
    private val green50 = Color(4292999922L)
    private val mint200 = Color(4290117582L)
    private val mint50 = Color(4293525488L)
    private val orange100 = Color(4294960323L)
    private val orange50 = Color(4294964455L)
    private val yellow100 = Color(4294964674L)
    private val yellow50 = Color(4294966247L)
    private val red200 = Color(4294947768L)
    private val indigo500 = Color(4282411775L)
    private val indigo100 = Color(4291355645L)
    private val indigo50 = Color(4293784827L)
    private val magenta900 = Color(4281533733L)
    private val magenta800 = Color(4283172920L)
    private val magenta700 = Color(4284877643L)
    private val magenta600 = Color(4288156015L)
    private val magenta300 = Color(4294079941L)
    private val magenta200 = Color(4294818008L)
    private val magenta100 = Color(4294824421L)
}
