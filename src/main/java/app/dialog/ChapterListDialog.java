/*
 * Bottom-anchored dialog that shows a chapter list in a RapidList with a vertical
 * LinearLayoutManager, along with two title labels and a close icon. The fields are public so the
 * caller can fill the list and the titles. They stay null until initView has looked the views up.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.dialog.base.BaseDialog;
import app.util.DolphinUtils;
import com.valvaza.maintext.ui.RapidList;

public class ChapterListDialog extends BaseDialog {
    public RapidList chapterList;
    public LinearLayoutManager layoutManager;
    public TextView dolphinTitleView;
    public TextView titleView;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public ChapterListDialog(Context context) {
        super(context, R.style.DialogDolphin);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_doplphin_player;
    }

    @Override
    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            // Anchors the window to the bottom of the screen. The width fills the parent and the
            // height comes from DolphinUtils.dipToPx(560).
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.windowAnimations = R.style.Dolphin_PopIn;
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DolphinUtils.dipToPx(560));
        }
    }

    @Override
    public void initView(View decorView) {
        chapterList = decorView.findViewById(R.id.rapidChapterList);
        // Kept in a public field so the caller can use the same manager that drives chapterList.
        layoutManager = new LinearLayoutManager(getContext());
        chapterList.setLayoutManager(layoutManager);

        titleView = decorView.findViewById(R.id.tvPlayerChapterTitle);
        ImageView closeButton = decorView.findViewById(R.id.ivPlayerColse);
        dolphinTitleView = decorView.findViewById(R.id.tvDolphinTitle);

        // The close icon only dismisses the dialog and notifies nothing.
        closeButton.setOnClickListener(v -> dismiss());
    }
}
