/*
 * Abstract base binding whose constructor only forwards the binding component, root view and local
 * field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class MainLayoutBinding extends ViewDataBinding {
    public MainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rlMainLayout) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
