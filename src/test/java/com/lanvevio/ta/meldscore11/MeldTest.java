/*
 * Robolectric tests of the Meld screen, opened from the Calculators tab's MELD button. Each test
 * starts from creatinine 1.9, bilirubin 2.3 and INR 1.6 and reads the score and mortality after a
 * calc click.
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
public class MeldTest {

    private Meld meld;

    @Before
    public void openFromCalculatorsTab() {
        meld = Robolectric.buildActivity(Meld.class, MainActivityTest.startedBy(R.id.meldbutton)).setup().get();
        meld.creat.setText("1.9");
        meld.bilirubin.setText("2.3");
        meld.INR.setText("1.6");
    }

    private String calculate() {
        meld.calc.performClick();
        return meld.result.getText() + " " + meld.mortality.getText();
    }

    @Test
    public void scoresWithoutAndWithDialysis() {
        assertEquals("21 19.6% mortality", calculate());

        // Choosing dialysis with the same labs raises the score from 21 to 28, still in the 19.6%
        // band.
        meld.findViewById(R.id.diayes).performClick();
        assertEquals("28 19.6% mortality", calculate());
    }

    @Test
    public void unitSwitchThereAndBackKeepsScore() {
        meld.creat.setText("1.5");
        String score = calculate();

        meld.ibcreat.performClick();
        meld.ibbillirubin.performClick();
        // Switching units converts the typed values: 132.6 is 1.5 × 88.4 and 39.33 is 2.3 × 17.1.
        // The score computed before the switch must not change.
        assertEquals("132.6", meld.creat.getText().toString());
        assertEquals("39.33", meld.bilirubin.getText().toString());
        assertEquals(R.drawable.umoll, shadowOf(meld.ibcreat.getBackground()).getCreatedFromResId());
        assertEquals(score, calculate());

        meld.ibcreat.performClick();
        meld.ibbillirubin.performClick();
        // A second click converts back, and 1.5 comes out exactly, so the round trip loses nothing
        // at this value.
        assertEquals("1.5", meld.creat.getText().toString());
        assertEquals(R.drawable.mgdl, shadowOf(meld.ibcreat.getBackground()).getCreatedFromResId());
        assertEquals(score, calculate());
    }

    @Test
    public void emptyFieldToastsAndKeepsEarlierResult() {
        String score = calculate();
        meld.INR.setText("");

        // With INR empty, calc must leave the earlier score and mortality in place and only show a
        // toast.
        assertEquals(score, calculate());
        assertEquals("fill all fields", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upButtonClosesScreen() {
        MainActivityTest.clickUp(meld.toolbar);
        assertTrue(meld.isFinishing());
    }
}
