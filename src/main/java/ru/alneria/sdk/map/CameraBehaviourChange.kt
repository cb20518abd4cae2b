package ru.alneria.sdk.map

/**
 *  Описание изменения в поведении камеры.
 *
 *  @param newBehaviour Описание нового поведения.
 *  @param changeReason Причина изменения.
 *
 *  @constructor
 */

data class CameraBehaviourChange(
    val newBehaviour: CameraBehaviour,
    val changeReason: CameraBehaviourChangeReason = CameraBehaviourChangeReason.APPLICATION,
) {
    /**
     * changeReason defaults to APPLICATION, so a change built without a reason reads as made by
     * the program.
     */
    companion object
}
