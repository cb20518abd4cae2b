/*
 * Returns one of two fixed registration type strings, chosen by the build flag's isEnabled.
 */
package feature.auth.registration

import buildinfo.BuildInfo

class RegistrationTypeProvider(
    private val configurationRepository: BuildInfo,
) {

    fun getRegistrationType() =
        if (configurationRepository.isEnabled()) "jet_registration" else "urent_registration"

    companion object
}
