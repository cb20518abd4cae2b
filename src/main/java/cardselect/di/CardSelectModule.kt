/*
 * Registers Koin bindings for card selection. Both bindings are factories, so each lookup builds a
 * new instance rather than sharing one. The view model takes its sheet argument and selector from
 * the caller at lookup time and resolves the rest from the graph.
 */
package cardselect.di

import app.cardselect.CardSelectSheet
import cardselect.CardSelector
import cardselect.CardSelectViewModel
import cardselect.ui.CardSelectInteractorImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument

class CardSelectModule {

    val module: Module = module {

        // Requests for the CardSelectSheet type are answered with a CardSelectInteractorImpl.
        factory<CardSelectSheet> {
            CardSelectInteractorImpl(
                cardsInteractor = get(),
                baseMelbeVelMethodInteractor = get(),
                melbeVelMethodRouter = get()
            )
        }

        // The caller must supply the argument and selector through parametersOf in this order.
        // Each plain get() is resolved by its constructor parameter type, so those types must
        // already be bound elsewhere.
        factory { (argument: CardSelectSheetArgument, cardSelector: CardSelector) ->
            CardSelectViewModel(
                androidApplication(),
                argument,
                cardSelector,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
