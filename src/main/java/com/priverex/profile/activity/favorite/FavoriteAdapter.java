/*
 * Shows favorite profiles in a RecyclerView list and switches between a browse mode and a
 * selection mode. In browse mode, tapping a row opens FullImageActivity with that item; in edit
 * mode, tapping toggles the item's isSelect flag and a checkbox shows the state. Selection lives
 * on the FavoriteItem objects themselves, so getSelectedItems, selectAll and setEditMode all work
 * by reading or writing isSelect. The row's more button is passed to an optional
 * OnItemClickListener with the row position.
 */
package com.priverex.profile.activity.favorite;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priverex.profile.R;
import com.priverex.profile.activity.FullImageActivity;
import com.priverex.profile.bean.FavoriteItem;
import com.priverex.profile.utils.ImageUtil;
import com.priverex.profile.widget.EffectiveShapeView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter {
    public boolean editMode;
    public OnItemClickListener listener;
    /**
     * Held by reference: setItems keeps the caller's list, so later changes the caller makes to it
     * show up here.
     */
    public List<FavoriteItem> items;

    public class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind({2131296455})
        public EffectiveShapeView iv_favorite;
        @Bind({2131296449})
        public ImageView iv_checkbox_item;
        @Bind({2131296469})
        public ImageView iv_my_file_more;
        @Bind({2131296678})
        public TextView tv_full_name;
        @Bind({2131296690})
        public TextView tv_username;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            // Binding must run before the click listener is set on iv_my_file_more, or that field
            // would still be null.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.iv_my_file_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FavoriteAdapter.this.listener != null) {
                        int pos = FavoriteViewHolder.this.getAdapterPosition();
                        // NO_POSITION means the row is being removed or its position is not yet
                        // known, so the click is dropped.
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        FavoriteAdapter.this.listener.onMoreClick(v, FavoriteViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Skips clicks on rows whose position is not known, which would otherwise make
            // items.get throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            FavoriteItem item = FavoriteAdapter.this.items.get(getAdapterPosition());
            if (item != null) {
                if (FavoriteAdapter.this.editMode) {
                    item.isSelect = !item.isSelect;
                    // Redraws every row so that the checkbox shows the new isSelect value.
                    FavoriteAdapter.this.notifyDataSetChanged();
                    return;
                }
                Activity context = (Activity) v.getContext();
                Intent intent = new Intent(v.getContext(), FullImageActivity.class);
                // The whole FavoriteItem goes as extra "user", so it must be a type that
                // Intent.putExtra can carry.
                intent.putExtra("user", item);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_stay_in);
            }
        }
    }

    public interface OnItemClickListener {
        void onMoreClick(View view, int position);
    }

    public List<FavoriteItem> getItems() {
        return this.items;
    }

    /**
     * Returns a new list in display order; the items in it are the same objects held by the
     * adapter.
     */
    public List<FavoriteItem> getSelectedItems() {
        List<FavoriteItem> selectedItems = new ArrayList<>();
        for (FavoriteItem item : this.items) {
            if (item.isSelect) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    public FavoriteAdapter() {
        this.items = new ArrayList<>();
        this.editMode = false;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Forwards to the typed overload below; every holder comes from createViewHolder, so the
        // cast holds.
        onBindViewHolder((FavoriteViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public void setItems(List<FavoriteItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Clears every selection on both entering and leaving edit mode, so a new edit session always
     * starts with nothing selected.
     */
    public void setEditMode(boolean edit) {
        for (FavoriteItem item : this.items) {
            item.isSelect = false;
        }
        this.editMode = edit;
        notifyDataSetChanged();
    }

    public void removeItems(List<FavoriteItem> deleteItems) {
        // Removes every element equal to one in deleteItems, then redraws the whole list.
        this.items.removeAll(deleteItems);
        notifyDataSetChanged();
    }

    public void selectAll(boolean select) {
        for (FavoriteItem item : this.items) {
            item.isSelect = select;
        }
        notifyDataSetChanged();
    }

    public FavoriteViewHolder createViewHolder(ViewGroup parent) {
        return new FavoriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_list, parent, false));
    }

    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        FavoriteItem item = this.items.get(position);
        holder.tv_username.setText(item.username);
        holder.tv_full_name.setText(item.full_name);
        ImageUtil.loadUrl(holder.iv_favorite, item.profile_pic_url);
        // Recycled holders can still show the checkbox from an earlier bind, so both branches set
        // its visibility.
        if (this.editMode) {
            holder.iv_checkbox_item.setVisibility(View.VISIBLE);
            holder.iv_checkbox_item.setSelected(item.isSelect);
            return;
        }
        holder.iv_checkbox_item.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
