/*
 * Shows a web preview of the return-coupon activity page in one of two modes, picked by the "from"
 * intent extra, and lets the user publish the page or control whether it shows on the micro
 * website. onCreate binds the views once through initView. initData runs on every onResume, so
 * coming back from the edit or template screens reloads both the state and the preview. In
 * "not_extent" mode the URL comes from the intent, and the confirm button publishes through
 * release. In "has_extent" mode two requests fetch the display and audit state and the preview
 * URL. The edit icon, confirm button, checkbox and template icon all route their clicks through
 * onClick.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.ui.AuditDialog;
import com.valmezo.android.ggsj.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 预览返券活动网页
 */
public class PreviewReturnCouponActivity  extends BaseActivity implements View.OnClickListener
{

    private ImageView ivEdit;
    private WebView webView;

    /**
     * Mode key, read again from the launching intent on each initData; any value other than
     * not_extent or has_extent leaves the screen as laid out, with nothing loaded.
     */
    private String from;
    /**
     * Loading dialog, shown only in has_extent mode and cancelled when the state request answers,
     * whether it succeeds or fails.
     */
    private Dialog dialog;
    /**
     * URL currently loaded: the intent extra in not_extent mode, or the server response in
     * has_extent mode.
     */
    private String previewUrl;
    /**
     * Bottom area whose visibility follows the checkbox: visible when display on the micro website
     * is on, gone when it is off.
     */
    private LinearLayout llBottom;
    private CheckBox ckIsShow;
    private ImageView iv_verify_result;
    private RelativeLayout llIsExtentWeb;
    private ImageView change_template;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_return_coupon);
        initView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs here rather than in onCreate, so every return to this screen re-reads the extras
        // and re-fetches the page and state.
        initData();
    }

    private void initData()
    {
        from = getIntent().getStringExtra("from");
        if("not_extent".equals(from))
        {
            setTitle("返券广告页");
            llIsExtentWeb.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
            change_template.setVisibility(View.GONE);
            // tv_ensure comes from the base activity; only this mode shows it and hooks it to
            // onClick, so publishing through release can only start from here.
            tv_ensure.setVisibility(View.VISIBLE);
            tv_ensure.setText("发布");
            tv_ensure.setOnClickListener(this);
            previewUrl = getIntent().getStringExtra("previewUrl");
            iv_verify_result.setVisibility(View.GONE);
            webView.loadUrl(previewUrl);
        }
        else if ("has_extent".equals(from))
        {
            setTitle("推广到微官网");
            tv_ensure.setVisibility(View.GONE);
            // The dialog covers only the state request below; the preview URL request runs
            // alongside it and is not tied to the dialog.
            dialog = UITools.createLoadingDialog(this, "正在获取数据，请稍候...", true);
            dialog.show();
            GGSJHttpRequest.downloadReturnActivityInfo(null, new DownloadReturnActivityListener()
            {
                @Override
                public void downloadReturnActivity(boolean success,
                                                   List<ReturnCouponActivityBean> returnCouponActivityBeans,
                                                   List<CouponRulesInfo> couponRulesInfos)
                {
                    if (success)
                    {
                        // Only the first bean of the list is read.
                        ReturnCouponActivityBean bean = returnCouponActivityBeans.get(0);
                        // A null flag leaves the checkbox and bottom area as they were; any value
                        // other than "1" counts as off.
                        if(bean.getShow_microweb() != null)
                        {
                            if (bean.getShow_microweb().equals("1"))
                            {
                                ckIsShow.setChecked(true);
                                llBottom.setVisibility(View.VISIBLE);
                            } else
                            {
                                ckIsShow.setChecked(false);
                                llBottom.setVisibility(View.GONE);
                            }
                        }
                        // Each of the three status codes sets whether the verify image shows,
                        // which image it is, and whether the edit and template icons show. For
                        // example, "100" shows wait_audit and hides both icons. Any other code, or
                        // null, changes nothing.
                        if (bean.getShowMicrowebAuditStatus() != null)
                        {
                            if (bean.getShowMicrowebAuditStatus().equals("100"))
                            {
                                iv_verify_result.setVisibility(View.VISIBLE);
                                iv_verify_result.setImageResource(R.mipmap.wait_audit);
                                ivEdit.setVisibility(View.GONE);
                                change_template.setVisibility(View.GONE);
                            } else if (bean.getShowMicrowebAuditStatus().equals("101"))
                            {
                                iv_verify_result.setVisibility(View.GONE);
                                ivEdit.setVisibility(View.VISIBLE);
                                change_template.setVisibility(View.VISIBLE);
                            } else if (bean.getShowMicrowebAuditStatus().equals("102"))
                            {
                                iv_verify_result.setVisibility(View.VISIBLE);
                                iv_verify_result.setImageResource(R.mipmap.not_agree_audit);
                                ivEdit.setVisibility(View.VISIBLE);
                                change_template.setVisibility(View.VISIBLE);
                            }
                        }
                    } else
                    {
                        UITools.Toast("获取微官网状态失败！");
                    }
                    // Cancelled on both paths, so a failed request does not leave the loading
                    // dialog on screen.
                    dialog.cancel();
                }
            });
            HttpRequestNew.GetReturnCouponActivityPreviewUrl(new CommonRequestListener()
            {
                @Override
                public void response(Object obj)
                {
                    // A null result leaves the previous page in the WebView and only shows a
                    // toast.
                    if (obj != null)
                    {
                        previewUrl = (String) obj;
                        webView.loadUrl(previewUrl);
                    } else
                    {
                        UITools.Toast("获取预览失败！");
                    }
                }
            });
        }
    }

    private void initView()
    {
        llIsExtentWeb = (RelativeLayout) findViewById(R.id.ll_is_extent_web);
        ivEdit = (ImageView) findViewById(R.id.iv_edit);
        ivEdit.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        // No caching, so each load fetches the page again and shows changes made on the editing
        // screens.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        iv_verify_result = (ImageView) findViewById(R.id.iv_verify_result);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ckIsShow = (CheckBox) findViewById(R.id.ck_is_open);
        ckIsShow.setOnClickListener(this);
        change_template = (ImageView) findViewById(R.id.iv_change_template);
        change_template.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_edit:
                Intent intent = new Intent(this,EditMicroWebReturnCouponTemplateActivity.class);
                intent.putExtra("from","preview");
                // Request code 1; changes made on the edit screen are picked up by initData when
                // this screen resumes.
                startActivityForResult(intent,1);
                break;
            case R.id.tv_ensure:
                // A stored value of "0" skips the AuditDialog and publishes at once; any other
                // value shows the dialog first, and release runs only when the dialog calls back.
                if(new PreferenceUtils(this).getPreferences("IS_SHOW_AUDIT_REMIND_AGAIN").equals("0"))
                {
                    release();
                }
                else
                {
                    new AuditDialog(this, new CommonRequestListener()
                    {
                        @Override
                        public void response(Object obj)
                        {
                            release();
                        }
                    }).show();
                }

                break;

            case R.id.ck_is_open:
                Map<String,String> params = new HashMap<String,String>();
                // By the time onClick fires, the CheckBox has already toggled, so this is the
                // state the user asked for. Ticking an unticked box gives true and sends
                // showMicroweb=1.
                final boolean isChecked = ckIsShow.isChecked();
                if(isChecked)
                {
                    params.put("showMicroweb","1");
                }
                else
                {
                    params.put("showMicroweb","0");
                }
                GGSJHttpRequest.updateReturnCouponActivityInfo(params,this,new LoginListener()
                {
                    @Override
                    public void onLoginOkListener(boolean isLogin)
                    {
                        if(isLogin)
                        {
                            // On success the box is set again to the requested state, and the
                            // bottom area follows it.
                            if(isChecked)
                            {
                                ckIsShow.setChecked(true);
                                llBottom.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                ckIsShow.setChecked(false);
                                llBottom.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            UITools.Toast("修改失败！");
                            // On failure the box goes back to its state before the click, so it
                            // keeps matching the server.
                            ckIsShow.setChecked(!isChecked);
                        }
                    }
                });
                break;

            case R.id.iv_change_template:
                Intent mIntent = new Intent(this,SelectMicroWebReturnCouponsTemplateActivity.class);
                mIntent.putExtra("from","change_template");
                // Started without a result; any change reaches this screen through the reload in
                // onResume.
                startActivity(mIntent);
                break;

        }
    }

    private void release()
    {
        // All four saved values come from the launching intent's extras, not from anything edited
        // on this screen.
        HttpRequestNew.SaveReturnCouponWebTemplate(PreviewReturnCouponActivity.this, new OnRequestListener()
        {
            @Override
            public void onRequest(boolean isRequestOk)
            {
                if (isRequestOk)
                {
                    UITools.Toast("发布成功!");
                    // Sends the publish under this action to any registered receiver before this
                    // screen finishes.
                    Intent i = new Intent("Finish_MicroWeb_ReturnCoupons_Template_Settings");
                    sendBroadcast(i);
                    finish();
                } else
                {
                    UITools.Toast("发布失败！");
                }

            }
        }, getIntent().getStringExtra("templateId"),
                getIntent().getStringExtra("imageUrl"),
                getIntent().getStringExtra("activityRule"),
                (List) getIntent().getSerializableExtra("list")
        );
    }


}
