/*
 * Concrete binding for a category layout made of a row of item cells. At construction it maps
 * fourteen id'd views into array slots, hands them to DeviceTypeBinding, and wires in an included
 * app_toolbar binding. There are no variables or observed fields, so the only state is a dirty
 * flag. invalidateAll marks it and the toolbar dirty and schedules a rebind, and executeBindings
 * clears the flag and forwards work to the toolbar.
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

import com.xierbazi.yaokongqi.R;

public class ActivityCategoryBinding extends DeviceTypeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray indexByViewId;
    static {
        // There are sixteen slots: slot 0 is the root LinearLayout, its app_toolbar include takes
        // slot 1, and the id map fills slots 2 through 15.
        includedLayouts = new ViewDataBinding.IncludedLayouts(16);
        includedLayouts.setIncludes(0,
                new String[] {"app_toolbar"},
                new int[] {1},
                new int[] {R.layout.app_toolbar});
        indexByViewId = new SparseIntArray();
        indexByViewId.put(R.id.topRel, 2);
        indexByViewId.put(R.id.tvAddText, 3);
        indexByViewId.put(R.id.ivAddDevice, 4);
        indexByViewId.put(R.id.itemTV, 5);
        indexByViewId.put(R.id.itemKongtiao, 6);
        indexByViewId.put(R.id.itemWangluohezi, 7);
        indexByViewId.put(R.id.itemJidinghe, 8);
        indexByViewId.put(R.id.itemFengshan, 9);
        indexByViewId.put(R.id.itemTouyingyi, 10);
        indexByViewId.put(R.id.itemYingxiang, 11);
        indexByViewId.put(R.id.itemSaodejiqiren, 12);
        indexByViewId.put(R.id.itemKongqijinghuaqi, 13);
        indexByViewId.put(R.id.itemMore, 14);
        indexByViewId.put(R.id.adLinearLayout, 15);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    public final ToolbarBindingBase toolbarBinding;

    /**
     * All bits set marks the binding dirty before anything has run. The constructor's
     * invalidateAll narrows the flag to 1, and executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    public ActivityCategoryBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts,
                indexByViewId));
    }

    public ActivityCategoryBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow DeviceTypeBinding's parameter order, not slot order, so each index is
        // looked up from indexByViewId. For example, R.id.itemTV maps to 5, and bindings[5] is
        // passed as the itemTV argument; R.id.adLinearLayout maps to 15, and bindings[15] is the
        // first view argument.
        super(bindingComponent, root, 0, (LinearLayout) bindings[15], (LinearLayout) bindings[9],
                (LinearLayout) bindings[8], (LinearLayout) bindings[13],
                (LinearLayout) bindings[6], (LinearLayout) bindings[14],
                (LinearLayout) bindings[12], (LinearLayout) bindings[5],
                (LinearLayout) bindings[10], (LinearLayout) bindings[7],
                (LinearLayout) bindings[11], (ImageView) bindings[4], (LinearLayout) bindings[2],
                (TextView) bindings[3]
        );
        this.toolbarBinding = (ToolbarBindingBase) bindings[1];
        // Registers the toolbar as a child binding; setRootTag below stores this binding on the
        // root view for later lookup.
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
        // The toolbar is invalidated alongside this binding so one pass refreshes both. The flag
        // is written under the lock before requestRebind so the scheduled pass sees it.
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
        // Pending toolbar work also counts as pending here.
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
        // Passes the same lifecycle owner down to the included toolbar.
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step keeps an invalidation that arrives later from
        // being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }
}
