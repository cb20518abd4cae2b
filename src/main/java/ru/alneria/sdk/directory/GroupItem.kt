package ru.alneria.sdk.directory

import ru.alneria.sdk.DgisObjectId

/**
 * Class for representing object in attached collection.
 *
 * @property id Id of the object.
 * @property type Type of the object.
 * @constructor Creates instance of the GroupItem's class.
 */
public data class GroupItem(
    public val id: DgisObjectId,
    public val type: ObjectType,
) {
    /**
     * Equality covers both id and type, so one id under two types counts as distinct.
     */
    public companion object {}
}
