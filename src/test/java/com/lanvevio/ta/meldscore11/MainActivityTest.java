/*
 * Robolectric tests of the main screen: its three labelled tabs, the two Calculators buttons and
 * the bundled pages behind the Formula and About tabs. MeldTest and MeldNaTest also use startedBy
 * and clickUp: they open their screen with the intent that startedBy returns and close it through
 * clickUp.
 */
package com.lanvevio.ta.meldscore11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Clicks a button of the Calculators tab and returns the intent that it started. */
    static Intent startedBy(int buttonId) {
        // Each call builds a fresh, fully created MainActivity, so repeated calls share no state;
        // the Calculators buttons must already be in its view tree for the lookup below to find
        // them.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(buttonId).performClick();
        // Robolectric records the started intent instead of launching it, so the intent can be
        // checked or handed to another activity; a click that started nothing gives null here.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Clicks the toolbar's up button. */
    static void clickUp(Toolbar toolbar) {
        // The up button is found by type rather than by id, so every ImageButton child of the
        // toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
    }

    @Test
    public void showsThreeTabsWithLabelsAndIcons() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        String[] labels = {"Calculators", "Formula", "About"};

        assertEquals(3, main.tabLayout.getTabCount());
        for (int i = 0; i < labels.length; i++) {
            TextView tab = (TextView) main.tabLayout.getTabAt(i).getCustomView();
            assertEquals(labels[i], tab.getText().toString());
            // Index 1 of getCompoundDrawables is the top drawable (order is left, top, right,
            // bottom), so each tab needs an icon above its label.
            assertNotNull(tab.getCompoundDrawables()[1]);
        }
    }

    @Test
    public void calculatorsButtonsOpenMeldAndMeldNa() {
        assertEquals(Meld.class.getName(), startedBy(R.id.meldbutton).getComponent().getClassName());
        assertEquals(MeldNa.class.getName(), startedBy(R.id.meldnabutton).getComponent().getClassName());
    }

    @Test
    public void formulaAndAboutTabsLoadTheirBundledPages() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        assertTrue(selectAndRead(main, 1, R.id.webviewformula, "htmlformulanew.html").contains("0.957"));
        // The About page must contain the build's version name.
        assertTrue(selectAndRead(main, 2, R.id.webview, "htmlaboutnew.html").contains(BuildConfig.VERSION_NAME));
    }

    private static String selectAndRead(MainActivity main, int tab, int webViewId, String page) throws Exception {
        main.tabLayout.getTabAt(tab).select();
        // Runs the queued main-thread work so the page change and its fragment view exist before
        // the WebView is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = main.findViewById(webViewId);

        assertEquals(tab, main.viewPager.getCurrentItem());
        assertEquals("file:///android_asset/" + page, shadowOf(webView).getLastLoadedUrl());
        try (InputStream in = main.getAssets().open(page)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
