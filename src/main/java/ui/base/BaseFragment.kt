package ui.base

import androidx.fragment.app.Fragment

/**
 * Base of the app's newer fragments (ThemedFragment's deprecation points here); its subclasses use
 * only what Fragment gives them.
 */
abstract class BaseFragment : Fragment()
