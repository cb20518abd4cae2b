/*
 * Sets the api field of the view model named in this injector's type from a Provider, following
 * Dagger's members-injector pattern. create builds the injector, injectMembers asks the provider
 * for a value, and the static injectApi writes the field.
 */
package ru.quasavia.sdk.viewmodel;

import javax.inject.Provider;

import ru.quasavia.sdk.api.QuasaviaApi;

import dagger.MembersInjector;

public final class PaymentTinkoffPayViewModel_MembersInjector implements MembersInjector<PaymentTinkoffPayViewModel> {
  private final Provider<QuasaviaApi> apiProvider;

  public PaymentTinkoffPayViewModel_MembersInjector(final Provider<QuasaviaApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PaymentTinkoffPayViewModel> create(
      final Provider<QuasaviaApi> apiProvider) {
    return new PaymentTinkoffPayViewModel_MembersInjector(apiProvider);
  }

  public static void injectApi(final PaymentTinkoffPayViewModel instance, final QuasaviaApi api) {
    // A plain field write, so the field must be visible from this package; a null api is stored as
    // given.
    instance.api = api;
  }

  @Override
  public void injectMembers(final PaymentTinkoffPayViewModel instance) {
    injectApi(instance, apiProvider.get());
  }
}
