package ru.telvolin.paysdkuikit.common

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Pads the view's bottom by the system bars' bottom inset (on top of the padding it had), so its
 * content stays above the navigation bar.
 */
fun View.applyInsets() {
    val initialBottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.updatePadding(bottom = initialBottom + insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        insets
    }
}
