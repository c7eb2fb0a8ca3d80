/*
 * Caches a timer choice row's container, check mark, divider and label, found once by id; every id
 * carries a TimeRadio prefix, so only a layout declaring those ids fills the fields.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class TimerRadioHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public View checkView;
    public View dividerView;
    public TextView labelView;

    public TimerRadioHolder(View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemTimeRadio);
        checkView = itemView.findViewById(R.id.ivTimeRadioCheck);
        dividerView = itemView.findViewById(R.id.vTimeRadioDivider);
        labelView = itemView.findViewById(R.id.tvTimeRadioTitle);
    }
}
