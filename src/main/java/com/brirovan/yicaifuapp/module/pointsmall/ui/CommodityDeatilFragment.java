/*
 * Shows one points-mall product and decides whether its exchange button may be pressed. initData
 * reads the MarketListInfo from the arguments, fills the title, price and image, starts a detail
 * request and takes the user's points from the activity intent. onResponse then fills the content
 * from the MarketDetailInfo reply, and eventBusHandler refreshes the points. Each of these paths
 * calls updateButtonState, which greys the button when points fall short and, for the special type
 * named by "goodType", when stock is gone or the activity is not active. A press opens login, runs
 * a server check for that special type, or hands code 3 with the arguments to the host activity.
 */
package com.brirovan.yicaifuapp.module.pointsmall.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.util.ScreenUtil;
import com.common.util.ToastUtils;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CheckExchangeInfo;
import com.brirovan.yicaifuapp.bean.MarketDetailInfo;
import com.brirovan.yicaifuapp.bean.MarketListInfo;
import com.brirovan.yicaifuapp.bean.UserGradeGetInfo;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;

public class CommodityDeatilFragment extends BaseFragment {
    public View                  rootView;
    public TextView              contentView;
    public TextView              priceView;
    public TextView              titleView;
    public ImageView             detailImage;
    /**
     * Set in onAttach and used as the context for requests, the dialog and Glide. It is also cast
     * to ResultCallback, so the host must implement that interface and be a PointsSmallActivity.
     */
    public Activity              activity;
    public TextView              oldPriceView;
    public TextView              realPriceView;
    public ImageView             notBeginImage;
    LinearLayout                 overLayout;
    public MarketListInfo        marketInfo;
    /**
     * 用户当前积分
     */
    private int                  currentPoints;
    /**
     * 兑换金币商品需要的金币
     */
    private int                  requiredPoints;

    /**
     * 兑换
     */
    public Button                btnExchange;
    /**
     * Receives code 3 with the fragment's arguments once an exchange may go ahead.
     */
    public ResultCallback        callback;
    public Bundle                arguments;
    /**
     * Holds the raw reply at first and is then replaced by its getData() payload. It stays null
     * until a detail reply succeeds, which the click handler checks before acting.
     */
    public MarketDetailInfo      detailInfo;
    /**
     * Built in bindViews. For the special goods type, onResponse rewrites its text, and it is
     * shown when the server refuses the exchange.
     */
    private com.dravizo.library.baseconfig.common.util.ConfirmDialog dialog;

    @Override
    public int getLayoutId() {
        // The layout is inflated directly in onCreateView rather than through this id.
        return 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        callback = (ResultCallback) activity;
        ((PointsSmallActivity) getActivity()).setTitle("商品详情");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and kept, but bindViews and initData run again on every
        // call, so the detail is fetched again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.commodity_detail_layout, null);
        }
        bindViews();
        initData();
        return rootView;
    }

    @Override
    public void initView(View rootview) {
    }

    public void loadDetail(int id) {
        // Sends the goods id with the login value. This fragment is the listener, so the reply
        // comes back through onResponse as a MarketDetailInfo.
        requestQueue.add(RequestFactory.requestWithoutHeaders(activity, "https://api.example/api/Site/GoodsInfoGet",
                RequestJsonBuilder.buildGoodsUser(activity, id, UserPrefs.getLogin(activity)),
                MarketDetailInfo.class, null, null, CommodityDeatilFragment.this));
        requestQueue.start();
    }

    /**
     * 数据请求结果返回
     */
    @Override
    public void onResponse(Object result, String flag, Bundle inState) {
        // Both reply types arrive through this one callback and are told apart by their class.
        if (null != result && result instanceof MarketDetailInfo) {
            detailInfo = (MarketDetailInfo) result;
            if (detailInfo.isSuccess()) {
                detailInfo = detailInfo.getData();
                contentView.setText(detailInfo.getContent());
                // For the special goods type, the page shows a fixed one-coin price with the
                // normal point cost struck through. The dialog becomes a single notice with an
                // empty title and cancel text.
                if ("三周年壕礼".equals(detailInfo.getType())) {
                    updateButtonState(detailInfo);
                    priceView.setText("1金币");
                    oldPriceView.setText(detailInfo.getPoint() + "金币");
                    dialog.setMessage("您好，此活动单个用户仅限成功兑换一次，感谢您的参与！");
                    dialog.setCancelText("");
                    dialog.setTitle("");
                }
            } else {
                ToastUtils.show("加载失败");
            }
        }

        if (result != null && result instanceof CheckExchangeInfo) {
            if (((CheckExchangeInfo) result).isSuccess()) {
                // The server allows the exchange, so the host continues with code 3 and the
                // fragment's own arguments.
                callback.onResult(3, arguments);
            } else {
                if ("三周年壕礼".equals(detailInfo.getType())) {
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
        }
    }

    /***
     * 处理事件总线消息
     */
    @Override
    public void eventBusHandler(KeyValue eventBusData) {
        if (null != eventBusData) {
            if (eventBusData.key.equals("updateUserGradeGetInfo")) {
                UserGradeGetInfo info = (UserGradeGetInfo) eventBusData.value;
                currentPoints = info.getScore(); // 更新用户积分
                // Enabling happens before updateButtonState runs, so for the special type a
                // sold-out or not-started item is disabled again right away. With requiredPoints
                // 500, a score of 600 enables the button; a score of 400 leaves it to
                // updateButtonState, which greys it.
                if (currentPoints >= requiredPoints) {
                    btnExchange.setEnabled(true);
                    btnExchange.setBackgroundColor(getResources()
                            .getColor(R.color.yicaifu_theme));
                }

                updateButtonState(detailInfo);
            }
        }
    }

    @Override
    public void onDetach() {
        ((PointsSmallActivity) getActivity()).setTitle("金币商城");
        super.onDetach();
    }

    public void bindViews() {
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        priceView = (TextView) rootView.findViewById(R.id.tv_price);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        detailImage = (ImageView) rootView.findViewById(R.id.img_detail);

        oldPriceView = (TextView) rootView.findViewById(R.id.tv_OldPrice);
        realPriceView = (TextView) rootView.findViewById(R.id.tv_RealPrice);
        notBeginImage = (ImageView) rootView.findViewById(R.id.imgNotBegin);
        overLayout = (LinearLayout) rootView.findViewById(R.id.llProductOver);

        oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        btnExchange = (Button) rootView.findViewById(R.id.btn_points_exchange);
        btnExchange.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // A logged-out user is sent to login without any
                                               // exchange attempt.
                                               if (!UserPrefs.isLoggedIn(getActivity())) {
                                                   LoginActivity.launch(getActivity(), null);
                                               } else {
                                                   if (detailInfo == null) {
                                                       return;
                                                   }
                                                   // Only the special goods type needs the server-side
                                                   // check; other goods go straight to the host.
                                                   if ("三周年壕礼".equals(detailInfo.getType())) {
                                                       checkExchange();
                                                   } else {
                                                       callback.onResult(3, arguments);
                                                   }
                                               }
                                           }
                                       }
        );

        // The confirm listener is empty, so this dialog only displays a message.
        dialog = DateDialogUtils.showDualButtonDialog(
                activity, "是否取消此次编辑", "取消", "确定", null,
                null, new ConfirmDialog.ButtonClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, false);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        arguments = getArguments();
        if (arguments != null) {
            // The arguments must hold a MarketListInfo under "detailinfo", because its fields are
            // read below without a null check.
            marketInfo = (MarketListInfo) arguments.getSerializable("detailinfo");

            // The special goods type costs one coin whatever its listed point value; other goods
            // cost marketInfo.getPoint().
            requiredPoints = "三周年壕礼".equals(arguments.getString("goodType")) ? 1 : marketInfo.getPoint();
            priceView.setText(requiredPoints + "金币");

            titleView.setText(marketInfo.getTitle());
            realPriceView.setText("市场参考价格：" + marketInfo.getPrice() + "元");
            Glide
                    .with(activity)
                    .load("https://images.example//"
                            + marketInfo.getPic())
                    .override((int) (150.0F * ScreenUtil.getScale(getActivity())),
                            (int) (200.0F * ScreenUtil.getScale(getActivity())))
                    .placeholder(R.drawable.icon_market_default)
                    .into(detailImage);

            loadDetail(marketInfo.getId());
            // A value of -1 marks the points as unknown, so the activity is asked to load the user
            // grade. Meanwhile -1 is below any positive requiredPoints, which keeps the button
            // disabled.
            currentPoints = getActivity().getIntent().getIntExtra("currPoints", -1);
            if (currentPoints == -1 && getActivity() != null) {
                ((PointsSmallActivity) getActivity()).loadUserGrade();
            }
            updateButtonState(marketInfo);
            // Adds the points read here to the bundle that is later passed to callback.onResult.
            arguments.putInt("currPointas", currentPoints);
        }
    }

    /**
     * 检查限制兑换的商品是否可以兑换
     */
    private void checkExchange() {
        // Sends the same request body as loadDetail to the check endpoint; the CheckExchangeInfo
        // reply is handled in onResponse.
        requestQueue.add(RequestFactory.requestWithoutHeaders(activity, "https://api.example/api/Site/checkUserScoreGood",
                RequestJsonBuilder.buildGoodsUser(activity, marketInfo.getId(), UserPrefs.getLogin(activity)),
                CheckExchangeInfo.class, null, null, this));
        requestQueue.start();
    }

    /**
     * 根据不同商品分类更新按钮状态
     */
    private void updateButtonState(Object info) {
        /** 根据积分更新兑换按钮状态 */
        if (currentPoints < requiredPoints) {
            // Points only ever disable the button here; eventBusHandler is the only place that
            // enables it.
            btnExchange.setEnabled(false);
            btnExchange.setBackgroundColor(Color.GRAY);
        }

        /** 根据商品分类更新按钮状态 */
        if ("三周年壕礼".equals(arguments.getString("goodType"))) {
            // A null info, meaning detailInfo before its reply, stops after the points check.
            if (null == info) {
                return;
            }

            // The argument's class only chooses the source; the fields come from marketInfo or
            // detailInfo, not from info itself.
            if (info instanceof MarketListInfo) {
                if (marketInfo.getCount() <= 0) {
                    overLayout.setVisibility(View.VISIBLE);
                    btnExchange.setEnabled(false);
                    btnExchange.setBackgroundColor(Color.GRAY);
                    btnExchange.setText("已兑完");
                }

                // If stock is gone and the activity is also not active, both overlays show and
                // this later button text wins.
                if (!"active".equals(marketInfo.getActivityStatus())) {
                    notBeginImage.setVisibility(View.VISIBLE);
                    btnExchange.setEnabled(false);
                    btnExchange.setBackgroundColor(Color.GRAY);
                    btnExchange.setText("兑换未开始");
                }
            } else if (info instanceof MarketDetailInfo) {
                if (detailInfo.getCount() <= 0) {
                    overLayout.setVisibility(View.VISIBLE);
                    btnExchange.setEnabled(false);
                    btnExchange.setBackgroundColor(Color.GRAY);
                    btnExchange.setText("已兑完");
                }

                if (!"active".equals(detailInfo.getActivityStatus())) {
                    notBeginImage.setVisibility(View.VISIBLE);
                    btnExchange.setEnabled(false);
                    btnExchange.setBackgroundColor(Color.GRAY);
                    btnExchange.setText("兑换未开始");
                }
            }
        }
    }
}
