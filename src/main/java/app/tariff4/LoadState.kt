/*
 * Load status values, where Nuance is a fourth outcome apart from Error and Success.
 */
package app.tariff4

enum class LoadState {
    Loading,
    Error,
    Success,
    Nuance
}
