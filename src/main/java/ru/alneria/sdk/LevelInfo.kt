package ru.alneria.sdk

/**
 * The information of indoor building level.
 */
data class LevelInfo(
    val id: LevelId,

    /**
     * The name of indoor building level.
     */
    val name: String,
) {
    /**
     * Empty companion so extensions can be attached to the type.
     */
    companion object
}
