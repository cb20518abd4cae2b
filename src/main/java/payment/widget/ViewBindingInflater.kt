package payment.widget

import J2.a_2
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import pay.databinding.ShimmerPlaceholderBinding

class ViewBindingInflater(private val context: Context, private val view: SyneRelView) : (ViewGroup) -> a_2 {

    override fun invoke(it: ViewGroup): a_2 {
        // Inflates the shimmer placeholder into the widget view itself; the ViewGroup argument is
        // not used.
        return ShimmerPlaceholderBinding.inflate(LayoutInflater.from(context), view)
    }
}
