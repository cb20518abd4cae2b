/*
 * Dagger members injector for PaymentSBPViewModel. injectMembers fetches an API object from the
 * provider and hands it to injectApi, which assigns the field and can also be called directly.
 */
package ru.quasavia.sdk.viewmodel;

import javax.inject.Provider;

import ru.quasavia.sdk.api.QuasaviaApi;

import dagger.MembersInjector;

public final class PaymentSBPViewModel_MembersInjector implements MembersInjector<PaymentSBPViewModel> {
  private final Provider<QuasaviaApi> apiProvider;

  public PaymentSBPViewModel_MembersInjector(final Provider<QuasaviaApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PaymentSBPViewModel> create(
      final Provider<QuasaviaApi> apiProvider) {
    return new PaymentSBPViewModel_MembersInjector(apiProvider);
  }

  public static void injectApi(final PaymentSBPViewModel instance, final QuasaviaApi api) {
    instance.api = api;
  }

  @Override
  public void injectMembers(final PaymentSBPViewModel instance) {
    // Fetches a new value from the provider on each call; how many API objects exist depends on
    // the provider's binding.
    injectApi(instance, apiProvider.get());
  }
}
