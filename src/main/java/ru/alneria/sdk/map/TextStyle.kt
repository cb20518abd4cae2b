package ru.alneria.sdk.map

/**
 * Стиль для объекта [Marker], определяющий шрифт, цвет и прочие свойства текста в маркере.
 *
 * @property fontSize Размер шрифта.
 * @property color Цвет шрифта.
 * @property strokeWidth Ширина контура текста.
 * @property strokeColor Цвет контура текста.
 * @property textHorizontalAlignment Горизонтальное выравнивания текста.
 * @property textPlacement Размещение текста относительно изображения.
 * @property textOffset Смещение текста относительно расположения маркера.
 * @property fontName Название шрифта.
 * @property suppressOnOverlap Спрятать метку, если она пересекается с другими метками-маркерами. По умолчанию: `true`,
 *   т.е перекрывающиеся метки скрываются, иначе перекрывающиеся метки отображаются и накладываются друг на друга.
 */
public data class TextStyle(
    public val fontSize: LogicalPixel = LogicalPixel(8.0f),
    public val color: Color = Color(),
    public val strokeWidth: LogicalPixel = LogicalPixel(0.35f),
    public val strokeColor: Color = Color(0xffffffff.toInt()),
    public val textHorizontalAlignment: TextHorizontalAlignment = TextHorizontalAlignment.AUTO,
    public val textPlacement: TextPlacement = TextPlacement.BOTTOM_CENTER,
    public val textOffset: LogicalPixel = LogicalPixel(0.0f),
    public val fontName: String? = null,
    public val suppressOnOverlap: Boolean = true,
) {
    /**
     * Defaults: font size 8, stroke width 0.35, stroke color 0xffffffff (toInt() gives -1), AUTO
     * alignment, label centred below the marker, zero offset, no fontName, and overlapping labels
     * hidden.
     */
    public companion object {
    }
}
