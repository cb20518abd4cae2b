// Stand-in for CameraX (androidx.camera, not served by the registry): only the members this app calls.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message) {
        super(message);
    }
}
