package updateapi

import androidx.fragment.app.FragmentManager
import ru.altavan.core_flagr.api.entity.UpdateType

/** Shows the app update dialog of the given type. */
interface UpdateNavigator {
    fun show(fragmentManager: FragmentManager, updateType: UpdateType)
}
