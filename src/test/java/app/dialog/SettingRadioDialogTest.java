package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvaza.maintext.ui.adapter.SettingRadioAdapter;
import com.valvaza.maintext.ui.viewholders.SettingRadioHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.text.TextToggle;

@RunWith(RobolectricTestRunner.class)
public class SettingRadioDialogTest {

    // J21: tapping a row of the gender/language dialog moves the check to it and reports its
    // position to the dialog's listener.
    @Test
    public void tappedRowIsCheckedAndReported() {
        SettingRadioDialog dialog = new SettingRadioDialog(RuntimeEnvironment.getApplication());
        List<Integer> picked = new ArrayList<>();
        dialog.listener = picked::add;
        dialog.radioAdapter = new SettingRadioAdapter(dialog);
        List<TextToggle> items = Arrays.asList(new TextToggle("繁體中文", true), new TextToggle("简体中文", false));
        dialog.radioAdapter.setItems(items);
        dialog.radioList.setAdapter(dialog.radioAdapter);

        SettingRadioHolder holder = dialog.radioAdapter.onCreateViewHolder(dialog.radioList, 0);
        dialog.radioAdapter.onBindViewHolder(holder, 1);
        holder.itemLayout.performClick();

        assertEquals(Arrays.asList(1), picked);
        assertTrue(items.get(1).selected);
        assertFalse(items.get(0).selected);
    }
}
