/*
 * Hosts WebPageFragment in a Robolectric FragmentActivity while Koin supplies a fake Logger. For
 * an HTML URL the page shows its title and loads the URL into its web view. For a PDF URL an
 * ACTION_VIEW intent of type application/pdf carries the URL out. After pending transactions run,
 * no fragment for a .pdf URL remains in the content container.
 */
package webpage

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.resources2.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.core_logger.api.Logger
import testutil.Fakes

/** A document page opens in the in-app web view under its title; a PDF goes to a PDF viewer and the page closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebPageFragmentTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    init {
        // Started per test instance and stopped in the @After method; otherwise the next test's
        // startKoin would throw for a context already started.
        startKoin { modules(module { single<Logger> { Fakes().logger() } }) }
    }

    @After
    fun stop() {
        stopKoin()
    }

    /**
     * Each page gets the title "Rules". The pending transactions are run at once, so the
     * fragment's view exists when the test reads it.
     */
    private fun open(url: String): WebPageFragment = WebPageFragment.newInstance(url, "Rules").also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).addToBackStack(null).commit()
        activity.supportFragmentManager.executePendingTransactions()
    }

    @Test
    fun aPageLoadsInTheWebViewAndAPdfGoesToAViewer() {
        val page = open("https://docs.test/rules.html").requireView()
        assertEquals("Rules", page.findViewById<TextView>(ViewIds.titleView).text.toString())
        assertEquals("https://docs.test/rules.html", shadowOf(page.findViewById<WebView>(ViewIds.webView)).lastLoadedUrl)

        open("https://docs.test/offer.pdf")
        // nextStartedActivity removes and returns the earliest intent started and not yet read;
        // with none started it is null, and reading its action fails the test.
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/pdf", viewer.action to viewer.type)
        assertEquals("https://docs.test/offer.pdf", viewer.dataString)
        // Runs any transaction the PDF page queued to close itself before the container is
        // checked.
        activity.supportFragmentManager.executePendingTransactions()
        assertNull(activity.supportFragmentManager.findFragmentById(android.R.id.content)?.takeIf { it.arguments?.getString("KEY_URL")?.endsWith(".pdf") == true })
    }
}
