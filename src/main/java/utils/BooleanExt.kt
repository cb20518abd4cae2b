package utils

/** True only for a non-null true. */
fun Boolean?.isTrue(): Boolean = this == true

/** False for a null. */
fun Boolean?.orFalse(): Boolean = this ?: false
