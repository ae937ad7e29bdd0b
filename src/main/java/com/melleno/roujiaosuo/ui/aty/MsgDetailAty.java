/*
 * Shows the text of one message. onCreate reads the message id from the launching intent, creates
 * a presenter, attaches this activity as its view and asks it to load the message. The presenter
 * answers through showMessageDetail, whose content fills the single text view. onDestroy detaches
 * the view and unsubscribes the presenter, reversing that setup.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.MsgDetailResult;
import com.melleno.roujiaosuo.presenter.MessageDetailPresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.MessageDetailView;
import com.melleno.roujiaosuo.util.TitleBarHelper;

/**
 * 消息详情
 */
public class MsgDetailAty extends BaseActivity implements MessageDetailView {


    @BindView(R.id.tv_content)
    TextView tvContent;

    MessageDetailPresenter presenter;

    String msgId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_msg_detail);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "消息详情");
        // The extra key is "itemid"; if it is absent, msgId is null and is passed to the presenter
        // as is.
        msgId = getIntent().getStringExtra("itemid");
        presenter = new MessageDetailPresenter();
        // The view is attached before the load starts, because the result comes back through
        // showMessageDetail on this view.
        presenter.attachView(this);
        presenter.loadMessageDetail(getActivityContext(), msgId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unsubscribe();
    }

    @Override
    public void showMessageDetail(MsgDetailResult.DataBean data) {
        tvContent.setText(data.getContent());
    }

}
