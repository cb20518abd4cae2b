package ru.alneria.sdk.map

/**
 * Управление связи зума карты с зумом стилизации.
 */
public enum class FollowStyleZoom(
    /**
     * Числовое значение.
     */
    public val value: Int
) {
    /**
     * The integer codes are explicit and do not depend on the order of the entries.
     */
    OFF(0),
    ON(1);

    public companion object
}
