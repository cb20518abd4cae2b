/*
 * Shows a list of contacts, one ContactViewHolder per item, passing the same click callback to
 * every row.
 */
package app.contacts.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.contacts.Contact

@SuppressLint("NotifyDataSetChanged")
class ContactsAdapter(private val onItemClick: (Contact) -> Unit) :
    RecyclerView.Adapter<ContactViewHolder>() {

    private var items = listOf<Contact>()

    /**
     * Keeps the given list as is, without copying it.
     */
    fun setItems(items: List<Contact>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Rebinds every visible row without changing the list, which resets each row's loading spinner
     * in bind.
     */
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(items[position], onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder =
        ContactViewHolder.create(parent)

}
