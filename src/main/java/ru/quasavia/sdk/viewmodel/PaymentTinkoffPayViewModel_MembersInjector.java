package ru.quasavia.sdk.viewmodel;

import provider.AuthFlow;

import ru.quasavia.sdk.api.QuasaviaApi;

import injector.Injector;

/**
 * Sets the api field of a PaymentTinkoffPayViewModel from the held provider each time
 * injectMembers runs.
 */
public final class PaymentTinkoffPayViewModel_MembersInjector implements Injector<PaymentTinkoffPayViewModel> {
  private final AuthFlow<QuasaviaApi> apiProvider;

  public PaymentTinkoffPayViewModel_MembersInjector(final AuthFlow<QuasaviaApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static Injector<PaymentTinkoffPayViewModel> create(
      final AuthFlow<QuasaviaApi> apiProvider) {
    return new PaymentTinkoffPayViewModel_MembersInjector(apiProvider);
  }

  /**
   * Writes the field directly, so api must stay visible within this package for this to compile.
   */
  public static void injectApi(final PaymentTinkoffPayViewModel instance, final QuasaviaApi api) {
    instance.api = api;
  }

  @Override
  public void injectMembers(final PaymentTinkoffPayViewModel instance) {
    // The provider is queried on every call rather than cached here, so repeat injections may
    // receive different values.
    injectApi(instance, apiProvider.get());
  }
}
