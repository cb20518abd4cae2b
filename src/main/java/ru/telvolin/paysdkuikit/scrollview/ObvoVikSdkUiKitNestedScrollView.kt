/*
 * A NestedScrollView that decides whether to intercept each touch by what a GestureDetectorCompat,
 * driven by a SwipeDetector, returns for that event.
 */
package ru.telvolin.paysdkuikit.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.core.widget.NestedScrollView
import app.gesture.SwipeDetector

class ObvoVikSdkUiKitNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    private val gestureDetector =
        GestureDetectorCompat(
            context,
            SwipeDetector()
        )

    // Перехват касания решает детектор жестов
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Its result is ignored, but the call keeps NestedScrollView's own drag tracking up to
        // date for later events.
        super.onInterceptTouchEvent(ev)
        return gestureDetector.onTouchEvent(ev)
    }
}
