/*
 * Holds one free-text location comment used as an address component.
 */
package ru.alneria.sdk.directory

data class AddressLocation(val comment: String) {

    companion object {}
}
