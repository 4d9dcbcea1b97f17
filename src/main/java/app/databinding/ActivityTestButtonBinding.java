/*
 * Data binding for the key test screen. mapBindings turns the inflated layout into an 8-slot array
 * using INCLUDES and SPARSE_ID_MAP. The constructor casts slots 2 to 7 into the remaining-count
 * text, key name, test key image, hint, next tip and ad container, then wraps the included toolbar
 * and marks everything dirty. It has no variables or observable fields of its own, so every
 * binding operation only passes on to the toolbar binding.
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

/**
 * Binds the key test layout: a root LinearLayout, the app_toolbar include, the key under test with
 * its texts and the ad container.
 */
public class ActivityTestButtonBinding extends ViewDataBinding {

    /**
     * Tells mapBindings that slot 1 holds the app_toolbar binding included under the root.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * View id to slot index for the six views reached by id.
     */
    @Nullable
    public static final SparseIntArray SPARSE_ID_MAP;

    static {
        // 8 slots: 0 is the root LinearLayout, 1 the toolbar, and 2 to 7 the ids below.
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        // The include hangs under root slot 0, goes into slot 1, and uses R.layout.app_toolbar.
        INCLUDES.setIncludes(0
                , new String[]{"app_toolbar"}
                , new int[]{1}
                , new int[]{R.layout.app_toolbar});
        // Slots run from 2 to 7 in declaration order, and the constructor reads them back with the
        // same indexes.
        SPARSE_ID_MAP = new SparseIntArray();
        SPARSE_ID_MAP.put(R.id.remainingText, 2);
        SPARSE_ID_MAP.put(R.id.keyNameText, 3);
        SPARSE_ID_MAP.put(R.id.testButton, 4);
        SPARSE_ID_MAP.put(R.id.keyHint, 5);
        SPARSE_ID_MAP.put(R.id.nextTip, 6);
        SPARSE_ID_MAP.put(R.id.adContainer, 7);
    }

    /**
     * Toolbar binding from slot 1.
     */
    @Nullable
    public final ToolbarBindingBase toolbar;
    // views
    @NonNull
    public final TextView remainingText;
    @NonNull
    public final TextView keyNameText;
    /**
     * The key under test is an ImageView, so the cast expects that type in the layout.
     */
    @NonNull
    public final ImageView testButton;
    @NonNull
    public final TextView keyHint;
    @NonNull
    public final TextView nextTip;
    @NonNull
    public final LinearLayout adContainer;
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Every bit starts set until the constructor's invalidateAll lowers it to 1.
     */
    public long dirtyFlags = -1L;

    public ActivityTestButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 must match the slot count given to INCLUDES.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, SPARSE_ID_MAP));
    }

    public ActivityTestButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.remainingText = (TextView) bindings[2];
        this.keyNameText = (TextView) bindings[3];
        this.testButton = (ImageView) bindings[4];
        this.keyHint = (TextView) bindings[5];
        this.nextTip = (TextView) bindings[6];
        this.adContainer = (LinearLayout) bindings[7];
        // Must be assigned before invalidateAll, which dereferences toolbar.
        this.toolbar = (ToolbarBindingBase) bindings[1];
        // Makes this binding the toolbar's container, so rebinds from the toolbar go through this
        // one.
        setContainedBinding(this.toolbar);

        this.rootLayout = (LinearLayout) bindings[0];
        // The root loses its layout tag and setRootTag then tags it with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass for this binding and the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, because this binding binds nothing of its own.
            dirtyFlags = 1L;
        }
        // The toolbar keeps a separate dirty state and is invalidated here as well.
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
        // Pending work in the toolbar counts as pending for the whole screen.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored; every variable id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is passed on, so the toolbar's observers share the lifecycle.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change causes a rebind.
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
        // Executes the toolbar's pending bindings, the only ones that exist here.
        executeBindingsOn(this.toolbar);
    }
}
