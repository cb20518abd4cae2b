package app.validation

/** A phone number as typed on the phone screen (without the country code): not empty, digits only. */
fun String.isValid(): Boolean = isNotEmpty() && all { it.isDigit() }
