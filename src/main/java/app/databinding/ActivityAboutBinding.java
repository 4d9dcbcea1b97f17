/*
 * Concrete binding for an about-screen layout. At construction it maps each view with an id to an
 * array slot, hands those views to AboutBinding, and wires in the included app_toolbar binding as
 * a child. It has no variables and no observed fields, so its only state is one dirty flag.
 * invalidateAll marks this binding and the toolbar dirty and schedules a rebind, and
 * executeBindings clears the flag and forwards the work to the toolbar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.xierbazi.yaokongqi.R;

public class ActivityAboutBinding extends AboutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray indexByViewId;
    static {
        // There are ten slots in all: slot 0 is the root LinearLayout, its app_toolbar include
        // lands in slot 1, and the id map below fills slots 2 through 9.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(0,
                new String[] {"app_toolbar"},
                new int[] {1},
                new int[] {R.layout.app_toolbar});
        indexByViewId = new SparseIntArray();
        indexByViewId.put(R.id.linearLayoutEmptyContainer, 2);
        indexByViewId.put(R.id.rlAdd, 3);
        indexByViewId.put(R.id.tvAppName, 4);
        indexByViewId.put(R.id.cardUpdate, 5);
        indexByViewId.put(R.id.cardMergeFeature, 6);
        indexByViewId.put(R.id.cardLayout, 7);
        indexByViewId.put(R.id.tvVersion, 8);
        indexByViewId.put(R.id.adLinearLayout, 9);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    public final ToolbarBindingBase toolbarBinding;

    /**
     * With all bits set, the binding counts as dirty before anything has run. The constructor's
     * invalidateAll narrows this to 1, and executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    public ActivityAboutBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts,
                indexByViewId));
    }

    public ActivityAboutBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // These indices must match indexByViewId. For example, R.id.cardLayout maps to 7, and
        // bindings[7] is passed as the cardLayout argument.
        super(bindingComponent, root, 0, (LinearLayout) bindings[9], (CardView) bindings[7],
                (CardView) bindings[6], (CardView) bindings[5], (LinearLayout) bindings[2],
                (RelativeLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[8]
        );
        this.toolbarBinding = (ToolbarBindingBase) bindings[1];
        // Registers the included toolbar binding as a child of this one; setRootTag below stores
        // this binding on the root view so it can be found from that view.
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
        // The toolbar is invalidated too, so one rebind pass refreshes both. The flag is set under
        // the lock before requestRebind, so the scheduled pass sees it.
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
        // Pending work in the included toolbar also counts, even when this binding's own flag is
        // clear.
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
        // The flag is read and cleared in one locked step, so an invalidateAll that arrives
        // afterward sets it again and is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }
}
