/*
 * Asks for reply text in a title-less dialog whose hint names the person being answered, taken
 * from a "name" argument. The confirm button checks the text's length and passes it to the host
 * activity through ReplyListener; the other button only closes the dialog.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

public class CommentDialogFmt extends BaseDialogFragment {


    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.btn_0)
    Button btn0;
    @BindView(R.id.btn_1)
    Button btn1;
    Unbinder unbinder;

    /**
     * The host activity must implement this, because the confirm path casts getActivity() to it.
     */
    public interface ReplyListener {
        void onReplySubmitted(String msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_pinglun, container);

        unbinder = ButterKnife.bind(this, v);
        // There is no factory here, so the caller must set an arguments Bundle holding "name"
        // before the dialog is shown.
        edit.setHint("回复" + getArguments().getString("name") + ":");


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_1, R.id.btn_0})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                // The length rules trace as follows: an empty text is refused, 1 character is
                // refused, 2 through 999 pass, and 1000 or more is refused.
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    ToastUtils.show(getActivity(), "请您输入回复内容");
                    return;
                }
                if (edit.getText().length() < 2) {
                    ToastUtils.show(getActivity(), "回复内容需2个字以上");
                    return;
                }
                if (edit.getText().length() > 999) {
                    ToastUtils.show(getActivity(), "回复内容需1000个字以内");
                    return;
                }
                // Only text that passed all three checks reaches the listener, and the dialog
                // closes right after.
                String msg = edit.getText().toString();

                ((ReplyListener) getActivity()).onReplySubmitted(msg);
                dismiss();

                break;
            case R.id.btn_0:
                dismiss();
                break;
        }
    }
}
