/*
 * One-shot commands sent to the screen: close it, open a link, or pass on an insurance choice.
 */
package app.renvara

sealed class RenvaRaEffect {

    object DismissEffect : RenvaRaEffect()

    data class ShowLink(val link: String) : RenvaRaEffect()

    data class ProceedInsurance(
        val isEnabled: Boolean,
        val isInsuranceFromContainer: Boolean,
    ) : RenvaRaEffect()
}
