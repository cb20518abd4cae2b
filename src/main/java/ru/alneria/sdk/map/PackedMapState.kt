package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/**
 * Сохраняемое состояние карты
 */
public class PackedMapState : NativeObject {

    public constructor(nativePtr: Long) : super(nativePtr)

    /**
     * Способ управления камеры после загрузки сохраненного состояния
     */
    public var cameraBehaviour: ru.alneria.sdk.map.CameraBehaviour
        get() = _cameraBehaviour()
        set(value) = _setCameraBehaviour(value)
    /**
     * Every read and write of these properties goes through native calls. This object keeps none
     * of the fields in Kotlin.
     */
    private external fun _cameraBehaviour(): ru.alneria.sdk.map.CameraBehaviour

    /**
     * Позиция камеры
     */
    public var cameraPosition: ru.alneria.sdk.map.CameraPosition
        get() = _cameraPosition()
        set(value) = _setCameraPosition(value)
    private external fun _cameraPosition(): ru.alneria.sdk.map.CameraPosition

    /**
     * Состояние трафика
     */
    public var showTraffic: Boolean
        get() = _showTraffic()
        set(value) = _setShowTraffic(value)
    private external fun _showTraffic(): Boolean

    /**
     * Метод: Получить сохраняемое состояние в виде набора байт
     * @returns Набор байт
     */
    public external fun toBytes(): ByteArray

    /**
     * The setters are private, so callers change the state only through the public properties.
     */
    private external fun _setCameraBehaviour(behaviour: ru.alneria.sdk.map.CameraBehaviour)
    private external fun _setCameraPosition(position: ru.alneria.sdk.map.CameraPosition)
    private external fun _setShowTraffic(showTraffic: Boolean)

    /**
     * Besides wrapping a raw handle, instances come from of, fromBytes or fromMap.
     */
    public companion object {
        /**
         * Статический конструктор
         * @param `position` Позиция камеры
         * @param `showTraffic` Статус трафика
         * @param `behaviour` Способ управления камеры после загрузки сохраненного состояния
         * @returns [PackedMapState]
         */
        @JvmStatic
        public external fun of(
            position: ru.alneria.sdk.map.CameraPosition,
            showTraffic: Boolean,
            behaviour: ru.alneria.sdk.map.CameraBehaviour,
        ): ru.alneria.sdk.map.PackedMapState

        /**
         * Метод: Создать сохраняемое состояние из набора байт
         * @param `data` Набор байт
         * @returns [PackedMapState]
         */
        @JvmStatic
        public external fun fromBytes(data: ByteArray): ru.alneria.sdk.map.PackedMapState

        // Takes the state from a live map, whereas of needs position, traffic and behaviour given
        // one by one. toBytes followed by fromBytes is the persisted round trip.
        @JvmStatic
        public external fun fromMap(map: ru.alneria.sdk.map.Map): ru.alneria.sdk.map.PackedMapState
    }
}
