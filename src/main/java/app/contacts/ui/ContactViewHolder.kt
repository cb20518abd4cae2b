/*
 * Fills one contact row of a RecyclerView: create inflates the row layout, and bind writes the
 * name, formatted phone and photo into the cell and wires the row click.
 */
package app.contacts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.contacts.Contact
import app.payment.resources.IntIdsSetFive
import app.payment.resources.IntIdsSetFour
import app.payment.resources.IntIdsSetThree
import app.phone.format.formatPhone
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell

class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val cell: PaySdkUiKitCell = view.findViewById(IntIdsSetFour.contact_cell)

    fun bind(contact: Contact, onItemClick: (Contact) -> Unit) {
        cell.title = contact.name
        // Drops everything up to the first "+7"; a number without "+7" goes to formatPhone
        // unchanged.
        cell.subtitle = formatPhone(contact.phone.substringAfter("+7"))
        cell.loadImage(contact.imageUri, IntIdsSetThree.contact_placeholder)
        // Holders are reused, so the spinner left on by an earlier click is cleared on each bind.
        cell.loading = false
        itemView.setOnClickListener {
            if (itemView.isEnabled) {
                onItemClick(contact)
                cell.loading = true
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): ContactViewHolder = ContactViewHolder(
            LayoutInflater.from(parent.context).inflate(
                IntIdsSetFive.contact_item,
                parent,
                false,
            )
        )
    }

}
