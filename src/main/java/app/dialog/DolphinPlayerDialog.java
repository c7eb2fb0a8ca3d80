/*
 * Shows a bottom sheet listing selectable players in a three-column grid. Each entry is built from
 * three parallel string-array resources and a fixed list of nine icons. The entry whose type
 * equals the saved player name is marked checked, and the list scrolls to it. Tapping an entry
 * writes an online flag and the entry's author to PrefsStore, then hands the entry to
 * playerCallback. onTextParamsChanged forwards to the same callback, but only when it is set.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.adapter.DolphinPlayerAdapter;
import com.valvaza.maintext.ui.dolphalayuts.DolphinPlayerView;

import com.valvaza.maintext.app.dialog.base.BaseDialog;
import app.dolphin.DolphinPrefs;
import app.dolphin.PrefsStore;
import app.callback.TextParamsListener;
import app.model.text.TextParams;

import java.util.ArrayList;
import java.util.List;

public class DolphinPlayerDialog extends BaseDialog implements TextParamsListener{

    public RecyclerView playerList;
    public String[] playerTypes;
    public String[] playerContents;
    public String[] playerTitles;
    /**
     * The loop reads loaderIcons[i] for every title, so the title array must have no more than
     * nine entries. The type and content arrays must be at least as long as the title array.
     */
    public int[] loaderIcons;

    @Override
    public void initView(View view) {
        playerList = view.findViewById(R.id.dolphinPlayerList);
        ImageView ivClose = view.findViewById(R.id.ivClosePlayer);
        ivClose.setOnClickListener(v -> dismiss());
        playerTitles = getContext().getResources().getStringArray(R.array.tvDolphinPlayerTitle);
        playerTypes = getContext().getResources().getStringArray(R.array.tvDolphinPlayerType);
        playerContents = getContext().getResources().getStringArray(R.array.tvDolphinPlayerContent);
        loaderIcons = new int[]{
                R.mipmap.ic_dolphin_play_loader1,
                R.mipmap.ic_dolphin_play_loader2,
                R.mipmap.ic_dolphin_play_loader3,
                R.mipmap.ic_dolphin_play_loader4,
                R.mipmap.ic_dolphin_play_loader5,
                R.mipmap.ic_dolphin_play_loader6,
                R.mipmap.ic_dolphin_play_loader7,
                R.mipmap.ic_dolphin_play_loader8,
                R.mipmap.ic_dolphin_play_loader9
        };
        // GridLayoutManager extends LinearLayoutManager, so the broader type still gives access to
        // scrollToPositionWithOffset below.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 3);
        playerList.setLayoutManager(linearLayoutManager);
        List<TextParams> dataList = new ArrayList<>();
        String curPlayer = DolphinPrefs.getDolphinName();
        // Stays 0 when no type matches the saved name. In that case no entry is checked and the
        // list starts at the top.
        int currentIndex = 0;
        for (int i = 0, count = playerTitles.length; i < count; i++){
            // Each entry is checked when its type equals curPlayer. If several types match, each
            // is checked, and the last match sets currentIndex.
            TextParams params = new TextParams(playerTitles[i], playerTypes[i].equals(curPlayer),
                    playerTypes[i], loaderIcons[i], playerContents[i]);
            if (playerTypes[i].equals(curPlayer)){
                currentIndex = i;
            }
            dataList.add(params);
        }
        DolphinPlayerAdapter adapter = new DolphinPlayerAdapter((position, params) -> {
            // Positions 0, 1 and 2 store true under DOLPHIN_PLAY_OFFLIN and any later position
            // stores false, so tapping position 4 stores false.
            boolean online = position < 3;
            PrefsStore onlineStore = PrefsStore.getInstance();
            onlineStore.editor.putBoolean("DOLPHIN_PLAY_OFFLIN", online);
            // commit writes synchronously, so the flag is on disk before the callback runs.
            onlineStore.editor.commit();
            String author = params.author;
            // A null or empty author leaves the saved DOLPHIN_NAME unchanged, while the online
            // flag above is still rewritten.
            if (!TextUtils.isEmpty(author)){
                PrefsStore nameStore = PrefsStore.getInstance();
                nameStore.editor.putString("DOLPHIN_NAME", author);
                nameStore.editor.commit();
            }
            // playerCallback is not null-checked on this path, so callers must set it before the
            // user can tap an entry.
            playerCallback.setDolphinPlayer(params);
        });
        playerList.setAdapter(adapter);
        adapter.setItems(dataList);
        // An offset of 0 puts the current player's row at the top edge of the list, e.g. index 5
        // shows the row holding positions 3 to 5 first.
        linearLayoutManager.scrollToPositionWithOffset(currentIndex, 0);
    }

    public DolphinPlayerDialog(@NonNull Context context) {
        super(context, R.style.DialogDolphin);
    }

    @Override
    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            // The sheet sits at the bottom, spans the full width and takes the height of its
            // content.
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.Dolphin_PopIn;
            window.setBackgroundDrawableResource(R.drawable.dolphin_player_bg);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Set by callers and receives the chosen TextParams.
     */
    public DolphinPlayerView.PlayerListener playerCallback;

    @Override
    public void onTextParamsChanged(int position, TextParams params){
        // When no callback is set, the change is silently ignored.
        if (playerCallback != null)
        playerCallback.setDolphinPlayer(params);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_dolphin_player;
    }

}
