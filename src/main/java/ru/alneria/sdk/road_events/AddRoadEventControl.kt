/*
 * Binds an AddRoadEventCardModel to the view only while a model is set and the view is attached to
 * a window. Subclasses subscribe in attachToModel and add each subscription to closeables.
 * detachFromModel closes them all when the model is replaced or the view leaves the window.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class AddRoadEventControl @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

  protected val closeables = mutableListOf<AutoCloseable>()
  fun setModel(model: AddRoadEventCardModel?) {
    // Setting the same model again returns early, so existing subscriptions are not doubled.
    if (_model == model) return
    if (_model != null) detachFromModel()

    _model = model
    // When the view is not yet attached, binding waits for onAttachedToWindow.
    if (_model != null && isAttachedToWindow) {
      attachToModel(_model!!)
    }
  }

  fun getModel() = _model

  private var _model: AddRoadEventCardModel? = null

  protected abstract fun attachToModel(model: AddRoadEventCardModel)

  protected open fun detachFromModel() {
    // close all subscriptions
    closeables.forEach { it.close() }
    closeables.clear()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val model = _model
    if (model != null)
      attachToModel(model)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    detachFromModel()
  }
}
