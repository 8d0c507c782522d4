/*
 * Lets the user pick a return-coupon theme. On creation it fetches the template list and the
 * currently chosen template id, builds one thumbnail row per template in llTemplate, and previews
 * the chosen template's full image in ivShowTemplate, scaled to the screen width. The selected
 * template's id, header image, colours, rule icon and edit-text colour are held in fields.
 * initData fills them for the preselected entry, each thumbnail click overwrites them, and next()
 * reads them when the ensure button is pressed. A "from" extra of "change_template" makes next()
 * save the choice on the server; otherwise it forwards the values to the edit screen. The activity
 * stays open behind that screen until a broadcast with the finish action closes it.
 */
package com.valmezo.android.ggsj.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.GetReturnTemplates;
import com.valmezo.android.ggsj.bean.ReturnTemplateInfo;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;

/**
 * @ClassName: SelectMicroWebReturnCouponsTemplateActivity
 * @Description: 选择返券模板
 */

public class SelectMicroWebReturnCouponsTemplateActivity extends BaseActivity {

    private List<ReturnTemplateInfo> returnTemplateInfos;
    /**
     * Check-mark view of the row currently marked as selected; a click hides this view before
     * showing its own, so the mark moves to the latest tapped row.
     */
    private ImageView currentShowIcon;
    /**
     * Id of the selected template: first the one returned by the server, then whichever thumbnail
     * was tapped last. next() sends or forwards this value, and it stays null if the response
     * could not be read.
     */
    private String currentTemplateId;
    /**
     * These five values describe the selected template and are copied together from one
     * ReturnTemplateInfo, in initData and on each thumbnail click; next() passes them as extras to
     * the edit screen.
     */
    private String currentTemplateImageUrl;
    private String currentBaseColor;
    private String currentFontColor;
    private String activityRuleIconUrl;
    private String editTextColor;
    /**
     * Rule text taken from the template response as a whole rather than from one template, so
     * selecting another thumbnail leaves it unchanged.
     */
    private String activityRule;
    private ImageView ivShowTemplate;
    private LinearLayout llTemplate;
    /**
     * Base URL that every relative image path from ReturnTemplateInfo is appended to, joined with
     * "/"; it is read once in onCreate before any image load.
     */
    private String imgHeadAddress;//图片头地址

    /**
     * Closes this screen when a broadcast with the action registered in onCreate arrives, letting
     * whatever sends that action close it after next() has opened the edit screen without
     * finishing this one.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_web_return_coupon_template);

        // The base URL must be set before the request is sent, because every thumbnail and preview
        // load built from the response uses it.
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        imgHeadAddress = loginValueUtils.getAppNodeUrl();
        // Views are looked up before the request so the response handler, which fills llTemplate
        // and resizes ivShowTemplate, finds them set.
        initView();
        HttpRequestNew.GetReturnCouponTemplate(this, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                GetReturnTemplates templates = null;
                // A response of the wrong type fails the cast, and a null response passes the cast
                // but throws on getActivityRule; both land in the catch, leave templates null and
                // end in the failure toast.
                try {
                    templates = (GetReturnTemplates) obj;
                    activityRule = templates.getActivityRule();
                    currentTemplateId = templates.getTemplateId();
                } catch (Exception e) {
                    templates = null;
                }
                if (templates != null) {
                    returnTemplateInfos = templates.getData();
                    // Rebuilds the rows and marks the template whose id matches currentTemplateId,
                    // which was set just above from the same response.
                    initData(templates.getData());
                } else {
                    UITools.Toast("获取返券活动模板失败！");
                }
            }
        });

        // Registered here and unregistered in onDestroy; the two must stay paired, since
        // unregistering a receiver that was never registered throws.
        IntentFilter filter = new IntentFilter();
        filter.addAction("Finish_MicroWeb_ReturnCoupons_Template_Settings");
        registerReceiver(finishReceiver, filter);
    }

    private void initView() {
        // next() repeats this check, and both must agree so that the button label matches what
        // pressing it does. With "change_template" the button reads as confirm and next() saves on
        // the server; with any other value or no extra, it reads as next step and next() opens the
        // edit screen.
        if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("change_template")) {
            setTitle("更换主题");
            tv_ensure.setText("确定");

        } else {
            setTitle("选择主题");
            tv_ensure.setText("下一步");
        }
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        ivShowTemplate = (ImageView) findViewById(R.id.iv_show_template);
        llTemplate = (LinearLayout) findViewById(R.id.ll_template);
    }

    private void initData(List<ReturnTemplateInfo> returnTemplateInfos) {
        // Clears earlier rows so rebuilding does not stack a new list below an old one.
        llTemplate.removeAllViews();
        for (ReturnTemplateInfo templateInfo : returnTemplateInfos) {
            // Only the entry whose id equals the server's current id is preselected, and its
            // attributes are copied so next() has them even if the user never taps. If no id
            // matches, or currentTemplateId is null, no row is checked and the fields stay unset.
            if (currentTemplateId != null && currentTemplateId.equals(templateInfo.getId())) {
                currentTemplateImageUrl = templateInfo.getHeadImageUrl();
                currentBaseColor = templateInfo.getBaseColor();
                currentFontColor = templateInfo.getFontColor();
                activityRuleIconUrl = templateInfo.getActivityRuleIconUrl();
                editTextColor = templateInfo.getEditTextColor();
                addTemplate(templateInfo, true);
            } else {
                addTemplate(templateInfo, false);
            }
        }
    }

    private void addTemplate(ReturnTemplateInfo templateInfo, boolean isChecked) {
        // One row per template: a thumbnail, the theme name, and a check icon that stays hidden
        // unless the row is selected.
        View v = LayoutInflater.from(this).inflate(R.layout.item_return_coupon_template, null);
        ImageView iv_show_template = (ImageView) v.findViewById(R.id.iv_show_template);
        // Loads the thumbnail from the base URL plus the relative icon path; thumbnail(0.1f) shows
        // a copy at one tenth size while the full image loads.
        Glide.with(this)
                .load(imgHeadAddress + "/" + templateInfo.getIconImageUrl())
                .thumbnail(0.1f)
                .into(iv_show_template);
        TextView tv_template = (TextView) v.findViewById(R.id.tv_template);
        tv_template.setText(templateInfo.getThemeName());
        ImageView iv_is_check = (ImageView) v.findViewById(R.id.iv_is_check);
        // For the preselected row, its check icon becomes the tracked currentShowIcon and the full
        // template image is loaded into the shared preview.
        if (isChecked) {
            iv_is_check.setVisibility(View.VISIBLE);
            currentShowIcon = iv_is_check;
            Glide.with(this)
                    .asBitmap()
                    .load(imgHeadAddress + "/" + templateInfo.getTemplateImageUrl())
                    .into(new Target<Bitmap>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            float w = resource.getWidth();
                            float h = resource.getHeight();

                            // Available width is the screen width minus 60 dp converted to pixels.
                            float width = (float) (ScreenUtils.getScreenWidth(SelectMicroWebReturnCouponsTemplateActivity.this) -
                                    ScreenUtils.dip2px(SelectMicroWebReturnCouponsTemplateActivity.this, 60));

                            // The scale factor maps the bitmap's width onto the available width.
                            // With a 1080 px screen and dip2px returning 180, width is 900, so a
                            // 600 x 1200 bitmap gets ss = 1.5 and a height of 1800 px, keeping its
                            // 1:2 ratio.
                            float ss = width / w;

                            float hight = ss * h;

                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivShowTemplate.getLayoutParams();
                            // -1 is the value RelativeLayout treats as true in addRule, so the
                            // preview is centred horizontally.
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                            params.width = (int) width;
                            params.height = (int) hight;
                            ivShowTemplate.setLayoutParams(params);
                            // FIT_XY fills the view exactly; because the view was just given the
                            // bitmap's aspect ratio, the image keeps its proportions apart from
                            // int rounding.
                            ivShowTemplate.setScaleType(ImageView.ScaleType.FIT_XY);

                            ivShowTemplate.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void getSize(SizeReadyCallback cb) {
                            // Reporting SIZE_ORIGINAL makes Glide decode at the source size, so w
                            // and h above are the image's real pixel dimensions.
                            cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
                        }

                        @Override
                        public void removeCallback(SizeReadyCallback cb) {

                        }

                        @Nullable
                        @Override
                        public Request getRequest() {
                            return null;
                        }

                        @Override
                        public void setRequest(@Nullable Request request) {

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onStop() {

                        }

                        @Override
                        public void onDestroy() {

                        }
                    });
        }

        // Stores the template as a tag on the thumbnail so the click handler reads the info
        // belonging to the tapped row.
        iv_show_template.setTag(R.id.iv_show_template, templateInfo);
        iv_show_template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturnTemplateInfo info = (ReturnTemplateInfo) v.getTag(R.id.iv_show_template);
                // Tapping a thumbnail loads that template's full image into the shared preview,
                // sized the same way as in the preselected case.
                Glide.with(SelectMicroWebReturnCouponsTemplateActivity.this)
                        .asBitmap()
                        .load(imgHeadAddress + "/" + info.getTemplateImageUrl())
                        .into(new Target<Bitmap>() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {

                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                float w = resource.getWidth();
                                float h = resource.getHeight();

                                float width = (float) (ScreenUtils.getScreenWidth(SelectMicroWebReturnCouponsTemplateActivity.this) -
                                        ScreenUtils.dip2px(SelectMicroWebReturnCouponsTemplateActivity.this, 60));

                                float ss = width / w;

                                float hight = ss * h;

                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivShowTemplate.getLayoutParams();
                                params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                                params.width = (int) width;
                                params.height = (int) hight;
                                ivShowTemplate.setLayoutParams(params);
                                ivShowTemplate.setScaleType(ImageView.ScaleType.FIT_XY);

                                ivShowTemplate.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void getSize(SizeReadyCallback cb) {
                                cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
                            }

                            @Override
                            public void removeCallback(SizeReadyCallback cb) {

                            }

                            @Nullable
                            @Override
                            public Request getRequest() {
                                return null;
                            }

                            @Override
                            public void setRequest(@Nullable Request request) {

                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop() {

                            }

                            @Override
                            public void onDestroy() {

                            }
                        });
                // The selection fields are overwritten at click time, not when the image arrives,
                // so next() sees the new choice even if the preview load fails or is still
                // running.
                currentTemplateId = info.getId();
                currentTemplateImageUrl = info.getHeadImageUrl();
                currentBaseColor = info.getBaseColor();
                currentFontColor = info.getFontColor();
                activityRuleIconUrl = info.getActivityRuleIconUrl();
                editTextColor = info.getEditTextColor();
                // Hides the previously tracked check icon, if there is one, then shows and tracks
                // this row's icon, so repeated taps move a single mark.
                if (currentShowIcon != null) {
                    currentShowIcon.setVisibility(View.GONE);
                }
                iv_is_check.setVisibility(View.VISIBLE);
                currentShowIcon = iv_is_check;
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
                );
        params.leftMargin = 76;
        // Rows are appended in the order of the template list.
        llTemplate.addView(v);
    }

    private void next() {
        // Change mode: sends the selected id to the server. On success it opens the preview and
        // closes this screen; on failure it shows a toast and stays open so the user can try
        // again.
        if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("change_template")) {
            HttpRequestNew.ChangeTemplate(this, new OnRequestListener() {
                @Override
                public void onRequest(boolean isRequestOk) {
                    if (isRequestOk) {
                        UITools.Toast("更换模板成功！");
                        startActivity(new Intent(SelectMicroWebReturnCouponsTemplateActivity.this, PreviewReturnCouponActivity.class));
                        finish();
                    } else {
                        UITools.Toast("更换模板失败！");
                    }
                }
            }, currentTemplateId);
        } else {
            // Setup mode passes every selected value to the edit screen and tags it as coming from
            // the first template step. This screen is not finished here, and it closes only
            // through the finish broadcast.
            Intent intent = new Intent(this, EditMicroWebReturnCouponTemplateActivity.class);
            intent.putExtra("from", "template_first");
            intent.putExtra("activityRule", activityRule);
            intent.putExtra("templateId", currentTemplateId);
            intent.putExtra("imageUrl", currentTemplateImageUrl);
            intent.putExtra("baseColor", currentBaseColor);
            intent.putExtra("fontColor", currentFontColor);
            intent.putExtra("activityRuleIconUrl", activityRuleIconUrl);
            intent.putExtra("editTextColor", editTextColor);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate so it does not outlive the activity.
        unregisterReceiver(finishReceiver);
    }
}
