/*
 * Holds a street name, a number and an optional code as an address component.
 */
package ru.alneria.sdk.directory

data class AddressStreet(val street: String, val number: String, val fiasCode: String?) {

    companion object {}
}
