package com.velnorel.lemon;

import android.app.Activity;

import com.velnorel.backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program start (mvn -q test -Pstart): the backend stand-in, then the app as the launcher starts it, followed to the screen
 * it lands on, whose texts are printed and whose picture goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.out.println("== backend stand-in at " + Backend.start());
    }

    @Test
    public void start() throws Exception {
        Activity screen = AppLauncher.launch();
        Activity next;
        while ((next = AppLauncher.next(screen, 4000)) != null) {
            screen = next;
        }
        System.out.println("== " + screen.getClass().getName());
        System.out.print(AppLauncher.texts(screen));
        System.out.println("== " + AppLauncher.screenshot(screen, "start"));
    }
}
