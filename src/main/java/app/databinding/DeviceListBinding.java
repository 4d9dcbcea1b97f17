/*
 * Abstract holder of typed references to the views of a list screen: an ad container, an
 * add-device image and label, a RecyclerView, and the SmartRefreshLayout wrapping it. A concrete
 * binding fills them in once at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class DeviceListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adLinearLayout;
    @NonNull
    public final ImageView ivAddDevice;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SmartRefreshLayout swipeToLoadLayout;
    @NonNull
    public final TextView tvAddText;

    /**
     * The superclass is initialized before the fields are assigned. Arguments are positional, so a
     * subclass must pass each view at the parameter that names it; for example, the RecyclerView
     * goes fourth and the SmartRefreshLayout fifth.
     */
    public DeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLinearLayout, ImageView ivAddDevice, LinearLayout linearLayoutEmptyContainer,
            RecyclerView recycler, SmartRefreshLayout swipeToLoadLayout, LinearLayout topRel,
            TextView tvAddText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.ivAddDevice = ivAddDevice;
        this.recycler = recycler;
        this.swipeToLoadLayout = swipeToLoadLayout;
        this.tvAddText = tvAddText;
    }
}
