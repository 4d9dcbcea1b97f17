/*
 * Runs the wrapped task at most once; NoClassDefFoundError is dropped silently and other errors
 * are printed.
 */
package app.ad.layout;

public class DelayedRunnable implements Runnable {
    public long delayMillis;
    public Runnable task = null;

    public DelayedRunnable(Runnable runnable, long delayMillis) {
        this.task = runnable;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            if (task != null) {
                task.run();
                // Cleared only after a normal return, so a task that threw runs again on the next
                // call.
                task = null;
            }
        } catch (Throwable e) {
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}
