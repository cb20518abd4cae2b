/*
 * Serializable bounds with nullable min and max; their order is not checked.
 */
package app.services

import java.io.Serializable
import java.math.BigDecimal

class AmountRange(val min: BigDecimal?, val max: BigDecimal?): Serializable
