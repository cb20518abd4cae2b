/*
 * Pairs a type label with a name for one administrative division.
 */
package ru.alneria.sdk.directory

data class AddressAdmDiv(val type: String, val name: String) {

    companion object {}
}
