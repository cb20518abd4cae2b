package app.galmevo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.galmevo.model.GalmeVoViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.core_logger.api.Logger
import testutil.Fakes

/** Job 11.10: the web-view sheet opens the page it was given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GalmeVoFragmentTest {

    @After
    fun stop() {
        stopKoin()
    }

    private fun View.webViews(): List<WebView> = when (this) {
        is WebView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).webViews() }
        else -> emptyList()
    }

    @Test
    fun theSheetLoadsItsPage() {
        startKoin {
            modules(module {
                viewModel { (url: String) -> GalmeVoViewModel(url) }
                single<Logger> { Fakes().logger() }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = GalmeVoFragment.newInstance("https://promo.test/spring")
        sheet.show(activity.supportFragmentManager, "page")
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        val page = sheet.requireDialog().window!!.decorView.webViews().single()
        assertEquals("https://promo.test/spring", shadowOf(page).lastLoadedUrl)
    }
}
