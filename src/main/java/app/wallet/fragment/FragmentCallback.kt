/*
 * Single-method contract for receiving a child FragmentManager through attach.
 */
package app.wallet.fragment

import androidx.fragment.app.FragmentManager

public interface FragmentCallback {
    public fun attach(childFragmentManager: FragmentManager)
}
