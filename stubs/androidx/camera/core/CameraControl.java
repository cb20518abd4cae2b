// Stand-in for CameraX (androidx.camera, not served by the registry): only the members this app calls.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
