package ru.quasavia.sdk.ui;

import provider.AuthFlow;

import ru.quasavia.sdk.api.QuasaviaApi;

import injector.Injector;

/**
 * Sets the api field of a PaymentActivity from the held provider each time injectMembers runs.
 */
public final class PaymentActivity_MembersInjector implements Injector<PaymentActivity> {
  private final AuthFlow<QuasaviaApi> apiProvider;

  public PaymentActivity_MembersInjector(final AuthFlow<QuasaviaApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static Injector<PaymentActivity> create(
      final AuthFlow<QuasaviaApi> apiProvider) {
    return new PaymentActivity_MembersInjector(apiProvider);
  }

  /**
   * Writes the field directly, so api must stay non-private and in this package.
   */
  public static void injectApi(final PaymentActivity instance, final QuasaviaApi api) {
    instance.api = api;
  }

  @Override
  public void injectMembers(final PaymentActivity instance) {
    // Asks the provider once per call, so each injected instance gets whatever get() returns then.
    injectApi(instance, apiProvider.get());
  }
}
