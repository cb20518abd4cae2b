/*
 * Maps a MotionEvent action to the state of one pointer index.
 */
@file:JvmName("MapGestureRecognitionEngineKt")

package ru.alneria.sdk.map

import android.view.MotionEvent

internal fun MotionEvent.getTouchPointState(index: Int): TouchPointState {
  // Pointers other than the acting one report MOVED; for example, index 1 during
  // ACTION_POINTER_DOWN with actionIndex 0 stays MOVED.
  if (actionIndex != index) {
    return TouchPointState.MOVED
  }
  return when (this.actionMasked) {
      MotionEvent.ACTION_DOWN,
      MotionEvent.ACTION_POINTER_DOWN,
      -> TouchPointState.PRESSED

      MotionEvent.ACTION_UP,
      MotionEvent.ACTION_POINTER_UP,
      -> TouchPointState.RELEASED

      MotionEvent.ACTION_MOVE -> TouchPointState.MOVED

      else -> TouchPointState.MOVED
  }
}
