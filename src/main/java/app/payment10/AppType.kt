/*
 * Lists app kinds, each tied to a fixed integer id.
 */
package app.payment10

enum class AppType(val id: Int) {

    APP_TYPE_PAY(101),

    APP_TYPE_REFILL(102),

    APP_TYPE_REFILL_LEWIS(103),

    APP_TYPE_MINI_MODULE(104);
}
