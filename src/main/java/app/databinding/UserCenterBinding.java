/*
 * Abstract holder of typed references to a user-center layout's views: six RelativeLayout entry
 * rows, close and head images, five text views, and a ConstraintLayout card. A concrete binding
 * fills them in once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class UserCenterBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout cardAbout;
    @NonNull
    public final RelativeLayout cardPrivacy;
    @NonNull
    public final RelativeLayout cardQuestion;
    @NonNull
    public final RelativeLayout cardShare;
    @NonNull
    public final RelativeLayout cardUserAgreement;
    @NonNull
    public final RelativeLayout cardUserHelp;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final TextView tvPay;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final TextView tvUserId;
    @NonNull
    public final TextView tvUserType;
    @NonNull
    public final TextView tvVipDes;
    /**
     * A ConstraintLayout, unlike the RelativeLayout rows above, so it cannot be swapped with them
     * without a compile error.
     */
    @NonNull
    public final ConstraintLayout vipCardView;

    /**
     * The six RelativeLayout rows and the five TextViews each share a type, so argument order is
     * the only thing tying a view to its field. A subclass passing cardPrivacy where cardAbout
     * belongs would compile and bind the wrong row. The superclass constructor runs before any
     * field is assigned.
     */
    public UserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout cardAbout, RelativeLayout cardPrivacy, RelativeLayout cardQuestion,
            RelativeLayout cardShare, RelativeLayout cardUserAgreement,
            RelativeLayout cardUserHelp, ImageView ivClose, ImageView ivHead, ImageView ivVipIcon,
            TextView tvPay, TextView tvText, TextView tvUserId, TextView tvUserType,
            TextView tvVipDes, ConstraintLayout vipCardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardAbout = cardAbout;
        this.cardPrivacy = cardPrivacy;
        this.cardQuestion = cardQuestion;
        this.cardShare = cardShare;
        this.cardUserAgreement = cardUserAgreement;
        this.cardUserHelp = cardUserHelp;
        this.ivClose = ivClose;
        this.ivHead = ivHead;
        this.tvPay = tvPay;
        this.tvText = tvText;
        this.tvUserId = tvUserId;
        this.tvUserType = tvUserType;
        this.tvVipDes = tvVipDes;
        this.vipCardView = vipCardView;
    }
}
