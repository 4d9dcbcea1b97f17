/*
 * Shows one list of mixed model objects in a shared card layout. Each row's text is chosen by the
 * object's type, and only categories get an icon. Every bind rebuilds the row and wires the card
 * tap to the listener set from outside or, without one, to opening the brand screen.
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
import com.vallerix.ykqjlds.activity.BrandActivity;

import java.util.List;

import net.irext.webapi.model.Brand;
import net.irext.webapi.model.Category;
import net.irext.webapi.model.City;
import net.irext.webapi.model.StbOperator;

/**
 * The choices on the brand screen: brands, provinces and cities, operators, or categories. A
 * category tapped with no listener set opens the brand screen of that category.
 */
public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.ViewHolder> {

    public Context context;
    /**
     * This is a raw list: its elements may be any of the four model types, and an element of any
     * other type shows an empty name.
     */
    public List data;
    public OnItemClickListener onItemClickListener;

    public BrandListAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swapping the list does not notify the adapter, so the caller must refresh it afterwards.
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
        Object item = data.get(position);
        String name = "";
        // The icon is hidden first because a recycled holder may still show a category icon from
        // an earlier row.
        holder.binding.ivImage.setVisibility(View.GONE);
        if (item instanceof Brand) {
            name = ((Brand) item).getName();
        } else if (item instanceof City) {
            name = ((City) item).getName();
        } else if (item instanceof StbOperator) {
            name = ((StbOperator) item).getOperatorName();
        } else if (item instanceof Category) {
            name = ((Category) item).getName();
            holder.binding.ivImage.setVisibility(View.VISIBLE);
            CategoryIcon.setIcon(((Category) item).getId(), holder.binding.ivImage);
        }
        holder.binding.tvName.setText(name);
        // The used badge never appears in this list.
        holder.binding.tvUsed.setVisibility(View.GONE);
        holder.binding.cardItem.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time, so it follows moves made after binding, while
                // the item is the one captured at bind time.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
            } else if (item instanceof Category) {
                Category category = (Category) item;
                BrandActivity.launch(context, category.getId(), category.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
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
