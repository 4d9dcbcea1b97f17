/*
 * Binds the control screen layout: a root LinearLayout holding an included toolbar and a
 * RelativeLayout that the MainLayoutBinding superclass keeps. The short constructor has
 * mapBindings walk the inflated tree into a three-slot array, and the long one casts each slot to
 * its view or child binding. One dirty flag, guarded by synchronized(this), links the rest:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * checks it along with the toolbar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.xierbazi.yaokongqi.R;

public class ActivityControlBinding extends MainLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray SPARSE_ID_MAP;

    static {
        // Three binding slots: 0 is the root LinearLayout, 1 the included toolbar, 2
        // rl_main_layout. The count passed to mapBindings must stay equal to this one.
        INCLUDES = new ViewDataBinding.IncludedLayouts(3);
        // The include sits under the view in slot 0, and its child binding, built from
        // app_toolbar, goes to slot 1.
        INCLUDES.setIncludes(0
                , new String[]{"app_toolbar"}
                , new int[]{1}
                , new int[]{R.layout.app_toolbar});
        SPARSE_ID_MAP = new SparseIntArray();
        SPARSE_ID_MAP.put(R.id.rl_main_layout, 2);
    }

    @Nullable
    public final ToolbarBindingBase toolbar;
    // views
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Starts at -1 so the binding counts as pending even before the constructor's invalidateAll
     * sets it to 1.
     */
    public long dirtyFlags = -1L;

    public ActivityControlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, SPARSE_ID_MAP));
    }

    public ActivityControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[2]
        );
        this.toolbar = (ToolbarBindingBase) bindings[1];
        // Links the toolbar to this binding, so a rebind the toolbar requests is routed through
        // this one.
        setContainedBinding(this.toolbar);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must come after toolbar is assigned, since invalidateAll calls toolbar.invalidateAll and
        // would throw a NullPointerException on a null field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        toolbar.invalidateAll();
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
            this.dirtyFlags = 0;
        }
        // The flag is taken and zeroed under the lock, so an invalidateAll from another thread
        // sets it again instead of being lost; the toolbar then runs its own pending bindings.
        executeBindingsOn(this.toolbar);
    }
}
