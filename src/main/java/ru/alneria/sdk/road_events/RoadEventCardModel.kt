/*
 * Turns a RoadEvent into display values for the card and owns the asynchronous work behind them.
 * The texts are computed once, at construction; the photo reloads whenever the size channel emits,
 * each load cancelling the one before it and publishing its bitmap to photoChannel. Actions are
 * either a single removal button, when the event has a remover, or one button for each available
 * action, and their results are forwarded through the two completion channels. close cancels the
 * MainScope and closes the remover or actions and the size subscription.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.graphics.Bitmap

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

import ru.alneria.sdk.Channel
import ru.alneria.sdk.Logger
import ru.alneria.sdk.MutableChannel
import ru.alneria.sdk.MutableStatefulChannel
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.StatefulChannel

import util.closeSafely

internal class RoadEventCardModel(
    event: RoadEvent,
    photoSize: StatefulChannel<ScreenSize>,
    context: Context,
) : AutoCloseable {
    val name = event.name

    /**
     * An empty description or author becomes null, which the card treats as a missing value.
     */
    val description = event.description.takeIf { it.isNotEmpty() }

    val lanes = event.lanes.toUiString(context)

    val schedule = event.schedule?.toUiString(context)

    val creationTime = event.timestamp?.toUiString(context)

    val author = event.author.toUiString().takeIf { it.isNotEmpty() }

    private val _photoChannel = MutableStatefulChannel<Bitmap?>(null)
    val photoChannel: StatefulChannel<Bitmap?> = _photoChannel

    private val _actionCompletedChannel = MutableChannel<Pair<RoadEventAction, ActionResult>>()
    val actionCompletedChannel: Channel<Pair<RoadEventAction, ActionResult>> = _actionCompletedChannel

    private val _removeCompletedChannel = MutableChannel<ActionResult>()
    val removeCompletedChannel: Channel<ActionResult> = _removeCompletedChannel

    private val coroutineScope = MainScope()

    private var photoLoadingJob: Job? = null

    private val closeables = mutableListOf<AutoCloseable>()

    /**
     * A remover takes precedence, and availableActions is then ignored. closeables is declared
     * above this property, so it is already initialized when these lambdas add to it.
     */
    val actions: List<RoadEventActionButtonModel> = event.remover?.let {
        closeables.add(it)
        listOf(
            RemoveRoadEventActionButtonModel(context, it, coroutineScope, _removeCompletedChannel)
        )
    }
        ?: event.availableActions.map { action ->
            closeables.add(action)
            RoadEventActionButtonModelImpl(action, coroutineScope, _actionCompletedChannel)
        }

    /**
     * This subscription is closed together with the other closeables in close, which stops further
     * reloads.
     */
    init {
        closeables.add(
            photoSize.connect {
                loadPhoto(event, it)
            }
        )
    }

    // Cancels the previous load and fetches the preview for the given size.
    private fun loadPhoto(event: RoadEvent, size: ScreenSize) {
        // Only the latest requested size matters, so a load that is still running is cancelled.
        photoLoadingJob?.cancel()
        photoLoadingJob = coroutineScope.async {
            try {
                val previewUrl = event.getPreviewUrl(size)
                // Without a preview URL, photoChannel keeps its previous bitmap.
                if (previewUrl != null) {
                    val bitmap = loadBitmap(previewUrl)
                    _photoChannel.value = bitmap
                }
            } catch (e: Throwable) {
                // On failure the current photo is left unchanged.
                Logger.w("Failed to load RoadEvent photo:", e)
            }
        }
    }

    override fun close() {
        // Cancelling the scope stops any running photo load and any work the button models started
        // in this scope.
        coroutineScope.cancel()

        closeables.forEach {
            it.closeSafely()
        }
        closeables.clear()
    }
}
