package widgets

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text view that map marker labels are drawn from (text, appearance, colour and padding are
 * set by the caller).
 */
class LabelTextView(context: Context) : AppCompatTextView(context)
