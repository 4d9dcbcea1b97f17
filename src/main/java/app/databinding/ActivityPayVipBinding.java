/*
 * Data binding for the VIP purchase screen, built on VipBaseBinding. mapBindings walks the
 * inflated layout into a 21-slot array using INCLUDES and SPARSE_ID_MAP. The constructor hands
 * those slots to the base class, wraps the included toolbar binding, and marks everything dirty.
 * There are no variables or observable fields, so invalidation, pending checks, the lifecycle
 * owner and execution only pass on to the toolbar binding.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.xierbazi.yaokongqi.R;

/**
 * Binds the VIP purchase layout: a root LinearLayout, the app_toolbar include and the views found
 * by id.
 */
public class ActivityPayVipBinding extends VipBaseBinding {

    /**
     * Tells mapBindings that slot 1 holds the binding for the app_toolbar layout included under
     * the root.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * View id to slot index for every view reached by id rather than by include.
     */
    @Nullable
    public static final SparseIntArray SPARSE_ID_MAP;

    static {
        // 21 slots: 0 is the root LinearLayout, 1 the toolbar, and 2 to 20 the ids below.
        INCLUDES = new ViewDataBinding.IncludedLayouts(21);
        // The include belongs to root slot 0, is tagged app_toolbar, lands in slot 1 and is
        // inflated from R.layout.app_toolbar.
        INCLUDES.setIncludes(0
                , new String[]{"app_toolbar"}
                , new int[]{1}
                , new int[]{R.layout.app_toolbar});
        // A slot whose view is not found stays null in the array that mapBindings returns.
        SPARSE_ID_MAP = new SparseIntArray();
        SPARSE_ID_MAP.put(R.id.vipCardView, 2);
        SPARSE_ID_MAP.put(R.id.ivVipIcon, 3);
        SPARSE_ID_MAP.put(R.id.tvText, 4);
        SPARSE_ID_MAP.put(R.id.tvVipDes, 5);
        SPARSE_ID_MAP.put(R.id.timeLayout, 6);
        SPARSE_ID_MAP.put(R.id.llMonthContainer1, 7);
        SPARSE_ID_MAP.put(R.id.tvMonth1, 8);
        SPARSE_ID_MAP.put(R.id.priceCurrent1, 9);
        SPARSE_ID_MAP.put(R.id.llMonthContainer2, 10);
        SPARSE_ID_MAP.put(R.id.tvMonth2, 11);
        SPARSE_ID_MAP.put(R.id.priceCurrent2, 12);
        SPARSE_ID_MAP.put(R.id.llMonthContainer3, 13);
        SPARSE_ID_MAP.put(R.id.tvMonth3, 14);
        SPARSE_ID_MAP.put(R.id.priceCurrent3, 15);
        SPARSE_ID_MAP.put(R.id.etPhone, 16);
        SPARSE_ID_MAP.put(R.id.btAliyPay, 17);
        SPARSE_ID_MAP.put(R.id.btWechatPay, 18);
        SPARSE_ID_MAP.put(R.id.btMerge, 19);
        SPARSE_ID_MAP.put(R.id.adLinearLayout, 20);
    }

    /**
     * Binding of the included toolbar, taken from slot 1.
     */
    @Nullable
    public final ToolbarBindingBase toolbar;
    // views
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Starts with every bit set until the constructor's invalidateAll lowers it to the single flag
     * 1.
     */
    public long dirtyFlags = -1L;

    public ActivityPayVipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 21 must cover the highest slot, 20, used in SPARSE_ID_MAP.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, INCLUDES, SPARSE_ID_MAP));
    }

    public ActivityPayVipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[20]
                , (TextView) bindings[17]
                , (TextView) bindings[19]
                , (TextView) bindings[18]
                , (AppCompatEditText) bindings[16]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[13]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
                , (TextView) bindings[15]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[14]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[2]
        );
        // Must be assigned before invalidateAll, which dereferences toolbar.
        this.toolbar = (ToolbarBindingBase) bindings[1];
        // Makes this binding the toolbar's container, so rebind requests from the toolbar go
        // through this one.
        setContainedBinding(this.toolbar);

        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root view's tag and then calling setRootTag leaves root tagged with this
        // binding, so the binding can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass for this binding and the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, since this binding has nothing of its own to bind.
            dirtyFlags = 1L;
        }
        // The toolbar keeps its own dirty state, so it is invalidated separately.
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
        // The toolbar gets the same owner, so its observers follow the same lifecycle.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are taken and cleared under the lock, so an invalidateAll arriving during
            // execution sets a fresh flag.
            this.dirtyFlags = 0;
        }
        // Executes the toolbar's pending bindings, the only bindings run here.
        executeBindingsOn(this.toolbar);
    }
}
