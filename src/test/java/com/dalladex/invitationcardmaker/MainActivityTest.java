package com.dalladex.invitationcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void host() {
        Host.start();
    }

    @Test
    public void startScreenShowsBackgroundLogoAndPulsingButton() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.front_screen)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logo).getVisibility());
        assertNotNull(activity.findViewById(R.id.invitationCards).getAnimation());
    }
}
