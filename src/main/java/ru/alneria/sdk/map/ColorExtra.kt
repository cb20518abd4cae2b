/*
 * Builds and splits packed ARGB colors through android.graphics.Color; the factory defaults alpha
 * to 255, fully opaque.
 */
package ru.alneria.sdk.map

public fun Color(red: Int, green: Int, blue: Int, alpha: Int = 255): Color {
  // Argument order here is alpha first.
  val argb: Int = android.graphics.Color.argb(alpha, red, green, blue)
  return Color(argb)
}

public val Color.red: Int
  get() = android.graphics.Color.red(argb)

public val Color.green: Int
  get() = android.graphics.Color.green(argb)

public val Color.blue: Int
  get() = android.graphics.Color.blue(argb)

public val Color.alpha: Int
  get() = android.graphics.Color.alpha(argb)
