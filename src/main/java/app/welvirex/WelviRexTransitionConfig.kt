/*
 * Holds the three animated values for one option cell and gives them value equality. Two configs
 * with the same alpha and colours compare equal and hash alike, and toString lists all three
 * fields.
 */
package app.welvirex

import androidx.compose.ui.graphics.Color

/**
 * Конфиг для одной опции переключателя
 * (покадровые значения alpha / цвета, которые рисуют анимацию).
 */
internal class WelviRexTransitionConfig(
    /** Прозрачность тени. */
    val shadowAlpha: Float,

    /** Цвет текста. */
    val textColor: Color,

    /** Цвет фона. */
    val backgroundColor: Color,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WelviRexTransitionConfig) {
            return false
        }
        val config = other
        // Using compareTo instead of == treats NaN as equal to NaN and 0.0f as different from
        // -0.0f. This matches Float.hashCode, so equal configs always hash equal.
        if (shadowAlpha.compareTo(config.shadowAlpha) != 0) {
            return false
        }

        if (textColor != config.textColor) {
            return false
        }
        if (backgroundColor != config.backgroundColor) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The fields are folded in the same order equals checks them, each step multiplying by 31.
        var result = shadowAlpha.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        return result
    }

    override fun toString(): String =
        "WelviRexTransitionConfig(" +
            "shadowAlpha=$shadowAlpha, " +
            "textColor=$textColor, " +
            "backgroundColor=$backgroundColor" +
            ")"
}
