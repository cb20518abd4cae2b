package ru.alneria.sdk.directory

import ru.alneria.sdk.DgisObjectId

/**
 * Represents entrance information.
 *
 * @property id Identifier of an entrance object.
 * @property buildingNumber Building number.
 * @property porchName Entrance name.
 * @property porchNumber Entrance number.
 * @property apartmentRanges Apartment number ranges.
 * @property geometry Entrance geometry.
 * @constructor Creates instance of the EntranceInfo's class.
 */
public data class EntranceInfo(
    public val id: DgisObjectId,
    public val buildingNumber: String?,
    public val porchName: String?,
    public val porchNumber: String?,
    public val apartmentRanges: List<ApartmentRange>,
    public val geometry: EntranceGeometry?,
) {
    /**
     * The empty companion object gives callers a place for extension members; the nullable fields
     * may each be absent independently.
     */
    public companion object {}
}
