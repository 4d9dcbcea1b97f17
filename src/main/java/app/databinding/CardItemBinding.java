/*
 * Abstract holder for one card item's views: the card itself, an image, an arrow image and two
 * text views, assigned once by a concrete binding's constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardItem;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvUsed;

    /**
     * The superclass constructor must run first. The five views are then assigned by position, so
     * a caller must pass them in exactly this order.
     */
    public CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardItem, ImageView ivArrow, ImageView ivImage, TextView tvName,
            TextView tvUsed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardItem = cardItem;
        this.ivArrow = ivArrow;
        this.ivImage = ivImage;
        this.tvName = tvName;
        this.tvUsed = tvUsed;
    }
}
