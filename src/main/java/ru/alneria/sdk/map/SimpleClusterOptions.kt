package ru.alneria.sdk.map

/**
 * Опции рендеринга кластера.
 *
 * @property icon Изображение
 * @property iconMapDirection Угол поворота иконки.
 * @property anchor Логическая точка на изображении.
 * Координаты x и y задаются в долях размера изображения, считая от левого верхнего угла.
 * Например, anchor = Anchor(0.5f, 0.5f) указывает на центр изображения.
 * @property text Надпись на объекте.
 * @property textStyle Опции отображения надписи
 * @property iconOpacity Степень непрозрачности
 * @property iconWidth Ширина, до которой будет отмасштабировано изображение.
 * @property userData Пользовательские данные, ассоциированные с объектом. Могут быть извлечены позднее.
 * @property zIndex Z-индекс, определяющий порядок отображения объекта.
 * @property animatedAppearance - Добавление объекта с анимацией
 * @property iconAnimationMode - Режим анимации иконки
 */
data class SimpleClusterOptions(
    val icon: Image?,
    val iconMapDirection: MapDirection? = null,
    val anchor: Anchor = Anchor(0.5f, 0.5f),
    val text: String? = null,
    val textStyle: TextStyle? = null,
    val iconOpacity: Opacity = Opacity(1f),
    val iconWidth: LogicalPixel = LogicalPixel(0f),
    val userData: Any? = null,
    val zIndex: ZIndex = ZIndex(0),
    val animatedAppearance: Boolean = true,
    val iconAnimationMode: AnimationMode = AnimationMode.NORMAL,
) {
    /**
     * Data class: equals, hashCode and copy() cover every property, userData included. The empty
     * companion lets extension functions be called on the type itself, as
     * SimpleClusterOptions.someExtension().
     */
    companion object
}
