package com.just.vning;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StubServer;

/**
 * Robolectric runner of the app's tests: brings up the stubs server once per JVM and points the JVM's
 * proxy setting at it, so every URL the app names lands there. The JNI class, the server, Gson (whose
 * objects the server's accessors return) and this runner stay outside the sandbox class loaders (one
 * copy per JVM).
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static StubServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        server();
    }

    /** The running stubs server (started on first use). */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            // A re-seeded server may get the old port again: no pooled connection may outlive its server.
            System.setProperty("http.keepAlive", "false");
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
        return server;
    }

    /** Replaces the server by one freshly seeded from its data file (for tests that change its state). */
    public static synchronized StubServer freshServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        return server();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return AppTestLifecycle.class;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("com.just.rmip.cua.jni.UserAuthric")
                .doNotAcquireClass(AppTestRunner.class.getName())
                .doNotAcquirePackage("stubserver")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
