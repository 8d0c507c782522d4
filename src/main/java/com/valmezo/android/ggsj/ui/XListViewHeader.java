/*
 * A pull-to-refresh header. A container inflated at zero height sits at the bottom of this layout,
 * and callers enlarge or shrink it through setVisiableHeight. setState switches the hint text
 * among the normal, ready and refreshing states and shows the arrow image only while refreshing,
 * starting its frame animation on entry to refreshing.
 */
package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;

/**
 *   下拉刷新头部容器
 */
public class XListViewHeader extends LinearLayout {

	/*变量定义*/
	private LinearLayout mContainer;
	private ImageView mArrowImageView;
	private TextView mHintTextView;
	private int mState = STATE_NORMAL;

	/**
	 * Taken from the arrow image's background, so the layout must give that view an
	 * AnimationDrawable background or the cast in initView fails.
	 */
	private AnimationDrawable refreshingDrawable;

	/*STATE FLOW*/
	public final static int STATE_NORMAL = 0;  //原始状态
	public final static int STATE_READY = 1;   //准备刷新状态
	public final static int STATE_REFRESHING = 2;//刷新状态

	private final int ROTATE_ANIM_DURATION = 180;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		////设置容器的布局，占屏宽，高度为0
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(mContainer, lp);
		////设置在容器中位置底部
		setGravity(Gravity.BOTTOM);

		mArrowImageView = (ImageView)findViewById(R.id.xlistview_header_arrow);
		refreshingDrawable = (AnimationDrawable) mArrowImageView.getBackground();
		mHintTextView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
	}

	public void setState(int state) {
		// A call with the current state does nothing, so the text and animation are only touched
		// on an actual transition.
		if (state == mState) return ;

		if (state == STATE_REFRESHING) 	{
			mArrowImageView.setVisibility(View.VISIBLE);
		} else {
			mArrowImageView.setVisibility(View.GONE);
		}

		switch (state){
		case STATE_NORMAL:
			if(mState == STATE_REFRESHING){
				refreshingDrawable.start();
			}
			mHintTextView.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (mState != STATE_READY) {
				mHintTextView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_REFRESHING:

			refreshingDrawable.start();
			mHintTextView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
		}
		mState = state;
	}

	/*得到容器的高度*/
	public int getVisiableHeight() {
		return mContainer.getHeight();
	}

	/*设置容器的高度*/
	public void setVisiableHeight(int height) {
		// Clamping matters because -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants,
		// which would not mean a smaller height.
		if (height < 0)  //小于0 高度赋值为0
			height = 0;
		////设置容器的布局，占屏宽，设置高度为height
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
		// Changing the existing params and setting them back requests a new layout pass at the new
		// height.
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

}
