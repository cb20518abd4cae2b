/*
 * The count stream and refresh trigger that the details sheet fragment depends on.
 */
package paysdk.bnpl

import androidx.lifecycle.LiveData

internal interface DetailsViewModelContract {

    val countLiveData: LiveData<Int?>

    fun onStart()
}
