package app.theme

import paging.PhotoRetryController

/** Виден ли сейчас последний элемент списка. */
fun PhotoRetryController.isLastItem(): Boolean {
    // Returns false when there are no pages yet, so an empty list never counts as scrolled to the
    // end.
    val last = pageState.pages.lastOrNull() ?: return false
    return last.index == pageState.pageCount - 1
}
