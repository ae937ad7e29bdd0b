/*
 * Shows one comment in a list header, with its replies loaded page by page beneath it, through
 * CommentDetailPresenter, whose results return via the CommentDetailView callbacks.
 * showCommentDetail fills the header on the first page and advances page through LoadMoreHelper
 * for each page of replies. The support, oppose and reply controls work only after login: voting
 * passes itemId and a type to the presenter, and a reply goes through the comment dialog and then
 * onReplySubmitted. showWarning and showSuccess update the screen locally after those requests
 * instead of reloading, except when no comment has loaded yet. The presenter is attached at the
 * end of onCreate and detached in onDestroy.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.PingLunXQResult;
import com.melleno.roujiaosuo.presenter.CommentDetailPresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.adapter.PingLunXQAdapter;
import com.melleno.roujiaosuo.ui.dialog.CommentDialogFmt;
import com.melleno.roujiaosuo.ui.view.CommentDetailView;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.LoadMoreHelper;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

public class CommentDetailAty extends BaseActivity implements View.OnClickListener, CommentDetailView, CommentDialogFmt.ReplyListener {

  private String itemId;
  private String userName;
  private SwipeRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  CommentDetailPresenter presenter;
  private PingLunXQAdapter commentAdapter;
  private ImageView avatarView;
  private ImageView authIconView;
  private TextView nameText;
  private TextView timeText;
  private TextView contentText;
  private TextView agreeText;
  private TextView againstText;
  private TextView replyText;
  private ImageView agreeIcon;
  private ImageView againstIcon;
  private LinearLayout agreeLayout;
  private LinearLayout againstLayout;

  /**
   * Next page to request; it starts at 1, and a value of 1 is what makes showCommentDetail refill
   * the header.
   */
  private int page = 1;
  /**
   * Null until the first page arrives; showWarning checks it to decide between reloading and
   * updating counts.
   */
  private PingLunXQResult.DataBean.CommentBean comment;
  /**
   * Held between onReplySubmitted and showSuccess so the new reply row can show the text without a
   * reload.
   */
  String replyContent;
  /**
   * Set by onClick before a vote request so showWarning knows which count to increase.
   */
  String supportType;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aty_comment_detail);
    TitleBarHelper.setTitle(this, "评论详情");

    // Missing itemid and name extras become empty strings, so later calls never receive null for
    // them.
    itemId = getIntent().getStringExtra("itemid");
    if (itemId == null) itemId = "";
    userName = getIntent().getStringExtra("name");
    if (userName == null) userName = "";

    View headerView = LayoutInflater.from(getActivityContext()).inflate(R.layout.header_detail_comment, null);
    avatarView = headerView.findViewById(R.id.iv_header);
    authIconView = headerView.findViewById(R.id.iv_shiming_renzheng);
    nameText = headerView.findViewById(R.id.tv_name);
    timeText = headerView.findViewById(R.id.tv_time);
    contentText = headerView.findViewById(R.id.tv_content);
    agreeText = headerView.findViewById(R.id.tv_zan);
    againstText = headerView.findViewById(R.id.tv_hei);
    replyText = headerView.findViewById(R.id.tv_huifu);
    replyText.setOnClickListener(this);
    agreeLayout = headerView.findViewById(R.id.ll_zan);
    agreeLayout.setOnClickListener(this);
    againstLayout = headerView.findViewById(R.id.ll_hei);
    againstLayout.setOnClickListener(this);
    agreeIcon = headerView.findViewById(R.id.iv_zan);
    againstIcon = headerView.findViewById(R.id.iv_hei);

    refreshLayout = findViewById(R.id.swipeRefreshLayout);
    refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // The spinner is hidden at once, and load-more is switched off while the list reloads from
        // page 1.
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        commentAdapter.setEnableLoadMore(false);
        page = 1;
        presenter.loadCommentDetail(getActivityContext(), itemId, page);
      }
    });
    recyclerView = findViewById(R.id.recyclerView);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    commentAdapter = new PingLunXQAdapter(R.layout.item_pinglun_1, null);
    commentAdapter.setHeaderView(headerView);
    commentAdapter.setLoadMoreView(new CustomLoadMoreView());
    commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Requests the current value of page, which updatePage has already moved on after the
        // previous page.
        presenter.loadCommentDetail(getActivityContext(), itemId, page);
      }
    }, recyclerView);
    recyclerView.setAdapter(commentAdapter);
    // The listeners above read the presenter field only when they fire, so creating it after them
    // is enough, as long as it exists before the first load.
    presenter = new CommentDetailPresenter();
    presenter.attachView(this);
    presenter.loadCommentDetail(getActivityContext(), itemId, page);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches the view first, then calls unsubscribe on the presenter.
    presenter.detachView();
    presenter.unsubscribe();
  }

  @Override
  public void onClick(View view) {
    // A user who is not logged in gets the login dialog and no request is made; unmatched ids fall
    // into the empty default branch.
    if (!UserSession.isLogin(getActivityContext())) {
      DialogUtil.showLoginDialog(getActivityContext());
      return;
    }
    switch (view.getId()) {
      default:
        break;
      case R.id.ll_zan: {
        // supportType is recorded before the request so the response handler knows which button
        // was tapped.
        supportType = "agree";
        presenter.deleteComment(getActivityContext(), itemId, "agree");
        break;
      }
      case R.id.ll_hei: {
        supportType = "against";
        presenter.deleteComment(getActivityContext(), itemId, "against");
        break;
      }
      case R.id.tv_huifu: {
        // The dialog's submission comes back through onReplySubmitted.
        DialogUtil.showCommentDialog(CommentDetailAty.this, userName);
        break;
      }
    }
  }

  @Override
  public void showCommentDetail(PingLunXQResult.DataBean data) {
    // Only the first page rewrites the header; later pages just append replies.
    if (page == 1) {
      comment = data.getComment();
      ImageUtil.loadAvatar(getActivityContext(), comment.getAva_img(), avatarView);
      // A value of "1" shows the verification icon; nothing here hides it again.
      if (comment.getVtruename().equals("1")) {
        authIconView.setVisibility(View.VISIBLE);
      }
      nameText.setText(comment.getTruename());
      timeText.setText(comment.getAddtime());
      contentText.setText(comment.getContent());
      // An empty support value greys both buttons, "1" highlights support and "0" highlights
      // oppose.
      if (TextUtils.isEmpty(data.getSuport())) {
        agreeText.setTextColor(getResources().getColor(R.color.colorGreyLine));
        agreeIcon.setImageResource(R.drawable.zan0);
        againstText.setTextColor(getResources().getColor(R.color.colorGreyLine));
        againstIcon.setImageResource(R.drawable.hei0);
      }
      if ("1".equals(data.getSuport())) {
        agreeText.setTextColor(getResources().getColor(R.color.colorMain));
        agreeIcon.setImageResource(R.drawable.zan1);
        againstText.setTextColor(getResources().getColor(R.color.colorGreyLine));
        againstIcon.setImageResource(R.drawable.hei0);
      } else if ("0".equals(data.getSuport())) {
        agreeText.setTextColor(getResources().getColor(R.color.colorGreyLine));
        agreeIcon.setImageResource(R.drawable.zan0);
        againstText.setTextColor(getResources().getColor(R.color.colorMain));
        againstIcon.setImageResource(R.drawable.hei1);
      }
      agreeText.setText("支持(" + comment.getAgree() + ")");
      againstText.setText("反对(" + comment.getAgainst() + ")");
    }
    // LoadMoreHelper takes the current page, the adapter and this page's replies and returns the
    // page number to request next.
    page = LoadMoreHelper.updatePage(page, commentAdapter, data.getReply());
  }

  @Override
  public void showFailure(String e) {
    // How the error shows depends on page, passed so the helper can tell a first load from a later
    // one.
    LoadMoreHelper.showLoadMoreError(page, commentAdapter);
  }

  @Override
  public void showSuccess(String jsonStr) {
    // 评论成功
    PingLunXQResult.DataBean.ReplyBean replyBean = new PingLunXQResult.DataBean.ReplyBean();
    // Builds a local reply from the session's avatar and name and inserts it at the top, without
    // fetching the list again.
    replyBean.setAvatar("1");
    replyBean.setAva_img(UserSession.getAvaImg(getActivityContext()));
    replyBean.setTruename(UserSession.getTruename(getActivityContext()));
    replyBean.setContent(replyContent);
    // 添加一条评论
    commentAdapter.addData(0, replyBean);
  }

  @Override
  public void showWarning(String jsonStr) {
    showMessage(jsonStr);
    // With no comment loaded there are no counts to adjust, so the whole list is reloaded from
    // page 1.
    if (comment == null) {
      commentAdapter.setEnableLoadMore(false);
      page = 1;
      presenter.loadCommentDetail(getActivityContext(), itemId, page);
      return;
    }
    // Counts come from the comment as first loaded: agree "5" shows 6, and because comment is
    // never updated, another success still shows 6. The count must be a decimal string or parseInt
    // throws.
    if (supportType.equals("agree")) {
      int agree = Integer.parseInt(comment.getAgree()) + 1;
      agreeText.setText("支持(" + agree + ")");
      agreeText.setTextColor(getResources().getColor(R.color.colorMain));
      agreeIcon.setImageResource(R.drawable.zan1);
      againstText.setText("反对(" + comment.getAgainst() + ")");
      againstText.setTextColor(getResources().getColor(R.color.colorGreyLine));
      againstIcon.setImageResource(R.drawable.hei0);
    } else {
      int against = Integer.parseInt(comment.getAgainst()) + 1;
      againstText.setText("反对(" + against + ")");
      agreeText.setText("支持(" + comment.getAgree() + ")");
      agreeText.setTextColor(getResources().getColor(R.color.colorGreyLine));
      agreeIcon.setImageResource(R.drawable.zan0);
      againstText.setTextColor(getResources().getColor(R.color.colorMain));
      againstIcon.setImageResource(R.drawable.hei1);
    }
  }

  @Override
  public void onReplySubmitted(final String content) {
    // The text is saved before the request so showSuccess can put it into the inserted row.
    replyContent = content;
    presenter.reportComment(getActivityContext(), itemId, content);
  }
}
