package com.valmezo.android.ggsj;

import com.valmezo.android.ggsj.activity.BossLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void newInstallReachesLoginScreen() throws Exception {
        app.launch();
        app.followTo(BossLoginActivity.class, 20000);
        app.settle(3000);
        assertEquals(BossLoginActivity.class, app.current.getClass());
        assertTrue(app.current.findViewById(R.id.login_btn).isShown());
    }
}
