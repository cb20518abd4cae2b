/*
 * Base fragment for sheet screens: each start first sizes the parent container from the height
 * mode, then calls the subclass's onSheetStart. Helpers bind LiveData observers to the view
 * lifecycle, and back presses reach onBackPressed only after registerBackCallback runs with a view
 * present.
 */
package app.ui.base

import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import ru.telvolin.paysdk.PaySdk
import app.screen2.ScreenMode

abstract class SheetFragment : Fragment {

	constructor() : super()
	constructor(contentLayoutId: Int) : super(contentLayoutId)

	// Back navigation is allowed unless the arguments say otherwise
	private val canBack by lazy { arguments?.get("arg_is_can_back") as? Boolean ?: true }

	private val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			onBackPressed()
		}
	}

	fun isFullScreen(): Boolean {
		return getHeightMode() == ScreenMode.FULL_SCREEN
	}

	open fun canAdjustHeight(): Boolean = true

	/**
	 * Null emissions are skipped, so block runs only for non-null values; the observer goes away
	 * with the view.
	 */
	protected fun <T> LiveData<T>.observeNonNull(block: (T) -> Unit) {
		observe(viewLifecycleOwner, FunctionObserver { it?.let(block) })
	}

	@JvmName("observeNonNullOf")
	protected fun <T : Any> observeNonNull(data: LiveData<out T?>, block: (T) -> Unit) =
		data.observe(viewLifecycleOwner, FunctionObserver<T?> { it?.let(block) }) // the screens' other form

	protected fun <T> LiveData<T>.observe(block: (T) -> Unit) {
		observe(viewLifecycleOwner, FunctionObserver { block(it) })
	}

	open fun onBackPressed() = Unit

	/**
	 * Needs a created view, since viewLifecycleOwner throws before it exists; the callback is
	 * dropped with the view lifecycle.
	 */
	fun registerBackCallback() {
		requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
	}

	open fun getHeightMode(): ScreenMode {
		return PaySdk.screenMode
	}

	fun applyHeightMode() {
		// Only a ViewGroup parent that already has layout params gets a new height.
		requireView().parent?.let {
			if (it is ViewGroup) {
				// Subclasses returning false leave the container's height as it is.
				if (!canAdjustHeight()) return@let

				it.layoutParams?.let { layoutParams ->
					layoutParams.height = when (getHeightMode()) {
						ScreenMode.DYNAMIC -> ViewGroup.LayoutParams.WRAP_CONTENT
						ScreenMode.TOP, ScreenMode.FULL_SCREEN -> ViewGroup.LayoutParams.MATCH_PARENT
					}
				}
			}
		}
	}

	abstract fun onSheetStart()

	override fun onStart() {
		super.onStart()
		applyHeightMode()
		onSheetStart()
	}

	fun isBackEnabled(): Boolean = isCanBack()

	private fun isCanBack(): Boolean = canBack
}
