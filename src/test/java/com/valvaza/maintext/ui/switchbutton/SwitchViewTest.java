/*
 * Checks that each tap on SwitchView changes its state before its click listener runs. The
 * listener records isSelected() on every call.
 */
package com.valvaza.maintext.ui.switchbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchViewTest {

    // A tap flips the switch and then tells the listener, which reads the new state.
    @Test
    public void tapFlipsTheSwitchAndCallsBack() {
        SwitchView switchView = new SwitchView(RuntimeEnvironment.getApplication(), null);
        // The switch starts checked, so the first tap is expected to turn it off.
        switchView.setChecked(true, false);
        // seen has room for two taps. calls indexes it, so a third call would throw
        // ArrayIndexOutOfBoundsException.
        boolean[] seen = new boolean[2];
        int[] calls = {0};
        switchView.setOnClickCheckedListener(() -> seen[calls[0]++] = switchView.isSelected());

        switchView.performClick();
        switchView.performClick();

        assertEquals(2, calls[0]);
        // Starting from checked, the first tap must read false and the second true.
        assertFalse(seen[0]);
        assertTrue(seen[1]);
    }
}
