/*
 * Binds the device setting screen: a root LinearLayout with an included toolbar, a top bar with a
 * name text and a switch, three cards and an ad container. mapBindings fills nine slots, and the
 * long constructor casts them, hands seven to DeviceSettingBinding and keeps the toolbar and root
 * itself. A synchronized dirty flag ties invalidateAll, hasPendingBindings and executeBindings
 * together, and each of them also acts on the toolbar, as setLifecycleOwner does.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.xierbazi.yaokongqi.R;

public class ActivityDeviceSettingBinding extends DeviceSettingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray SPARSE_ID_MAP;

    static {
        // Nine slots: 0 is the root, 1 the toolbar, and 2 to 8 the ids mapped below. The count
        // passed to mapBindings must stay 9.
        INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        INCLUDES.setIncludes(0
                , new String[]{"app_toolbar"}
                , new int[]{1}
                , new int[]{R.layout.app_toolbar});
        SPARSE_ID_MAP = new SparseIntArray();
        SPARSE_ID_MAP.put(R.id.topRel, 2);
        SPARSE_ID_MAP.put(R.id.tvName, 3);
        SPARSE_ID_MAP.put(R.id.topSwitch, 4);
        SPARSE_ID_MAP.put(R.id.cardEdit, 5);
        SPARSE_ID_MAP.put(R.id.cardDelete, 6);
        SPARSE_ID_MAP.put(R.id.cardFeedback, 7);
        SPARSE_ID_MAP.put(R.id.adLinearLayout, 8);
    }

    @Nullable
    public final ToolbarBindingBase toolbar;
    // views
    @NonNull
    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;

    public ActivityDeviceSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, SPARSE_ID_MAP));
    }

    public ActivityDeviceSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: adLinearLayout from
        // slot 8 comes first, cardDelete from slot 6 second. A wrong slot of the same type, such
        // as one CardView for another, still compiles, so check each index against SPARSE_ID_MAP.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[8]
                , (CardView) bindings[6]
                , (CardView) bindings[5]
                , (CardView) bindings[7]
                , (LinearLayout) bindings[2]
                , (Switch) bindings[4]
                , (TextView) bindings[3]
        );
        this.toolbar = (ToolbarBindingBase) bindings[1];
        setContainedBinding(this.toolbar);

        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the binding tag mapBindings used on the root layout; setRootTag then ties this
        // binding to the root view so it can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        toolbar.invalidateAll();
        // Flag and toolbar are both marked before the rebind is scheduled, so the pass it triggers
        // finds them dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts too, because executeBindings runs it through
        // executeBindingsOn.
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
        // Forwards the owner so the included toolbar follows the same lifecycle as this binding.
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
        executeBindingsOn(this.toolbar);
    }
}
