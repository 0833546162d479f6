/*
 * Runnable that makes one retry attempt. It runs the retrier's attempt only when the active
 * network is connected, and otherwise queues a RetryTask. A RetryException schedules the request
 * again on the fallback scheduler with the attempt count raised by one, and onDone runs after
 * every outcome.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkRetryRunnable implements Runnable {

    public final Retrier retry;

    public final Backoff backoff;
    public final int attempts;
    public final Runnable onDone;

    public NetworkRetryRunnable(Retrier retry, Backoff backoff, int attempts, Runnable onDone) {
        this.retry = retry;
        this.backoff = backoff;
        this.attempts = attempts;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        Retrier retry = this.retry;
        TaskQueue scheduler = (TaskQueue) retry.scheduler;
        Backoff request = this.backoff;
        int attempts = this.attempts;
        Runnable onDone = this.onDone;
        try {
            TaskQueue queue = (TaskQueue) retry.queue;
            // getClass() throws a NullPointerException here if the retrier has no queue, before
            // anything is submitted.
            queue.getClass();
            scheduler.submit(new QueueTask(queue, (byte) 28));
            // Connectivity comes from the system connectivity service; no active network counts as
            // not connected.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) retry.context).getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                retry.attempt(request, attempts);
                return;
            }
            scheduler.submit(new RetryTask(retry, request, attempts));
        } catch (RetryException e) {
            FallbackScheduler fallback = (FallbackScheduler) retry.fallback;
            // For example, a failure on attempt 2 schedules attempt 3.
            int attempts2 = attempts + 1;
            fallback.schedule(request, attempts2, false);
            return;
        } finally {
            // Runs after the connected path, the queued path and the fallback alike.
            onDone.run();
        }
    }
}
