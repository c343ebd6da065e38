package com.telvelin.manup;

import com.telvelin.manup.view.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void opens() {
        assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get());
    }
}
