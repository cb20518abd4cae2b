package ru.alneria.sdk.map

import ru.alneria.sdk.LevelId
import ru.alneria.sdk.geometry.GeoPointWithElevation

/**
 * Параметры для размещения маркера на карте.
 */
public data class MarkerOptions(

    /**
     * Координата места размещения маркера на карте.
     */
    val position: GeoPointWithElevation,

    /**
     * Картинка маркера.
     */
    val icon: Image?,

    /**
     * Стиль поворота иконки маркера в зависимости от поворота карты.
     */
    val iconMapDirection: MapDirection? = null,

    /**
     * Точка на картинке маркера по которой позиционируется изображение маркера.
     */
    val anchor: Anchor = Anchor(0.5f, 0.5f),

    /**
     * Текст, отображаемый под маркером.
     */
    val text: String? = null,

    /**
     * Стиль текста маркера.
     */
    val textStyle: TextStyle? = null,

    /**
     * Прозрачность иконки маркера.
     */
    val iconOpacity: Opacity = Opacity(1f),

    /**
     * Видимость маркера.
     */
    val visible: Boolean = true,

    /**
     * Возможность перетаскивать маркер.
     */
    val draggable: Boolean = false,

    /**
     * Желаемая ширина маркера в независимых пикселях.
     */
    val iconWidth: LogicalPixel = LogicalPixel(0f),

    /**
     * Пользовательские данные, связанные с маркером.
     */
    val userData: Any? = null,

    /**
     * Z-index маркера.
     */
    val zIndex: ZIndex = ZIndex(0),

    /**
     * Анимация появления иконки при добавлении нового маркера.
     */
    val animatedAppearance: Boolean = true,

    /**
     * Identifier of the level the marker belongs to.
     */
    val levelId: LevelId? = null,

    /**
     * Animation mode of the marker's icon.
     */
    val iconAnimationMode: AnimationMode = AnimationMode.NORMAL
) {
    /**
     * Defaults centre the icon on the position at full opacity, visible, not draggable, with
     * appearance animation and normal icon animation. The zero icon width and null icon are passed
     * on as given.
     */
    public companion object
}
