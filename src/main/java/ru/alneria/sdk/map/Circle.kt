package ru.alneria.sdk.map

import ru.alneria.sdk.Meter
import ru.alneria.sdk.coordinates.GeoPoint

/**
 * Circle map object.
 */
public class Circle : SimpleMapObject {
  /**
   * Wraps a circle that already exists natively, for example one returned by the map.
   */
  internal constructor(nativePtr: Long) : super(nativePtr)

  /**
   * The options are passed once to native code, which builds the circle; later changes go through
   * the properties.
   */
  public constructor(options: CircleOptions) : this(_constructor(options))

  /**
   * Each property reads and writes native state on every access, so two reads may differ if the
   * object changed in between.
   */
  public var color: Color
    get() = _color()
    set(value) = _setColor(value)

  /**
   * Assigning null turns off dashing; the getter returns null when no dash options are set.
   */
  public var dashedStrokeOptions: DashedStrokeCircleOptions?
    get() = _dashedStrokeOptions()
    set(value) = _setDashedStrokeOptions(value)

  public var position: GeoPoint
    get() = _position()
    set(value) = _setPosition(value)

  public var radius: Meter
    get() = _radius()
    set(value) = _setRadius(value)

  public var strokeColor: Color
    get() = _strokeColor()
    set(value) = _setStrokeColor(value)

  public var strokeWidth: LogicalPixel
    get() = _strokeWidth()
    set(value) = _setStrokeWidth(value)

  /**
   * @return circle position geo coordinate.
   */
  private external fun _position(): GeoPoint

  /**
   * Sets new position in geo coordinates for circle.
   *
   * @param position New coordinate.
   */
  private external fun _setPosition(position: GeoPoint)

  /**
   * @return circle radius in meters.
   */
  private external fun _radius(): Meter

  /**
   * Sets new radius in meters for circle.
   *
   * @param radius New circle radius.
   */
  private external fun _setRadius(radius: Meter)

  private external fun _color(): Color

  /**
   * Sets new color for circle.
   *
   * @param color New color value.
   */
  private external fun _setColor(color: Color)

  private external fun _strokeColor(): Color

  /**
   * Sets new color for circle stroke.
   *
   * @param color New color value.
   */
  private external fun _setStrokeColor(color: Color)

  private external fun _strokeWidth(): LogicalPixel

  /**
   * Sets stroke width for circle in logical pixels.
   *
   * @param width New circle stroke width.
   */
  private external fun _setStrokeWidth(width: LogicalPixel)

  /**
   * A nullable return means the circle has no dashed stroke.
   */
  private external fun _dashedStrokeOptions(): DashedStrokeCircleOptions?

  /**
   * Sets dashedStrokeOptions for circle.
   *
   * @param options New dashedStrokeOptions.
   */
  private external fun _setDashedStrokeOptions(options: DashedStrokeCircleOptions?)

  /**
   * The companion is private so that native construction is reachable only through the public
   * constructor.
   */
  private companion object {
    @JvmStatic
    external fun _constructor(options: CircleOptions): Long
  }
}
