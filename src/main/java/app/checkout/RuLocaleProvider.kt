/*
 * Russian-language locale for Russia, used when AutoPaymentStateImpl parses recommendation dates.
 */
package app.checkout

import java.util.Locale

val ruLocale: Locale = Locale.forLanguageTag("ru-RU")
