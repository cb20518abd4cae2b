/*
 * Tells whether a flow was started from a vehicle or from a promotion.
 */
package promo.launch

enum class StartSource {
    STARTED_FROM_VEHICLE,
    STARTED_FROM_PROMOTION,
}
