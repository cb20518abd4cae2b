package ru.alneria.sdk.map

import ru.alneria.sdk.Duration
import ru.alneria.sdk.Future
import ru.alneria.sdk.StatefulChannel
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint

/**
 *  Интерфейс управления камерой карты.
 *
 *  @constructor
 */

class Camera(nativePtr: Long) : BaseCamera(nativePtr) {
    /**
     *  Поведение камеры.
     */

    val behaviour: CameraBehaviourChange
        get() = _behaviour()

    /**
     *  Канал поведения камеры.
     */

    val behaviourChannel: StatefulChannel<CameraBehaviourChange>
        get() = _behaviourChannel()

    /**
     *  Состояние камеры в данный момент.
     */

    val state: CameraState
        get() = _state()

    /**
     *  Канал состояния камеры.
     */

    val stateChannel: StatefulChannel<CameraState>
        get() = _stateChannel()

    /**
     * Each read of behaviour calls native code, since the property has no backing field, so it
     * never returns a cached value.
     */
    private external fun _behaviour(): CameraBehaviourChange

    /**
     * Every get of behaviourChannel makes a new native call, so keep the returned channel rather
     * than reading the property in a loop.
     */
    private external fun _behaviourChannel(): StatefulChannel<CameraBehaviourChange>

    /**
     * state is a snapshot taken at the moment of the call. It can change right after, for example
     * when a move animation ends.
     */
    private external fun _state(): CameraState

    /**
     * Like behaviourChannel, each access goes to native code. Subscribe to one kept reference to
     * follow state changes over time.
     */
    private external fun _stateChannel(): StatefulChannel<CameraState>

    /**
     *  Позволяет добавить [FollowController].
     *
     *  Если в камере есть несколько `FollowController`'ов,
     *  то камера будет пытаться следовать всем одновременно.
     *
     *  @param followController Контроллер следования.
     */

    external fun addFollowController(followController: FollowController)

    /**
     *  Позволяет совершить плавный переход на новую точку камеры.
     *
     *  @param point Новая точка.
     *  @param zoom Уровень приближения.
     *  @param tilt Угол наклона.
     *  @param bearing Угол поворота.
     *  @param time Продолжительность анимации.
     *  @param animationType Тип анимации.
     */

    external fun move(
        point: GeoPoint,
        zoom: Zoom,
        tilt: Tilt?,
        bearing: Bearing,
        time: Duration = Duration.ofMilliseconds(300),
        animationType: CameraAnimationType = CameraAnimationType.DEFAULT,
    ): Future<CameraAnimatedMoveResult>

    /**
     *  Позволяет сымитировать переход на новые точки камеры.
     *  Получение этих точек осуществляется с помощью продюсера `CameraMoveController`.
     *
     *  @param moveController Продюсер новых точек камеры.
     */

    external fun move(
        moveController: CameraMoveController,
    ): Future<CameraAnimatedMoveResult>

    /**
     *  Позволяет совершить плавный переход на новую позицию камеры.
     *
     *  @param position Позиция камеры.
     *  @param time Продолжительность анимации.
     *  @param animationType Тип анимации.
     */

    external fun move(
        position: CameraPosition,
        time: Duration = Duration.ofMilliseconds(300),
        animationType: CameraAnimationType = CameraAnimationType.DEFAULT,
    ): Future<CameraAnimatedMoveResult>

    /**
     *  Позволяет сбросить активную анимацию перехода на новую позицию.
     */

    external fun processMovementAndStop()

    /**
     *  Позволяет удалить кастомный [FollowController], созданный с помощью [setCustomFollowController].
     */

    external fun removeCustomFollowController()

    /**
     *  Позволяет удалить `FollowController`.
     *
     *  @param followController Контроллер следования.
     */

    external fun removeFollowController(followController: FollowController)

    /**
     *  Позволяет установить поведение камеры.
     *
     *  @param behaviour Поведение камеры.
     */

    external fun setBehaviour(behaviour: CameraBehaviour)

    /**
     *  Метод нужен, чтобы прокинуть обсервер для следования камеры за точками.
     *  Позволяет использовать обсервер для кастомного следования.
     *
     *  @param followController Кастомный контроллер следования.
     */

    external fun setCustomFollowController(followController: CustomFollowController)

    /**
     * The empty companion object gives extension functions a Camera.Companion receiver to attach
     * to.
     */
    companion object
}
