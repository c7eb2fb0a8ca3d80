/*
 * Confirming the collection editor's delete dialog removes the checked books from the adapter and
 * refills it from DolphinUtils.getTopBooks. It then refreshes the checked count and the collection
 * list, posts a RefreshEvent on EventBus, and resets the select-all toggle to off. Cancelling
 * changes nothing.
 */
package app.ui.dolphin;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.CollectEditActivity;

import app.dialog.ConfirmDialog;
import app.dolphin.event.RefreshEvent;
import app.util.DolphinUtils;

import org.greenrobot.eventbus.EventBus;

public class CollectEditListener implements ConfirmDialog.ConfirmActionListener {
    public final CollectEditActivity activity;

    public CollectEditListener(CollectEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.adapter.deleteChecked();
        activity.adapter.notifyDataSetChanged();
        activity.adapter.setBooks(DolphinUtils.getTopBooks());
        activity.updateCountText(activity.adapter.getCheckedCount());
        activity.loadCollects();
        EventBus.getDefault().post(new RefreshEvent());
        // The flag is cleared first, so the icon and the label are both set to the same unselected
        // state.
        activity.selectAll = false;
        activity.ivCheckBooks.setSelected(activity.selectAll);
        activity.tvCheckBooks.setSelected(activity.selectAll);
        activity.tvCheckBooks.setText(R.string.choos_book_all);
    }

    @Override
    public void onCancel() {
    }
}
