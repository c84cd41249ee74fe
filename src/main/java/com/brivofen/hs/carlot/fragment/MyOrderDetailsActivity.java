/*
 * Shows one order's details and drives the actions allowed in its current state. initView reads
 * the order id, list position and list flag from the intent, builds the merchant contact popup,
 * binds the views and requests the details. success() receives each reply; the details reply goes
 * to setData, which stores the server status string in Status and shows or hides sections to match
 * it. The two action views in onClick, and the cancel/refund reply in success(), all branch on
 * Status, so a tap can open the payment, refund, complaint, evaluation or merchant pages, or send
 * a cancel or start-service request. Results are shared with other screens through EventBus, and
 * an evaluation event makes this screen reload the order.
 */
package com.brivofen.hs.carlot.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.hs.data.OrderDetail;
import com.hs.http.Http;
import com.hs.http.HttpCallbackListener;
import com.squareup.picasso.Picasso;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.bean.EventBusOrderEvaluatBean;
import com.brivofen.hs.carlot.bean.EventBusReFundSuccess;
import com.brivofen.hs.carlot.bean.EventBusStartServiceBean;
import com.brivofen.hs.carlot.bean.EventOrderCancelSuccess;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.poi.activity.PoiDetailsActivity;
import com.brivofen.hs.carlot.poi.activity.PoiRouteActivity;
import com.brivofen.hs.carlot.poi.activity.ToPayActivity;
import com.brivofen.hs.carlot.utils.ToastUtil;
import com.brivofen.hs.carlot.view.CircleImageView;
import com.brivofen.hs.carlot.view.CustomDialog;

import demo.hs.util.MobileKit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for its own views and popup buttons, since onClick overrides the
 * inherited one. It is also the HTTP callback for every request it sends, telling replies apart by
 * the request id passed to success().
 */
public class MyOrderDetailsActivity extends SimpleTitleActivity implements HttpCallbackListener {


    private TextView mTvOrderStatus;

    private RelativeLayout mRelaOrderStatus;

    private TextView mTvActionCancel;

    private TextView mBtnActionStatus;

    private ImageView mIvTelPhone;

    private TextView mTvImageMessageDetails;

    private TextView mTvOrderName;

    private TextView mTvOrderAddress;

    private TextView mTvServiceName;

    private TextView mTvServiceMoney;

    private TextView mTvOrderTradeNo;


    @Override
    public int setContentView() {
        return R.layout.activity_myorderdetails;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.string_myorder));
        // Registered here and unregistered in onDestroy, so evaluation events reach this screen
        // only while it exists.
        EventBus.getDefault().register(this);
        // intance is the static handle that cancelOrder's confirm button uses to show the loading
        // dialog.
        intance = this;
        builder = new CustomDialog.Builder(this);
        // The three extras are read before InitView() because InitView() sends the details request
        // with OrderId. startMyOrderDetailsActivity puts all three extras.
        OrderId = getIntent().getExtras().getInt("orderId");
        position = getIntent().getExtras().getInt("position");
        isOrderList = getIntent().getExtras().getBoolean("isOrderList");
        // init() runs first so that mBtnContact and mBtnPhone exist by the time the details reply
        // reaches setData, which writes to them.
        init();
        InitView();
    }

    @Override
    protected void onDestroy() {
        // Paired with the register call in initView; once unregistered, evaluation events no
        // longer trigger a reload.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Bottom popup listing the merchant's contact name and phone. ll_popup is the part that slides
     * in, and its animation is cleared on every dismiss.
     */
    private LinearLayout ll_popup;
    private PopupWindow pop = null;

    /**
     * Builds the popup once per screen. Its contact and phone buttons route to this activity's
     * onClick, which dials the text they show; a tap on the root layout or on the cancel button
     * only dismisses it.
     */
    public void init() {
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows_phone, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // With a background drawable set, a focusable, outside-touchable PopupWindow is dismissed
        // by touches outside it and by the back key.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        mBtnContact = (TextView) view.findViewById(R.id.item_popupwindows_contact);
        mBtnPhone = (TextView) view.findViewById(R.id.item_popupwindows_phone);
        TextView btnCancel = (TextView) view.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                // Stops the slide-in animation that was started when the popup was shown from the
                // phone icon.
                ll_popup.clearAnimation();
            }
        });
        mBtnContact.setOnClickListener(this);
        mBtnPhone.setOnClickListener(this);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * The views below make up the status banner, the four progress-step icons, the contact and
     * notice sections and the first customer comment; setData toggles them for each status.
     */
    private LinearLayout mOrderTopBg;

    private LinearLayout mRelaOrderTop;

    private ImageView mIvStatusOrder;

    private ImageView mIvStatusPayed;

    private ImageView mIvStatusService;

    private ImageView mIvStatusEvaluate;

    private RelativeLayout mOrderPhoneMessage;

    private RelativeLayout mRelaPurchaseNotice;

    private LinearLayout mOrderEvaluateLiner;

    private CircleImageView mOrderEvaluateHeader;

    private TextView mOrderEvaluateNickName;

    private XLHRatingBar mOrderEvaluateRatingBar;

    private TextView mOrderEvaluateDate;

    private TextView mOrderEvaluateContent;

    private TextView mOrderEvaluatePoiReply;

    /**
     * Shows the inherited loading dialog before binding views, so it stays up until one of the
     * HTTP callbacks dismisses it. Every action view is wired to onClick. The last step sends the
     * details request, whose reply lands in success() under Http.MYORDERDETAILS.
     */
    public void InitView() {
        dialog.show();
        mOrderTopBg = (LinearLayout) findViewById(R.id.order_top_bg);
        mRelaOrderTop = (LinearLayout) findViewById(R.id.order_top_rela);
        mIvStatusOrder = (ImageView) findViewById(R.id.iv_status_order);
        mIvStatusPayed = (ImageView) findViewById(R.id.iv_status_payed);
        mIvStatusService = (ImageView) findViewById(R.id.iv_status_service);
        mIvStatusEvaluate = (ImageView) findViewById(R.id.iv_status_evaluate);
        mOrderPhoneMessage = (RelativeLayout) findViewById(R.id.order_phone_message);
        mRelaPurchaseNotice = (RelativeLayout) findViewById(R.id.rela_purchase_notice);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        mRelaOrderStatus = (RelativeLayout) findViewById(R.id.rela_status);
        mTvActionCancel = (TextView) findViewById(R.id.tv_action_cancel);
        mBtnActionStatus = (TextView) findViewById(R.id.button_action_status);
        mIvTelPhone = (ImageView) findViewById(R.id.iv_tel_phone);
        mTvImageMessageDetails = (TextView) findViewById(R.id.tv_imagemessage_details);
        mTvOrderName = (TextView) findViewById(R.id.tv_order_name);
        mTvOrderAddress = (TextView) findViewById(R.id.tv_order_address);
        mTvServiceName = (TextView) findViewById(R.id.tv_service_name);
        mTvServiceMoney = (TextView) findViewById(R.id.tv_service_money);
        mTvOrderTradeNo = (TextView) findViewById(R.id.tv_order_tradeno);
        mTvOrderPhone = (TextView) findViewById(R.id.tv_order_phone_num);
        mTvOrderCount = (TextView) findViewById(R.id.tv_order_count);
        mTvOrderMoneyTotal = (TextView) findViewById(R.id.tv_order_money_total);
        mTvOrderCreatTime = (TextView) findViewById(R.id.tv_order_creat_time);
        mOrderEvaluateLiner = (LinearLayout) findViewById(R.id.order_evaluate_liner);
        mOrderEvaluateHeader = (CircleImageView) findViewById(R.id.order_evaluate_headerimg);
        mOrderEvaluateNickName = (TextView) findViewById(R.id.order_evaluate_nickname);
        mOrderEvaluateRatingBar = (XLHRatingBar) findViewById(R.id.order_evaluate_ratingbar);
        mOrderEvaluateDate = (TextView) findViewById(R.id.order_evaluate_date);
        mOrderEvaluateContent = (TextView) findViewById(R.id.order_evaluate_content);
        mOrderEvaluatePoiReply = (TextView) findViewById(R.id.order_evaluate_poi_reply);

        mTvActionCancel.setOnClickListener(this);
        mBtnActionStatus.setOnClickListener(this);
        mTvOrderName.setOnClickListener(this);
        mTvOrderAddress.setOnClickListener(this);
        mIvTelPhone.setOnClickListener(this);
        mTvImageMessageDetails.setOnClickListener(this);
        http.getMyOrderDetails(this, String.valueOf(OrderId), this);
    }

    /**
     * Reloads the whole order when an evaluation event arrives, so the screen is rebuilt from the
     * server's latest status and comments.
     */
    @Subscribe
    public void onEventMainThread(final EventBusOrderEvaluatBean event) {
        dialog.show();
        http.getMyOrderDetails(this, String.valueOf(OrderId), this);
    }

    /**
     * Server status string of the shown order, written by setData and by the start-service reply.
     * It starts as "NOT_PAY", so until the details arrive the action views behave as they do for
     * an unpaid order.
     */
    String Status = "NOT_PAY";

    /**
     * The last loaded order. It stays null until the first details reply, which is why the route
     * and image-message clicks check it.
     */
    OrderDetail detail = null;

    TextView mBtnContact, mBtnPhone;

    private TextView mTvOrderPhone;

    private TextView mTvOrderCount;

    private TextView mTvOrderMoneyTotal;

    private TextView mTvOrderCreatTime;

    private CustomDialog.Builder builder;

    /**
     * Static handle on the current screen, set in initView and used by cancelOrder's confirm
     * button.
     */
    public static MyOrderDetailsActivity intance = null;

    /**
     * Intent extras read in initView. OrderId is the order id sent with every request. position is
     * the row the order had in the caller's list; it is passed on in EventBus events and to the
     * pay and refund screens. isOrderList records whether the caller was the order list, and it
     * decides whether a refund result is posted.
     */
    private int OrderId = 0;

    private int position = 0;

    private boolean isOrderList = true;


    /**
     * Dispatches every click in the screen and the popup. The two action views first turn Status
     * into a small number and then switch on it. A status with no case, such as ARRIVE, REFUNDING
     * or REFUND_SUCCESS, gives -1, and the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_action_cancel:
                int status = -1;
                // Cancel view: an unpaid order asks to cancel, a paid order opens the refund
                // screen and a finished order opens the complaint screen. COMMENT has no case
                // here, and setData hides this view for it.
                switch (Status) {
                    case "NOT_PAY":
                        status = 0;
                        break;
                    case "PAYMENT_SUCCESS":
                        status = 1;
                        break;
                    case "FINISH":
                        status = 2;
                        break;
                }

                switch (status) {
                    case 0:

                        cancelOrder();

                        break;
                    case 1:

                        // Passes on the same position and list flag this screen was opened with.
                        MyOrderefundActivity.startMyOrderRefundActivity(this, OrderId, position, isOrderList);

                        break;
                    case 2:
                        MyOrderComplaintActivity.startComplaintActivity(this, OrderId);
                        break;
                }
                break;
            case R.id.button_action_status:


                int status2 = -1;
                // Main button: an unpaid order opens payment, a paid order asks to start the
                // service, a finished order opens the evaluation screen and a commented order
                // opens the merchant page. setData sets this button's label for each of these
                // statuses.
                switch (Status) {
                    case "NOT_PAY":
                        status2 = 0;
                        break;
                    case "PAYMENT_SUCCESS":
                        status2 = 1;
                        break;
                    case "FINISH":
                        status2 = 2;
                        break;
                    case "COMMENT":
                        status2 = 3;
                        break;

                }

                switch (status2) {
                    case 0:

                        ToPayActivity.startToPayActivity(this, OrderId, position);

                        break;
                    case 1:

                        builder.setMessage(R.string.string_start_service_ok_or_cancle);
                        builder.setPositiveButton(R.string.string_ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The dialog parameter here is the confirm dialog, so the
                                        // class-qualified this is needed to reach the activity's
                                        // loading dialog. The reply arrives in success() as
                                        // Http.STARTSERVICE.
                                        MyOrderDetailsActivity.this.dialog.show();
                                        http.setstartService(MyOrderDetailsActivity.this, String.valueOf(OrderId), MyOrderDetailsActivity.this);
                                    }
                                });

                        builder.setNegativeButton(R.string.string_cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.create().show();


                        break;
                    case 2:
                        // Reads ids from detail, which holds the loaded order when setData has
                        // produced the FINISH status.
                        OrderEvaluatActivity.startOrderEvaluatActivity(this, detail.getOrderId(), detail.getMerId(), detail.getSrvId(), position);
                        break;
                    case 3:
                        PoiDetailsActivity.startPoiDetailsActivity(this, detail.getMerId());

                        break;


                }
                break;
            case R.id.iv_tel_phone:
                // isExistence is false only when setData found neither a contact name nor a phone;
                // otherwise the popup slides up from the bottom.
                if (isExistence) {
                    ll_popup.startAnimation(AnimationUtils
                            .loadAnimation(this, R.anim.activity_translate_in));
                    pop.showAtLocation(mIvTelPhone, Gravity.BOTTOM, 0, 0);
                } else {
                    ToastUtil.show(this, "当前商家没有留下联系电话哦");
                }
                break;

            case R.id.tv_order_name:
            case R.id.tv_order_address:

                // The route runs from the device's last known location to the merchant coordinates
                // in the loaded order; without both there is no route.
                if (detail == null || mApp.aMapLocation == null) {
                    break;
                }
                LatLonPoint mStartPoint = new LatLonPoint(mApp.aMapLocation.getLatitude(), mApp.aMapLocation.getLongitude());
                // The end point is the merchant latitude and longitude taken from the order
                // details, not from the device.
                LatLonPoint mEndPoint = new LatLonPoint(detail.getMerLat(), detail.getMerLang());
                PoiRouteActivity.startPoiRouteActivity(this, mStartPoint, mEndPoint);

                break;
            case R.id.tv_imagemessage_details:
                if (detail == null) {
                    break;
                }

                // Passes the order's classify name to the image-message screen.
                ImageMessageDetailsActivity.startImageMessageDetailsActivity(this, detail.getClassifyName());

                break;

            case R.id.iv_black:
                this.finish();
                break;
            case R.id.item_popupwindows_contact:
                pop.dismiss();
                ll_popup.clearAnimation();
                // Spaces are stripped before dialing, so a shown value of "12 34 56" is passed as
                // "123456". trim first removes leading and trailing whitespace of any kind.
                MobileKit.ToCall(this, mBtnContact.getText().toString().trim().replace(" ", ""));
                break;

            case R.id.item_popupwindows_phone:
                pop.dismiss();
                ll_popup.clearAnimation();
                MobileKit.ToCall(this, mBtnPhone.getText().toString().trim().replace(" ", ""));
                break;
        }
    }


    /**
     * Asks for confirmation before cancelling. Only the positive button shows the loading dialog
     * and sends setOrderReturn with the user id, the order id and an empty string; its reply is
     * handled in success() under Http.ORDERRETURN. The builder is shared with the start-service
     * prompt, so each use sets its message and both buttons again before create().
     */
    public void cancelOrder() {
        builder.setMessage(R.string.string_cancle_order_ok_or_cancle);
        builder.setPositiveButton(R.string.string_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        intance.dialog.show();
                        http.setOrderReturn(MyOrderDetailsActivity.this, MyApplication.UserId, String.valueOf(OrderId), "", MyOrderDetailsActivity.this);
                    }
                });

        builder.setNegativeButton(R.string.string_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }


    /**
     * Puts the three extras that initView reads; the key strings here must stay in step with those
     * reads.
     */
    public static void startMyOrderDetailsActivity(Context context, int OrderId, int position, boolean isOrderList) {
        Intent intent = new Intent();
        intent.setClass(context, MyOrderDetailsActivity.class);
        intent.putExtra("orderId", OrderId);
        intent.putExtra("position", position);
        intent.putExtra("isOrderList", isOrderList);
        context.startActivity(intent);
    }


    /**
     * Each failure path only dismisses the loading dialog. detail, Status and the views keep their
     * previous values, and no message is shown.
     */
    @Override
    public void noNetwork(int id) {
        dialog.dismiss();

    }


    @Override
    public void unknownError(int id, String msg) {
        dialog.dismiss();

    }

    @Override
    public void failure(int id, String msg) {
        dialog.dismiss();

    }

    /**
     * Records whether the merchant left a contact name or phone; set by setData and checked before
     * the phone popup is shown. It starts true, so before the details load the popup opens with
     * whatever texts its buttons hold.
     */
    private boolean isExistence = true;

    @Override
    public void success(int id, Object o) {
        dialog.dismiss();
        switch (id) {
            // order details loaded
            case Http.MYORDERDETAILS:
                detail = (OrderDetail) o;
                setData(detail);
                break;
            // order cancelled or refund requested
            case Http.ORDERRETURN:
                // A cancel or refund reply is read against the status at the time of the reply.
                // NOT_PAY shows the cancel-success dialog. PAYMENT_SUCCESS closes the screen and,
                // when the order list opened it, tells the list which row was refunded. Any other
                // status does nothing more.
                int i = -1;
                switch (Status) {
                    case "NOT_PAY":
                        i = 0;
                        break;
                    case "PAYMENT_SUCCESS":
                        i = 1;
                        break;
                }

                switch (i) {
                    case 0:
                        cancelsuccess();
                        break;
                    case 1:
                        finish();
                        if (isOrderList) {
                            EventBus.getDefault().post(new EventBusReFundSuccess(position));
                        }
                        break;
                }
                break;
            // service started
            case Http.STARTSERVICE:
                // Tells other screens which list row started service, then switches this screen to
                // the in-service look without reloading. It uses the same visibility, icons,
                // status text and green tag as the ARRIVE branch of setData.
                EventBus.getDefault().post(new EventBusStartServiceBean(position));
                Status = Http.ORDER_ARRAVE;
                mRelaOrderStatus.setVisibility(View.GONE);
                mRelaOrderTop.setVisibility(View.VISIBLE);
                mOrderPhoneMessage.setVisibility(View.VISIBLE);
                mRelaPurchaseNotice.setVisibility(View.VISIBLE);
                mOrderEvaluateLiner.setVisibility(View.GONE);
                mOrderTopBg.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_order_details_title_bg));
                mIvStatusOrder.setImageDrawable(getResources().getDrawable(R.mipmap.icon_order_success_light));
                mIvStatusPayed.setImageDrawable(getResources().getDrawable(R.mipmap.icon_money_success_light));
                mIvStatusService.setImageDrawable(getResources().getDrawable(R.mipmap.icon_serviceing_success));
                mIvStatusEvaluate.setImageDrawable(getResources().getDrawable(R.mipmap.icon_serviced_light));
                mTvOrderStatus.setText(getResources().getString(R.string.string_order_status_5));
                Drawable drawable1 = getResources().getDrawable(R.mipmap.ic_tab_green);
                // setCompoundDrawables draws a drawable at its bounds, so the bounds are set to
                // its minimum size first; without them the icon has zero size.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mTvOrderStatus.setCompoundDrawables(drawable1, null, null, null);
                break;
        }

    }

    /**
     * Its single button posts EventOrderCancelSuccess with the list position and closes the
     * screen, so the caller hears of the cancel only after the user confirms.
     */
    public void cancelsuccess() {
        new AlertDialog.Builder(this)
                .setTitle("取消订单")
                .setMessage("取消订单成功,返回上一层？")
                .setPositiveButton("好", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EventBus.getDefault().post(new EventOrderCancelSuccess(position));
                                finish();
                            }
                        }
                ).show();
    }

    /**
     * Stores the status, then rebuilds the screen for it. Every case sets section visibility, the
     * banner background, the status text and the tag drawable. Most cases also set the four
     * progress icons. The unpaid, paid, finished and commented cases also set the action views.
     * Contact info and the merchant, service and order lines are filled after the switch, whatever
     * the status.
     */
    public void setData(OrderDetail bean) {
        Status = bean.getOrderStatus();
        Drawable drawable = null;
        switch (Status) {
            case "NOT_PAY":
                mRelaOrderTop.setVisibility(View.VISIBLE);
                mOrderPhoneMessage.setVisibility(View.VISIBLE);
                mRelaPurchaseNotice.setVisibility(View.VISIBLE);
                mRelaOrderStatus.setVisibility(View.VISIBLE);
                mOrderEvaluateLiner.setVisibility(View.GONE);
                mOrderTopBg.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_order_details_title_bg));
                mIvStatusOrder.setImageDrawable(getResources().getDrawable(R.mipmap.icon_order_success_light));
                mIvStatusPayed.setImageDrawable(getResources().getDrawable(R.mipmap.icon_money_success));
                mIvStatusService.setImageDrawable(getResources().getDrawable(R.mipmap.icon_serviceing_light));
                mIvStatusEvaluate.setImageDrawable(getResources().getDrawable(R.mipmap.icon_serviced_light));
                mTvOrderStatus.setText(getResources().getString(R.string.string_order_status_1));
                drawable = getResources().getDrawable(R.mipmap.ic_tab);
                mTvActionCancel.setVisibility(View.VISIBLE);
                mTvActionCancel.setText(getResources().getString(R.string.string_order_cancel));
                mBtnActionStatus.setText(getResources().getString(R.string.string_order_topay));
                break;
            case "PAYMENT_SUCCESS":
                mRelaOrderTop.setVisibility(View.VISIBLE);
                mOrderPhoneMessage.setVisibility(View.VISIBLE);
                mRelaPurchaseNotice.setVisibility(View.VISIBLE);
                mRelaOrderStatus.setVisibility(View.VISIBLE);
                mOrderEvaluateLiner.setVisibility(View.GONE);
                mOrderTopBg.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_order_details_title_bg));
                mIvStatusOrder.setImageDrawable(getResources().getDrawable(R.mipmap.icon_order_success_light));
                mIvStatusPayed.setImageDrawable(getResources().getDrawable(R.mipmap.icon_money_success_light));
                mIvStatusService.setImageDrawable(getResources().getDrawable(R.mipmap.icon_serviceing_light));
                mIvStatusEvaluate.setImageDrawable(getResources().getDrawable(R.mipmap.icon_serviced_light));
                mTvOrderStatus.setText(getResources().getString(R.string.string_order_status_2));
                drawable = getResources().getDrawable(R.mipmap.ic_tab_red);
                mTvActionCancel.setVisibility(View.VISIBLE);
                mTvActionCancel.setText(getResources().getString(R.string.string_order_refund));
                mBtnActionStatus.setText(getResources().getString(R.string.string_order_start_service));
                break;
            // ARRIVE hides the status section and sets no action texts; the progress icons show
            // ordered, paid and in service.
            case "ARRIVE":
                mRelaOrderStatus.setVisibility(View.GONE);
                mRelaOrderTop.setVisibility(View.VISIBLE);
                mOrderPhoneMessage.setVisibility(View.VISIBLE);
                mRelaPurchaseNotice.setVisibility(View.VISIBLE);
                mOrderEvaluateLiner.setVisibility(View.GONE);
                mOrderTopBg.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_order_details_title_bg));
                mIvStatusOrder.setImageDrawable(getResources().getDrawable(R.mipmap.icon_order_success_light));
                mIvStatusPayed.setImageDrawable(getResources().getDrawable(R.mipmap.icon_money_success_light));
                mIvStatusService.setImageDrawable(getResources().getDrawable(R.mipmap.icon_serviceing_success));
                mIvStatusEvaluate.setImageDrawable(getResources().getDrawable(R.mipmap.icon_serviced_light));
                mTvOrderStatus.setText(getResources().getString(R.string.string_order_status_5));
                drawable = getResources().getDrawable(R.mipmap.ic_tab_green);
                break;
            case "FINISH":
                mRelaOrderTop.setVisibility(View.VISIBLE);
                mOrderPhoneMessage.setVisibility(View.VISIBLE);
                mRelaPurchaseNotice.setVisibility(View.VISIBLE);
                mRelaOrderStatus.setVisibility(View.VISIBLE);
                mOrderEvaluateLiner.setVisibility(View.GONE);
                mOrderTopBg.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_order_details_title_bg));
                mIvStatusOrder.setImageDrawable(getResources().getDrawable(R.mipmap.icon_order_success_light));
                mIvStatusPayed.setImageDrawable(getResources().getDrawable(R.mipmap.icon_money_success_light));
                mIvStatusService.setImageDrawable(getResources().getDrawable(R.mipmap.icon_serviceing_success));
                mIvStatusEvaluate.setImageDrawable(getResources().getDrawable(R.mipmap.icon_serviced_success));
                mTvOrderStatus.setText(getResources().getString(R.string.string_order_status_3));
                drawable = getResources().getDrawable(R.mipmap.ic_tab_green);
                mTvActionCancel.setVisibility(View.VISIBLE);
                mTvActionCancel.setText(getResources().getString(R.string.string_order_complaint));
                mBtnActionStatus.setText(getResources().getString(R.string.string_order_evaluat));
                break;
            // COMMENT hides the cancel view and, when the order has comments, shows only the first
            // one.
            case "COMMENT":
                mRelaOrderTop.setVisibility(View.VISIBLE);
                mOrderPhoneMessage.setVisibility(View.VISIBLE);
                mRelaPurchaseNotice.setVisibility(View.VISIBLE);
                mRelaOrderStatus.setVisibility(View.VISIBLE);
                mOrderTopBg.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_order_details_title_bg));
                mIvStatusOrder.setImageDrawable(getResources().getDrawable(R.mipmap.icon_order_success_light));
                mIvStatusPayed.setImageDrawable(getResources().getDrawable(R.mipmap.icon_money_success_light));
                mIvStatusService.setImageDrawable(getResources().getDrawable(R.mipmap.icon_serviceing_success));
                mIvStatusEvaluate.setImageDrawable(getResources().getDrawable(R.mipmap.icon_serviced_success));
                mTvOrderStatus.setText(getResources().getString(R.string.string_order_status_4));
                drawable = getResources().getDrawable(R.mipmap.ic_tab_yellow);

                mTvActionCancel.setVisibility(View.GONE);

                mBtnActionStatus.setText(getResources().getString(R.string.string_order_buy_again));


                // A null or empty comment list keeps the comment block hidden.
                if (bean.getOrderComments() == null || bean.getOrderComments().size() == 0)
                {
                    mOrderEvaluateLiner.setVisibility(View.GONE);

                } else {

                    mOrderEvaluateLiner.setVisibility(View.VISIBLE);

                    OrderDetail.OrderCommentsBean commentbean = bean.getOrderComments().get(0);

                    // Picasso shows the placeholder while loading, and shows the error image if
                    // the site-prefixed avatar URL fails.
                    Picasso.with(this).load(Http.URL_WEBSITE + commentbean.getUserAvator())
                            .placeholder(R.mipmap.ic_deal_advertising_1)
                            .error(R.mipmap.def)
                            .into(mOrderEvaluateHeader);

                    // A blank user name hides the label but keeps its space, because it uses
                    // INVISIBLE rather than GONE.
                    if (!TextUtils.isEmpty(commentbean.getUserName())) {
                        mOrderEvaluateNickName.setText(commentbean.getUserName());
                    } else {
                        mOrderEvaluateNickName.setVisibility(View.INVISIBLE);
                    }

                    mOrderEvaluateRatingBar.setCountSelected(commentbean.getCompStar());

                    if (TextUtils.isEmpty(commentbean.getCommentTime())) {
                        mOrderEvaluateDate.setVisibility(View.GONE);
                    } else {
                        mOrderEvaluateDate.setVisibility(View.VISIBLE);
                        // show only the date part, dropping the time after the last space (if any)
                        mOrderEvaluateDate.setText(commentbean.getCommentTime().replaceAll(" [^ ]*$", ""));
                    }

                    mOrderEvaluateContent.setText(commentbean.getContent());

                    if (TextUtils.isEmpty(commentbean.getReply())) {
                        mOrderEvaluatePoiReply.setVisibility(View.GONE);
                    } else {
                        mOrderEvaluatePoiReply.setVisibility(View.VISIBLE);
                        // The prefix 商家回复: is five characters long, and the span indices 0 and 5
                        // below rely on that; changing the prefix means changing those indices.
                        mOrderEvaluatePoiReply.setText("商家回复:" + commentbean.getReply());
                        // colour the five-character prefix differently from the reply text
                        SpannableStringBuilder builder = new SpannableStringBuilder(mOrderEvaluatePoiReply.getText().toString());
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_login_pressed));
                        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_font_poi_comment));
                        builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(whiteSpan, 5, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mOrderEvaluatePoiReply.setText(builder);
                    }
                }

                break;
            // Refund statuses hide every section except the banner and status text, and set no
            // progress icons or action texts.
            case "REFUNDING":
                mRelaOrderTop.setVisibility(View.GONE);
                mOrderPhoneMessage.setVisibility(View.GONE);
                mRelaPurchaseNotice.setVisibility(View.GONE);
                mRelaOrderStatus.setVisibility(View.GONE);
                mOrderEvaluateLiner.setVisibility(View.GONE);
                mOrderTopBg.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_order_refunding));
                mTvOrderStatus.setText(getResources().getString(R.string.string_order_refundint));
                drawable = getResources().getDrawable(R.mipmap.ic_tab_gray);
                break;
            case "REFUND_SUCCESS":
                mRelaOrderTop.setVisibility(View.GONE);
                mOrderPhoneMessage.setVisibility(View.GONE);
                mRelaPurchaseNotice.setVisibility(View.GONE);
                mRelaOrderStatus.setVisibility(View.GONE);
                mOrderEvaluateLiner.setVisibility(View.GONE);
                mOrderTopBg.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_order_refund_success));
                mTvOrderStatus.setText(getResources().getString(R.string.string_order_refunded));
                drawable = getResources().getDrawable(R.mipmap.ic_tab_gray);
                break;
        }
        // Every case above assigns drawable. It is sized before being attached as the left
        // drawable of the status text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvOrderStatus.setCompoundDrawables(drawable, null, null, null);

        // Handles four combinations of contact name and phone. When both exist, both are shown.
        // With only the phone, the contact is hidden; with only the contact, the phone is hidden.
        // With neither, isExistence turns the popup off.
        if (!TextUtils.isEmpty(bean.getMerContact()) && !TextUtils.isEmpty(bean.getMerPhone())) {
            mBtnContact.setText(bean.getMerContact());
            mBtnPhone.setText(bean.getMerPhone());
            isExistence = true;
        } else if (TextUtils.isEmpty(bean.getMerContact()) && !TextUtils.isEmpty(bean.getMerPhone())) {
            mBtnContact.setVisibility(View.GONE);
            mBtnPhone.setText(bean.getMerPhone());
            isExistence = true;
        } else if (!TextUtils.isEmpty(bean.getMerContact()) && TextUtils.isEmpty(bean.getMerPhone())) {
            mBtnContact.setText(bean.getMerContact());
            mBtnPhone.setVisibility(View.GONE);
            isExistence = true;
        } else {
            isExistence = false;

        }
        mTvOrderName.setText(bean.getMerName());
        mTvOrderAddress.setText(bean.getMerDetailArea());
        mTvServiceName.setText(bean.getSrvName());
        // The order amount appears twice: with a currency suffix on the service line, and again as
        // the total line.
        mTvServiceMoney.setText(bean.getOrderAmount() + "元");
        mTvOrderTradeNo.setText("订单号: " + bean.getOutTradeNo());

        {
            // The phone line shows the signed-in user's phone from MyApplication.userInfo, not a
            // number from the order.
            mTvOrderPhone.setText("手机号: " + MyApplication.userInfo.getUserPhone());
        }


        mTvOrderCount.setText("订单数量: " + bean.getOrderCount());
        mTvOrderMoneyTotal.setText("订单总价: " + bean.getOrderAmount());
        mTvOrderCreatTime.setText("下单时间: " + bean.getOrderTime());

    }
}
