// Stand-in for the Huawei HMF tasks library (not served by any registry): only the members this app calls.
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Makes a Task and completes it with setResult, setException or cancel. */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null, false);
    }

    public void setException(Exception exception) {
        task.complete(null, exception, false);
    }

    public boolean trySetCanceled() {
        return task.complete(null, null, true);
    }

    private static final class TaskImpl<TResult> extends Task<TResult> {
        private final List<Runnable> pending = new ArrayList<>();
        private boolean complete;
        private boolean canceled;
        private TResult result;
        private Exception exception;

        synchronized boolean complete(TResult result, Exception exception, boolean canceled) {
            if (complete) {
                return false;
            }
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            this.complete = true;
            List<Runnable> toRun = new ArrayList<>(pending);
            pending.clear();
            for (Runnable r : toRun) {
                r.run();
            }
            return true;
        }

        private void whenComplete(Executor executor, Runnable action) {
            Runnable run = executor == null ? action : () -> executor.execute(action);
            synchronized (this) {
                if (!complete) {
                    pending.add(run);
                    return;
                }
            }
            run.run();
        }

        @Override public synchronized boolean isComplete() { return complete; }

        @Override public synchronized boolean isSuccessful() { return complete && !canceled && exception == null; }

        @Override public synchronized boolean isCanceled() { return canceled; }

        @Override public synchronized TResult getResult() {
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }

        @Override public synchronized Exception getException() { return exception; }

        @Override public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
            // With no executor, this stub runs the listener on the thread that completes the task,
            // or at once on the caller's thread if the task is already complete; the HMF library
            // posts such listeners to the main thread.
            return addOnSuccessListener(null, listener);
        }

        @Override public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
            whenComplete(executor, () -> { if (isSuccessful()) listener.onSuccess(result); });
            return this;
        }

        @Override public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            return addOnFailureListener(null, listener);
        }

        @Override public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
            whenComplete(executor, () -> { if (exception != null) listener.onFailure(exception); });
            return this;
        }

        @Override public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
            whenComplete(null, () -> { if (canceled) listener.onCanceled(); });
            return this;
        }

        @Override public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            whenComplete(null, () -> listener.onComplete(this));
            return this;
        }
    }
}
