/*
 * Shows the MideMex screen as a Compose-based bottom sheet whose view model is supplied by Koin.
 * onCreateDialog tunes the sheet behaviour so that it skips the collapsed state, and onCreateView
 * hosts MideMexScreen in a ComposeView, passing this fragment and the view model.
 */
package ui.midemex

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import app.midemex.view.MideMexScreen

import com.google.android.material.bottomsheet.BottomSheetDialog

import midemex.MideMexViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

import ui.base.BottomSheetFragment

class MideMexBottomSheet : BottomSheetFragment() {

    private val viewModel by viewModel<MideMexViewModel>()

    companion object {
        fun newInstance() = MideMexBottomSheet()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Being hideable with skipCollapsed set and a zero peek height means a downward drag
            // hides the sheet rather than leaving it in a collapsed state.
            behavior.isHideable = true
            behavior.skipCollapsed = true
            behavior.peekHeight = 0
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                MideMexScreen(this@MideMexBottomSheet, viewModel)
            }
        }
    }
}
