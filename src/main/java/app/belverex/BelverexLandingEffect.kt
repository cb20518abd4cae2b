/*
 * Landing effects: show management at a given URL, or finish.
 */
package app.belverex

internal sealed class BelverexLandingEffect {

    data class ShowBelverexManagement(val url: String) : BelverexLandingEffect()

    data object Finish : BelverexLandingEffect()
}
