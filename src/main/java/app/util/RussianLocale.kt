/*
 * Builds the ru-RU locale from its language tag.
 */
package app.util

import java.util.Locale

fun russianLocale(): Locale = Locale.forLanguageTag("ru-RU")
