/*
 * Checks a card expiry string of the form MM/YY, rejecting impossible months and accepting a past
 * expiry only when expired cards are enabled.
 */
package app.card

import java.util.Calendar

class CardDateCheck {

    companion object {
        fun isCardDateValid(date: String, isEnableExpiredCard: Boolean): Boolean {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1

            val validDate = date.replace("/", "").trim()

            if (validDate.length >= 2) {
                val month = validDate.substring(0, 2).toIntOrNull()
                if (month == null || month > 12 || month < 1) return false

                if (validDate.length >= 4) {
                    // The year is read as 20YY, so "03/25" gives March 2025.
                    val year = validDate.substring(2, 4).toIntOrNull()?.let { it + 2000 }

                    if (year == null ||
                        year < currentYear ||
                        (year == currentYear && month < currentMonth)
                    ) {
                        return isEnableExpiredCard
                    }
                }
            }

            // Reached for a current or future date, and also for partial input such as a lone
            // valid month.
            return true
        }

    }
}
