/*
 * View helpers for resources, visibility, the soft keyboard, scale animation and debounced clicks.
 * Resource lookups delegate to the Context extensions in util4, and each click wrapper keeps its
 * own captured timestamp.
 */
package app.util4

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes

internal fun View.getColor(@ColorRes colorRes: Int): Int = context.getColor2(colorRes)

internal fun View.getDimen(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)

internal fun View.getDimenPx(@DimenRes dimenRes: Int): Int = context.getDimenPx(dimenRes)

internal fun View.setVisible(visible: Boolean) {
  // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
  visibility = if (visible) View.VISIBLE else View.GONE
}

internal fun View.hideKeyboard() {
  val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  imm.hideSoftInputFromWindow(windowToken, 0)
  // Dropping focus after hiding stops the view from remaining the input target.
  clearFocus()
}

internal fun View.animateScale(targetScale: Float, duration: Long = 200L) {
  ObjectAnimator.ofPropertyValuesHolder(
    this,
    PropertyValuesHolder.ofFloat("scaleX", targetScale),
    PropertyValuesHolder.ofFloat("scaleY", targetScale)
  ).apply {
    this.duration = duration
    start()
  }
}

internal fun View.setOnSingleClickListener(onClickListener: View.OnClickListener?) {
  setOnSingleClickListener(onClickListener, 1_000)
}

// Ignores clicks that arrive within delayMillis of the last accepted one
internal fun View.setOnSingleClickListener(
  singleClickListener: View.OnClickListener?,
  delayMillis: Int
) {
  // Captured once per registration, so each listener has its own window; starting at 0 lets the
  // first click through.
  var lastClickTime = 0L
  setOnClickListener {
    val now = System.currentTimeMillis()
    // With 1000 ms, a click 400 ms after the last accepted one is dropped, and one exactly 1000 ms
    // later passes.
    if (now - lastClickTime < delayMillis) return@setOnClickListener
    lastClickTime = now
    singleClickListener?.onClick(this)
  }
}

internal fun View.showKeyboard() {
  if (!isAttachedToWindow) return
  val imm: InputMethodManager =
    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
  // Focusable flags are forced on so requestFocus can take focus before the keyboard is requested.
  if (!isFocusableInTouchMode) {
    isFocusableInTouchMode = true
  }
  if (!isFocusable) {
    isFocusable = true
  }
  requestFocus()
  imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
