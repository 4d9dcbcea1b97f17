/*
 * Lists saved RemoteControl rows in the shared card layout, with the category icon from
 * CategoryIcon and a badge for pinned rows. Each bind sets every view the layout reuses. Taps go
 * only to the listener set from outside.
 */
package app.remote.core.adapter;

import app.databinding.ItemCommonAdapterBinding;
import app.remote.core.util.CategoryIcon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.xierbazi.yaokongqi.R;
import com.vallerix.ykqjlds.bean.RemoteControl;

import java.util.List;

/**
 * The saved remotes on the main screen: full name, category icon and "置顶" for pinned ones.
 */
public class RemoteAdapter extends RecyclerView.Adapter<RemoteAdapter.ViewHolder> {

    public Context context;
    /**
     * Every element must be a RemoteControl, because onBindViewHolder casts without checking.
     */
    public List data;
    public OnItemClickListener onItemClickListener;

    public RemoteAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps the list without notifying the adapter; callers refresh it afterwards.
     */
    public void setData(List data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_common_adapter, parent, false);
        ItemCommonAdapterBinding binding = DataBindingUtil.bind(view);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RemoteControl remoteControl = (RemoteControl) data.get(position);
        holder.binding.tvName.setText(remoteControl.getFullName());
        CategoryIcon.setIcon(remoteControl.getCategoryId(), holder.binding.ivImage);
        // Text and visibility are both set on each bind, so a recycled pinned row cannot leave its
        // badge on an unpinned one.
        holder.binding.tvUsed.setText(remoteControl.isTop() ? "置顶" : "");
        holder.binding.tvUsed.setVisibility(remoteControl.isTop() ? View.VISIBLE : View.GONE);
        holder.binding.cardItem.setOnClickListener(v -> {
            // With no listener set the tap does nothing; the position is read at tap time, while
            // the remote is the one that was bound.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition(), remoteControl);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Object item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemCommonAdapterBinding binding;

        public ViewHolder(ItemCommonAdapterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
