/*
 * Shows search suggestions as rows with the typed keyword highlighted. setResults stores the
 * keyword and result list together and redraws, and a click sends the chosen string to the
 * listener with the flag true.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.viewholders.LookforAdaptHolder;

import app.util.DolphinUtils;
import app.callback.StringFlagListener;

import java.util.List;

public class LookforAdaptAdapter extends RecyclerView.Adapter<LookforAdaptHolder> {
    public List<String> results;
    public StringFlagListener listener;
    public String keyword;

    public LookforAdaptAdapter(StringFlagListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public LookforAdaptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAdaptHolder(parent);
    }

    @NonNull
    public LookforAdaptHolder createAdaptHolder(@NonNull ViewGroup parent) {
        return new LookforAdaptHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lookfor_adapt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LookforAdaptHolder holder, int position) {
        String result = results.get(position);

        // A null entry returns early without setting text or a click listener.
        if (result == null) return;
        // Both the result and the keyword are localized before highlighting, so they are compared
        // after the same conversion.
        holder.titleText.setText(DolphinUtils.highlightKeyword(DolphinUtils.toLocaleText(result), DolphinUtils.toLocaleText(keyword)));

        holder.itemLayout.setOnClickListener(v -> {
            listener.onStringFlag(result, true);
        });
    }

    public void setResults(List<String> results, String keyword) {
        // The keyword is set before the redraw so every rebound row uses the new keyword.
        this.keyword = keyword;
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }
}
