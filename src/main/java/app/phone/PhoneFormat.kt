/*
 * Turns an Int into text with a leading plus sign, e.g. 7 becomes "+7".
 */
package app.phone

fun Int.addPlusPrefix(): String = "+$this"
