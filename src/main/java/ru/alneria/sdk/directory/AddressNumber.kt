/*
 * Holds a building number and its optional code as an address component.
 */
package ru.alneria.sdk.directory

data class AddressNumber(val number: String, val fiasCode: String?) {

    companion object {}
}
