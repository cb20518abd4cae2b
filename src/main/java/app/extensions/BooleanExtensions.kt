package app.extensions

/** A missing flag reads as false (the pay SDK's mappers' form). */
fun Boolean?.orFalse(): Boolean = this ?: false
