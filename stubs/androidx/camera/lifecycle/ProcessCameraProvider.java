// Stand-in for CameraX (androidx.camera, not served by the registry): only the members this app calls.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/** Gives one virtual back camera; binding attaches it to the use cases. */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();
    private final Camera camera = () -> (CameraControl) torch -> {
        ResolvableFuture<Void> done = ResolvableFuture.create();
        done.set(null);
        return done;
    };

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    public boolean hasCamera(CameraSelector selector) {
        Integer facing = selector.getLensFacing();
        return facing == null || facing == CameraSelector.LENS_FACING_BACK;
    }

    /**
     * The lifecycle owner and selector are ignored: use cases stay bound until unbindAll, unlike
     * CameraX, which uses the selected camera and unbinds them when the lifecycle is destroyed.
     */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            useCase.attachCamera(camera);
            bound.add(useCase);
        }
        return camera;
    }

    public void unbindAll() {
        for (UseCase useCase : bound) {
            useCase.attachCamera(null);
        }
        bound.clear();
    }
}
