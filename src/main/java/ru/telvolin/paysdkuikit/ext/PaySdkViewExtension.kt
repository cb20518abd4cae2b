/*
 * Extension and top-level helpers for the UI kit: visibility toggles, dimension and dp
 * conversions, compound-drawable setters on TextView, keyboard show and hide, link styling, and
 * formatting of amounts, dates, phone numbers and digit groups. Each function keeps no state and
 * acts only on its receiver or arguments. Amount formatting delegates to RubleFormatter. Drawable
 * lookups by resource id go through getDrawableCompat, which resolves them with
 * AppCompatResources.
 */
package ru.telvolin.paysdkuikit.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.appcompat.content.res.AppCompatResources
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.roundToInt
import app.util.RubleFormatter

/**
 * Gives the same result as formatAmount, called as an extension on the amount.
 */
internal fun BigDecimal.formatAmountText(): String = formatAmount(this)
internal fun normalizePhone(phone: String): String {
    var result = phone
    // Only an 11-character string whose first character is "7" loses that character. For example,
    // "7" followed by ten digits becomes those ten digits; any other length or first character
    // comes back unchanged.
    if (phone.length == 11) {
        val s = phone.substring(0, 1)
        if (s == "7") {
            result = phone.removeRange(0, 1)
        }
    }
    return result
}

internal fun Context.getDimension(dimenId: Int): Float {
    return resources.getDimension(dimenId)
}

/**
 * Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
 */
public fun View.setVisibleOrGone(isVisible: Boolean) {
    if (isVisible) {
        setVisible()
    } else {
        setGone()
    }
}

public fun View.setVisible() {
    visibility = View.VISIBLE
}

public fun View.setGone() {
    visibility = View.GONE
}

public fun Context.getRoundedDimension(dimenId: Int): Int {
    return resources.getDimension(dimenId).roundToInt()
}

/**
 * applyDimension multiplies the value by the display density, and the result is rounded to the
 * nearest pixel. For example, 10 dp at density 1.5 gives 15 px, and 16 dp at 2.625 gives 42 px.
 */
public fun Context.dpToPixels(value: Number): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value.toFloat(),
        resources.displayMetrics
    ).roundToInt()
}

public fun TextView.clearDrawables() {
    // Passing resource id 0 for every slot clears all four compound drawables.
    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
}

public fun Context.getDrawableCompat(drawableRes: Int): Drawable? {
    return AppCompatResources.getDrawable(this, drawableRes)
}

public fun TextView.setLeftDrawableRes(drawableRes: Int) {
    setCompoundDrawablesWithIntrinsicBounds(
        context.getDrawableCompat(drawableRes),
        null,
        null,
        null
    )
}

public fun formatAmount(amount: BigDecimal): String {
    return RubleFormatter.formatWithCurrency(amount, true)
}

public fun formatAmountShort(amount: BigDecimal): String {
    return RubleFormatter.formatValue(amount, true)
}

public fun TextView.setEndDrawable(drawable: Drawable) {
    setCompoundDrawablesWithIntrinsicBounds(
        null,
        null,
        drawable,
        null
    )
}

public fun TextView.setStartDrawable(drawable: Drawable) {
    setCompoundDrawablesWithIntrinsicBounds(
        drawable,
        null,
        null,
        null
    )
}

public fun TextView.setRightDrawableRes(drawableRes: Int) {
    setCompoundDrawablesWithIntrinsicBounds(
        null,
        null,
        context.getDrawableCompat(drawableRes),
        null
    )
}

public fun TextView.removeLinkUnderline() {
    // Works on a spannable copy of the text. For each URLSpan it adds a second URLSpan with the
    // same url over the same range; that span first applies the normal link styling, then turns
    // the underline off. The original spans stay in place. Text with no links is simply replaced
    // by its spannable copy.
    val s = SpannableString(text)
    s.getSpans(0, s.length, URLSpan::class.java)?.forEach {
        val span = object : URLSpan(it.url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        s.setSpan(
            span,
            s.getSpanStart(it),
            s.getSpanEnd(it),
            0
        )
    }
    text = s
}

public fun Calendar.formatDate(): String {
    // The pattern gives a two-digit day and month and a four-digit year, separated by dots. A new
    // formatter is built on every call and uses the default locale.
    return SimpleDateFormat("dd.MM.yyyy").format(time)
}

public fun formatPhoneNumber(phoneNumber: String): String {
    // Expects at least 10 characters and uses only the first ten; for example, "1234567890" gives
    // "+7 123 456-78-90". Shorter input throws StringIndexOutOfBoundsException.
    return ("+7 " + phoneNumber.substring(0, 3) + " " + phoneNumber.substring(3, 6) + "-" + phoneNumber.substring(6, 8) + "-" + phoneNumber.substring(8, 10))
}

public fun View.hideKeyboard() {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    // After the keyboard is hidden, focus is also dropped from the view.
    clearFocus()
}

/**
 * Returns without effect when ViewCompat.isAttachedToWindow is false or there is no input method service.
 */
public fun View.showKeyboard() {
    if (ViewCompat.isAttachedToWindow(this).not()) return

    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return

    // requestFocus only succeeds on a focusable view, so both flags are switched on first;
    // showSoftInput then works with the focused view.
    if (!isFocusableInTouchMode) {
        isFocusableInTouchMode = true
    }
    if (!isFocusable) {
        isFocusable = true
    }
    requestFocus()

    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

public fun Context.getColorCompat(@ColorRes color: Int): Int {
    return ContextCompat.getColor(this, color)
}

public fun TextView.setLinkColor(color: Int) {
    setLinkTextColor(context.getColorCompat(color))
}

public fun View.createInsetDrawable(
    @DrawableRes drawableResId: Int,
    insetLeft: Int? = null,
    insetTop: Int? = null,
    insetRight: Int? = null,
    insetBottom: Int? = null
): InsetDrawable {
    // Each null inset becomes 0. The drawable comes from getDrawableCompat and may be null.
    return InsetDrawable(
        context.getDrawableCompat(drawableResId),
        insetLeft ?: 0,
        insetTop ?: 0,
        insetRight ?: 0,
        insetBottom ?: 0
    )
}

public fun groupIntoTriples(bill: String): String {
    // The regex matches any three characters that are not at the end of the string and puts a
    // space after each match, grouping from the left. For example, "1234567" gives "123 456 7",
    // and "123456" gives "123 456" with no trailing space.
    return Regex("...(?!$)").replace(bill,"$0 ")
}
