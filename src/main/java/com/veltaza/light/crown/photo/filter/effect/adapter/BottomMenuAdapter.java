/*
 * Shows a list of BottomMenuModel entries as text rows in a RecyclerView and passes each row tap
 * to a bottomMenuItemClickListener. Rows are inflated from item_bottom_menu and bound by position
 * to the entry's name. Each holder registers itself as its row's click listener, so a tap reports
 * the row view together with its current adapter position.
 */
package com.veltaza.light.crown.photo.filter.effect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltaza.light.crown.photo.filter.effect.Interface.bottomMenuItemClickListener;
import com.veltaza.light.crown.photo.filter.effect.R;
import com.veltaza.light.crown.photo.filter.effect.model.BottomMenuModel;

import java.util.List;

public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held as passed, not copied; getItemCount and every bind read it directly, so the rows follow
     * whatever this list holds when the RecyclerView asks.
     */
    private final List<BottomMenuModel> menuList;
    private final bottomMenuItemClickListener listener;

    public BottomMenuAdapter(Context context, List<BottomMenuModel> menuList, bottomMenuItemClickListener listener) {
        this.context = context;
        this.menuList = menuList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bottom_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.label.setText(menuList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Looked up once per holder and reused for every row the holder is later bound to.
         */
        final TextView label;

        ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_menu_label);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than stored at bind time, so it stays
            // right after rows move; RecyclerView returns NO_POSITION while a layout is pending.
            listener.onItemClick(itemView, getAdapterPosition());
        }
    }
}
