/*
 * Binds the home screen, whose root is a DrawerLayout holding a content LinearLayout and a
 * navigation view. The content carries an included toolbar, a RecyclerView inside a
 * SmartRefreshLayout, an empty-state container, four CardViews, help and add-device images and an
 * ad container. mapBindings fills seventeen slots; the long constructor casts fifteen into
 * HomeBaseBinding's fields, keeps rootLayout and the toolbar here, and finishes with
 * invalidateAll. A dirty flag under synchronized(this) then ties invalidateAll, hasPendingBindings
 * and executeBindings together, and each of them reaches the toolbar too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xierbazi.yaokongqi.R;

public class ActivityMainBinding extends HomeBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray SPARSE_ID_MAP;

    static {
        // Seventeen slots: 0 is the drawer, 1 rootLayout, 2 the toolbar, and 3 to 16 the ids
        // below. mapBindings must receive the same 17.
        INCLUDES = new ViewDataBinding.IncludedLayouts(17);
        // Unlike the other screens, the include sits under slot 1, rootLayout, and not under the
        // root, because slot 0 here is the drawer.
        INCLUDES.setIncludes(1
                , new String[]{"app_toolbar"}
                , new int[]{2}
                , new int[]{R.layout.app_toolbar});
        SPARSE_ID_MAP = new SparseIntArray();
        SPARSE_ID_MAP.put(R.id.topRel, 3);
        SPARSE_ID_MAP.put(R.id.tvAddText, 4);
        SPARSE_ID_MAP.put(R.id.ivAddDevice, 5);
        SPARSE_ID_MAP.put(R.id.swipeToLoadLayout, 6);
        SPARSE_ID_MAP.put(R.id.recycler, 7);
        SPARSE_ID_MAP.put(R.id.linearLayoutEmptyContainer, 8);
        SPARSE_ID_MAP.put(R.id.ivHelp, 9);
        SPARSE_ID_MAP.put(R.id.rlAdd, 10);
        SPARSE_ID_MAP.put(R.id.cardTV, 11);
        SPARSE_ID_MAP.put(R.id.cardKongTiao, 12);
        SPARSE_ID_MAP.put(R.id.cardHezi, 13);
        SPARSE_ID_MAP.put(R.id.cardMore, 14);
        SPARSE_ID_MAP.put(R.id.adLinearLayout, 15);
        SPARSE_ID_MAP.put(R.id.nav_view, 16);
    }

    @Nullable
    public final ToolbarBindingBase toolbar;
    // views
    @NonNull
    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, INCLUDES, SPARSE_ID_MAP));
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // DrawerLayout from slot 0 is passed as the superclass's drawerLayout, which the next
        // statement reads; arguments follow the superclass's parameter order, so slot 15 comes
        // first.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[15]
                , (CardView) bindings[13]
                , (CardView) bindings[12]
                , (CardView) bindings[14]
                , (CardView) bindings[11]
                , (DrawerLayout) bindings[0]
                , (ImageView) bindings[5]
                , (ImageView) bindings[9]
                , (LinearLayout) bindings[8]
                , (NavigationView) bindings[16]
                , (RecyclerView) bindings[7]
                , (RelativeLayout) bindings[10]
                , (SmartRefreshLayout) bindings[6]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
        );
        // The drawer is the root view, so the tag mapBindings read from it is cleared here before
        // setRootTag attaches this binding to it.
        this.drawerLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.toolbar = (ToolbarBindingBase) bindings[2];
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // rootLayout and toolbar are both set before this point; invalidateAll needs toolbar to be
        // non-null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        toolbar.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Super records the owner for this binding, and the toolbar gets the same one.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the flag in one locked step means that a concurrent
            // invalidateAll is seen by the next pass.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.toolbar);
    }
}
