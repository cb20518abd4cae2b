/*
 * Lists the two order statuses, each paired with its text form.
 */
package app.status

enum class OrderStatus(val status: String) {
    ACTIVE("Active"),
    CLOSED("Closed")
}
