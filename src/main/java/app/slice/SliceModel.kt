/*
 * Holds the display data for one slice block drawn by SliceView, with the info icon hidden by
 * default.
 */
package app.slice

import android.view.View.OnClickListener

class SliceModel(
    val title: String,
    val subtitle: String?,
    val showInfoIcon: Boolean = false,
    val infoIconClickListener: OnClickListener? = null
)
