/*
 * Maps start, center and end alignment to a 0–1 bias fraction.
 */
package alignment

enum class Alignment(val biasFloat: Float) {
    START(0.0f),
    CENTER(.5f),
    END(1f),
}
