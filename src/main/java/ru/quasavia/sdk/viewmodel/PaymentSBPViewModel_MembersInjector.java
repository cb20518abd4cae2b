package ru.quasavia.sdk.viewmodel;

import provider.AuthFlow;

import ru.quasavia.sdk.api.QuasaviaApi;

import injector.Injector;

/**
 * Sets the api field of a PaymentSBPViewModel from the held provider each time injectMembers runs.
 */
public final class PaymentSBPViewModel_MembersInjector implements Injector<PaymentSBPViewModel> {
  private final AuthFlow<QuasaviaApi> apiProvider;

  public PaymentSBPViewModel_MembersInjector(final AuthFlow<QuasaviaApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static Injector<PaymentSBPViewModel> create(
      final AuthFlow<QuasaviaApi> apiProvider) {
    return new PaymentSBPViewModel_MembersInjector(apiProvider);
  }

  /**
   * Writes the field directly, so api must stay visible within this package for this to compile.
   */
  public static void injectApi(final PaymentSBPViewModel instance, final QuasaviaApi api) {
    instance.api = api;
  }

  @Override
  public void injectMembers(final PaymentSBPViewModel instance) {
    // The provider is queried on every call rather than cached here, so repeat injections may
    // receive different values.
    injectApi(instance, apiProvider.get());
  }
}
