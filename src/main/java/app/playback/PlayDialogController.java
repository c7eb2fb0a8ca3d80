/*
 * Keeps one DolphinPlayDialog for playback and shows it over a given activity. showDialog() builds
 * a new dialog bound to the book and activity, resets the daily counter when the stored day is not
 * today, requests an interstitial ad and then shows the dialog. resumeDialog() rebuilds the dialog
 * for the current book when the existing one belongs to another activity, or shows it again when
 * it is hidden. Exceptions in both methods are swallowed.
 */
package app.playback;

import android.app.Activity;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import app.ad.AdManager;
import app.dialog.DolphinPlayDialog;
import app.dolphin.CurrentBook;
import app.dolphin.DolphinPrefs;
import app.reader.store.DateUtils;

public class PlayDialogController {

    public static volatile PlayDialogController instance;
    /**
     * Null until the first showDialog(); resumeDialog() does nothing while it is null.
     */
    public DolphinPlayDialog dialog;

    public PlayDialogController() {

    }

    public void showDialog(DolphinBook book, Activity activity) {
        try {
            dialog = new DolphinPlayDialog(activity);
            dialog.playerLayout.setDolphinPlayInit(true);
            dialog.ownerActivity = activity;
            dialog.book = book;
            dialog.playerLayout.setBookAndActivity(book, activity);
            // On a new day the stored day time is zeroed and today's date saved before the dialog
            // appears.
            if (!DolphinPrefs.isToday()) {
                DolphinPrefs.setDayTime(0);
                DolphinPrefs.setCurrentDay(DateUtils.getToday());
            }
            AdManager.getInstance().showCyInterstitial(activity, "");
            dialog.show();
        } catch (Exception e) {
            //ignore
        }
    }

    public void resumeDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            if (dialog != null) {
                // A dialog owned by another activity is replaced by a new one for CurrentBook's
                // book; with no current book nothing is shown.
                if (!dialog.isOwnedBy(activity)) {
                    DolphinBook book = CurrentBook.getInstance().book;
                    if (book != null) {
                        showDialog(book, activity);
                    }
                } else if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
                    dialog.playerLayout.setDolphinPlayInit(true);
                    dialog.show();
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public static PlayDialogController getInstance() {
        if (instance == null) {
            synchronized (PlayDialogController.class) {
                if (instance == null) {
                    instance = new PlayDialogController();
                }
            }
        }
        return instance;
    }
}
