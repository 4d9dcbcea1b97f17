/*
 * Keeps the feedback screen's phone field and remark view as public finals, set once in the
 * constructor that a concrete binding calls with views cast from its slot array.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.classichu.lineseditview.LinesEditView;

public abstract class FeedbackBinding extends ViewDataBinding {
    // views
    @NonNull
    public final AppCompatEditText etPhone;
    @NonNull
    public final LinesEditView etRemark;

    /**
     * The five views arrive in alphabetical order by name; etPhone, third, and etRemark, fourth,
     * are the ones stored.
     */
    public FeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout adLinearLayout
            , AppCompatButton btCommit
            , AppCompatEditText etPhone
            , LinesEditView etRemark
            , ConstraintLayout headImageContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etPhone = etPhone;
        this.etRemark = etRemark;
    }
}
