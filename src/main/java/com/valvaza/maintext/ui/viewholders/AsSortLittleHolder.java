/*
 * A RecyclerView holder that looks up one row's views once, when it is created: the
 * R.id.itemLayout container, a cover image, and texts for a name and a size. Binding then reuses
 * them without further lookups.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class AsSortLittleHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public ImageView ivSortCover;
    public TextView tvSortName;
    public TextView tvSortSize;

    public AsSortLittleHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        ivSortCover = itemView.findViewById(R.id.ivSortCover);
        tvSortName = itemView.findViewById(R.id.tvSortName);
        tvSortSize = itemView.findViewById(R.id.tvSortSize);
    }
}
