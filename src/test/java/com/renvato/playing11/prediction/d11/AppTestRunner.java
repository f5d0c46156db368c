package com.renvato.playing11.prediction.d11;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric as the app's host, doing what Android does when it starts the app's process: the
 * content providers of the manifest (FirebaseInitProvider among them) are installed before
 * Application.onCreate (Robolectric leaves that switch off and offers no setting for it), and
 * each test starts a new process, so no Firebase state of an earlier test's Application is left.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static final String[] FIREBASE_PROCESS_STATE = {"com.google.firebase.FirebaseApp",
            "com.google.firebase.remoteconfig.internal.ConfigCacheClient", "com.google.firebase.remoteconfig.internal.ConfigStorageClient"};

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        for (String name : FIREBASE_PROCESS_STATE) {
            sandbox.getRobolectricClassLoader().loadClass(name).getMethod("clearInstancesForTest").invoke(null);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
