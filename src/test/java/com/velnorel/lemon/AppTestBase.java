package com.velnorel.lemon;

import com.velnorel.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

/**
 * Tests start the backend stand-in before the app is created (so the app's server setting points at
 * it), and begin each test from a fresh install and the seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void freshInstall() throws Exception {
        AppLauncher.reset();
        Backend.reset();
    }

    @After
    public void closeScreens() {
        AppLauncher.closeAll();
    }

    /** Passwords go in a request's body: no URL the server got holds one of them. */
    static void assertInNoUrl(String... passwords) {
        for (String query : Backend.queries) {
            for (String password : passwords) {
                assertFalse(query, query.contains(password));
            }
        }
    }
}
