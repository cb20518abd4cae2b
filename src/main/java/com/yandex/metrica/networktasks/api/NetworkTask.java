/*
 * Wraps an UnderlyingNetworkTask in a synchronized state machine. Each public lifecycle method
 * first attempts a state transition and only calls the matching underlying callback if that
 * transition succeeds, so callbacks cannot fire from a wrong state. The expected order is
 * markPending, then prepare or markShouldNotExecute, then execute followed by completeRequest or
 * failWith. execute may run again from SUCCESS or FAILED as a retry, and finish ends the task.
 * remove is accepted from any state except EMPTY and REMOVED, and after it every other transition
 * is refused. canRetry decides whether another attempt should be made, based on remaining hosts,
 * the last status code and whether the task is still listed.
 */
package com.yandex.metrica.networktasks.api;

import java.util.List;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocketFactory;

public class NetworkTask {

    private final UnderlyingNetworkTask underlyingTask;
    private final String tag;
    private final List<ShouldTryNextHostCondition> shouldTryNextHostConditions;
    private final IExecutionPolicy executionPolicy;
    private final ExponentialBackoffPolicy backoffPolicy;
    private final Executor executor;

    /**
     * From EMPTY only PENDING is reachable, so markPending must be the first successful call.
     */
    private TaskState state = TaskState.EMPTY;

    public NetworkTask(Executor executor,
                       IExecutionPolicy executionPolicy,
                       ExponentialBackoffPolicy backoffPolicy,
                       UnderlyingNetworkTask underlyingTask,
                       List<ShouldTryNextHostCondition> shouldTryNextHostConditions,
                       String tag) {
        this.executor = executor;
        this.executionPolicy = executionPolicy;
        this.backoffPolicy = backoffPolicy;
        this.underlyingTask = underlyingTask;
        this.shouldTryNextHostConditions = shouldTryNextHostConditions;
        this.tag = tag;
    }

    /**
     * The check and the assignment happen under one lock, so two threads cannot both move the task
     * out of the same state.
     */
    private synchronized boolean transition(TaskState targetState) {
        if (canTransition(targetState)) {
            state = targetState;
            return true;
        }
        return false;
    }

    // true only if every target state is reachable from the current one
    private synchronized boolean canTransition(TaskState... targetStates) {
        // Three values are used: null means the transition is not defined from the current state,
        // and false means it is explicitly refused, mainly after REMOVED. Both make the method
        // return false. With no arguments the result stays true.
        Boolean result = true;
        TaskState currentState = this.state;

        for (TaskState targetState : targetStates) {
            switch (targetState) {
                case EMPTY:
                    result = null;
                    break;
                case PENDING:
                    if (currentState == TaskState.EMPTY) result = true;
                    else result = false;
                    break;
                case PREPARING:
                case SHOULD_NOT_EXECUTE:
                    if (currentState == TaskState.PENDING) result = true;
                    else if (currentState == TaskState.REMOVED) result = false;
                    else result = null;
                    break;
                case EXECUTING:
                    if (currentState == TaskState.PREPARING || currentState == TaskState.SUCCESS || currentState == TaskState.FAILED) result = true;
                    else if (currentState == TaskState.REMOVED) result = false;
                    else result = null;
                    break;
                case SUCCESS:
                case FAILED:
                    if (currentState == TaskState.EXECUTING) result = true;
                    else if (currentState == TaskState.REMOVED) result = false;
                    else result = null;
                    break;
                case FINISHED:
                    if (currentState == TaskState.SUCCESS
                        || currentState == TaskState.FAILED
                        || currentState == TaskState.SHOULD_NOT_EXECUTE
                        || currentState == TaskState.PENDING
                        || currentState == TaskState.PREPARING
                        || currentState == TaskState.EXECUTING) result = true;
                    else if (currentState == TaskState.REMOVED) result = false;
                    else result = null;
                    break;
                case REMOVED:
                    if (currentState == TaskState.EMPTY) result = null;
                    else if (currentState == TaskState.REMOVED) result = false;
                    else result = true;
                    break;
                default:
                    result = false;
            }
            // Stops at the first target that is not allowed, so later targets cannot overwrite a
            // refusal.
            if (!Boolean.TRUE.equals(result)) {
                break;
            }
        }

        return Boolean.TRUE.equals(result);
    }

    public String getDescription() {
        return underlyingTask.description();
    }

    public IExecutionPolicy getExecutionPolicy() {
        return executionPolicy;
    }

    public Executor getExecutor() {
        return executor;
    }

    public ExponentialBackoffPolicy getBackoffPolicy() {
        return backoffPolicy;
    }

    public RequestDataHolder getRequestDataHolder() {
        return underlyingTask.getRequestDataHolder();
    }

    public ResponseDataHolder getResponseDataHolder() {
        return underlyingTask.getResponseDataHolder();
    }

    public RetryPolicyConfig getRetryPolicyConfig() {
        return underlyingTask.getRetryPolicyConfig();
    }

    public SSLSocketFactory getSslSocketFactory() {
        return underlyingTask.getSslSocketFactory();
    }

    public UnderlyingNetworkTask getUnderlyingTask() {
        return underlyingTask;
    }

    public String getFullUrl() {
        return underlyingTask.getFullUrlFormer().getUrl();
    }

    public String getTag() {
        return tag;
    }

    public boolean prepare() {
        // Short-circuit evaluation means onCreateTask runs only after entering PREPARING. If it
        // returns false, the state stays PREPARING.
        return transition(TaskState.PREPARING) && underlyingTask.onCreateTask();
    }

    public boolean execute() {
        boolean isExecuted = transition(TaskState.EXECUTING);
        if (isExecuted) {
            // The URL is rebuilt and the attempt counter incremented on every successful execute,
            // including retries from SUCCESS or FAILED. Three calls therefore count three
            // attempts.
            underlyingTask.getFullUrlFormer().buildFullUrl();
            underlyingTask.getFullUrlFormer().incrementAttemptNumber();
            underlyingTask.onPerformRequest();
        }
        return isExecuted;
    }

    public boolean completeRequest() {
        boolean isSuccessful = false;
        boolean isStateUpdated = false;
        synchronized (this) {
            // Both targets are allowed only from EXECUTING, so this checks for EXECUTING.
            // onRequestComplete then runs under the lock, and its result picks SUCCESS or FAILED.
            if (canTransition(TaskState.SUCCESS, TaskState.FAILED)) {
                isSuccessful = underlyingTask.onRequestComplete();

                if (isSuccessful) {
                    state = TaskState.SUCCESS;
                } else {
                    state = TaskState.FAILED;
                }

                isStateUpdated = true;
            }
        }
        // The post-completion callback runs outside the lock and only when the state actually
        // changed. A task removed during the request gets neither callback.
        if (isStateUpdated) {
            underlyingTask.onPostRequestComplete(isSuccessful);
        }
        return isSuccessful;
    }

    public void failWith(Throwable throwable) {
        // Allowed only from EXECUTING, so an error arriving after completeRequest or remove is
        // ignored.
        if (transition(TaskState.FAILED)) {
            underlyingTask.onRequestError(throwable);
        }
    }

    public void markShouldNotExecute() {
        if (transition(TaskState.SHOULD_NOT_EXECUTE)) {
            underlyingTask.onShouldNotExecute();
        }
    }

    public boolean markPending() {
        boolean isMarked = transition(TaskState.PENDING);
        if (isMarked) {
            underlyingTask.onTaskAdded();
        }

        return isMarked;
    }

    public void finish() {
        boolean isFinished = false;
        TaskState previousState;
        synchronized (this) {
            // The previous state is read under the same lock as the transition (transition's own
            // lock is reentrant), so the callback choice below matches the state actually left.
            previousState = state;
            isFinished = transition(TaskState.FINISHED);
        }

        if (isFinished) {
            underlyingTask.onTaskFinished();

            // Finishing from PENDING, PREPARING or EXECUTING triggers only onTaskFinished.
            if (previousState == TaskState.SUCCESS) {
                underlyingTask.onSuccessfulTaskFinished();
            } else if (previousState == TaskState.FAILED
                || previousState == TaskState.SHOULD_NOT_EXECUTE) {
                underlyingTask.onUnsuccessfulTaskFinished();
            }
        }
    }

    public void remove() {
        // REMOVED cannot be re-entered, so onTaskRemoved fires at most once.
        if (transition(TaskState.REMOVED)) {
            underlyingTask.onTaskRemoved();
        }
    }

    public synchronized boolean canRetry() {
        boolean canTryNextHost = underlyingTask.getFullUrlFormer().hasMoreHosts();

        int statusCode = underlyingTask.getResponseDataHolder().getResponseCode();
        boolean isStatusCodeApplicable = true;
        // Every condition must accept the status code, and an empty list accepts any code. If one
        // condition rejects a code such as 400, no retry happens even when hosts remain.
        for (ShouldTryNextHostCondition condition : shouldTryNextHostConditions) {
            if (!condition.shouldTryNextHost(statusCode)) {
                isStatusCodeApplicable = false;
                break;
            }
        }

        // A task that was removed or finished is never retried.
        boolean isTaskListed = state != TaskState.REMOVED && state != TaskState.FINISHED;
        boolean isRetrying = canTryNextHost && isStatusCodeApplicable;

        return isTaskListed && isRetrying;
    }
}
