/*
 * Pure formatting, with no check of length or characters.
 */
package app.phone.format

/**
 * Formats a phone number as "+7 XXX XXX-XX-XX", dropping a leading "+7" or "7".
 */
fun formatPhone(phone: String): String {
    val res = StringBuilder()
    res.append("+7 ")

    // An empty phone throws NoSuchElementException from first().
    val p = when {
        phone.first() == '+' -> phone.substring(2..phone.lastIndex)
        phone.first() == '7' -> phone.substring(1..phone.lastIndex)
        else -> phone
    }

    // Example: "79161234567" becomes "+7 916 123-45-67", with breaks after p's indexes 2, 5 and 7.
    p.forEachIndexed { i, c ->

        res.append(c)
        if (i == 2 && i != phone.lastIndex) res.append(" ")
        if ((i == 5 || i == 7) && i != phone.lastIndex) res.append("-")
    }

    return res.toString()
}
