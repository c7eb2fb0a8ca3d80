/*
 * Binds AsSortLittle category entries to item_as_sort_little rows: a rounded cover loaded with
 * Glide, the category name and its size text, and a click that hands the entry to
 * AssortLittleCallback. setBooks replaces the list and redraws every row, and getItemCount treats
 * a null list as empty.
 */
package com.valvaza.maintext.ui.adapter;

import android.os.Build;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortLittle;
import com.valvaza.maintext.ui.viewholders.AsSortLittleHolder;

import app.util.DolphinUtils;
import app.callback.AssortLittleCallback;
import core.support.helper.outline.LogBuilder;

import java.util.List;

public class AsSortLittleAdapter extends RecyclerView.Adapter<AsSortLittleHolder> {

    public List<AsSortLittle> books;
    public AssortLittleCallback listener;

    public AsSortLittleAdapter(AssortLittleCallback listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public AsSortLittleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public AsSortLittleHolder createViewHolder(@NonNull ViewGroup parent) {
        return new AsSortLittleHolder(LogBuilder.inflate(parent, R.layout.item_as_sort_little, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AsSortLittleHolder holder, int position) {
        AsSortLittle sortLittle = books.get(position);
        if (sortLittle == null) {
            return;
        }
        String cover = sortLittle.dolphinAsSortCover;
        // Below API 21 (Lollipop), String.replace turns each "https" in the cover URL into "http"
        // before loading.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cover = cover.replace("https", "http");
        }

        // Glide is tied to the application context, so the load is not bound to the hosting
        // screen's lifecycle. CenterCrop runs before the 4dp RoundedCorners, and one placeholder
        // image covers both loading and failure.
        Glide.with(DolphinApplication.instance)
                .load(cover)
                .placeholder(R.mipmap.ic_book_placer)
                .transform(new CenterCrop(), new RoundedCorners(DolphinUtils.dipToPx(4)))
                .error(R.mipmap.ic_book_placer)
                .into(holder.ivSortCover);

        holder.tvSortName.setText(DolphinUtils.toLocaleText(sortLittle.dolphinAsSortName));
        holder.tvSortSize.setText(DolphinUtils.toLocaleText(sortLittle.dolphinAsSortSize));
        // Each bind sets a fresh listener that captures that row's entry.
        holder.itemLayout.setOnClickListener(v -> listener.onAssortLittle(sortLittle));
    }

    public void setBooks(List<AsSortLittle> books) {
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
