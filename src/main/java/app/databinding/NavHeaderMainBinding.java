/*
 * Concrete binding for a navigation-header layout rooted at a LinearLayout. It maps fifteen id'd
 * views into slots 1 to 15, passes them to UserCenterBinding, and keeps only a dirty flag.
 * invalidateAll sets the flag and requests a rebind, and executeBindings clears it. No included
 * layouts are involved.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.xierbazi.yaokongqi.R;

public class NavHeaderMainBinding extends UserCenterBinding {

    @Nullable
    public static final SparseIntArray indexByViewId;
    static {
        // Slot 0 is reserved for the root LinearLayout, so the child ids are numbered from 1 to
        // 15.
        indexByViewId = new SparseIntArray();
        indexByViewId.put(R.id.ivClose, 1);
        indexByViewId.put(R.id.ivHead, 2);
        indexByViewId.put(R.id.tvUserId, 3);
        indexByViewId.put(R.id.tvUserType, 4);
        indexByViewId.put(R.id.vipCardView, 5);
        indexByViewId.put(R.id.ivVipIcon, 6);
        indexByViewId.put(R.id.tvText, 7);
        indexByViewId.put(R.id.tvVipDes, 8);
        indexByViewId.put(R.id.tvPay, 9);
        indexByViewId.put(R.id.cardQuestion, 10);
        indexByViewId.put(R.id.cardUserHelp, 11);
        indexByViewId.put(R.id.cardUserAgreement, 12);
        indexByViewId.put(R.id.cardPrivacy, 13);
        indexByViewId.put(R.id.cardShare, 14);
        indexByViewId.put(R.id.cardAbout, 15);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public long dirtyFlags = -1L;

    public NavHeaderMainBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Sixteen slots: the root plus fifteen children. null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null,
                indexByViewId));
    }

    public NavHeaderMainBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow UserCenterBinding's parameter order, so each index comes from
        // indexByViewId. For example, cardAbout is first and R.id.cardAbout maps to 15, so
        // bindings[15] is passed; ivVipIcon maps to 6, so bindings[6] is passed; the
        // ConstraintLayout in slot 5 goes last as vipCardView.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[15],
                (RelativeLayout) bindings[13], (RelativeLayout) bindings[10],
                (RelativeLayout) bindings[14], (RelativeLayout) bindings[12],
                (RelativeLayout) bindings[11], (ImageView) bindings[1], (ImageView) bindings[2],
                (ImageView) bindings[6], (TextView) bindings[9], (TextView) bindings[7],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[8],
                (ConstraintLayout) bindings[5]);
        // The root is slot 0 and is kept here because the superclass has no root field. Its tag is
        // cleared, and setRootTag then attaches this binding to the root view.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The flag is set under the same lock that executeBindings and hasPendingBindings
                // use, so the three methods see a consistent value.
                dirtyFlags = 0x1L;
        }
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
        // The flag is taken and reset atomically so that an invalidation arriving after this point
        // is kept for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
