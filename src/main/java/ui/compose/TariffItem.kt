/*
 * Holds one tariff's display strings, an optional discount and a style; a null or non-positive
 * discount counts as none.
 */
package ui.compose

data class TariffItem(
    val period: String,
    val cost: String,
    val discount: Int?,
    val itemStyle: ItemStyle = ItemStyle.DEFAULT,
) {
    fun hasDiscount() = (discount ?: 0) > 0
    enum class ItemStyle {
        MTS,
        PLUS,
        DEFAULT
    }
}
