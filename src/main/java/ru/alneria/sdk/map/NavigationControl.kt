/*
 * Vertical layout that stacks a zoom control and a my-location control, both created in its
 * constructor.
 */
package ru.alneria.sdk.map

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

public class NavigationControl : LinearLayout {
    @JvmOverloads
    public constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle,
    ) {
        orientation = LinearLayout.VERTICAL

        // Adding order fixes top-to-bottom order.
        addView(ZoomControl(context))
        addView(MyLocationControl(context))
    }
}
