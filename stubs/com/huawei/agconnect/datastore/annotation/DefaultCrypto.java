// Stand-in for the Huawei AppGallery Connect SDK (not served by any registry): only the members this app calls.
package com.huawei.agconnect.datastore.annotation;

/** Marks values stored as they are (this stand-in encrypts nothing). */
public final class DefaultCrypto {
}
