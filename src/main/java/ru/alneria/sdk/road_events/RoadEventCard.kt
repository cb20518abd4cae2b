/*
 * Shows a road event in a card view: both the event setter and window attachment go through
 * attachToEvent, which tears down the previous binding and builds a RoadEventCardModel whose text
 * values fill the views. The model's photo, action and removal channels are connected to the photo
 * view and the two public callbacks, and one button is added for each model action. Every
 * subscription, the model itself and the layout listener go into closeables, which attachToEvent
 * and onDetachedFromWindow close and clear, so a binding lasts only while the view is attached.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import ru.alneria.sdk.MutableStatefulChannel
import ru.alneria.sdk.R
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.platform.DirectUiThreadExecutor
import ru.alneria.sdk.ui.setTextAndVisibility

import util.closeSafely

/**
 * Display RoadEvent information.
 *
 * For interacting with the card, use the callbacks [onActionCompleted] and [onRemoveCompleted].
 *
 * Layout: dgis_road_event_card.xml
 */
class RoadEventCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Event to display
     */
    var event: RoadEvent? = null
        set(value) {
            // Assigning the same event again does nothing; while the view is detached the value is
            // only stored, and onAttachedToWindow binds it later.
            if (field != value) {
                field = value
                if (isAttachedToWindow) {
                    attachToEvent(value)
                }
            }
        }

    /**
     * Callback that notifies about the completion of the [RoadEventAction].
     */
    var onActionCompleted: ((RoadEventAction, ActionResult) -> Unit)? = null

    /**
     * Callback that notifies about the completion of the event removal.
     */
    var onRemoveCompleted: ((ActionResult) -> Unit)? = null

    /**
     * The layout must be inflated before the findViewById property initializers below run, because
     * Kotlin runs init blocks and property initializers in declaration order.
     */
    init {
        inflate(context, R.layout.dgis_road_event_card, this)
    }

    private val nameView: TextView = findViewById(R.id.dgisRoadEventCardName)
    private val descriptionView: TextView = findViewById(R.id.dgisRoadEventCardDescription)
    private val lanesView: TextView = findViewById(R.id.dgisRoadEventCardLanes)
    private val scheduleView: TextView = findViewById(R.id.dgisRoadEventCardSchedule)
    private val timestampAndUserView: TextView =
        findViewById(R.id.dgisRoadEventCardTimestampAndUser)
    private val photoView: ImageView = findViewById(R.id.dgisRoadEventPhoto)
    private val actionsView: ViewGroup = findViewById(R.id.dgisRoadEventCardActions)
    /**
     * Holds the photo view's measured size; the model subscribes to it to choose a preview size,
     * and the layout listener added in attachToEvent updates it.
     */
    private val photoSize = MutableStatefulChannel(ScreenSize())

    private fun attachToEvent(event: RoadEvent?) {
        // Closing the previous binding first stops old channels from writing into these views.
        closeables.forEach {
            it.closeSafely()
        }
        closeables.clear()

        actionsView.removeAllViews()
        actionsView.visibility = GONE

        // A null event clears every text and the photo and leaves the actions row hidden.
        if (event == null) {
            nameView.setTextAndVisibility(null)
            descriptionView.setTextAndVisibility(null)
            lanesView.setTextAndVisibility(null)
            scheduleView.setTextAndVisibility(null)
            timestampAndUserView.setTextAndVisibility(null)
            photoView.setImageBitmap(null)
            return
        }

        val model = RoadEventCardModel(
            event, photoSize, context
        )
        closeables.add(model)

        nameView.setTextAndVisibility(model.name)
        descriptionView.setTextAndVisibility(model.description)
        lanesView.setTextAndVisibility(model.lanes)
        scheduleView.setTextAndVisibility(model.schedule)
        // Creation time and author share one view; a null part is skipped, so with only one
        // present no separator appears, and with neither the joined text is empty.
        timestampAndUserView.setTextAndVisibility(
            listOfNotNull(
                model.creationTime,
                model.author
            ).joinToString()
        )
        // The photo subscription passes DirectUiThreadExecutor, while the two callback
        // subscriptions below call connect without an executor.
        closeables.add(model.photoChannel.connect(DirectUiThreadExecutor) {
            photoView.setImageBitmap(it)
        })

        // The callbacks are read when a result arrives, so setting onActionCompleted or
        // onRemoveCompleted after binding still takes effect; while a callback is null its results
        // are dropped.
        closeables.add(model.actionCompletedChannel.connect {
            onActionCompleted?.invoke(it.first, it.second)
        })
        closeables.add(model.removeCompletedChannel.connect {
            onRemoveCompleted?.invoke(it)
        })

        if (model.actions.isNotEmpty()) {
            for (action in model.actions) {
                val view = RoadEventActionButton(action, context)
                // Every button gets a weight of 1, so in a LinearLayout container the buttons
                // share its space evenly.
                actionsView.addView(
                    view,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1.0f
                    ),
                )
            }

            actionsView.visibility = VISIBLE
        }

        // Every layout pass publishes the photo view's current size, which makes the model load a
        // preview for that size; for left 0, right 300, top 0 and bottom 200 the size is 300 by
        // 200.
        val layoutListener = View.OnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            photoSize.value = ScreenSize(
                right - left,
                bottom - top,
            )
        }
        photoView.addOnLayoutChangeListener(layoutListener)
        // Removing the listener is registered as a closeable so that rebinding does not stack
        // several listeners on the same view.
        closeables.add(AutoCloseable { photoView.removeOnLayoutChangeListener(layoutListener) })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        attachToEvent(event)
    }

    /**
     * Releases the binding but keeps event, so reattaching the view binds it again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        closeables.forEach {
            it.closeSafely()
        }
        closeables.clear()
    }


    /**
     * Everything the current binding owns; it is emptied each time the binding is torn down.
     */
    private val closeables = mutableListOf<AutoCloseable>()
}
