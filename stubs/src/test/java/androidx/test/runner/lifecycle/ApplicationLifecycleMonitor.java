/* Stand-in for androidx.test:monitor (not served as a jar): the members Robolectric's runner calls. */
package androidx.test.runner.lifecycle;

public interface ApplicationLifecycleMonitor {
}
