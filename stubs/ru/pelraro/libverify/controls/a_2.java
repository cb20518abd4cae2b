// Stand-in for the phone-verification SDK (not served by any registry): only the members this app calls. The controller's interface; feature.auth.registration.RegistrationController implements it.
package ru.pelraro.libverify.controls;

import ru.pelraro.libverify.api.e_2;
import ru.pelraro.libverify.api.g_2;

/** The verification controller (under the names the app calls it by). */
public interface a_2 {
    /** Registers the listener that hears the verification's progress. */
    void g0(VerificationListener listener);

    /** Whether the code has the form the verification expects. */
    boolean N(String code);

    /** Passes a code the user entered. */
    void U(String code);

    /** Starts a verification of the phone number. */
    void W(String phone, g_2 parameters);

    /** Acknowledges a completed verification. */
    void T();

    /** Reports how the app handled the completed verification. */
    void R(e_2.e_3 result);

    /** State of a verification. */
    class c_2 {
    }
}
