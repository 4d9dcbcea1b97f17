/*
 * Keeps btMerge and etPhone as public finals, set once by the constructor from the views that a
 * concrete binding passes in after casting its slot array.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class VipBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView btMerge;
    @NonNull
    public final AppCompatEditText etPhone;

    /**
     * The nineteen views arrive in alphabetical order by name, and many of them are TextViews or
     * LinearLayouts, so a caller that mixes up, for example, priceCurrent1 and tvMonth1 still
     * compiles; btMerge must stay third and etPhone fifth.
     */
    public VipBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout adLinearLayout
            , TextView btAliyPay
            , TextView btMerge
            , TextView btWechatPay
            , AppCompatEditText etPhone
            , ImageView ivVipIcon
            , LinearLayout llMonthContainer1
            , LinearLayout llMonthContainer2
            , LinearLayout llMonthContainer3
            , TextView priceCurrent1
            , TextView priceCurrent2
            , TextView priceCurrent3
            , LinearLayout timeLayout
            , TextView tvMonth1
            , TextView tvMonth2
            , TextView tvMonth3
            , TextView tvText
            , TextView tvVipDes
            , ConstraintLayout vipCardView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btMerge = btMerge;
        this.etPhone = etPhone;
    }
}
