/*
 * The screen's top-level phases: loading, showing content, or purchase.
 */
package app.tariff4

enum class ScreenState {
    LOADING, CONTENT, PURCHASE
}
