/*
 * Account tab screen: it shows the login state, avatar and nickname, and sends taps on order,
 * collection, message, car, share, about and help entries to other screens. Most entries check for
 * a non-empty user id first and open login instead. The layout is inflated in onCreateView, but
 * views are bound and EventBus registration happens in lazyLoad, once; onDestroy unregisters. The
 * avatar flow runs from a header tap to the picture picker, back through onActivityResult and
 * getPhoto to uploadHeaderImg, and ends in the success callback, which shows and stores the new
 * avatar. Share buttons in the share dialog come back into the same onClick, with this fragment as
 * the share listener.
 */
package com.brivofen.hs.carlot.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velbetia.android.imageselecter.SelectPicPopupWindow;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hs.data.ChangeHeaderSuccess;
import com.hs.http.Http;
import com.hs.http.HttpCallbackListener;
import com.squareup.picasso.Picasso;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.bean.EventBusNickName;
import com.brivofen.hs.carlot.bean.EventMainActivityOnKeyDown;
import com.brivofen.hs.carlot.login.LoginActivity;
import com.brivofen.hs.carlot.main.MainFragment;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.setting.ChangNickActivity;
import com.brivofen.hs.carlot.setting.SettingActivity;
import com.brivofen.hs.carlot.utils.MyShareDialogUtil;
import com.brivofen.hs.carlot.utils.ShareUtils;
import com.brivofen.hs.carlot.utils.ToastUtil;
import com.brivofen.hs.carlot.view.CircleImageView;
import com.brivofen.hs.carlot.view.ImageAndTextView;
import com.brivofen.hs.carlot.view.ImageCustomView;
import com.brivofen.hs.carlot.view.ImageCustomViewSmall;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoreFragment extends MainFragment implements HttpCallbackListener, PlatformActionListener {
    /**
     * Root of the inflated layout, kept so lazyLoad can pass it to InitView later.
     */
    View view;

    ImageAndTextView mViewCar;
    ImageAndTextView mViewShare;
    ImageAndTextView mViewAbout;
    ImageAndTextView mViewHelp;
    ImageButton mIvSettingLogin;
    private CircleImageView mHsHeader;
    TextView mTvAllOrder;
    ImageCustomView mViewCollection;
    ImageCustomView mViewNews;
    private TextView mTvSettingUserName;
    ImageCustomViewSmall mViewOrderPending;
    ImageCustomViewSmall mViewOrderEvaluated;
    ImageCustomViewSmall mViewOrderCanceled;
    ImageCustomViewSmall mViewOrderRefunded;
    ImageView mIvSetting;

    /**
     * Last picked avatar file; reset to null whenever the picked image cannot be found.
     */
    private File cameraFile;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only inflates and sets isPrepared; binding is deferred, because lazyLoad refuses to run
        // until isPrepared is true.
        view = inflater.inflate(R.layout.fragment_more, null, false);
        isPrepared = true;
        return view;
    }

    /**
     * Binds every view, gives each entry its icon and label, picks the logged-in or logged-out
     * header and makes this fragment the click listener. It needs the view from onCreateView and
     * is only called from lazyLoad.
     */
    public void InitView(View view) {


        mViewCar = (ImageAndTextView) view.findViewById(R.id.view_order_car);
        mViewShare = (ImageAndTextView) view.findViewById(R.id.view_order_share);
        mViewAbout = (ImageAndTextView) view.findViewById(R.id.view_order_about);
        mViewHelp = (ImageAndTextView) view.findViewById(R.id.view_order_help);
        mIvSettingLogin = (ImageButton) view.findViewById(R.id.ib_setting_login);

        mHsHeader = (CircleImageView) view.findViewById(R.id.hs_header);
        mTvAllOrder = (TextView) view.findViewById(R.id.tv_order_all);
        mViewCollection = (ImageCustomView) view.findViewById(R.id.view_collection);
        mViewNews = (ImageCustomView) view.findViewById(R.id.view_news);
        mTvSettingUserName = (TextView) view.findViewById(R.id.tv_setting_username);
        mViewOrderPending = (ImageCustomViewSmall) view.findViewById(R.id.view_order_pending);
        mViewOrderEvaluated = (ImageCustomViewSmall) view.findViewById(R.id.view_order_evaluated);
        mViewOrderCanceled = (ImageCustomViewSmall) view.findViewById(R.id.view_order_canceled);
        mViewOrderRefunded = (ImageCustomViewSmall) view.findViewById(R.id.view_order_refunded);


        mViewCollection.setData(R.mipmap.ic_collection, R.string.string_collection);
        mViewNews.setData(R.mipmap.ic_news, R.string.string_news);
        // The four small order entries carry the labels pending, paid, finished and refund,
        // matching the status constants onClick passes for them.
        mViewOrderPending.setData(R.mipmap.order_ic_1, R.string.string_order_pending);
        mViewOrderEvaluated.setData(R.mipmap.order_ic_2, R.string.string_order_payed);
        mViewOrderCanceled.setData(R.mipmap.order_ic_3, R.string.string_order_finish);
        mViewOrderRefunded.setData(R.mipmap.order_ic_4, R.string.string_order_refund);

        mViewCar.setData(R.mipmap.icon_center_car, R.string.string_order_car);
        mViewShare.setData(R.mipmap.icon_center_share, R.string.string_order_share);
        mViewAbout.setData(R.mipmap.icon_center_about, R.string.string_order_about);
        mViewHelp.setData(R.mipmap.icon_center_help, R.string.string_order_help);
        mIvSetting = (ImageView) view.findViewById(R.id.iv_setting);

        // A non-empty UserId counts as logged in. The login button is hidden, the nickname shown,
        // and the avatar loaded from Http.URL_WEBSITE plus the stored relative URL, with the
        // default image as placeholder and on error.
        if (!TextUtils.isEmpty(mAct.mApp.UserId)) {
            mIvSettingLogin.setVisibility(View.GONE);
            mTvSettingUserName.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(Http.URL_WEBSITE + mAct.mApp.userInfo.getAvatorUrl()).error(R.mipmap.def).placeholder(R.mipmap.def).into(mHsHeader);
            mTvSettingUserName.setText(mAct.mApp.userInfo.getUserNickname());
        } else {
            mIvSettingLogin.setVisibility(View.VISIBLE);
            mTvSettingUserName.setVisibility(View.GONE);
            mHsHeader.setImageResource(R.mipmap.def);
        }

        // Every bound view routes to onClick below, which tells them apart by view id.
        mHsHeader.setOnClickListener(this);
        mTvAllOrder.setOnClickListener(this);
        mViewCar.setOnClickListener(this);
        mViewShare.setOnClickListener(this);
        mViewAbout.setOnClickListener(this);
        mViewHelp.setOnClickListener(this);
        mIvSettingLogin.setOnClickListener(this);
        mViewCollection.setOnClickListener(this);
        mViewNews.setOnClickListener(this);
        mViewOrderPending.setOnClickListener(this);
        mViewOrderEvaluated.setOnClickListener(this);
        mViewOrderCanceled.setOnClickListener(this);
        mViewOrderRefunded.setOnClickListener(this);

        mHsHeader.setOnClickListener(this);
        mIvSetting.setOnClickListener(this);
        mTvSettingUserName.setOnClickListener(this);

    }


    /**
     * The base class sees the click first, then the view id picks the action. The tv_share_* ids
     * come from the dialog that MyShareDialogUtil shows with this fragment as its click listener.
     * Entries that need an account open LoginActivity and return without opening their target.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The WeChat Moments, WeChat and QQ shares all send a webpage card with title, image
            // and page URL. Sina gets only the URL as text, and QZone uses title URL and site
            // fields instead.
            case R.id.tv_share_friend:  //朋友圈
                WechatMoments.ShareParams mWechatMomentsParams = new WechatMoments.ShareParams();
                mWechatMomentsParams.setTitle(getResources().getString(R.string.str_h5_prompt));
                mWechatMomentsParams.setImageUrl(Http.SHAREIMAGE);
                mWechatMomentsParams.setUrl(Http.URL_H5_PROMPT);
                mWechatMomentsParams.setShareType(Platform.SHARE_WEBPAGE);
                ShareUtils.SharePengYouQuan(getActivity(), mWechatMomentsParams, this);
                MyShareDialogUtil.getInstences().dismiss();
                break;
            case R.id.tv_share_wechat:  //微信
                Wechat.ShareParams mWechatParams = new Wechat.ShareParams();
                mWechatParams.setTitle(getResources().getString(R.string.str_h5_prompt));
                mWechatParams.setImageUrl(Http.SHAREIMAGE);
                mWechatParams.setUrl(Http.URL_H5_PROMPT);
                mWechatParams.setShareType(Platform.SHARE_WEBPAGE);
                ShareUtils.ShareWeChat(getActivity(), mWechatParams, this);
                MyShareDialogUtil.getInstences().dismiss();
                break;
            case R.id.tv_share_sina:    //新浪微博
                MyShareDialogUtil.getInstences().dismiss();
                SinaWeibo.ShareParams mSinaParams = new SinaWeibo.ShareParams();
                mSinaParams.setText(Http.URL_H5_PROMPT);
                ShareUtils.ShareSina(getActivity(), mSinaParams, this);
                break;
            case R.id.tv_share_qq:  //qq
                MyShareDialogUtil.getInstences().dismiss();
                QQ.ShareParams mQQParams = new QQ.ShareParams();
                mQQParams.setTitle(getResources().getString(R.string.str_h5_prompt));
                mQQParams.setUrl(Http.URL_H5_PROMPT);
                mQQParams.setImageUrl(Http.SHAREIMAGE);
                mQQParams.setShareType(Platform.SHARE_WEBPAGE);
                ShareUtils.ShareQQ(getActivity(), mQQParams, this);
                break;
            case R.id.tv_share_zone:    //空间
                MyShareDialogUtil.getInstences().dismiss();
                QZone.ShareParams mQzoneParams = new QZone.ShareParams();
                mQzoneParams.setTitle(getResources().getString(R.string.str_h5_prompt));
                mQzoneParams.setTitleUrl(Http.URL_H5_PROMPT);
                mQzoneParams.setSite(getResources().getString(R.string.str_h5_prompt));
                mQzoneParams.setSiteUrl(Http.URL_H5_PROMPT);
                mQzoneParams.setImageUrl(Http.SHAREIMAGE);
                ShareUtils.ShareQZone(getActivity(), mQzoneParams, this);
                break;

            // Settings opens without any login check.
            case R.id.iv_setting:   //设置

                SettingActivity.startSettingActivity(getActivity());

                break;

            // Changing the avatar needs a login; the picker's result comes back in
            // onActivityResult under REQUEST_SELECT_PIC.
            case R.id.hs_header://修改头像

                if (TextUtils.isEmpty(mAct.mApp.UserId)) {
                    LoginActivity.startLoginActivity(getActivity());
                    return;
                }
                SelectPicPopupWindow.show(getActivity());
                break;

            case R.id.ib_setting_login://去登录

                LoginActivity.startLoginActivity(getActivity());
                break;

            // The shown nickname is passed trimmed and with every space removed, so " Li Ming "
            // becomes "LiMing".
            case R.id.tv_setting_username://修改昵称

                ChangNickActivity.startChangNickActivity(getActivity(), mTvSettingUserName.getText().toString().trim().replaceAll(" ", ""));

                break;

            case R.id.view_collection: //我的收藏

                if (TextUtils.isEmpty(mAct.mApp.UserId)) {
                    LoginActivity.startLoginActivity(getActivity());
                    return;
                }

                MyCollectActivity.startMyCollectActivity(getActivity());
                break;
            case R.id.view_news: //我的消息

                if (TextUtils.isEmpty(mAct.mApp.UserId)) {
                    LoginActivity.startLoginActivity(getActivity());
                    return;
                }

                MyMessageActivity.startMyMessageActivity(getActivity());
                break;
            // All the order entries open the same AllOrderActivity; only the Http order status
            // constant passed to it differs.
            case R.id.tv_order_all:///全部订单

                if (TextUtils.isEmpty(mAct.mApp.UserId)) {
                    LoginActivity.startLoginActivity(getActivity());
                    return;
                }

                AllOrderActivity.startAllOrderActivity(getActivity(), Http.ORDER_ALL);

                break;
            case R.id.view_order_pending://待支付

                if (TextUtils.isEmpty(mAct.mApp.UserId)) {
                    LoginActivity.startLoginActivity(getActivity());
                    return;
                }

                AllOrderActivity.startAllOrderActivity(getActivity(), Http.ORDER_NOT_PAY);


                break;
            case R.id.view_order_evaluated://已支付

                if (TextUtils.isEmpty(mAct.mApp.UserId)) {
                    LoginActivity.startLoginActivity(getActivity());
                    return;
                }

                AllOrderActivity.startAllOrderActivity(getActivity(), Http.ORDER_PAYMENT_SUCCESS);


                break;
            case R.id.view_order_canceled://交易完成

                if (TextUtils.isEmpty(mAct.mApp.UserId)) {
                    LoginActivity.startLoginActivity(getActivity());
                    return;
                }

                AllOrderActivity.startAllOrderActivity(getActivity(), Http.ORDER_FINISH);
                break;
            case R.id.view_order_refunded://退款订单
                if (TextUtils.isEmpty(mAct.mApp.UserId)) {
                    LoginActivity.startLoginActivity(getActivity());
                    return;
                }
                AllOrderActivity.startAllOrderActivity(getActivity(), Http.ORDER_REFUNDING);
                break;
            case R.id.view_order_car:   //我的车辆

                if (TextUtils.isEmpty(mAct.mApp.UserId)) {
                    LoginActivity.startLoginActivity(getActivity());
                    return;
                }

                MyCarListActivity.startMyCarListActivity(getActivity());

                break;
            // Sharing shows the share dialog with no login check; its buttons come back to the
            // tv_share_* cases above.
            case R.id.view_order_share:  //分享好友
                MyShareDialogUtil.getInstences().showShareButtomDialog(getActivity(), this);
                break;
            case R.id.view_order_about://关于我们
                AboutWeActivity.startAboutWeActivity(getActivity());
                break;
            case R.id.view_order_help://帮助
                HelpActivity.startHelpActivity(getActivity());
                break;
        }
    }

    /**
     * Only the picker request is handled, and a null Intent, such as from a cancelled pick, is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SelectPicPopupWindow.REQUEST_SELECT_PIC:
                if (data != null) {
                    getPhoto(data);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The picked image is resolved to a file in one of two ways. If the content resolver returns a
     * cursor, the Media.DATA column of its first row is the path, and the cursor is closed in
     * finally even if reading throws. With no cursor, the URI's own path is used if that file
     * exists. Either way a found file is uploaded, and otherwise a not-found toast is shown.
     */
    public void getPhoto(Intent data) {
        Uri SelectImage = data.getData();
        ContentResolver mCr = getActivity().getContentResolver();
        Cursor cursor = mCr.query(SelectImage, null, null, null, null);
        if (cursor != null) {
            int columIndex = cursor.getColumnIndex(Media.DATA);
            String picturePath;
            try {
                // No row or no path column gives no path.
                picturePath = cursor.moveToFirst() && columIndex >= 0 ? cursor.getString(columIndex) : null;
            } finally {
                cursor.close();
            }
            // The literal text "null" is treated as a missing path, just like a real null.
            if (picturePath != null && !picturePath.equals("null")) {
                cameraFile = new File(picturePath);
                uploadHeaderImg(cameraFile);
            } else {
                ToastUtil.show(getActivity(), getString(R.string.str_phont_not_found));
                cameraFile = null;
            }
        } else {
            // With no cursor the URI is taken as a plain file path and checked on disk before use.
            File file = new File(SelectImage.getPath());
            if (!file.exists()) {
                ToastUtil.show(getActivity(), getString(R.string.str_phont_not_found));
                cameraFile = null;
            } else {
                cameraFile = file;
                uploadHeaderImg(cameraFile);
            }
        }
    }

    /**
     * The progress dialog shown here is dismissed by whichever HttpCallbackListener callback
     * answers. The upload target is the user id plus "/avator", e.g. user id 42 gives "42/avator",
     * with a one-file list.
     */
    private void uploadHeaderImg(File file) {
        mAct.dialog.show();
        List<File> files = new ArrayList<File>();
        files.add(file);
        http.uploadHeader(getActivity(), mAct.mApp.UserId + "/avator", null, files, this);
    }

    /**
     * It runs at most once per fragment instance: the layout must be inflated, the fragment
     * visible and no earlier load done. mHasLoadedOnce is set before the work, so later calls
     * return at once.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        EventBus.getDefault().register(this);
        InitView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A back-key event finishes the host activity; any other key type is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventMainActivityOnKeyDown event) {
        switch (event.getType()) {
            case KeyEvent.KEYCODE_BACK:
                getActivity().finish();
                break;
        }
    }

    /**
     * Updates both the shown label and the cached user info, so later reads of the nickname match
     * the screen.
     */
    @Subscribe
    public void onEventMainThread(EventBusNickName event) {
        mTvSettingUserName.setText(event.getNickName());
        mAct.mApp.userInfo.setUserNickname(event.getNickName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * No-network, unknown-error and failure callbacks only close the progress dialog and show
     * nothing to the user.
     */
    @Override
    public void noNetwork(int id) {
        mAct.dialog.dismiss();
    }

    @Override
    public void unknownError(int id, String errorMsg) {
        mAct.dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void failure(int id, String errorMsg) {
        mAct.dialog.dismiss();
    }

    /**
     * The only request this fragment sends is the avatar upload, so the result is cast to
     * ChangeHeaderSuccess. The new avatar is shown and its relative URL stored in the app's user
     * info.
     */
    @Override
    public void success(int id, Object bean) {
        mAct.dialog.dismiss();

        ChangeHeaderSuccess mBean = (ChangeHeaderSuccess) bean;
        Picasso.with(getActivity()).load(Http.URL_WEBSITE + mBean.getAvatorUrl()).error(R.mipmap.def).placeholder(R.mipmap.def).into(mHsHeader);
        mAct.mApp.userInfo.setAvatorUrl(mBean.getAvatorUrl());
    }

    /**
     * The share result callbacks are empty, so a share's completion, error or cancel is not
     * reported on this screen.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
