/*
 * Finds, once at creation, the two views of one chapter row: the R.id.itemLayout container and the
 * chapter-name text. An adapter can then bind them without searching again.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class BewriteHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public TextView tvChapterName;

    public BewriteHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        tvChapterName = itemView.findViewById(R.id.tvChapterName);
    }
}
