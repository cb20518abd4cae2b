package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import keys.ViewModelKeys
import kotlin.reflect.KClass

public class ViewModelProviderImpl
constructor(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras,
) {

    /**
     * Returns the ViewModel stored under [key] if it is an instance of [modelClass], or creates a
     * new one with the factory and puts it into the store under [key].
     *
     * @param modelClass The class of the ViewModel to create an instance of it if it is not
     * present.
     * @param key The key to use to identify the ViewModel.
     * @return A ViewModel that is an instance of the given type `T`.
     */
    public fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String = ViewModelKeys.defaultKey(modelClass)): T {
        val viewModel = store.get(key)

        // isInstance is false for null, so a missing entry and an entry of another type under the
        // same key both lead to creation; the other entry is then replaced.
        if (modelClass.isInstance(viewModel)) {
            if (factory is ViewModelProvider.OnRequeryFactory) {
                // The non-null assertion cannot fail here because isInstance already rejected
                // null.
                factory.onRequery(viewModel!!)
            }
            @Suppress("UNCHECKED_CAST") return viewModel as T
        }
        // Copies the provider's extras and adds the store key, so the factory can learn which key
        // the new ViewModel will be stored under without the shared extras being changed.
        val extras =
            MutableCreationExtras(extras).apply {
                set(ViewModelKeys.VIEW_MODEL_KEY, key)
            }
        // The instance is put into the store only after the factory returns; if creation throws,
        // the store keeps whatever was there before.
        return create(this.factory, modelClass, extras).also {
            store.put(key, it)
        }
    }
}
