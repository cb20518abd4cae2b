package input

import java.util.Calendar

/**
 * Checks of the card form's fields: a card number by its Luhn checksum, an expiry date in MM/YY
 * form by its month and by not lying before the current month.
 */
object CardValidator {

    fun isCardNumberValid(number: String): Boolean {
        val digits = number.filter { !it.isWhitespace() }
        if (digits.isEmpty() || !digits.all { it.isDigit() }) return false
        var sum = 0
        digits.reversed().forEachIndexed { index, char ->
            var digit = char - '0'
            if (index % 2 == 1) {
                digit *= 2
                if (digit > 9) digit -= 9
            }
            sum += digit
        }
        return sum % 10 == 0
    }

    fun isExpireDateValid(date: String): Boolean {
        val parts = date.split('/')
        if (parts.size != 2) return false
        val month = parts[0].trim().toIntOrNull() ?: return false
        val year = parts[1].trim().toIntOrNull() ?: return false
        if (parts[0].trim().length != 2 || parts[1].trim().length != 2 || month !in 1..12) return false
        val now = Calendar.getInstance()
        val currentYear = now.get(Calendar.YEAR) % 100
        val currentMonth = now.get(Calendar.MONTH) + 1
        return year > currentYear || (year == currentYear && month >= currentMonth)
    }
}
