/*
 * Lets callers reach the toolbar, its title and its right-hand container without knowing the
 * concrete binding. The subclass fills these fields from its constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the toolbar views shared by every screen that includes app_toolbar. All fields are set
 * once and are never null.
 */
public abstract class ToolbarBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout rightContainer;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * Views arrive in alphabetical order by id.
     */
    public ToolbarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout rightContainer, Toolbar toolbar, TextView toolbarTitle) {
        // The subclass passes 0 here because the layout observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.rightContainer = rightContainer;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }
}
