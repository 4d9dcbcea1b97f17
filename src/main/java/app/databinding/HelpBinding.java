/*
 * Keeps the help screen's ad container as a public final, set by the constructor that a concrete
 * binding calls with views cast from its slot array.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HelpBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout adLinearLayout;

    /**
     * Views arrive in alphabetical order by name, so adLinearLayout comes first.
     */
    public HelpBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout adLinearLayout
            , ImageView ivAddDevice
            , LinearLayout topRel
            , TextView tvAddText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
    }
}
