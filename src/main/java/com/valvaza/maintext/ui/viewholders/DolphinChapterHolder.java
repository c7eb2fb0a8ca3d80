/*
 * Caches a chapter row's container, loading image and chapter name, each found by id once in the
 * constructor, so binding a recycled row needs no further lookups; a missing id leaves its field
 * null.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class DolphinChapterHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public ImageView ivLoading;
    public TextView tvChapterName;

    public DolphinChapterHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        ivLoading = itemView.findViewById(R.id.ivLoading);
        tvChapterName = itemView.findViewById(R.id.tvChapterName);
    }
}
