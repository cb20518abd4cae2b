/*
 * Functional interface for code that runs against the FragmentActivity passed to attach.
 */
package app.activity

import androidx.fragment.app.FragmentActivity

fun interface ActivityAction{

    fun attach(activity: FragmentActivity)

}
