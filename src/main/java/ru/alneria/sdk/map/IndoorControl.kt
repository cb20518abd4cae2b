/*
 * Builds a vertical floor picker that mirrors an IndoorControlModel attached to a map. attachToMap
 * creates the model and subscribes to its level-name and active-index channels: a name update
 * rebuilds every row, and an index update re-highlights a row and scrolls it into view. The rows
 * are stored in reverse, so the child at position j shows level index childCount - 1 - j. Tapping
 * a row writes its index back to the model. Everything opened on attach is held in one list and
 * closed on detach.
 */
package ru.alneria.sdk.map

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import kotlin.math.max
import kotlin.math.min
import ru.alneria.sdk.LevelId
import ru.alneria.sdk.R
import ru.alneria.sdk.ui.dp
import ru.alneria.sdk.ui.layoutParams
import util.AutoCloseables

open class IndoorControl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : MapControl(context, attrs, defStyle) {

    /**
     * Holds the model, both channel subscriptions and the indoor manager, so that detachFromMap
     * can close them together.
     */
    private val closeables = mutableListOf<AutoCloseable>()
    /**
     * Null while detached; every callback reaches the model through a safe call, so it does
     * nothing until attachToMap runs.
     */
    private var model: IndoorControlModel? = null
    private val control: View
    private val scrollView: ScrollView
    private val levelsContainer: ViewGroup
    private val topFade: View
    private val bottomFade: View
    /**
     * Row height in dp, used for each row's layout params and, once converted with dp(), for the
     * scroll arithmetic.
     */
    private val elementHeight = 40

    var markedLevels: Set<LevelId> = setOf()
        set(value) {
            // The value is only pushed on a real change; before attach it is just stored, and
            // attachToMap copies it into the new model.
            if (field != value) {
                field = value
                model?.markedLevels = value
                updateMarks()
            }
        }

    init {
        inflate(this.context, R.layout.dgis_indoor_control, this)
        control = findViewById<View>(R.id.dgisIndoorControl).also { it.clipToOutline = true }
        scrollView = findViewById(R.id.dgisIndoorControlScrollView)
        levelsContainer = findViewById(R.id.dgisIndoorControlLevelsContainer)
        topFade = findViewById<View>(R.id.dgisIndoorControlTopFade).also { it.alpha = 0f }
        bottomFade = findViewById<View>(R.id.dgisIndoorControlBottomFade).also { it.alpha = 0f }
        // Fades are recomputed on scroll and after layout, because rebuilding the rows changes the
        // content height without scrolling.
        scrollView.viewTreeObserver.addOnScrollChangedListener { updateFade() }
        scrollView.viewTreeObserver.addOnGlobalLayoutListener { updateFade() }
        // Starting with no names hides the control until the model delivers levels.
        updateLevels(listOf())
    }

    private fun highlightLevel(index: Int?) {
        var i = 0
        for (j in 0 until levelsContainer.childCount) {
            val levelView = levelsContainer.getChildAt(j) as? IndoorControlLevelView
            if (levelView != null) {
                // i counts only level rows, so other children are skipped; with 3 rows, child 0
                // has index 2 and child 2 has index 0.
                val isActive = index != null && levelsContainer.childCount - 1 - i == index
                levelView.setIsActive(isActive)
                i++
            }
        }
    }

    private fun scrollToShowLevel(index: Int) {
        val levelCount = levelsContainer.childCount
        // Scrolling only applies beyond five rows. With 8 rows of height h, maxScrollY is 3h; for
        // index 0, elementTop is 7h, and from scrollY 0 the gap 7h exceeds 3h, so scrollY becomes
        // min(3h, 4h) = 3h. The row ends up between one and three rows below the scroll top.
        if (levelCount > 5) {
            val elementHeight = dp(context, this.elementHeight)
            val maxScrollY = (levelCount - 5) * elementHeight
            val elementTop = (levelCount - 1 - index) * elementHeight
            if (elementTop - scrollView.scrollY < elementHeight) {
                scrollView.scrollY = max(0, elementTop - elementHeight)
            }
            if (elementTop - scrollView.scrollY > 3 * elementHeight) {
                scrollView.scrollY = min(maxScrollY, elementTop - 3 * elementHeight)
            }
        }
    }

    private fun updateActiveLevel(index: Int?) {
        highlightLevel(index)
        if (index != null) {
            scrollToShowLevel(index)
        }
    }

    private fun updateFade() {
        val topDistance = scrollView.scrollY
        // Space left to scroll: content height minus viewport height minus the current offset.
        val bottomDistance = scrollView.getChildAt(0).height - scrollView.height - scrollView.scrollY
        // Alpha grows linearly over the fade view's height and is clamped to 0..1; at 10px
        // scrolled with a 20px fade, the alpha is 0.5.
        topFade.alpha = min(max(0f, topDistance.toFloat() / topFade.height), 1f)
        bottomFade.alpha = min(max(0f, bottomDistance.toFloat() / bottomFade.height), 1f)
    }

    private fun updateLevels(names: List<String>) {
        levelsContainer.removeAllViews()
        // The old offset makes no sense for a new level list.
        scrollView.scrollY = 0
        control.visibility = if (names.isEmpty()) View.GONE else View.VISIBLE
        // The highest level is shown on top, so views are added in reverse index order.
        var i = 0
        for (name in names.reversed()) {
            val levelView = IndoorControlLevelView(context)
            levelView.levelName = name
            levelView.layoutParams =
                layoutParams(levelView.context, ViewGroup.LayoutParams.MATCH_PARENT, elementHeight)
            run {
                // A copy of the loop counter is captured, so each listener keeps its own position;
                // with 4 names, the top row (j = 0) sets index 3.
                val j = i
                levelView.setOnClickListener {
                    model?.activeLevelIndex = names.size - 1 - j.toLong()
                }
            }
            levelsContainer.addView(levelView)
            i++
        }
        val active = model?.activeLevelIndex?.toInt()
        highlightLevel(active)
        // Runs after the pending layout pass, because a ScrollView only scrolls as far as its
        // laid-out content allows.
        post {
            if (active != null) scrollToShowLevel(active)
        }
        // The new rows start unmarked, so marks are reapplied from the model.
        updateMarks()
    }

    private fun updateMarks() {
        // Does nothing while detached; the marks are refreshed again once attachToMap assigns the
        // model.
        model?.also { model ->
            var i = 0
            for (j in 0 until levelsContainer.childCount) {
                val levelView = levelsContainer.getChildAt(j) as? IndoorControlLevelView
                if (levelView != null) {
                    levelView.setIsMarked(model.isLevelMarked((levelsContainer.childCount - 1 - i).toLong()))
                    i++
                }
            }
        }
    }

    override fun attachToMap(map: Map) {
        val indoorManager = map.indoorManager
        // The model takes the current markedLevels before the subscriptions are connected.
        val model = IndoorControlModel(map).also { model ->
            model.markedLevels = markedLevels
            closeables.add(model)
            closeables.add(model.levelNamesChannel.connect { updateLevels(it) })
            closeables.add(model.activeLevelIndexChannel.connect { updateActiveLevel(it?.toInt()) })
        }
        this.model = model
        updateMarks()
        // Kept only so that it is closed along with the other resources on detach.
        closeables.add(indoorManager)
    }

    override fun detachFromMap(map: Map) {
        // Closes in insertion order (model, subscriptions, indoor manager) and then empties the
        // list, so a second detach closes nothing.
        closeables.forEach { AutoCloseables.close(it) }
        closeables.clear()
        model = null
    }
}
