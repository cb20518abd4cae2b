package router

import androidx.fragment.app.FragmentManager

/** Opens the season results page at url, full screen or in a bottom sheet. */
interface SeasonResultsRouter {
    fun openFullScreen(url: String, manager: FragmentManager)

    fun openBottomSheet(url: String, manager: FragmentManager)
}
