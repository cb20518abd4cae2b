/*
 * Koin module for the profile's rating cell: one shared rating interactor, a view model over it,
 * and one shared RatingContent.
 */
package account

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ratingdomain.UserRatingInteractor
import ratingdomain.UserRatingInteractorImpl
import rating.RatingContent
import user.rating.ui.UserRatingContent
import user.rating.ui.UserRatingViewModel

/**
 * The account's rating cell in the profile.
 */
class ProfileModule {

    val module: Module = module {
        // Koin resolves the three get() calls by type when the interactor is first requested.
        single<UserRatingInteractor> { UserRatingInteractorImpl(get(), get(), get()) }
        viewModel { UserRatingViewModel(get()) }
        single<RatingContent> { UserRatingContent() }
    }
}
