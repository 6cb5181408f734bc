package net.sytador.qsm;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Every test creates the application anew in one JVM, so Firebase's background work can fail on
 * state an earlier test's application left (its data stores are per process). Crashlytics hands
 * such a failure to the default handler, or ends the JVM when there is none: this listener
 * (surefire's "listener" property) installs one that reports the failure instead.
 */
public class UncaughtExceptionReporter extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("Uncaught in " + thread.getName() + ":");
            e.printStackTrace();
        });
    }
}
