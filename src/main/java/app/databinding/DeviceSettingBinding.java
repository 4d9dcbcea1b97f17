/*
 * Holds the device setting screen's views as public final fields, assigned once in the constructor
 * from the arguments that a concrete binding passes after casting its slot array.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class DeviceSettingBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout adLinearLayout;
    @NonNull
    public final CardView cardDelete;
    @NonNull
    public final CardView cardEdit;
    @NonNull
    public final CardView cardFeedback;
    @NonNull
    public final Switch topSwitch;
    @NonNull
    public final TextView tvName;

    /**
     * Parameters run in alphabetical order by name; the three CardViews share a type, so a caller
     * that swaps two of them still compiles and binds the wrong card.
     */
    public DeviceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout adLinearLayout
            , CardView cardDelete
            , CardView cardEdit
            , CardView cardFeedback
            , LinearLayout topRel
            , Switch topSwitch
            , TextView tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.cardDelete = cardDelete;
        this.cardEdit = cardEdit;
        this.cardFeedback = cardFeedback;
        this.topSwitch = topSwitch;
        this.tvName = tvName;
    }
}
