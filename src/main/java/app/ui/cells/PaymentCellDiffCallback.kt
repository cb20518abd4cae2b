package app.ui.cells

import androidx.recyclerview.widget.DiffUtil
import app.sbp.model.SbpBankInfo

/**
 * The bank list's diff (PaymentCellAdapter): a row stands for one bank, known by its name and app
 * schema; its contents are all of the bank's fields.
 */
internal class PaymentCellDiffCallback : DiffUtil.ItemCallback<SbpBankInfo>() {

    override fun areItemsTheSame(oldItem: SbpBankInfo, newItem: SbpBankInfo): Boolean =
        oldItem.name == newItem.name && oldItem.schema == newItem.schema

    override fun areContentsTheSame(oldItem: SbpBankInfo, newItem: SbpBankInfo): Boolean = oldItem == newItem
}
