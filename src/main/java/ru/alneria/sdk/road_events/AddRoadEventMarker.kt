/*
 * Draws a road-event marker image that follows a screen point. On attach it subscribes to the
 * model's event type to choose the drawable, and to marker positions to move the view. The image
 * stays invisible until the first position arrives and is hidden again on detach.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import ru.alneria.sdk.R
import ru.alneria.sdk.platform.DirectUiThreadExecutor

class AddRoadEventMarker @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : AddRoadEventControl(context, attrs, defStyle) {

  private val imageView: ImageView

  init {
    inflate(context, R.layout.dgis_add_road_event_marker, this)
    imageView = findViewById(R.id.dgisAddRoadEventMarker)
    imageView.visibility = View.INVISIBLE
  }

  override fun attachToModel(model: AddRoadEventCardModel) {
    closeables.add(model.eventTypeChannel.connect(DirectUiThreadExecutor) { type ->
      imageView.setImageResource(toMarkerImage(type))
    })
    closeables.add(model.markerPositionChannel.connect { point ->
      // anchor the marker's bottom center at the screen point
      translationX = point.x - imageView.width * 0.5f
      translationY = point.y - imageView.height
      imageView.visibility = View.VISIBLE
    })
  }

  override fun detachFromModel() {
    super.detachFromModel()
    imageView.visibility = View.INVISIBLE
  }
}

/**
 * The when is used as a value, so it must cover every RoadEventType.
 */
private fun toMarkerImage(type: RoadEventType): Int {
  val image = when (type) {
    RoadEventType.ACCIDENT -> R.drawable.dgis_ic_road_event_marker_accident
    RoadEventType.ROAD_WORKS -> R.drawable.dgis_ic_road_event_marker_works
    RoadEventType.CAMERA -> R.drawable.dgis_ic_road_event_marker_camera
    RoadEventType.COMMENT -> R.drawable.dgis_ic_road_event_marker_comment
    RoadEventType.ROAD_RESTRICTION -> R.drawable.dgis_ic_road_event_marker_restriction
    RoadEventType.OTHER -> R.drawable.dgis_ic_road_event_marker_other
  }
  return image
}
