package ru.alneria.sdk.directory

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.alneria.sdk.R
import ru.alneria.sdk.databinding.DgisSearchAndSuggestLayoutBinding
import ru.alneria.sdk.ui.dp

/**
 * A view with a search input field and suggestions that shows the search results as a list.
 */
public class SearchLayout : LinearLayout {

    private val initOptions: SearchOptions
    /**
     * Null while detached; public methods return early on null, so their calls are dropped until
     * the next attach.
     */
    private var supportScope: CoroutineScope? = CoroutineScope(Job())
    private lateinit var lifecycleScope: LifecycleCoroutineScope
    private lateinit var lifecycleOwner: LifecycleOwner
    private var lifecycleJob: Job? = null
    /**
     * Completed once the view model is created, so calls made before attach suspend on it instead
     * of touching the uninitialized viewModel.
     */
    private val deferredViewModel = CompletableDeferred<SearchViewModel>()
    internal lateinit var viewModel: SearchViewModel

    public constructor(context: Context) : super(context) {
        initOptions = SearchOptions()
    }

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initOptions = SearchOptions.fromAttributes(context, attrs)
    }

    public constructor(context: Context, options: SearchOptions) : super(context) {
        initOptions = options
    }

    /**
     * Inflated during construction and attached to this layout, so the view fields below can read
     * binding right away.
     */
    internal val binding = DgisSearchAndSuggestLayoutBinding.inflate(
        LayoutInflater.from(contextWrapper(this.context)),
        this,
        true
    )
    internal val searchInputView = binding.dgisSearchInputView
    internal val recyclerView = binding.dgisSearchResultsView
    internal val searchAndSuggestRVAdapter = SearchAndSuggestsAdapter()
    internal val loadingIndicator = binding.dgisSearchLoadingIndicator

    /**
     * Hides the soft keyboard shown for this view's window.
     */
    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    private fun initViewModel() {
        val factory = SearchViewModel.Factory(initOptions)
        // Requires a ViewModelStoreOwner on the view tree; throws if the view is attached outside
        // one.
        val viewModelProvider = ViewModelProvider(findViewTreeViewModelStoreOwner()!!, factory)
        viewModel = viewModelProvider[SearchViewModel::class.java]
        // A deferred completes only once, so this complete has no effect on later attaches;
        // awaiting callers always get the first view model.
        deferredViewModel.complete(viewModel)
        searchInputView.viewModel = viewModel
        searchAndSuggestRVAdapter.addAdapterItemCallback(viewModel.adapterItemCallback)
    }

    /**
     * Adds [callback] to the search view model as soon as the view model is available.
     * Does nothing after the view has been detached from the window, until it is attached again.
     */
    public fun addSearchViewCallback(callback: SearchViewCallback) {
        val scope = supportScope ?: return
        scope.launch {
            val viewModel = deferredViewModel.await()
            viewModel.addSearchViewCallback(callback)
        }
    }

    /**
     * Runs [block] on the search configurator as soon as the view model is available.
     */
    public fun configureSearchEngine(block: SearchViewConfigurator.() -> Unit) {
        val scope = supportScope ?: return
        scope.launch {
            // The cast succeeds only while SearchViewModel implements SearchViewConfigurator;
            // otherwise the coroutine fails with ClassCastException.
            val viewModel = deferredViewModel.await() as SearchViewConfigurator
            viewModel.block()
        }
    }

    /**
     * Hides the keyboard and the search results and clears the focus of the search input.
     */
    public fun hideResults() {
        hideKeyboard()
        // Skipped while detached, but the keyboard and focus are still cleared.
        supportScope?.also {
            it.launch {
                deferredViewModel.await().hideSearchResults()
            }
        }
        binding.dgisSearchInputView.clearFocus()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Recreates the scope cancelled on detach, so calls made after reattaching run again.
        if (supportScope == null) {
            supportScope = CoroutineScope(Job())
        }
        // Requires a LifecycleOwner on the view tree; throws otherwise.
        lifecycleOwner = findViewTreeLifecycleOwner()!!
        lifecycleScope = lifecycleOwner.lifecycleScope

        initViewModel()

        // Set on each attach, so it always uses the view model obtained by the latest attach.
        binding.dgisSearchCloseButton.setOnClickListener {
            viewModel.closeSearch()
        }

        with(recyclerView) {
            // The decoration is added only on the first attach, so reattaching does not stack
            // dividers.
            if (itemDecorationCount == 0) addItemDecoration(
                MaterialDividerItemDecoration(
                    recyclerView.context,
                    MaterialDividerItemDecoration.VERTICAL
                ).apply {
                    setDividerColor(
                        (TypedValue().apply {
                            recyclerView.context.theme.resolveAttribute(
                                R.attr.dgis_searchPrimaryBackgroundColor,
                                this,
                                true
                            )
                        }).data
                    )
                    // Start inset of 56 dp keeps the divider away from the leading part of each
                    // row; the last item gets no divider.
                    setDividerInsetStart(
                        dp(recyclerView.context, 56)
                    )
                    setLastItemDecorated(false)
                    setDividerThickness(dp(recyclerView.context, 1))
                }
            )
            adapter = searchAndSuggestRVAdapter
            layoutManager = LinearLayoutManager(recyclerView.context)

            // Reattaching replaces the listener rather than stacking another.
            clearOnScrollListeners()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Hides the keyboard only when the user starts dragging, not on programmatic
                    // scrolls.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hideKeyboard()
                    }
                }
            })
        }
        // Collection runs only while RESUMED and restarts on each resume.
        lifecycleJob = lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.RESUMED,
                SearchLayoutOnAttachedToWindowClosure3x1(this@SearchLayout)
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancels coroutines still waiting on the view model and the collection started on attach.
        lifecycleJob?.cancel()
        lifecycleJob = null
        supportScope?.cancel()
        supportScope = null
    }

    /**
     * Hooks the speech recognizer into the search input.
     */
    public fun setupSpeechRecognition(speechRecognizer: SpeechRecognizer?) {
        binding.dgisSearchInputView.setupSpeechRecognition(speechRecognizer)
    }
}
