/*
 * Binds the feedback screen: a root LinearLayout holding an included toolbar, a header container,
 * a phone field, a multi-line remark view, a commit button and an ad container. mapBindings walks
 * the inflated tree into seven slots; the long constructor casts five of them into
 * FeedbackBinding's parameters and keeps the toolbar and root here. A dirty flag under
 * synchronized(this) is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings, and each of these also reaches the toolbar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.classichu.lineseditview.LinesEditView;
import com.xierbazi.yaokongqi.R;

public class ActivityFeedbackBinding extends FeedbackBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray SPARSE_ID_MAP;

    static {
        // Seven slots: 0 is the root, 1 the toolbar, and 2 to 6 the ids below. The same 7 must be
        // passed to mapBindings.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(0
                , new String[]{"app_toolbar"}
                , new int[]{1}
                , new int[]{R.layout.app_toolbar});
        SPARSE_ID_MAP = new SparseIntArray();
        // These views carry no binding tag, so mapBindings finds them by id; each number is the
        // slot the long constructor reads, so etPhone in slot 3 becomes the third superclass
        // argument.
        SPARSE_ID_MAP.put(R.id.headImageContainer, 2);
        SPARSE_ID_MAP.put(R.id.etPhone, 3);
        SPARSE_ID_MAP.put(R.id.etRemark, 4);
        SPARSE_ID_MAP.put(R.id.btCommit, 5);
        SPARSE_ID_MAP.put(R.id.adLinearLayout, 6);
    }

    @Nullable
    public final ToolbarBindingBase toolbar;
    // views
    @NonNull
    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;

    public ActivityFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, SPARSE_ID_MAP));
    }

    public ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[6]
                , (AppCompatButton) bindings[5]
                , (AppCompatEditText) bindings[3]
                , (LinesEditView) bindings[4]
                , (ConstraintLayout) bindings[2]
        );
        this.toolbar = (ToolbarBindingBase) bindings[1];
        // Makes this binding the container of the toolbar binding, so a rebind the toolbar
        // requests is routed through this one.
        setContainedBinding(this.toolbar);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, once toolbar is set, since invalidateAll dereferences it.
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
            // Zeroed inside the lock, so an invalidateAll arriving during the toolbar pass below
            // sets it again and schedules another rebind.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.toolbar);
    }
}
