/*
 * Binds a map button to a MyLocationControlModel. attachToMap creates the model, subscribes to its
 * enabled and follow-state channels to update the button's enabled state, icon and tint, and
 * forwards clicks to the model. The model and every subscription are kept in closeables so that
 * detachFromMap can close them all.
 */
package ru.alneria.sdk.map

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import androidx.appcompat.content.res.AppCompatResources
import ru.alneria.sdk.R

class MyLocationControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : MapControl(context, attrs, defStyle) {
    /**
     * Holds the model and both channel connections; it is cleared on detach so a later attach
     * starts empty.
     */
    private val closeables = mutableListOf<AutoCloseable>()

    init {
        inflate(context, R.layout.dgis_my_location_control, this)
    }

    override fun attachToMap(map: Map) {
        val model = MyLocationControlModel(map)
        closeables += model

        val button = findViewById<ImageButton>(R.id.dgis_my_location)

        closeables += model.isEnabledChannel.connect {
            button.isEnabled = it
        }

        // FOLLOW_DIRECTION gets its own icon, while OFF and FOLLOW_POSITION share one icon and
        // differ only in tint.
        closeables += model.followStateChannel.connect { value ->
            button.setImageResource(
                when (value) {
                    CameraFollowState.OFF -> R.drawable.dgis_my_location
                    CameraFollowState.FOLLOW_POSITION -> R.drawable.dgis_my_location
                    CameraFollowState.FOLLOW_DIRECTION -> R.drawable.dgis_follow_direction
                }
            )

            button.imageTintList = AppCompatResources.getColorStateList(
                context,
                when (value) {
                    CameraFollowState.OFF -> R.color.dgis_map_control_foreground
                    CameraFollowState.FOLLOW_POSITION -> R.color.dgis_secondary
                    CameraFollowState.FOLLOW_DIRECTION -> R.color.dgis_secondary
                }
            )
        }

        button.setOnClickListener {
            model.onClicked()
        }
    }

    override fun detachFromMap(map: Map) {
        // Removing the listener first keeps clicks from reaching the model that is closed below.
        findViewById<ImageButton>(R.id.dgis_my_location).setOnClickListener(null)
        closeables.forEach { it.close() }
        closeables.clear()
    }
}
