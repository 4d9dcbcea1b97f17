/*
 * Holds the home screen's views as public finals, from the root DrawerLayout and its navigation
 * view down to the list, the refresh layout, the empty-state container, four cards and the ad
 * container. A concrete binding casts them from its slot array and passes them to the constructor,
 * which assigns each one once, so the fields stay fixed for the binding's life.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class HomeBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout adLinearLayout;
    @NonNull
    public final CardView cardHezi;
    @NonNull
    public final CardView cardKongTiao;
    @NonNull
    public final CardView cardMore;
    @NonNull
    public final CardView cardTV;
    /**
     * In the concrete binding this is also the screen's root view, whose tag is cleared after
     * construction.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ImageView ivAddDevice;
    @NonNull
    public final ImageView ivHelp;
    @NonNull
    public final LinearLayout linearLayoutEmptyContainer;
    @NonNull
    public final NavigationView navView;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RelativeLayout rlAdd;
    @NonNull
    public final SmartRefreshLayout swipeToLoadLayout;
    @NonNull
    public final LinearLayout topRel;

    /**
     * Parameters run in alphabetical order by name, not in layout order. The four CardViews, two
     * ImageViews and three LinearLayouts share types, so passing cardHezi and cardKongTiao swapped
     * still compiles and binds each field to the other view; match each argument by its id.
     */
    public HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout adLinearLayout
            , CardView cardHezi
            , CardView cardKongTiao
            , CardView cardMore
            , CardView cardTV
            , DrawerLayout drawerLayout
            , ImageView ivAddDevice
            , ImageView ivHelp
            , LinearLayout linearLayoutEmptyContainer
            , NavigationView navView
            , RecyclerView recycler
            , RelativeLayout rlAdd
            , SmartRefreshLayout swipeToLoadLayout
            , LinearLayout topRel
            , TextView tvAddText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.cardHezi = cardHezi;
        this.cardKongTiao = cardKongTiao;
        this.cardMore = cardMore;
        this.cardTV = cardTV;
        this.drawerLayout = drawerLayout;
        this.ivAddDevice = ivAddDevice;
        this.ivHelp = ivHelp;
        this.linearLayoutEmptyContainer = linearLayoutEmptyContainer;
        this.navView = navView;
        this.recycler = recycler;
        this.rlAdd = rlAdd;
        this.swipeToLoadLayout = swipeToLoadLayout;
        this.topRel = topRel;
    }
}
