/*
 * Concrete binding for a single card list item. The card is itself the root view, so there is no
 * separate root field and no included layout. It maps four id'd child views into slots 1 to 4,
 * hands them to CardItemBinding, and keeps only a dirty flag. invalidateAll sets that flag and
 * requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.xierbazi.yaokongqi.R;

public class ItemCommonAdapterBinding extends CardItemBinding {

    @Nullable
    public static final SparseIntArray indexByViewId;
    static {
        // Slot 0 is left for the root card, so the child ids start at 1.
        indexByViewId = new SparseIntArray();
        indexByViewId.put(R.id.ivImage, 1);
        indexByViewId.put(R.id.tvName, 2);
        indexByViewId.put(R.id.tvUsed, 3);
        indexByViewId.put(R.id.ivArrow, 4);
    }

    public long dirtyFlags = -1L;

    public ItemCommonAdapterBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Five slots: the root plus four id'd children. null is passed for included layouts
        // because this item has none.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null,
                indexByViewId));
    }

    public ItemCommonAdapterBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // bindings[0] is the root and becomes cardItem. The others follow indexByViewId; for
        // example, R.id.ivArrow maps to 4, and bindings[4] is passed as ivArrow.
        super(bindingComponent, root, 0, (CardView) bindings[0], (ImageView) bindings[4],
                (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]
        );
        // The root's tag is cleared through cardItem because the card is the root view; setRootTag
        // then stores this binding on that root.
        this.cardItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Unlike the activity bindings, there is no child binding here to cascade the
                // invalidation to.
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
        // Reading and clearing the flag together keeps a concurrent invalidateAll from being lost.
        // There are no child bindings to run afterward.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
