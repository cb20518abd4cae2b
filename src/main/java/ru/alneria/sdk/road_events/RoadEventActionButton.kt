/*
 * A FrameLayout that inflates its layout once and binds to a RoadEventActionButtonModel only while
 * attached to a window. On attach it shows the fixed icon and uppercased name, subscribes to the
 * count and highlight channels on the UI thread, and wires clicks to the model. On detach it
 * closes every subscription and drops the click listener, so each new attach binds afresh.
 */
package ru.alneria.sdk.road_events

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources
import ru.alneria.sdk.R
import ru.alneria.sdk.platform.DirectUiThreadExecutor
import ru.alneria.sdk.ui.setResourceAndVisibility
import ru.alneria.sdk.ui.setTextAndVisibility

/**
 * Road event action button
 */
@SuppressLint("ViewConstructor")
public class RoadEventActionButton(
    val model: RoadEventActionButtonModel,
    context: Context) : FrameLayout(context) {

    /**
     * Subscriptions opened in attachToModel; cleared on detach so a later attach does not stack
     * duplicate listeners.
     */
    private val closeables: MutableList<AutoCloseable> = mutableListOf()

    private val iconView: ImageView
    private val nameView: TextView
    private val countView: TextView

    init {
        View.inflate(context, R.layout.dgis_road_event_action_button, this)

        iconView = findViewById(R.id.dgisRoadEventActionIcon)
        nameView = findViewById(R.id.dgisRoadEventActionName)
        countView = findViewById(R.id.dgisRoadEventActionCount)
        isClickable = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachToModel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Closing the subscriptions stops channel callbacks from touching views after the button
        // leaves the window.
        closeables.forEach {
            it.close()
        }
        closeables.clear()
        setOnClickListener(null)
    }

    private fun attachToModel() {
        iconView.setResourceAndVisibility(model.icon?.toResourceId())
        nameView.setTextAndVisibility(model.name?.uppercase())

        // A null value hides the count view; the model sends null for both zero and missing
        // counts.
        closeables += model.countChannel.connect(
            DirectUiThreadExecutor
        ) { value ->
            countView.setTextAndVisibility(value?.toString())
        }
        closeables += model.highlightChannel.connect(DirectUiThreadExecutor) { highlight ->
            val colorId = highlight?.toColorId()

            // With a null highlight each view falls back to its default card color; Positive tints
            // with dgis_primary and Negative with dgis_error.
            iconView.imageTintList = AppCompatResources.getColorStateList(context, colorId ?: R.color.dgis_card_icon)
            nameView.setTextColor(ContextCompat.getColor(context, colorId ?: R.color.dgis_card_text))
            countView.backgroundTintList =
                AppCompatResources.getColorStateList(context, colorId ?: R.color.dgis_card_overlay)
            // While highlighted, the count text is white over the tinted background; otherwise it
            // uses the dimmed card text color.
            countView.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (highlight != null) android.R.color.white else R.color.dgis_card_text_dimmed
                )
            )
        }
        setOnClickListener { model.onClicked() }
    }
}
