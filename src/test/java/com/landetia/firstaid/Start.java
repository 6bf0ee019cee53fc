/*
 * Sets up MainActivity and writes each listed button's label to standard output without asserting
 * anything, so it fails only if setup throws or an id finds no view.
 */
package com.landetia.firstaid;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launches MainActivity in Robolectric and prints the main screen's button labels. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int id : new int[]{R.id.btnChapters, R.id.btnMoreApps, R.id.btnRating, R.id.btnPrivacyPolicy,
                R.id.btnFb, R.id.btnShare, R.id.btnRatingIcon})
            System.out.println(((Button) activity.findViewById(id)).getText());
    }
}
