/*
 * Android button that sends a road event: it inflates its layout, forwards clicks to an
 * AddRoadEventCardModel and dims its text while the model reports that sending is not allowed.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.alneria.sdk.R
import ru.alneria.sdk.platform.DirectUiThreadExecutor

class AddRoadEventButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AddRoadEventControl(context, attrs, defStyle) {

    private val view: TextView

    init {
        inflate(context, R.layout.dgis_add_road_event_button, this)
        view = findViewById(R.id.dgisAddRoadEventButton)
    }

    override fun attachToModel(model: AddRoadEventCardModel) {
        view.setOnClickListener { model.onSendClicked() }
        // Each hookup is paired with an AutoCloseable in closeables, so closing them removes the
        // click listener and ends the channel subscription.
        closeables.add(AutoCloseable { view.setOnClickListener(null) })

        closeables.add(
            model.canSendChannel.connect(DirectUiThreadExecutor) { canSend ->
                val textColorId = if (canSend) R.color.dgis_on_secondary else R.color.dgis_on_secondary_dimmed
                view.setTextColor(ContextCompat.getColor(context, textColorId))
            }
        )
    }
}
