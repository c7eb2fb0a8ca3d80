/*
 * Shows the user's collected books in item_dolphin_collect rows with name, latest chapter, pin and
 * update marks, cover and reading progress. Taps on the cover and on the text area go to separate
 * DolphinBookCallback methods. A long press opens a popup anchored on the row with three choices:
 * pin or unpin the book in the collection database, open its detail screen, or forward a delete
 * request to the callback. Pin state is read through DolphinUtils.hasTopTime and written to the
 * database row's topTime.
 */
package com.valvaza.maintext.ui.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.DolphinBewriteActivity;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.gen.DolphinBookDao;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.ui.viewholders.DolphinCollectHolder;

import app.util.DolphinUtils;
import app.reader.store.DateUtils;
import app.dolphin.PrefsStore;
import app.dolphin.TooltipLayout;
import app.database.CollectDatabase;
import dolphin.novel.app.ui.popup.PopupTouchListener;
import app.callback.DolphinBookCallback;
import core.support.helper.outline.LogBuilder;

import java.util.List;

public class DolphinCollectAdapter extends RecyclerView.Adapter<DolphinCollectHolder> {

    public List<DolphinBook> books;
    public DolphinBookCallback listener;

    public DolphinCollectAdapter(DolphinBookCallback listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public DolphinCollectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public DolphinCollectHolder createViewHolder(@NonNull ViewGroup parent) {
        return new DolphinCollectHolder(LogBuilder.inflate(parent, R.layout.item_dolphin_collect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DolphinCollectHolder holder, int position) {
        DolphinBook book = books.get(position);
        if (book == null) {
            return;
        }
        holder.tvBookName.setText(DolphinUtils.toLocaleText(book.bookName));
        holder.tvLatestChapter.setText(DolphinApplication.getAppString(R.string.the_latest_cha) + DolphinUtils.toLocaleText(book.lastChapter));

        // The same hasTopTime check later picks the popup's pin or unpin label.
        boolean hasTopBook = DolphinUtils.hasTopTime(book);
        holder.topMark.setVisibility(hasTopBook ? View.VISIBLE : View.GONE);
        holder.updateMark.setVisibility(book.bookHasUpdate ? View.VISIBLE : View.GONE);
        DolphinUtils.loadBookCover(book.cover, holder.ivBookCover);

        // The cover tap also passes the cover ImageView, alongside the book and position.
        holder.coverLayout.setOnClickListener(view -> listener.onBookClickView(book, position, holder.ivBookCover));
        holder.contentLayout.setOnClickListener(view -> listener.onBookClick(book, position));

        holder.itemLayout.setOnLongClickListener(v -> {
            View anchor = holder.anchorView;
            try {
                View contentView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.major_dolphincollect_pop, null);
                PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // TooltipLayout supplies the x and y offsets, which showAtLocation applies from
                // the top-end corner of the window holding anchor.
                int[] location = TooltipLayout.computeTooltipPosition(anchor, contentView);
                popupWindow.setTouchable(true);
                popupWindow.setTouchInterceptor(PopupTouchListener.INSTANCE);
                popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.END, location[0], location[1]);
                TextView tvCollectUpdate = contentView.findViewById(R.id.tvCollectUpdate);
                // The pin state is captured when the popup opens, so the button toggles relative
                // to the label that was shown.
                boolean pinned = DolphinUtils.hasTopTime(book);
                tvCollectUpdate.setText(pinned ? R.string.cancel_topbook : R.string.topthe_book);
                tvCollectUpdate.setOnClickListener(view -> {
                    // Pinning stores the current time as "yyyy-MM-dd HH:mm:ss", and unpinning
                    // stores "". Only the database row changes, and onBookPinChanged follows.
                    boolean isTopBook = !pinned;
                    if (book != null && !TextUtils.isEmpty(book._id)) {
                        DolphinBookDao bookDao = CollectDatabase.getSession().dolphinBookDao;
                        // The in-memory book is left unchanged: only a fresh copy loaded by _id is
                        // written back, and nothing is written if no row matches.
                        DolphinBook bookOfDb = bookDao.queryBuilder().where(DolphinBookDao.Properties._id.eq(book._id)).build().unique();
                        if (bookOfDb != null) {
                            bookOfDb.topTime = isTopBook ? DateUtils.formatNow("yyyy-MM-dd HH:mm:ss") : "";
                            bookDao.insertOrReplace(bookOfDb);
                        }

                    }
                    // Called whether or not a row was found, and also when _id is empty.
                    listener.onBookPinChanged();
                    popupWindow.dismiss();
                });
                View tvBookDetail = contentView.findViewById(R.id.tvBookCityCubeBewrite);
                tvBookDetail.setOnClickListener(view -> {
                    DolphinBewriteActivity.openBook(anchor.getContext(), book._id);
                    popupWindow.dismiss();
                });
                View tvDelete = contentView.findViewById(R.id.tvDeleteDolpha);
                tvDelete.setOnClickListener(view -> {
                    // Delete is only forwarded; the callback's onBookLongClick decides what
                    // removal does.
                    listener.onBookLongClick(book);
                    popupWindow.dismiss();
                });
            } catch (Exception e) {
            }
            // Any failure while building or showing the popup is swallowed, and returning true
            // still consumes the long press, so no normal click follows.
            return true;
        });

        if (book.readed) {
            String bookId = book._id;
            // Addition runs before string joining, so a stored value of 4 becomes "5/", and with
            // realSize 0 and chapterSum 120 the text is "5/120". With no stored value, the default
            // 1 shows as 2.
            String progress = PrefsStore.getInstance().getInt(DolphinUtils.progressKey(bookId), 1) + 1 + "/";
            // realSize is used whenever it is non-zero, and chapterSum is only the fallback.
            progress += book.realSize == 0 ? book.chapterSum : book.realSize;
            holder.tvReadProgress.setText(String.format(DolphinApplication.getAppString(R.string.total_length_book), progress));
        } else {
            holder.tvReadProgress.setText(R.string.never_read);
        }
    }

    public void setBooks(List<DolphinBook> books) {
        this.books = books;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.books == null) {
            return 0;
        }
        return this.books.size();
    }
}
