// Stand-in for the card-acquiring SDK (not served by any registry): only the members this app calls.
package ru.quasavia.sdk.ui;

import android.app.Activity;

import ru.quasavia.sdk.api.QuasaviaApi;

/** The SDK's payment screen: shows nothing and takes no payment; api is set by its members injector. */
public class PaymentActivity extends Activity {
    QuasaviaApi api;
}
