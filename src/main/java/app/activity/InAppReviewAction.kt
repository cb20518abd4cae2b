package app.activity

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * The in-app review: asks Google Play for its review flow and launches it over the activity. When
 * Play gives none (no Play Store, quota used up), nothing is shown.
 */
class InAppReviewAction(
    private val createManager: (Context) -> ReviewManager = ReviewManagerFactory::create,
) : ActivityAction {

    override fun attach(activity: FragmentActivity) {
        val manager = createManager(activity)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) manager.launchReviewFlow(activity, request.result)
        }
    }
}
