/*
 * Shows search results and suggestions in a RecyclerView list, and picks a left-to-right or
 * right-to-left row layout for each item by whether its title or subtitle holds an Arabic
 * character. getItemViewType picks the type, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder fills the shared text views and wires taps to the registered callbacks. New
 * lists are matched against old ones through the nested DiffUtil callback.
 */
package ru.alneria.sdk.directory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.alneria.sdk.R
import ru.alneria.sdk.databinding.DgisSuggestOrSearchItemLtrBinding
import ru.alneria.sdk.databinding.DgisSuggestOrSearchItemRtlBinding

class SearchAndSuggestsAdapter :
    ListAdapter<SearchOrSuggestUiItem, SearchAndSuggestsAdapter.ViewHolder>(SearchAndSuggestsDiffUtilCallback()) {

    /**
     * Only each constant's ordinal reaches RecyclerView, and getItemViewType and
     * onCreateViewHolder both use ordinals, so the two stay matched if the order changes.
     */
    enum class ViewType {
        VIEW_TYPE_RTL,
        VIEW_TYPE_LTR
    }

    /**
     * Listeners told of every row tap in the order they were added; a callback added twice is
     * called twice.
     */
    private val adapterItemCallback = mutableListOf<AdapterItemCallback>()

    fun addAdapterItemCallback(callback: AdapterItemCallback) {
        adapterItemCallback.add(callback)
    }

    /**
     * For example, title "Cafe" with a subtitle holding one Arabic letter gives VIEW_TYPE_RTL;
     * both fields go through toString, so any CharSequence is checked.
     */
    override fun getItemViewType(position: Int): Int {
        val item = currentList[position]
        val containsArabicTitle = item.title.toString().containsArabic
        val containsArabicSubTitle = item.subtitle.toString().containsArabic

        return if (containsArabicTitle || containsArabicSubTitle) {
            ViewType.VIEW_TYPE_RTL.ordinal
        } else {
            ViewType.VIEW_TYPE_LTR.ordinal
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = currentList[position]

        holder.titleTextView.text = item.title
        holder.addressTextView.text = item.subtitle

        // Visibility is set in both branches because a recycled holder may still carry the
        // previous row's distance or its hidden state.
        if (item.distance == null) {
            holder.distanceTextView.visibility = View.GONE
        } else {
            // The distance is passed as the format argument of the dgis_formatted_km string
            // resource.
            holder.distanceTextView.text =
                holder.distanceTextView.context.resources.getString(
                    R.string.dgis_formatted_km,
                    item.distance
                )
            holder.distanceTextView.visibility = View.VISIBLE
        }

        // Each bind installs a new listener that captures this row's item, which replaces the
        // listener a recycled holder kept from its earlier row.
        if (item is SearchOrSuggestUiItem.SuggestUiItem) {
            holder.rootView.setOnClickListener {
                adapterItemCallback.forEach {
                    it.suggestItemTappedCallback(item)
                }
            }
        } else if (item is SearchOrSuggestUiItem.SearchUiItem) {
            holder.rootView.setOnClickListener {
                adapterItemCallback.forEach {
                    it.searchItemTappedCallback(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any view type other than the two ordinals throws IllegalStateException.
        return when (viewType) {
            ViewType.VIEW_TYPE_LTR.ordinal -> {
                val binding = DgisSuggestOrSearchItemLtrBinding.inflate(inflater, parent, false)
                LtrViewHolder(binding)
            }
            ViewType.VIEW_TYPE_RTL.ordinal -> {
                val binding = DgisSuggestOrSearchItemRtlBinding.inflate(inflater, parent, false)
                RtlViewHolder(binding)
            }
            else -> throw IllegalStateException("Unknown view type: $viewType")
        }
    }

    /**
     * areItemsTheSame uses the items' equals, and areContentsTheSame always returns true, so items
     * that match are never rebound for changed content.
     */
    class SearchAndSuggestsDiffUtilCallback : DiffUtil.ItemCallback<SearchOrSuggestUiItem>() {
        override fun areItemsTheSame(
            oldItem: SearchOrSuggestUiItem,
            newItem: SearchOrSuggestUiItem
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: SearchOrSuggestUiItem,
            newItem: SearchOrSuggestUiItem
        ): Boolean = true
    }

    /**
     * Sealed base that lets onBindViewHolder fill either layout through the same four views.
     */
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract val rootView: View
        abstract val titleTextView: TextView
        abstract val addressTextView: TextView
        abstract val distanceTextView: TextView
    }

    class LtrViewHolder constructor(binding: DgisSuggestOrSearchItemLtrBinding) :
        ViewHolder(binding.root) {
        override val rootView: View = binding.root
        override val titleTextView: TextView = binding.itemTitleView
        override val addressTextView: TextView = binding.itemAddressView
        override val distanceTextView: TextView = binding.itemDistanceView

            /**
             * Requires the binding's root to be a ConstraintLayout, otherwise the cast throws
             * ClassCastException; setting the direction explicitly keeps the row left-to-right
             * instead of inheriting it from the parent.
             */
            init {
            (rootView as ConstraintLayout).layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
    }

   class RtlViewHolder constructor(binding: DgisSuggestOrSearchItemRtlBinding) :
        ViewHolder(binding.root) {
        override val rootView: View = binding.root
        override val titleTextView: TextView = binding.itemTitleView
        override val addressTextView: TextView = binding.itemAddressView
        override val distanceTextView: TextView = binding.itemDistanceView

            /**
             * Same cast requirement as the left-to-right holder; here the row is forced
             * right-to-left.
             */
            init {
            (rootView as ConstraintLayout).layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
    }
}
