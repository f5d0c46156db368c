package app.deferred;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Holds a receiver and two arguments and forwards them either as a scheduler critical section
 * or as a continuation of a remote config task.
 */
public final class PendingCallback implements SynchronizationGuard.CriticalSection, Continuation {

    public final Object receiver;
    public final Object firstArgument;
    public final Object secondArgument;

    /**
     * Builds the scheduler form; only execute() is valid on an instance made this way, since
     * then() would fail its casts.
     */
    public PendingCallback(DefaultScheduler defaultScheduler, TransportContext transportContext, EventInternal eventInternal) {
    this.receiver = defaultScheduler;
    this.firstArgument = transportContext;
    this.secondArgument = eventInternal;
  }

    /**
     * Builds the remote config form; only then() is valid on an instance made this way.
     */
    public PendingCallback(FirebaseRemoteConfig remoteConfig, Task defaultsTask, Task fetchTask) {
        this.receiver = remoteConfig;
        this.firstArgument = defaultsTask;
        this.secondArgument = fetchTask;
    }

    @Override
    public Object execute() {
    // Throws ClassCastException if the instance came from the remote config constructor.
    return DefaultScheduler.b(
        (DefaultScheduler) receiver,
        (TransportContext) firstArgument,
        (EventInternal) secondArgument);
  }

    @Override
    public Object then(Task task) {
        // The completed task is passed after the two stored tasks.
        return FirebaseRemoteConfig.g((FirebaseRemoteConfig) this.receiver, (Task) this.firstArgument, (Task) this.secondArgument, task);
    }
}
