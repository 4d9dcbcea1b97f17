/*
 * Abstract holder of typed references to five views of one layout, the cardLayout,
 * cardMergeFeature and cardUpdate cards plus the tvAppName and tvVersion text views, which a
 * concrete binding fills in once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class AboutBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardLayout;
    @NonNull
    public final CardView cardMergeFeature;
    @NonNull
    public final CardView cardUpdate;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView tvVersion;

    /**
     * The base constructor runs first to attach the binding component and root view. The views are
     * then taken by position, so a subclass that passes two CardViews in swapped order binds the
     * wrong card with no error.
     */
    public AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLinearLayout, CardView cardLayout, CardView cardMergeFeature,
            CardView cardUpdate, LinearLayout linearLayoutEmptyContainer, RelativeLayout rlAdd,
            TextView tvAppName, TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardLayout = cardLayout;
        this.cardMergeFeature = cardMergeFeature;
        this.cardUpdate = cardUpdate;
        this.tvAppName = tvAppName;
        this.tvVersion = tvVersion;
    }
}
