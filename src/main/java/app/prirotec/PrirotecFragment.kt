/*
 * Shows a Compose payment screen whose URL and flag come from the fragment arguments and are
 * passed as parameters to a Koin view model. The screen receives the fragment as its PaymentHost,
 * so its openUrl calls come back here. openUrl checks that the package named in the URL is
 * installed before launching a view intent, and it reports launch failures to the view model.
 */
package app.prirotec

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.intent.IntentUrlParser
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.base.ConstantsFragment
import ui.compose.SystemBarsConfiguration
import prirotec.PrirotecEvent
import prirotec.PrirotecViewModel
import prirotec.api.PaymentHost
import prirotec.webview.view.PrirotecAppBar
import prirotec.webview.view.PrirotecScreen

class PrirotecFragment : ConstantsFragment(), PaymentHost {
  companion object {
    private const val PRIROTEC_URL_KEY: String = "PRIROTEC_URL_KEY"
    private const val IS_FROM_AUTH_ELRINIA_METHOD_KEY: String =
      "IS_FROM_AUTH_ELRINIA_METHOD_KEY"

    /**
     * The values go in the arguments bundle so that a recreated fragment can read them again.
     */
    fun newInstance(
      prirotecUrl: String,
      isFromAuthMelbeVelMethod: Boolean,
    ): PrirotecFragment = PrirotecFragment().apply {
      arguments = Bundle().apply {
        putBoolean(IS_FROM_AUTH_ELRINIA_METHOD_KEY, isFromAuthMelbeVelMethod)
        putString(PRIROTEC_URL_KEY, prirotecUrl)
      }
    }
  }

  /**
   * Lazy delays the read until first use; a missing or non-String value throws with the key as its
   * message.
   */
  private val prirotecUrl: String by lazy {
    requireNotNull(arguments?.get(PRIROTEC_URL_KEY) as? String) { PRIROTEC_URL_KEY }
  }
  private val isFromAuthMelbeVelMethod: Boolean by lazy {
    requireNotNull(arguments?.get(IS_FROM_AUTH_ELRINIA_METHOD_KEY) as? Boolean) {
      IS_FROM_AUTH_ELRINIA_METHOD_KEY
    }
  }
  /**
   * Resolving the view model triggers both lazy argument reads.
   */
  private val viewModel: PrirotecViewModel by viewModel {
    parametersOf(prirotecUrl, isFromAuthMelbeVelMethod)
  }

  /**
   * paddingValues is unused, so the screen content is not inset below the top bar.
   */
  @SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = ComposeView(requireContext()).apply {
    setContent {
      Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
          PrirotecAppBar(
            onEvent = { viewModel.handleEvent(PrirotecEvent.OnBackClicked) },
          )
        }
      ) { paddingValues ->
        PrirotecScreen(
          viewModel = viewModel,
          this@PrirotecFragment,
        )
      }
      SystemBarsConfiguration()
    }
  }

  override fun openUrl(url: String) {
    val packageName = IntentUrlParser.extractPackage(url)
    // Only continue when the target app is installed
    try {
      // getPackageInfo throws for a package that is not installed, and any exception here ends the
      // call silently.
      requireActivity().packageManager.getPackageInfo(packageName, 0)
    } catch (e: Exception) {
      return
    }

    try {
      // A failed launch, such as when no activity handles the URI, is reported as OnMirPayError.
      startActivity(Intent(Intent.ACTION_VIEW, IntentUrlParser.toUri(url)))
    } catch (e: Exception) {
      viewModel.handleEvent(PrirotecEvent.OnMirPayError)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Because onCreate runs on every recreation, this event is sent again after, for example, a
    // configuration change.
    viewModel.handleEvent(PrirotecEvent.SendAppmetricaEvent)
  }
}
