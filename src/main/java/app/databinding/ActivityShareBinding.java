/*
 * Data binding for the share screen. mapBindings turns the inflated layout into a 5-slot array
 * using INCLUDES and SPARSE_ID_MAP, and the constructor casts the slots into the QR image, share
 * button, ad container, root and toolbar binding. It has no variables or observable fields, so
 * invalidation, pending checks, the lifecycle owner and execution only pass on to the included
 * toolbar binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.appcompat.widget.AppCompatButton;

import com.xierbazi.yaokongqi.R;

/**
 * Binds the share layout: a root LinearLayout, the app_toolbar include, the QR code image, the
 * share button and the ad container.
 */
public class ActivityShareBinding extends ViewDataBinding {

    /**
     * Tells mapBindings that slot 1 holds the app_toolbar binding included under the root.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * View id to slot index for the three views reached by id.
     */
    @Nullable
    public static final SparseIntArray SPARSE_ID_MAP;

    static {
        // 5 slots: 0 is the root LinearLayout, 1 the toolbar, and 2 to 4 the ids below.
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // The include sits in root slot 0 and is stored in slot 1, inflated from
        // R.layout.app_toolbar.
        INCLUDES.setIncludes(0
                , new String[]{"app_toolbar"}
                , new int[]{1}
                , new int[]{R.layout.app_toolbar});
        SPARSE_ID_MAP = new SparseIntArray();
        SPARSE_ID_MAP.put(R.id.imageView, 2);
        SPARSE_ID_MAP.put(R.id.btShare, 3);
        SPARSE_ID_MAP.put(R.id.adLinearLayout, 4);
    }

    /**
     * Toolbar binding from slot 1.
     */
    @Nullable
    public final ToolbarBindingBase toolbar;
    // views
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final AppCompatButton btShare;
    @NonNull
    public final LinearLayout adLinearLayout;
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Every bit starts set until the constructor's invalidateAll lowers it to 1.
     */
    public long dirtyFlags = -1L;

    public ActivityShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 must match the slot count given to INCLUDES.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, SPARSE_ID_MAP));
    }

    public ActivityShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        this.imageView = (ImageView) bindings[2];
        this.btShare = (AppCompatButton) bindings[3];
        this.adLinearLayout = (LinearLayout) bindings[4];
        // Must be assigned before invalidateAll, which dereferences toolbar.
        this.toolbar = (ToolbarBindingBase) bindings[1];
        // Makes this binding the toolbar's container, so rebinds from the toolbar go through this
        // one.
        setContainedBinding(this.toolbar);

        this.rootLayout = (LinearLayout) bindings[0];
        // The root loses its layout tag and is then tagged with this binding by setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which in practice refreshes only the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit, because nothing of this binding's own is bound.
            dirtyFlags = 1L;
        }
        // The toolbar tracks its own dirty state and is invalidated separately.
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
        // Pending toolbar bindings make the whole screen report pending work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored; any id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same owner, so its observers share the lifecycle.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing schedules a rebind from here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taken and cleared under the lock, so an invalidateAll arriving during execution sets
            // a fresh flag.
            this.dirtyFlags = 0;
        }
        // Executes the toolbar's pending bindings; this binding sets no views itself.
        executeBindingsOn(this.toolbar);
    }
}
