/*
 * Wraps a context in the search theme: the style the current theme names through the search theme
 * attribute, or a built-in fallback style if it names none.
 */
@file:JvmName("SearchLayoutKt")

package ru.alneria.sdk.directory

import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import androidx.annotation.UiContext

import ru.alneria.sdk.R

@UiContext
internal fun contextWrapper(context: Context): Context {
    val typedValue = TypedValue()
    // With reference resolving on, data holds the final style resource id, which is passed
    // straight to ContextThemeWrapper.
    val exists = context.theme.resolveAttribute(
        R.attr.dgis_searchTheme,
        typedValue,
        true
    )
    return if (exists) {
        ContextThemeWrapper(context, typedValue.data)
    } else {
        ContextThemeWrapper(context, R.style.DGisTheme_Search_Auto)
    }
}
