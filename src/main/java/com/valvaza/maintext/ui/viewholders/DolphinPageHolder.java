/*
 * Caches one page item's container, background image and selected-state mark, each looked up by id
 * once when the holder is built, so binding reuses these references instead of searching again.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class DolphinPageHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public ImageView bgImage;
    public View selectedMark;

    public DolphinPageHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        bgImage = itemView.findViewById(R.id.bgImage);
        selectedMark = itemView.findViewById(R.id.selectedMark);
    }
}
