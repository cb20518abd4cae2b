// Stand-in for the Huawei HMF tasks library (not served by any registry): only the members this app calls.
package com.huawei.hmf.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
