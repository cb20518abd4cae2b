// Stand-in for the phone-verification SDK (not served by any registry): only the members this app calls. Nothing is verified; calls are accepted and dropped.
package ru.pelraro.libverify.controls;

import ru.pelraro.libverify.api.e_2;

/** Hears a verification's progress. */
public interface VerificationListener {
    void onCompleted(String phone, String sessionId, String token);

    void onCompletedWithUserId(String phone, String sessionId, String userId);

    void onIvrTimeoutUpdated();

    void onSmsCodeReceived(String code);

    void onStateChanged(a_2.c_2 state);

    void onPhoneNumberSearchResult(String phone);

    void onProgress(boolean inProgress);

    void onError(e_2.f_2 error);

    void OnCallInDescriptorChanged(e_2.c_2 descriptor);

    void OnCallUIDescriptorChanged(e_2.d_2 descriptor);

    void OnMobileIdDescriptorChanged(e_2.i_2 descriptor);
}
