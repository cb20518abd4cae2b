/*
 * Bundles build facts, and the sealed Flavor lets a when over Jet and Urent stay exhaustive.
 */
package ru.altavan.core_flagr.api.entity

data class BuildConfig(val clientId: String, val flavor: Flavor, val isDebug: Boolean, val versionCode: Int) {

    sealed class Flavor(open val name: String) {

        data class Jet(override val name: String) : Flavor(name)

        data class Urent(override val name: String) : Flavor(name)
    }
}
