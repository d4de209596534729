package stubs.server;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in servers (once per JVM) before a test that needs them:
 * {@code @ClassRule public static final StubServerRule SERVER = new StubServerRule();}
 */
public final class StubServerRule extends ExternalResource {
    @Override
    protected void before() {
        StubServer.start();
    }
}
