/*
 * Binds the app_toolbar layout for screens that include it. The static id table tells mapBindings
 * which slot each view lands in, and the second constructor casts those slots into the base
 * class's view fields. The dirty-flag methods keep the usual rebind cycle running even though
 * there are no variables to copy.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.xierbazi.yaokongqi.R;

/**
 * Binding for app_toolbar. The root is the Toolbar itself; it has no variables, so executing
 * bindings only clears the dirty flag.
 */
public class AppToolbarBinding extends ToolbarBindingBase {

    /**
     * Gives each view id its slot for mapBindings; the root needs no entry because it always takes
     * slot 0.
     */
    @Nullable
    public static final SparseIntArray indexByViewId;
    static {
        // Slot 0 is the root Toolbar, so two ids plus the root gives 3 slots.
        indexByViewId = new SparseIntArray();
        indexByViewId.put(R.id.toolbar_title, 1);
        indexByViewId.put(R.id.rightContainer, 2);
    }

    /**
     * Every bit stays set until the constructor's invalidateAll narrows it to the single bit 0x1.
     */
    public long dirtyFlags = -1L;

    public AppToolbarBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null,
                indexByViewId));
    }

    public AppToolbarBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are passed out of order (2, 0, 1) to fit the base constructor's rightContainer,
        // toolbar, toolbarTitle order.
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (Toolbar) bindings[0],
                (TextView) bindings[1]);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which then reads the flags and zeroes them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
