package com.melrozo.yibayaoshi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test of the app as its host runs it: booted before each test, shut down after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /**
     * JUnit creates a new instance for each test, so each test gets its own host.
     */
    protected final AppHost host = new AppHost();

    @Before
    public void bootHost() {
        host.boot();
    }

    @After
    public void shutdownHost() {
        host.shutdown();
    }
}
