/*
 * Robolectric tests of the MeldNa screen, opened with the intent that the Calculators tab's
 * MELD-Na button starts. Each test begins from creatinine 1.9, bilirubin 2.3, INR 1.6 and sodium
 * 130. It then edits fields, clicks calc and compares the score and mortality text, joined by a
 * space.
 */
package com.lanvevio.ta.meldscore11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeldNaTest {

    private MeldNa meldNa;

    @Before
    public void openFromCalculatorsTab() {
        meldNa = Robolectric.buildActivity(MeldNa.class, MainActivityTest.startedBy(R.id.meldnabutton)).setup().get();
        meldNa.creat.setText("1.9");
        meldNa.bilirubin.setText("2.3");
        meldNa.inr.setText("1.6");
        meldNa.sodium.setText("130");
    }

    private String calculate() {
        meldNa.calc.performClick();
        return meldNa.result.getText() + " " + meldNa.mortality.getText();
    }

    @Test
    public void adjustsForSodiumHeldBetween125And137() {
        assertEquals("25 19.6% mortality", calculate());

        // Lowering sodium from 130 to 120 with the same labs raises the score from 25 to 29, while
        // the mortality band stays 19.6%.
        meldNa.sodium.setText("120");
        assertEquals("29 19.6% mortality", calculate());

        // Sodium goes back to 130 first so that dialysis is the only change from the first case;
        // it lifts the score to 31 and the band to 52.6%.
        meldNa.sodium.setText("130");
        meldNa.findViewById(R.id.diayes).performClick();
        assertEquals("31 52.6% mortality", calculate());
    }

    @Test
    public void noSodiumAdjustmentForMeldOf11OrLess() {
        meldNa.creat.setText("1");
        meldNa.bilirubin.setText("1");
        meldNa.inr.setText("1");
        assertEquals("6 1.9% mortality", calculate());
    }

    @Test
    public void mortalityBandFollowsShownScore() {
        meldNa.creat.setText("1");
        meldNa.bilirubin.setText("1");
        // These inputs give a shown score of 20, and the expected band is the same 19.6% that
        // scores 25 and 29 get above.
        meldNa.inr.setText("2.57");
        meldNa.sodium.setText("133.5");
        assertEquals("20 19.6% mortality", calculate());
    }

    @Test
    public void unitSwitchKeepsScore() {
        meldNa.ibcreat.performClick();
        meldNa.ibbillirubin.performClick();
        meldNa.ibsodium.performClick();

        // 167.96 is 1.9 × 88.4. Sodium keeps its number 130 and only its unit icon changes, and
        // the score must still be 25.
        assertEquals("167.96", meldNa.creat.getText().toString());
        assertEquals("130", meldNa.sodium.getText().toString());
        assertEquals(R.drawable.umoll, shadowOf(meldNa.ibsodium.getBackground()).getCreatedFromResId());
        assertEquals("25 19.6% mortality", calculate());
    }

    @Test
    public void emptyFieldToasts() {
        meldNa.sodium.setText("");
        calculate();
        assertEquals("fill all fields", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upButtonClosesScreen() {
        MainActivityTest.clickUp(meldNa.toolbar);
        assertTrue(meldNa.isFinishing());
    }
}
