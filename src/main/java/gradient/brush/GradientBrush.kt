/*
 * Paints a linear gradient whose shader is defined in a fixed 100-unit square and then stretched
 * to real bounds by a local matrix. Changing colors, stops or coordinates rebuilds the shader but
 * keeps the current matrix, while the bounds methods only rewrite the matrix. Until a bounds
 * method is called, the matrix is identity and the gradient spans 0 to 100 pixels.
 */
package gradient.brush

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import app.resources2.ColorIds
import theming.ColorResolver

/**
 * Хранит настройки линейного градиента и масштабирует его шейдер через setLocalMatrix.
 */
class GradientBrush(
	private var colors: IntArray = intArrayOf(Color.WHITE, Color.WHITE),
	private var positions: FloatArray? = null,
	private var mulStartX: Float = 0f,
	private var mulStartY: Float = 0f,
	private var mulEndX: Float = 1f,
	private var mulEndY: Float = 1f,
) {
	val paint = Paint(Paint.ANTI_ALIAS_FLAG)
	private var shader: Shader = LinearGradient(
		mulStartX * LocalDimensions.RANGE,
		mulStartY * LocalDimensions.RANGE,
		mulEndX * LocalDimensions.RANGE,
		mulEndY * LocalDimensions.RANGE,
		colors,
		positions,
		Shader.TileMode.CLAMP,
	)
	private val matrix = Matrix()
	private var scaleX: Float = 0f
	private var scaleY: Float = 0f

	init {
		shader.setLocalMatrix(matrix)
		paint.shader = shader
	}

	/**
	 * LinearGradient cannot be edited, so a new one is built and given the current matrix, which
	 * keeps the last applied bounds.
	 */
	private fun updateShader() {
		shader = LinearGradient(
			mulStartX * LocalDimensions.RANGE,
			mulStartY * LocalDimensions.RANGE,
			mulEndX * LocalDimensions.RANGE,
			mulEndY * LocalDimensions.RANGE,
			colors, positions, Shader.TileMode.CLAMP,
		)
		shader.setLocalMatrix(matrix)
		paint.shader = shader
	}

	fun applyBounds(startX: Int, startY: Int, endX: Int, endY: Int, xOffset: Float, yOffset: Float) {
		scaleX = (endX - startX).toFloat() / LocalDimensions.RANGE
		scaleY = (endY - startY).toFloat() / LocalDimensions.RANGE
		matrix.reset()
		// Scaling about (50, 50) keeps the square's centre fixed: for width 300 the scale is 3, so
		// x 0 maps to 50 + (0 − 50) × 3 = −100 and x 100 maps to 200, before the offset is added.
		matrix.postScale(scaleX, scaleY, LocalDimensions.CENTER, LocalDimensions.CENTER)
		matrix.postTranslate(xOffset, yOffset)
		shader.setLocalMatrix(matrix)
	}

	fun applyBoundsFromOrigin(startX: Int, startY: Int, endX: Int, endY: Int, xOffset: Float, yOffset: Float) {
		scaleX = (endX - startX).toFloat() / LocalDimensions.RANGE
		scaleY = (endY - startY).toFloat() / LocalDimensions.RANGE
		matrix.reset()
		// Scaling about (0, 0) keeps the square's corner at the origin instead, so width 300 maps
		// 0..100 to 0..300 before the offset is added.
		matrix.postScale(scaleX, scaleY, LocalDimensions.ZERO, LocalDimensions.ZERO)
		matrix.postTranslate(xOffset, yOffset)
		shader.setLocalMatrix(matrix)
	}

	fun applyThemeColors(context: Context) {
		colors = intArrayOf(
			ColorResolver.resolve(context, ColorIds.gradientStartColor),
			ColorResolver.resolve(context, ColorIds.gradientSecondColor),
			ColorResolver.resolve(context, ColorIds.gradientThirdColor),
			ColorResolver.resolve(context, ColorIds.gradientEndColor),
		)
		positions = floatArrayOf(LocalDimensions.GRADIENT_T0_POSITION, LocalDimensions.GRADIENT_T1_POSITION, LocalDimensions.GRADIENT_T2_POSITION, LocalDimensions.ONE)
		mulStartX = LocalDimensions.ZERO
		mulStartY = LocalDimensions.ZERO
		// The end point (1.5, −1) becomes (150, −100) in the square, so the gradient runs up and
		// to the right, past the square's edge.
		mulEndX = LocalDimensions.GRADIENT_COORD_END_X
		mulEndY = LocalDimensions.GRADIENT_COORD_END_Y
		updateShader()
	}

	/**
	 * LinearGradient needs at least two colors and, when positions are given, one position per
	 * color; otherwise its constructor throws.
	 */
	fun setColors(colors: IntArray, positions: FloatArray? = null) {
		this.colors = colors
		this.positions = positions
		updateShader()
	}

}

    private object LocalDimensions {
        const val RANGE =  100f
        const val CENTER = 50f
	    const val GRADIENT_T0_POSITION = 0f
		const val GRADIENT_T1_POSITION = 0.2499f
	    const val GRADIENT_T2_POSITION = 0.442f
        const val ZERO = 0f
        const val ONE = 1f
		const val GRADIENT_COORD_END_X = 1.5f
		const val GRADIENT_COORD_END_Y = -1f
    }
