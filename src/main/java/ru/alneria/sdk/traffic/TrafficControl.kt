/*
 * Shows a traffic button as a map control. Attaching to a Map creates a TrafficControlModel,
 * subscribes update to its state channel and forwards button clicks to the model. Detaching closes
 * both and drops the model. update redraws the button tint, the score circle, the score text and a
 * spinning loading indicator from each TrafficControlState. The control stays invisible until
 * update gets a state other than HIDDEN.
 */
package ru.alneria.sdk.traffic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import ru.alneria.sdk.R
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapControl

/**
 * View for controlling traffic on the map.
 */
public class TrafficControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MapControl(context, attrs, defStyleAttr) {
    /**
     * Holds the model and its channel subscription so detachFromMap can close both together.
     */
    private val closeables = mutableListOf<AutoCloseable>()
    /**
     * Null while detached, so clicks then do nothing.
     */
    private var model: TrafficControlModel? = null

    init {
        inflate(context, R.layout.dgis_traffic_control, this)

        findViewById<ImageButton>(R.id.dgisTrafficControlButton).setOnClickListener {
            model?.onClicked()
        }

        // INVISIBLE rather than GONE keeps the control's layout space while hidden.
        findViewById<View>(R.id.dgisTrafficControl).visibility = View.INVISIBLE
    }

    private fun update(state: TrafficControlState) {
        val layout = findViewById<View>(R.id.dgisTrafficControl)

        if (state.status == TrafficControlStatus.HIDDEN) {
            layout.visibility = View.INVISIBLE
            // Stops any rotation left running from a LOADING state.
            layout.findViewById<View>(R.id.dgisTrafficControlLoadingIndicator).clearAnimation()
            return
        }

        layout.visibility = View.VISIBLE

        val enabled = state.status == TrafficControlStatus.ENABLED

        findViewById<ImageButton>(R.id.dgisTrafficControlButton).apply {
            // The button is tinted by score only when DISABLED with a known score; otherwise it
            // uses the normal background.
            val backgroundColor = if (
                state.status == TrafficControlStatus.DISABLED &&
                state.score != null
            ) {
                state.score.toTrafficColor()
            } else {
                R.color.dgis_map_control_background_normal
            }

            backgroundTintList = ContextCompat.getColorStateList(context, backgroundColor)

            // The icon turns blue only when enabled with no score to show.
            val foreground = if (enabled && state.score == null) {
                R.color.dgis_blue
            } else {
                R.color.dgis_map_control_foreground_normal
            }

            ImageViewCompat.setImageTintList(this, ContextCompat.getColorStateList(context, foreground))
        }

        findViewById<View>(R.id.dgisTrafficControlCircle).apply {
            if (state.score == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE

                // When enabled, the circle takes the score color and the text below turns white on
                // it; when disabled, both stay neutral.
                val backgroundColor = if (enabled) {
                    state.score.toTrafficColor()
                } else {
                    R.color.dgis_map_control_background_normal
                }

                backgroundTintList = ContextCompat.getColorStateList(context, backgroundColor)
            }
        }

        findViewById<TextView>(R.id.dgisTrafficControlText).apply {
            if (state.score == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = state.score.toString()

                val color = if (enabled) {
                    android.R.color.white
                } else {
                    R.color.dgis_map_control_foreground_normal
                }

                setTextColor(ContextCompat.getColor(context, color))
            }
        }

        findViewById<View>(R.id.dgisTrafficControlLoadingIndicator).apply {
            if (state.status == TrafficControlStatus.LOADING) {
                visibility = View.VISIBLE

                // A full turn around the view's own center every 2500 ms, repeating until cleared.
                // Each LOADING update starts a new animation.
                val animation = RotateAnimation(
                    0.0F, 360.0F,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5F
                )

                animation.apply {
                    duration = 2500
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                }

                startAnimation(animation)
            } else {
                visibility = View.GONE
                clearAnimation()
            }
        }
    }

    override fun attachToMap(map: Map) {
        val model = TrafficControlModel(map)
        closeables.add(model)
        // The subscription returned by connect is stored so it can be closed on detach.
        closeables.add(model.stateChannel.connect(::update))

        this.model = model
    }

    override fun detachFromMap(map: Map) {
        // Closed in the order added: model first, then the subscription.
        closeables.forEach(AutoCloseable::close)
        closeables.clear()

        model = null
    }
}
