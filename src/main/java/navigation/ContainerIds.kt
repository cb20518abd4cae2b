package navigation

import ru.altavan.app.R

/**
 * Ids of the activity's view containers that screens replace their fragments into.
 */
object ContainerIds {
    val fragmentContainer: Int get() = R.id.fragmentContainer
}
