package net.sytador.qsm;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app the way the phone would, under Robolectric, outside the tests:
 * mvn -B test-compile exec:exec@run-app (AppSession does the work).
 */
public final class RunApp {
    public static void main(String[] args) {
        // Pictures of the screens need Robolectric's native graphics, where it ships them for this machine
        String os = System.getProperty("os.name").toLowerCase().startsWith("mac") ? "mac/" : "linux/";
        String library = "native/" + os + System.getProperty("os.arch").replace("amd64", "x86_64")
                + (os.equals("mac/") ? "/librobolectric-nativeruntime.dylib" : "/librobolectric-nativeruntime.so");
        if (RunApp.class.getClassLoader().getResource(library) != null) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        JUnitCore core = new JUnitCore();
        core.addListener(new UncaughtExceptionReporter());
        Result result = core.run(AppSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
