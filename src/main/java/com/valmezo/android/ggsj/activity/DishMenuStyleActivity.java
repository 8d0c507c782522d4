/*
 * Lets the user pick how the dish menu is displayed and stores the choice on the server. Each
 * onResume queries the current style code, stores it in menuStyle and calls setupUI, which
 * highlights the matching picture style or switches to the no-picture layout. Clicking one of
 * three picture styles sends its code and, only when the server accepts it, updates menuStyle and
 * redraws. A shared loading dialog is shown before each request and hidden in its callback.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

/**
 * 菜单样式页面
 */
public class DishMenuStyleActivity extends BaseActivity {
    /**
     * Each constant equals the code string exchanged with the server, so a server value of 3 maps
     * to SMALL_PIC_STYLE, whose value is 3; only picture styles 1, 3 and 4 can be chosen on this
     * screen.
     */
    private static final int NO_PIC_STYLE = 2;
    private static final int SMALL_PIC_STYLE = 3;
    private static final int BIG_PIC_STYLE = 1;
    private static final int SUPER_BIG_PIC_STYLE = 4;
	@BindView(R.id.big_style)
	ImageView bigStyle;
	@BindView(R.id.big_style_tv)
	TextView bigStyleTv;
	@BindView(R.id.small_style)
	ImageView smallStyle;
	@BindView(R.id.small_style_tv)
	TextView smallStyleTv;
	@BindView(R.id.no_pic_lay)
	LinearLayout noPicLay;
	@BindView(R.id.hava_pic_lay)
	LinearLayout havaPicLay;
	@BindView(R.id.super_big_style)
	ImageView superBigStyle;
	@BindView(R.id.super_big_style_tv)
	TextView superBigStyleTv;
	//当前显示的编辑菜单方式
	private int menuStyle;
	private Context mContext;
	/**
	 * Created once in initUI and reused for every request; controlLoadingDialog only toggles its
	 * visibility.
	 */
	private Dialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_dish_menu_style);
		ButterKnife.bind(this);
		initUI();
	}

	private void initUI() {
		// Industry id 11 gets the goods wording for the title, and any other value gets the menu
		// wording.
		if ("11".equals(new LoginValueUtils().getIndustryId())) {
			title_txt.setText("商品样式");
		} else {
			title_txt.setText("菜单样式");
		}
		// Built here in onCreate, so it already exists when onResume shows it for the first query.
		loadingDialog = UITools.createLoadingDialog(mContext, mContext.getString(R.string.loading), true);
	}

	private void setupUI() {
		// Each picture case sets the chosen icon and a black label, and resets the other two to
		// the normal icon and the bg_56 color. NO_PIC_STYLE only swaps the layouts, and any other
		// value, such as the initial 0, changes nothing.
		switch (menuStyle) {
		case BIG_PIC_STYLE:
			havaPicLay.setVisibility(View.VISIBLE);
			noPicLay.setVisibility(View.GONE);
			bigStyle.setImageResource(R.mipmap.big_style_select);
			smallStyle.setImageResource(R.mipmap.small_style_normal);
			superBigStyle.setImageResource(R.mipmap.super_big_style_normal);
			bigStyleTv.setTextColor(mContext.getResources().getColor(R.color.black));
			superBigStyleTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
			smallStyleTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
			break;
		case NO_PIC_STYLE:
			havaPicLay.setVisibility(View.GONE);
			noPicLay.setVisibility(View.VISIBLE);
			break;
		case SMALL_PIC_STYLE:
			havaPicLay.setVisibility(View.VISIBLE);
			noPicLay.setVisibility(View.GONE);
			smallStyle.setImageResource(R.mipmap.small_style_select);
			bigStyle.setImageResource(R.mipmap.big_style_normal);
			superBigStyle.setImageResource(R.mipmap.super_big_style_normal);
			bigStyleTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
			superBigStyleTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
			smallStyleTv.setTextColor(mContext.getResources().getColor(R.color.black));
			break;
		case SUPER_BIG_PIC_STYLE:
			havaPicLay.setVisibility(View.VISIBLE);
			noPicLay.setVisibility(View.GONE);
			bigStyle.setImageResource(R.mipmap.big_style_normal);
			smallStyle.setImageResource(R.mipmap.small_style_normal);
			superBigStyle.setImageResource(R.mipmap.super_big_style_normal_chosed);
			bigStyleTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
			superBigStyleTv.setTextColor(mContext.getResources().getColor(R.color.black));
			smallStyleTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
			break;
		default:
			break;

		}
	}

	@OnClick({R.id.big_style, R.id.small_style, R.id.super_big_style})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.big_style:
			controlLoadingDialog(true);
			// menuStyle and the view change only after the server accepts code 1. On failure the
			// old selection stays on screen and a toast is shown, and the dialog is hidden in both
			// cases.
			GGSJHttpRequest.updateDishMenuStyle("1", new OnGetRefundListener() {
				@Override
				public void onRequest(boolean isRequestOk, String result) {
					if (isRequestOk) {
						menuStyle = BIG_PIC_STYLE;
						setupUI();
					} else {
						UITools.makeToast("操作失败", mContext);
					}
					controlLoadingDialog(false);
				}
			});
			break;
		case R.id.small_style:
			controlLoadingDialog(true);
			GGSJHttpRequest.updateDishMenuStyle("3", new OnGetRefundListener() {
				@Override
				public void onRequest(boolean isRequestOk, String result) {
					if (isRequestOk) {
						menuStyle = SMALL_PIC_STYLE;
						setupUI();
					} else {
						UITools.makeToast("操作失败", mContext);
					}
					controlLoadingDialog(false);
				}
			});
			break;
			case R.id.super_big_style:
				controlLoadingDialog(true);
				GGSJHttpRequest.updateDishMenuStyle("4", new OnGetRefundListener() {
					@Override
					public void onRequest(boolean isRequestOk, String result) {
						if (isRequestOk) {
							menuStyle = SUPER_BIG_PIC_STYLE;
							setupUI();
						} else {
							UITools.makeToast("操作失败", mContext);
						}
						controlLoadingDialog(false);
					}
				});
				break;
		}
	}

	private void controlLoadingDialog(boolean isShow) {
		// The isShowing checks make a repeated show, or a dismiss of a hidden dialog, do nothing,
		// so overlapping requests keep one dialog visible until the first callback hides it.
		if (loadingDialog != null) {
			if (isShow && !loadingDialog.isShowing()) {
				loadingDialog.show();
			} else if (!isShow && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		controlLoadingDialog(true);
		// Runs on every resume, so the displayed style is refreshed from the server each time the
		// screen returns to the foreground.
		GGSJHttpRequest.queryDishMenuStyle(new OnGetRefundListener() {
			@Override
			public void onRequest(boolean isRequestOk, String result) {
				if ("1".equals(result)) {
					menuStyle = BIG_PIC_STYLE;
					} else if("3".equals(result)){
						menuStyle = SMALL_PIC_STYLE;
					} else if("4".equals(result)){
						menuStyle = SUPER_BIG_PIC_STYLE;
					} else if("2".equals(result)){
						menuStyle = NO_PIC_STYLE;
					}else {
                    // An unrecognised result keeps the previous menuStyle. A successful request
                    // with an unknown code reports bad data, and a failed request reports a fetch
                    // failure; setupUI still runs and redraws the old style.
                    if (isRequestOk) {
                        UITools.makeToast("数据异常", mContext);
                    }else{
                        UITools.makeToast("获取数据失败", mContext);
                    }
				}
				setupUI();
				controlLoadingDialog(false);
			}
		});
	}
}
