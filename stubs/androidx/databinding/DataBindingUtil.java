/* Stand-in for androidx.databinding (not served by any registry): binds inflated layouts to their generated binding classes. */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Entry point for callers: bind a view that was inflated from a binding layout, or inflate and
 * bind in one step. The layout is recognised by its root tag "layout/NAME_0".
 */
public class DataBindingUtil {
    private static DataBinderMapper mapper;

    private DataBindingUtil() {
    }

    private static synchronized DataBinderMapper mapper() {
        if (mapper == null) {
            mapper = new DataBinderMapperImpl();
        }
        return mapper;
    }

    /**
     * Returns the binding of a layout root: the one already made for it, else a new one. Returns
     * null when the view carries no binding layout tag.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        if (root == null) {
            return null;
        }
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        // A view with no String tag, or with a tag the mappers do not know, gives null in this
        // stub, unlike androidx, which throws IllegalArgumentException.
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            return null;
        }
        int layoutId = mapper().getLayoutId((String) tag);
        if (layoutId == 0) {
            return null;
        }
        return (T) mapper().getDataBinder(null, root, layoutId);
    }

    /**
     * Inflates layoutId and binds it. With attachToParent the new view is the parent's last child.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) bind(null, view, layoutId);
    }

    /** Binds a view known to come from layoutId (used for included layouts). */
    static ViewDataBinding bind(DataBindingComponent component, View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return existing;
        }
        return mapper().getDataBinder(component, root, layoutId);
    }
}
