package app.menu

/**
 * Which MTS item the menu shows: none, the banner or the subscription item.
 */
enum class ItemType {
    NONE,
    BANNER_ITEM,
    SUBSCRIPTION_ITEM,
}
