/*
 * Caches one font row's container, checked mark, progress bar, size text and title text, found
 * once by id, so an adapter can update the progress bar of an existing row without new lookups; a
 * missing id leaves its field null.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class DownFontHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public View checkedMark;
    public ProgressBar progressBar;
    public TextView sizeText;
    public TextView titleText;

    public DownFontHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        checkedMark = itemView.findViewById(R.id.checkedMark);
        progressBar = itemView.findViewById(R.id.progressBar);
        sizeText = itemView.findViewById(R.id.sizeText);
        titleText = itemView.findViewById(R.id.titleText);
    }
}
