/*
 * Shows a 480 dp bottom sheet listing downloadable fonts. downloadFont either switches straight to
 * a font that is already on disk or fetches it through ServerFontLoad, updating the row's percent
 * as progress arrives. On success it saves the font path in ReaderSettings, selects the row in
 * fontAdapter and notifies fontsChangedListener. Callers must set fontAdapter and
 * fontsChangedListener, since neither is created here and the adapter is not attached to fontList
 * in this code.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.serverconnect.servertexts.ServerFontChecker;
import com.valvaza.maintext.serverconnect.servertexts.ServerFontLoad;
import com.valvaza.maintext.ui.adapter.DownFontAdapter;

import app.util.DolphinUtils;
import com.valvaza.maintext.app.dialog.base.BaseDialog;
import app.callback.EmptyCallback;
import app.reader.store.ReaderSettings;

public class FontDownDialog extends BaseDialog implements EmptyCallback {

    public DownFontAdapter fontAdapter;

    @Override
    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.Dolphin_PopIn;
            window.setBackgroundDrawableResource(R.drawable.dolphin_player_bg);
            // The height is fixed at 480 dp whatever the number of fonts, so a long list scrolls
            // inside the sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DolphinUtils.dipToPx(480));
        }
    }

    @Override
    public void initView(View view) {
        fontList = view.findViewById(R.id.fontList);
        // A vertical single-column list.
        fontList.setLayoutManager(new LinearLayoutManager(getContext()));
        ImageView closeButton = view.findViewById(R.id.ivColse);
        closeButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    public FontDownDialog(@NonNull Context context) {
        super(context, R.style.DialogDolphin);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_fontdown;
    }

    /**
     * Assigned in initView.
     */
    public RecyclerView fontList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate so they are in place when the content is
        // created.
        Window window = getWindow();
        // Hides the status bar while the sheet is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 1f;
        // A dim amount of 0 leaves the screen behind the sheet undimmed, while an alpha of 1 keeps
        // the sheet itself fully opaque.
        attributes.dimAmount = 0;
        window.setAttributes(attributes);
        super.onCreate(savedInstanceState);
    }

    //下载字体
    public void downloadFont(final int position, final ServerFontChecker font) {
        // Tapping the font that is already checked does nothing.
        if (font.isChecked) return;
        // A downloaded font is applied at once without any network call.
        if (font.isDownload) {
            fontAdapter.selectFont(position);
            ReaderSettings.getInstance().setFontPath(font.desPath);
            fontsChangedListener.onFontsChanged();
        } else {
            // Shows 10% immediately, so the row displays progress before the first callback
            // arrives.
            font.percent = 10;
            fontAdapter.notifyDataSetChanged();
            ServerFontLoad.getServerFontLoad().getNetFont(new ServerFontLoad.ServerFontListener() {
                @Override
                public void onFontPending(int percent) {
                    // Reports at or below 10 leave the bar at 10 so it never moves backward: a
                    // report of 5 keeps 10, and 37 sets 37.
                    if (percent > 10) {
                        font.percent = percent;
                    }
                    fontAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFontDone() {
                    // Marking the font as downloaded sends the next tap on this row down the local
                    // branch.
                    font.isDownload = true;
                    ReaderSettings.getInstance().setFontPath(font.desPath);
                    fontAdapter.selectFont(position);
                    fontsChangedListener.onFontsChanged();
                }

                // The bar goes back to 0 and isDownload stays false, so tapping again restarts the
                // download. An empty message is not shown (the offline case shows its own).
                @Override
                public void onFontFail(String msg) {
                    font.percent = 0;
                    fontAdapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(msg)) {
                        DolphinUtils.showToast(msg);
                    }
                }
            }, font);
        }
    }

    /**
     * Called after the new font path is saved, on both the local and the download branch. It is
     * not null-checked, so it must be set before downloadFont runs.
     */
    public FontsChangedListener fontsChangedListener;

    public interface FontsChangedListener {
        void onFontsChanged();
    }
}
