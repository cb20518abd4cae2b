/*
 * Holds one structured address: the administrative-division drill-down, the typed components, and
 * optional building, postal and code fields.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.BuildingId

data class Address(
    val drillDown: List<AddressAdmDiv>,
    val components: List<AddressComponent>,
    val buildingName: String?,
    val buildingId: BuildingId?,
    val postCode: String?,
    val buildingCode: String?,
    val fiasCode: String?,
    val addressComment: String?
) {

    companion object {}
}
