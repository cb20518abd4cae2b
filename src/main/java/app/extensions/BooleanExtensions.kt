package app.extensions

/** A missing answer counts as no (the pay SDK's readers of optional flags). */
fun Boolean?.orFalse(): Boolean = this ?: false
