package ru.alneria.sdk.map

/** Размещение текстовой метки относительно границ базового объекта. */
public enum class TextPlacement(
    public val value: Int,
    ) {
    /** Не выводить текст. */
    NO_LABEL(0),

    /** Снизу по центру. */
    BOTTOM_CENTER(1),

    /** Снизу справа, на одном уровне. */
    BOTTOM_RIGHT(2),

    /** Снизу слева, на одном уровне. */
    BOTTOM_LEFT(3),

    /** Снизу справа по диагонали. */
    CIRCLE_BOTTOM_RIGHT(4),

    /** Справа снизу, на одном уровне. */
    RIGHT_BOTTOM(5),

    /** Справа по центру. */
    RIGHT_CENTER(6),

    /** Справа сверху, на одном уровне. */
    RIGHT_TOP(7),

    /** Справа сверху по диагонали. */
    CIRCLE_TOP_RIGHT(8),

    /** Сверху по центру. */
    TOP_CENTER(9),

    /** Сверху справа, на одном уровне. */
    TOP_RIGHT(10),

    /** Сверху слева, на одном уровне. */
    TOP_LEFT(11),

    /** Сверху слева по диагонали. */
    CIRCLE_TOP_LEFT(12),

    /** Слева сверху, на одном уровне. */
    LEFT_TOP(13),

    /** Слева по центру. */
    LEFT_CENTER(14),

    /** Слева снизу, на одном уровне. */
    LEFT_BOTTOM(15),

    /** Снизу слева по диагонали. */
    CIRCLE_BOTTOM_LEFT(16),

    /** По центру внутри базового объекта. */
    CENTER_CENTER(17),
    /**
     * Codes run from 0 to 17 with no gaps and now match the ordinals. The value field, not the
     * ordinal, carries each code, so a new entry needs its own explicit number.
     */
    ;

    public companion object {
    }
}
