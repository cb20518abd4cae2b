package ru.alneria.sdk.directory

import ru.alneria.sdk.BuildingId

/**
 * Самая общая информация о здании.
 */
data class BuildingInfo (

    /** Название здания. */
    val buildingName: String? = null,

    /** Назначение */
    val purposeName: String? = null,

    /** The code of this building purpose, may be null. */
    val purposeCode: PurposeCode? = null,
    
    val buildingLevels: BuildingLevels? = null,

    val buildingId: BuildingId

) {
    /**
     * Only buildingId is required; every other field defaults to null when it is unknown.
     */
    companion object
}
