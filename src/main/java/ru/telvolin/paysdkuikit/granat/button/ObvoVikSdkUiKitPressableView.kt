package ru.telvolin.paysdkuikit.granat.button

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import ru.telvolin.paysdkuikit.granat.blur.ObvoVikSdkUiKitBlurView
import app.util4.animateScale

/**
 * ObvoVikSdkUiKitPressableView - базовый класс для всех интерактивных кнопок
 * Добавляет эффект нажатия (scale down) и обрабатывает touch события
 */
open class ObvoVikSdkUiKitPressableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyle: Int = 0,
) : ObvoVikSdkUiKitBlurView(context, attrs, defStyle) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The superclass result is ignored; true is always returned so this view keeps receiving
        // the gesture until UP or CANCEL.
        super.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // При нажатии - уменьшаем размер (эффект "нажатой кнопки")
                animateScale(0.96f)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // При отпускании - возвращаем нормальный размер
                animateScale(1.0f)
            }
        }

        return true // Важно! Возвращаем true чтобы обрабатывать все события
    }
}
