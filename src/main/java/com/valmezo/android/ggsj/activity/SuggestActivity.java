/*
 * Feedback screen where the user types up to 200 characters, sees how many remain, and submits
 * with the inherited tv_ensure button. A submission is checked for non-blank text and a network
 * connection, then sent with HttpRequestNew.sendSuggest. On success, further taps are blocked and
 * the screen closes 1.5 seconds later.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.SmsInputEditText;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

/**
 *
 * 意见反馈
 *
 */
public class SuggestActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout layout_title_btn;
	private SmsInputEditText suggest_edittext;
	private TextView suggest_word_count;
	private LoginValueUtils loginInfo;
	private String suggestTxt;
	/**
	 * Set to false after a successful send, so repeated taps during the closing delay send
	 * nothing.
	 */
	private boolean isCanClick = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView, because window features must be set
		// before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_suggest);
        setTitle("意见反馈");
		loginInfo=new LoginValueUtils();
		initView();
	}
	
	
	private void initView() {
		// tv_ensure comes from BaseActivity and acts as the submit button here.
		tv_ensure.setText("提交");
		tv_ensure.setVisibility(View.VISIBLE);
		tv_ensure.setOnClickListener(this);
		
		suggest_edittext = (SmsInputEditText) findViewById(R.id.suggest_edittext);
		suggest_word_count = (TextView) findViewById(R.id.suggest_word_count);
		
		suggest_edittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				int txLength = s.toString().length();
				// Past 200 characters the last character is removed, and that edit re-enters
				// afterTextChanged, so a 205-character paste is trimmed one character per call
				// down to 200. Otherwise the counter shows 200 minus the length: 150 typed leaves
				// 50.
				if(txLength>200){
					s.delete(txLength-1, txLength);
					suggest_word_count.setText("还能输入"+0+"字");
				}else{
					suggest_word_count.setText("还能输入"+(200-txLength)+"字");
				}
			}
		});
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_ensure:
			if(!isCanClick){
				return;
			}
			Editable text = suggest_edittext.getText();
			// Input that is only whitespace counts as empty and is rejected before the network
			// check.
			if(text == null || text.toString().trim().length() == 0){
				UITools.Toast("请输入意见内容");
				return ;
			}
			if(!CommonUtils.netIsConnect(this)){
				UITools.Toast("请检查网络连接");
			}else {
				suggestTxt=text.toString();
				HttpRequestNew.sendSuggest(this, new CommonRequestListener() {
					
					@Override
					public void response(Object obj) {
						if (obj == null) {
							UITools.Toast("提交失败");
							return;
						}
						// The listener reports a Boolean result; null or false both show the
						// failure toast and leave the button active.
						boolean isSuccess = (boolean) obj;
						if (isSuccess) {
							isCanClick=false;
							UITools.Toast("感谢您的建议，我们会努力做得更好");
							(new Handler()).postDelayed(new Runnable() {
								
								@Override
								public void run() {
									finish();
								}
							}, 1500);
						} else {
							UITools.Toast("提交失败");
						}
					}
				}, text.toString());
			}				
			break;
		default:
			break;
		}
	}

}
