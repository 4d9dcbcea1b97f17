/* Stand-in for androidx.databinding (not served by any registry): maps layout ids and root tags to binding classes. */
package androidx.databinding;

import android.view.View;

import java.util.List;

/**
 * Finds the binding class of a layout. Each module's generated mapper extends this.
 */
public abstract class DataBinderMapper {
    /** Returns the binding for a view inflated from layoutId, or null if this mapper does not know it. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /** Same for a layout whose root is a merge of several views. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    /** Layout id for a root tag such as "layout/app_toolbar_0", or 0 if unknown. */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** Mappers of the libraries this module depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return java.util.Collections.emptyList();
    }
}
