/*
 * Screen state that carries only the sollaTraId string.
 */
package prinerix

data class PrineRixState(
    val sollaTraId: String,
)
