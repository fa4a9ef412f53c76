package com.lb.nearshop;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lb.nearshop.ui.activity.GuideActivity;
import com.lb.nearshop.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command's runner (not a test): starts the shop server's replacement, then the app's
 * launcher activity under Robolectric as the phone would, and prints what each screen shows.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() {
        System.out.println("shop server: " + server.baseUrl());
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        activity = guide.get();
        System.out.println("== GuideActivity: " + screenText());
        Intent next = waitFor("MainActivity", () -> shadowOf(guide.get()).getNextStartedActivity());
        activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor("the points mall's goods", () -> textShown("积分/"));
        System.out.println("== MainActivity: " + screenText());
    }
}
