/*
 * Maps an operator name to a drawable by exact string match; any name not listed, including
 * spelling variants, gets the default icon.
 */
package app.payment.utils

internal fun getOperatorLogo(name: String): Int = when (name) {
    "МТС" -> R.drawable.ic_operator_mobile
    "Спутниковое ТВ МТС" -> R.drawable.ic_operator_satellite_tv
    "МТС Home" -> R.drawable.ic_operator_home
    "Интерактивное спутниковое ТВ МТС" -> R.drawable.ic_operator_default
    "МТС Home (Москва)", "МГТС" -> R.drawable.ic_operator_home_city
    else -> R.drawable.ic_operator_default
}
