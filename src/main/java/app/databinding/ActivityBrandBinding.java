/*
 * Concrete binding for a device-list layout. It maps each view with an id to an array slot, passes
 * those views to DeviceListBinding, and wires in the included app_toolbar binding. The binding has
 * no variables or observed fields and keeps only a dirty flag. invalidateAll marks it and the
 * toolbar dirty and requests a rebind, while executeBindings clears the flag and runs the
 * toolbar's pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xierbazi.yaokongqi.R;

public class ActivityBrandBinding extends DeviceListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray indexByViewId;
    static {
        // There are nine slots: slot 0 is the root LinearLayout, slot 1 holds the app_toolbar
        // include, and the id map fills slots 2 through 8.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(0,
                new String[] {"app_toolbar"},
                new int[] {1},
                new int[] {R.layout.app_toolbar});
        indexByViewId = new SparseIntArray();
        indexByViewId.put(R.id.topRel, 2);
        indexByViewId.put(R.id.tvAddText, 3);
        indexByViewId.put(R.id.ivAddDevice, 4);
        indexByViewId.put(R.id.linearLayoutEmptyContainer, 5);
        indexByViewId.put(R.id.swipeToLoadLayout, 6);
        indexByViewId.put(R.id.recycler, 7);
        indexByViewId.put(R.id.adLinearLayout, 8);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    public final ToolbarBindingBase toolbarBinding;

    /**
     * All bits set means dirty until the first pass. The constructor's invalidateAll sets the flag
     * to 1, and executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    public ActivityBrandBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts,
                indexByViewId));
    }

    public ActivityBrandBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The casts must agree with indexByViewId. For example, R.id.recycler maps to 7, and
        // bindings[7] is cast to RecyclerView for the recycler argument.
        super(bindingComponent, root, 0, (LinearLayout) bindings[8], (ImageView) bindings[4],
                (LinearLayout) bindings[5], (RecyclerView) bindings[7],
                (SmartRefreshLayout) bindings[6], (LinearLayout) bindings[2], (TextView) bindings[3]
        );
        this.toolbarBinding = (ToolbarBindingBase) bindings[1];
        // Makes the toolbar binding a child of this one; setRootTag below lets callers retrieve
        // this binding from the root view.
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        // The toolbar is invalidated in the same call, so a single rebind refreshes both. Setting
        // the flag under the lock before requestRebind ensures the scheduled pass sees it.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's pending work also makes this binding report pending bindings.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flag atomically means an invalidation arriving after this point
        // is kept for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }
}
