package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/** Стиль карты. Определяет внешний вид карты на экране. */
public class Style(nativePtr: Long) : NativeObject(nativePtr) {

  /** Атрибуты стиля. */
  public fun getStyleAttributes(): Attributes = _styleAttributes()
  /**
   * Native call; getStyleAttributes only forwards to it.
   */
  private external fun _styleAttributes(): Attributes
  public companion object {
    }
    }
