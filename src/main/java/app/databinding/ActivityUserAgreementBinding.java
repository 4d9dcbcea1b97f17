/*
 * Data binding for the user agreement screen. mapBindings turns the inflated layout into a 7-slot
 * array using INCLUDES and SPARSE_ID_MAP. The constructor casts slots 2 to 6 into the caption, the
 * WebView, the bottom bar and its reject and agree buttons, then wraps the included toolbar and
 * marks everything dirty. With no variables or observable fields, invalidation, pending checks,
 * the lifecycle owner and execution only pass on to the toolbar binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.appcompat.widget.AppCompatButton;

import com.xierbazi.yaokongqi.R;

/**
 * Binds the agreement layout: a root LinearLayout, the app_toolbar include, the caption, the web
 * page and the agree/reject bar.
 */
public class ActivityUserAgreementBinding extends ViewDataBinding {

    /**
     * Tells mapBindings that slot 1 holds the app_toolbar binding included under the root.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * View id to slot index for the five views reached by id.
     */
    @Nullable
    public static final SparseIntArray SPARSE_ID_MAP;

    static {
        // 7 slots: 0 is the root LinearLayout, 1 the toolbar, and 2 to 6 the ids below.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        // The include belongs to root slot 0, is stored in slot 1, and is inflated from
        // R.layout.app_toolbar.
        INCLUDES.setIncludes(0
                , new String[]{"app_toolbar"}
                , new int[]{1}
                , new int[]{R.layout.app_toolbar});
        // Slots 2 to 6 follow declaration order, and the constructor casts them by the same
        // indexes.
        SPARSE_ID_MAP = new SparseIntArray();
        SPARSE_ID_MAP.put(R.id.tvAddText, 2);
        SPARSE_ID_MAP.put(R.id.webView, 3);
        SPARSE_ID_MAP.put(R.id.llBottom, 4);
        SPARSE_ID_MAP.put(R.id.btReject, 5);
        SPARSE_ID_MAP.put(R.id.btCommit, 6);
    }

    /**
     * Toolbar binding from slot 1.
     */
    @Nullable
    public final ToolbarBindingBase toolbar;
    // views
    @NonNull
    public final TextView tvAddText;
    @NonNull
    public final WebView webView;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final AppCompatButton btReject;
    @NonNull
    public final AppCompatButton btCommit;
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Every bit starts set until the constructor's invalidateAll lowers it to 1.
     */
    public long dirtyFlags = -1L;

    public ActivityUserAgreementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 must match the slot count given to INCLUDES.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, SPARSE_ID_MAP));
    }

    public ActivityUserAgreementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, matching onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.tvAddText = (TextView) bindings[2];
        this.webView = (WebView) bindings[3];
        this.llBottom = (LinearLayout) bindings[4];
        this.btReject = (AppCompatButton) bindings[5];
        this.btCommit = (AppCompatButton) bindings[6];
        // Must be assigned before invalidateAll, which dereferences toolbar.
        this.toolbar = (ToolbarBindingBase) bindings[1];
        // Makes this binding the toolbar's container, so toolbar rebinds go through this one.
        setContainedBinding(this.toolbar);

        this.rootLayout = (LinearLayout) bindings[0];
        // The root loses its layout tag, and setRootTag then tags it with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass for this binding and the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit, since nothing of this binding's own is bound.
            dirtyFlags = 1L;
        }
        // The toolbar has its own dirty state and is invalidated separately.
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
        // Pending toolbar bindings count as pending for the screen.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored; any variable id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the toolbar's observers follow the same lifecycle.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing here schedules a rebind.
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
        // Executes the toolbar's pending bindings; this binding sets no view values itself.
        executeBindingsOn(this.toolbar);
    }
}
