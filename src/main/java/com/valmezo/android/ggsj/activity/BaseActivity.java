/*
 * Base activity that wraps every screen's layout with a shared toolbar and manages a lazily
 * created waiting dialog. On create it registers with ActivityHelper and points the volume keys at
 * the stream from SoundManager's config; on destroy it unregisters and dismisses any open dialogs.
 * The toolbar child views become fields only inside setContentView(int), so subclasses must call
 * it before they use title_txt, back_img, more_img or setTitle.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.dialog.BaseWaittingDialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.helper.ToolBarHelper;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.voice.SoundManager;

public class BaseActivity extends AppCompatActivity implements BaseDialogCallback {
	private ToolBarHelper mToolBarHelper;
	public Toolbar toolbar;
	protected TextView left_btn_txt;
	protected ImageView back_img;
	protected ImageView more_img;
	protected ImageView more_img_right;
	protected TextView tv_red_dot;
	protected TextView title_txt;
	protected TextView tv_ensure;
	protected ImageView title_right_img;
	private BaseWaittingDialog baseDialog;
	protected Dialog baseWaittingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance().addActivity(this);
		// Volume keys now change the stream set in the sound config rather than the default
		// stream.
		setVolumeControlStream(SoundManager.getInstance().getConfig().streamType);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The helper combines the actionbar layout with the subclass layout; the toolbar views are
		// looked up before the combined view is installed.
		mToolBarHelper = new ToolBarHelper(this, R.layout.actionbar,layoutResID);
		toolbar = mToolBarHelper.getToolBar();
		tv_ensure=(TextView) toolbar.findViewById(R.id.tv_ensure) ;
		left_btn_txt=(TextView) toolbar.findViewById(R.id.left_btn_txt);
		back_img=(ImageView) toolbar.findViewById(R.id.back_img);
		more_img=(ImageView) toolbar.findViewById(R.id.more_img);
		more_img_right = (ImageView) toolbar.findViewById(R.id.more_img_right);
		tv_red_dot=(TextView) toolbar.findViewById(R.id.tv_red_dot);
		title_right_img = (ImageView) toolbar.findViewById(R.id.title_right_img);
		// The back image always closes the current screen.
		back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_txt=(TextView) toolbar.findViewById(R.id.title_txt);
		// Passing a View selects the inherited setContentView(View) overload, so this int overload
		// does not call itself again.
		setContentView(mToolBarHelper.getContentView());
		/*把toolbar设置到Activity中*/
		setSupportActionBar(toolbar);
		/*自定义的一些操作*/
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		// Hook that runs after the toolbar becomes the action bar; the default only clears the
		// content insets, and subclasses may override it.
		onCreateCustomToolBar(toolbar);
	}
	@Override
	public void setTitle(CharSequence title) {//设置显示的标题
		 // title_txt is only assigned in setContentView(int), so calling this earlier throws a
		 // NullPointerException.
		 super.setTitle(title);
		 title_txt.setText(title);
	}
	public void onCreateCustomToolBar(Toolbar toolbar){
		toolbar.setContentInsetsRelative(0,0);
	}
	
	public void setRigthImageResource(int image){
		more_img.setVisibility(View.VISIBLE);
		more_img.setImageResource(image);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ActivityHelper.getInstance().removeActivity(this);
		// Each dialog is dismissed and its reference cleared before super.onDestroy, so no dialog
		// stays tied to the destroyed activity.
		if (null != baseWaittingDialog) {
			if (baseWaittingDialog.isShowing()) {
				baseWaittingDialog.dismiss();
			}
			baseWaittingDialog = null;
		}
		if (null != baseDialog) {
			if (baseDialog.isShowing()) {
				baseDialog.dismiss();
			}
			baseDialog = null;
		}
		super.onDestroy();
		
	}
	

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public void showBaseDialog(String msg) {
		// A finishing activity never gets a new dialog; the cached reference is dropped instead.
		if (this.isFinishing()) {
        	baseDialog = null;
        	return;
        }
    	// One dialog is created on first use and reused for later messages.
    	if (null == baseDialog) {
    		baseDialog = new BaseWaittingDialog(BaseActivity.this, R.style.loading_dialog);
    	}
    	baseDialog.show(msg);
    }

    @Override
    public void dismissBaseDialog() {
    	// While finishing, the reference is only cleared, without a dismiss call.
    	if (this.isFinishing()) {
        	baseDialog = null;
        	return;
        }
    	if (null != baseDialog && baseDialog.isShowing()) {
    		baseDialog.dismiss();
    	}
    }

}
