// Stand-in for CameraX (androidx.camera, not served by the registry): only the members this app calls.
package androidx.camera.core;

/** Something bound to a camera; knows the camera it is bound to. */
public abstract class UseCase {
    private Camera camera;

    public Camera getCamera() {
        return camera;
    }

    /** Called by the camera provider when it binds or unbinds this use case. */
    public void attachCamera(Camera camera) {
        this.camera = camera;
    }
}
