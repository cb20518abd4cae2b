// Stand-in for the pay SDK's screen (its activity is not in the tree and no registry serves the SDK): only what the app calls.
package ru.telvolin.paysdk.presentation.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * The pay SDK's screen. Nothing is paid here: it closes at once and hands back nothing, which the
 * app reads as the user cancelling, unless a test has set {@link #nextResult}; then that value
 * goes back as the "paySdkResultMessage" extra with RESULT_OK (and is cleared).
 */
public class ObvoVikSdkSyneRelActivity extends Activity {
    /** Set by a test only: the result the next opening of the screen hands back. */
    public static Serializable nextResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable result = nextResult;
        nextResult = null;
        if (result != null) {
            setResult(RESULT_OK, new Intent().putExtra("paySdkResultMessage", result));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
