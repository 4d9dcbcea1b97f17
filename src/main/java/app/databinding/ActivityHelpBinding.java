/*
 * Binds the help screen: a root LinearLayout with an included toolbar, a top bar holding a text
 * and an image, and an ad container. The short constructor has mapBindings fill six slots, and the
 * long one casts four of them into HelpBinding, keeps the toolbar and root itself, and ends with
 * invalidateAll. From then on a synchronized dirty flag, shared by invalidateAll,
 * hasPendingBindings and executeBindings, tracks pending work, and the toolbar is invalidated,
 * checked and bound alongside.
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

public class ActivityHelpBinding extends HelpBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray SPARSE_ID_MAP;

    static {
        // Six slots: 0 is the root, 1 the toolbar, and 2 to 5 the ids below. mapBindings must
        // receive the same 6.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(0
                , new String[]{"app_toolbar"}
                , new int[]{1}
                , new int[]{R.layout.app_toolbar});
        SPARSE_ID_MAP = new SparseIntArray();
        SPARSE_ID_MAP.put(R.id.topRel, 2);
        SPARSE_ID_MAP.put(R.id.tvAddText, 3);
        SPARSE_ID_MAP.put(R.id.ivAddDevice, 4);
        SPARSE_ID_MAP.put(R.id.adLinearLayout, 5);
    }

    @Nullable
    public final ToolbarBindingBase toolbar;
    // views
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Reads as -1 until the constructor's invalidateAll stores 1; executeBindings sets it to 0.
     */
    public long dirtyFlags = -1L;

    public ActivityHelpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, SPARSE_ID_MAP));
    }

    public ActivityHelpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the superclass's, so slot 5 (adLinearLayout) goes first and slot 3
        // (tvAddText) last, after topRel from slot 2.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[5]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
        );
        this.toolbar = (ToolbarBindingBase) bindings[1];
        setContainedBinding(this.toolbar);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Placed after toolbar is assigned because invalidateAll calls into it.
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
        // Returns true while the toolbar has work, even if this flag is 0.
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
        // Keeps the toolbar on the same lifecycle owner as this binding.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, matching the local field count of 0 passed to the
        // superclass.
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
