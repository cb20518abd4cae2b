/*
 * Action button model that removes a road event. A click launches a coroutine in the given scope,
 * awaits the remover's future and sends the resulting ActionResult to removeCompletedChannel. It
 * has no icon, its count stays null and its highlight is fixed to Negative.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.alneria.sdk.MutableChannel
import ru.alneria.sdk.MutableStatefulChannel
import ru.alneria.sdk.R
import ru.alneria.sdk.StatefulChannel
import ru.alneria.sdk.await

class RemoveRoadEventActionButtonModel(
  context: Context,
  private val remover : Remover,
  private val coroutineScope: CoroutineScope,
  private val removeCompletedChannel: MutableChannel<ActionResult>,
):RoadEventActionButtonModel{
  override val name: String = context.getString(R.string.dgis_remove_road_event)
  override val icon: RoadEventActionButtonModel.Icon? = null
  override val countChannel: StatefulChannel<Int?> = MutableStatefulChannel(null)
  override val highlightChannel: StatefulChannel<RoadEventActionButtonModel.Highlight?> =
    MutableStatefulChannel(RoadEventActionButtonModel.Highlight.Negative)

  override fun onClicked() {
    // onClicked returns at once; removing, awaiting and sending all run inside the launched
    // coroutine.
    coroutineScope.launch {
      val f = remover.remove()
      val result = f.await()
      removeCompletedChannel.send(result)
    }
  }
}
