/*
 * Declares one operation that opens content through a given FragmentManager, with a fromPushOpen
 * flag.
 */
package ui.callbacks

import androidx.fragment.app.FragmentManager

public interface FragmentOpener {
  public fun open(fragmentManager: FragmentManager, fromPushOpen: Boolean)
}
