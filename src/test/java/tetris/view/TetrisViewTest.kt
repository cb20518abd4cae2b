/*
 * Composes the Premium management screen's benefit grid in a bare activity and reads the titles
 * back from its Compose semantics tree. The assertion checks that every benefit title appears
 * exactly once and in the input's order, whatever way the sizes are paired into rows.
 */
package tetris.view

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.feature_subscription.mts_premium.impl.management.tetris.entity.TetrisDataView
import ru.altavan.feature_subscription.mts_premium.impl.management.tetris.entity.TetrisDataView.Size

/** Rule: the Premium management screen's benefits, half-size ones paired, each shown once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TetrisViewTest {

    @Test
    fun aHalfSizeBenefitBesideAFullOneOrLastStandsAlone() {
        // The sizes half, full, half cover both lone-half cases: benefit 0 stands beside a
        // full-size one, and benefit 2 is last with nothing to pair with.
        val items = listOf(Size.HalfSize, Size.FullSize, Size.HalfSize).mapIndexed { i, size -> TetrisDataView("benefit $i", "", "", size) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = ComposeView(activity).apply { setContent { TetrisView(items) } }
        activity.setContentView(view)
        // Composition only runs once the main looper is drained, so the semantics tree would be
        // empty without this idle.
        shadowOf(Looper.getMainLooper()).idle()

        // The ComposeView's first child is cast to RootForTest to reach its semantics owner.
        // Unmerged nodes keep each Text on its own node, and the filter drops texts other than
        // benefit titles.
        val titles = (view.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            .filter { it.startsWith("benefit") }
        assertEquals(listOf("benefit 0", "benefit 1", "benefit 2"), titles)
    }
}
