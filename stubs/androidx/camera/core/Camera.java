// Stand-in for CameraX (androidx.camera, not served by the registry): only the members this app calls.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();
}
