/*
 * Rating prompt that cannot be cancelled, built from a rating bar, a pointing finger image, a
 * content text and a close icon. onRatingChanged records the score and swaps the finger for a
 * message. submitRating then either nudges the user or saves "HAS_GOOGLPLAY" and routes to the
 * listener by score. The fields rated and score carry the state between these two methods.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.dialog.base.BaseDialog;
import app.dolphin.PrefsStore;
import app.dolphin.PulseAnimator;
import app.util.DolphinUtils;
import com.valvaza.maintext.ui.apprating.BaseRatingBar;
import com.valvaza.maintext.ui.apprating.RatingBarScale;

public class RatingDialog extends BaseDialog {
    public ImageView fingerImage, closeButton;
    public RatingBarScale ratingBar;
    public TextView contentView;
    /**
     * Whole-star score, set only in onRatingChanged.
     */
    public int score;
    /**
     * False until onRatingChanged first runs. submitRating checks it.
     */
    public boolean rated;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public RatingDialog(Context context) {
        super(context, R.style.DialogDolphin);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_to_googpl;
    }

    @Override
    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(DolphinUtils.dipToPx(300), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void initView(View decorView) {
        fingerImage = decorView.findViewById(R.id.ivToGoogleFinger);
        closeButton = decorView.findViewById(R.id.ivToGoogleClose);
        contentView = decorView.findViewById(R.id.ivToGoogleContent);
        ratingBar = decorView.findViewById(R.id.ivToGoogleRate);

        // Neither back nor an outside tap closes the dialog. It ends through onCloseClick or a
        // submit after rating.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void onRatingChanged(BaseRatingBar ratingBar, float rating, boolean fromUser) {
        rated = true;
        // The cast truncates, so 4.5 becomes 4 and picks get_our_contact. Only a rating of 5
        // selects give_a_rate.
        score = (int) rating;
        contentView.setVisibility(View.VISIBLE);
        fingerImage.setVisibility(View.GONE);
        contentView.setText(score == 5 ? R.string.give_a_rate : R.string.get_our_contact);
    }

    public void onCloseClick(View v) {
        dismiss();
    }

    /**
     * 提交评价
     *
     * @param v View
     */
    public void submitRating(OnRatingActionListener listener, View v) {
        // When unrated, this shows a toast and pulses the finger image, and the dialog stays open.
        if (!rated) {
            DolphinUtils.showToastRes(R.string.rate_a_type_now);
            PulseAnimator.Holder.instance.pulseView(fingerImage);
        } else {
            PrefsStore prefsStore = PrefsStore.getInstance();
            // The flag is committed before the listener runs. listener is dereferenced without a
            // check on this branch, so it must not be null.
            prefsStore.editor.putBoolean("HAS_GOOGLPLAY", true);
            prefsStore.editor.commit();
            if (score == 5) listener.onGiveRate();
            else listener.onGetContact();
            dismiss();
        }
    }

    public interface OnRatingActionListener {
        public void onGiveRate();

        public void onGetContact();
    }
}
