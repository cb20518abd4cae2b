package userfield.validation

import android.util.Patterns
import ru.altavan.feature_fill_payment_personal_info.impl.caltefen.entity.UserField

/**
 * Checks the text typed into one field of the payer's personal data: names must not be blank, the
 * e-mail must look like one, the CPF has 11 digits and the RUT 7 to 8 digits and a check
 * character (dots and dashes ignored). UNKNOWN is never valid.
 */
class FieldValidator {

    fun isValid(field: UserField, text: String): Boolean {
        val value = text.trim()
        return when (field) {
            UserField.NAME, UserField.LASTNAME -> value.isNotEmpty()
            UserField.EMAIL -> Patterns.EMAIL_ADDRESS.matcher(value).matches()
            UserField.CPF -> value.filter { it.isDigit() }.length == 11 &&
                value.all { it.isDigit() || it == '.' || it == '-' }
            UserField.RUT -> value.replace(".", "").replace("-", "").uppercase()
                .matches(Regex("[0-9]{7,8}[0-9K]"))
            UserField.UNKNOWN -> false
        }
    }
}
