/*
 * Inflates the shimmer placeholder binding with a LayoutInflater built from the held context,
 * using the held view as parent; the ViewGroup passed to invoke is not used.
 */
package payment.widget

import androidx.viewbinding.ViewBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import pay.databinding.ShimmerPlaceholderBinding

class ViewBindingInflater(private val context: Context, private val view: SyneRelView) : (ViewGroup) -> ViewBinding {

    override fun invoke(it: ViewGroup): ViewBinding {
        return ShimmerPlaceholderBinding.inflate(LayoutInflater.from(context), view)
    }
}
