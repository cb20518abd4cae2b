// Stand-in for the card-acquiring SDK (not served by any registry): only the members this app calls.
package ru.quasavia.sdk.viewmodel;

import androidx.lifecycle.ViewModel;

import ru.quasavia.sdk.api.QuasaviaApi;

/** A payment view model of the SDK that starts no payment; api is set by its members injector. */
public class PaymentTinkoffPayViewModel extends ViewModel {
    QuasaviaApi api;
}
