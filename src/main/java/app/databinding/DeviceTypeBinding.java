/*
 * Abstract holder of typed references to the views of a category screen: an ad container plus ten
 * LinearLayout item cells. A concrete binding supplies them once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DeviceTypeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adLinearLayout;
    @NonNull
    public final LinearLayout itemFengshan;
    @NonNull
    public final LinearLayout itemJidinghe;
    @NonNull
    public final LinearLayout itemKongqijinghuaqi;
    @NonNull
    public final LinearLayout itemKongtiao;
    @NonNull
    public final LinearLayout itemMore;
    @NonNull
    public final LinearLayout itemSaodejiqiren;
    @NonNull
    public final LinearLayout itemTV;
    @NonNull
    public final LinearLayout itemTouyingyi;
    @NonNull
    public final LinearLayout itemWangluohezi;
    @NonNull
    public final LinearLayout itemYingxiang;

    /**
     * Every item cell has the same LinearLayout type, so the compiler cannot catch two of them
     * passed in swapped order. A subclass must match each argument to the parameter name; for
     * example, the eighth view argument is itemTV. The superclass constructor runs first to attach
     * the root view and binding component.
     */
    public DeviceTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLinearLayout, LinearLayout itemFengshan, LinearLayout itemJidinghe,
            LinearLayout itemKongqijinghuaqi, LinearLayout itemKongtiao, LinearLayout itemMore,
            LinearLayout itemSaodejiqiren, LinearLayout itemTV, LinearLayout itemTouyingyi,
            LinearLayout itemWangluohezi, LinearLayout itemYingxiang, ImageView ivAddDevice,
            LinearLayout topRel, TextView tvAddText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.itemFengshan = itemFengshan;
        this.itemJidinghe = itemJidinghe;
        this.itemKongqijinghuaqi = itemKongqijinghuaqi;
        this.itemKongtiao = itemKongtiao;
        this.itemMore = itemMore;
        this.itemSaodejiqiren = itemSaodejiqiren;
        this.itemTV = itemTV;
        this.itemTouyingyi = itemTouyingyi;
        this.itemWangluohezi = itemWangluohezi;
        this.itemYingxiang = itemYingxiang;
    }
}
