package ru.telvolin.paysdkuikit.common

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import extensions.getColor
import extensions.getDimenInPx
import androidx.appcompat.content.res.AppCompatResources
import app.resources2.DimenIds

/** Получает [Drawable] по ID ресурса для заданного [View]*/
fun View.getViewDrawable(@DrawableRes drawableRes: Int) =
    AppCompatResources.getDrawable(context, drawableRes)

/**
 *  Создаёт [InsetDrawable] из задданных [drawableResId], с поддержкой воздйствия на отступы после
 *  применения отступов
 */
fun View.createInsetDrawable(
    @DrawableRes drawableResId: Int,
    insetLeft: Int = 0,
    insetTop: Int = 0,
    insetRight: Int = 0,
    insetBottom: Int = 0,
): InsetDrawable = InsetDrawable(
    getViewDrawable(drawableResId),
    insetLeft,
    insetTop,
    insetRight,
    insetBottom
)

/** Убирает [Drawable] заданные в левом верхнем правом нижнем положении для [TextView]*/
fun TextView.clearCompoundDrawables() =
    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

/** Удаляет подчеркивание у ссылок в [TextView]*/
fun TextView.stripLinkUnderlines() {
    // Works on a copy of the current text, so the view is unchanged until setText at the end; text
    // without URLSpans comes back with the same content.
    val spannable = SpannableString(text)
    val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)

    for (span in urlSpans) {
        val url = span.url

        // The replacement keeps the original URL, so clicks still open the same link; only the
        // underline drawn by the parent's draw state is turned off.
        val noUnderlineSpan = object : URLSpan(url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        // The new span is added over the same range as the old one, and the old span is not
        // removed, so both stay attached to that range.
        spannable.setSpan(
            noUnderlineSpan,
            spannable.getSpanStart(span),
            spannable.getSpanEnd(span),
            0
        )
    }

    // setText must receive the modified copy; without this call nothing changes on screen.
    setText(spannable)
}

/** Устанавливает левый [Drawable] для [TextView]*/
fun TextView.setLeftDrawable(drawable: Drawable): Unit =
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

/** Устанавливает левый [Drawable] по ID ресурса для [TextView]*/
fun TextView.setLeftDrawableRes(@DrawableRes resId: Int): Unit =
    setCompoundDrawablesWithIntrinsicBounds(getViewDrawable(resId), null, null, null)

/** Устанавливает правый [Drawable] по ID ресурса для [TextView]*/
fun TextView.setRightDrawableRes(@DrawableRes resId: Int): Unit =
    setCompoundDrawablesWithIntrinsicBounds(null, null, getViewDrawable(resId), null)

/** Устанавливает цвет для кликабельного текста в [TextView]*/
fun TextView.setLinkColor(@ColorRes colorResId: Int): Unit =
    setLinkTextColor(getColor(colorResId))

/**
 *  Сбрасывает [View.setElevation] у [ViewGroup] и задаёт отступы: стандартные горизонтальные,
 *  верхний и нижний по ID ресурсов.
 */
fun ViewGroup.setFlatPadding(
    @DimenRes paddingTopResId: Int = DimenIds.verticalPadding,
    @DimenRes paddingBottomResId: Int = DimenIds.verticalPadding
) {
    // Elevation is reset first, so a shadow from the theme or style is not kept on a layout that
    // is meant to look flat.
    elevation = 0f
    // Left and right always use the shared horizontal dimension; only top and bottom can be chosen
    // by the caller.
    setPadding(
        getDimenInPx(DimenIds.horizontalPadding),
        getDimenInPx(paddingTopResId),
        getDimenInPx(DimenIds.horizontalPadding),
        getDimenInPx(paddingBottomResId)
    )
}
