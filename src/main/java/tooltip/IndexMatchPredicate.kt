/*
 * Matches a pair whose second value equals the shared index, read at each call; a null index
 * matches nothing.
 */
package tooltip

import java.util.concurrent.atomic.AtomicReference

internal class IndexMatchPredicate(
    private val index: AtomicReference<Int?>
) : (Pair<Boolean, Int>) -> Boolean {
    override fun invoke(child: Pair<Boolean, Int>): Boolean {
        return child.second == index.get()
    }
}
