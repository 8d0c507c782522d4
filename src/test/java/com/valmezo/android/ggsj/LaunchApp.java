package com.valmezo.android.ggsj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): boots the app against the stand-in server and prints the screen it settles on.
 * Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppDriver app = new AppDriver();
        try {
            app.launch();
            app.settle(3000);
            System.out.println("== " + app.current.getClass().getSimpleName() + " ==");
            for (String t : app.texts()) {
                System.out.println(t);
            }
        } finally {
            app.close();
        }
    }
}
