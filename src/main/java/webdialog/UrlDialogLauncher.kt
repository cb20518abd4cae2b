/*
 * Declares a way to show a URL with a title in a dialog.
 */
package webdialog

import androidx.fragment.app.FragmentManager

interface UrlDialogLauncher {

    fun show(fm: FragmentManager, url: String, title: String)
}
