/*
 * Lets the user edit a return-coupon advertisement page made of a head image, a rule text and an
 * appended list of text and image items. The `from` extra picks where the first content comes
 * from: intent extras only, or a server read of the saved activity plus either extras or the
 * template list. Each edit happens in another screen started for result, and `onActivityResult`
 * writes the outcome into `imageUrl`, `activityRule`, `addNews` and the child views of `llAdd`. On
 * confirm, `uploadTask` compresses and uploads local images, swapping their paths for server URLs.
 * `next` then either saves a preview or saves the template. A broadcast with a fixed action closes
 * the screen from elsewhere.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.GetReturnCouponActivityData;
import com.valmezo.android.ggsj.bean.GetReturnTemplates;
import com.valmezo.android.ggsj.bean.NewAddContentInfo;
import com.valmezo.android.ggsj.bean.ReturnTemplateInfo;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.popup.ReturnCouponActivityPopupWindow;
import com.valmezo.android.ggsj.ui.AuditDialog;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.FileUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher uses this annotation to generate
 * `EditMicroWebReturnCouponTemplateActivityPermissionsDispatcher`, which `onClick` and
 * `onRequestPermissionsResult` call to gate `requestPermission` behind READ_EXTERNAL_STORAGE.
 */
@RuntimePermissions
public class EditMicroWebReturnCouponTemplateActivity extends BaseActivity implements View.OnClickListener{
    private ImageView ivActivityPic;
    private TextView tvAcivityRule;
    private LinearLayout ll_add_text_or_pic;
    private ImageView iv_activityRuleIconUrl;
    private ScrollView sl_edit_micro_web_return_coupon;
    private LinearLayout llAdd;
    private TextView tvRecoverTemplatePic;

    /**
     * Colour strings go straight to `Color.parseColor`, so they must be in a format it accepts; an
     * empty value leaves the layout's own colour in place.
     */
    private String currentBaseColor;
    private String currentFontColor;

    /**
     * Request codes passed to `startActivityForResult` and split apart in `onActivityResult`.
     * Template selection also uses request code 1, and only the resultCode 99 check at the top of
     * `onActivityResult` tells that case apart from a head picture pick.
     */
    private final int GET_PIC_FROM_HEAD = 1;
    private final int GET_PIC_FROM_NEW = 2;
    private final int EDIT_TEXT_FROM_HEAD = 3;
    private final int EDIT_TEXT_FROM_NEW = 4;
    private final int EDIT_TEXT_FROM_NEW_AGAIN = 5;

    /**
     * Holds either a full server URL (`imgHeadAddress` + "/" + relative path) or a local file path
     * after the user picks a picture; `uploadTask` swaps a local path for the uploaded URL.
     */
    private String imageUrl;
    private String activityRule;
    /**
     * Appended items, where type "0" is an image, "1" is text and "-1" is deleted. Each item's
     * index is baked into its view's tag and delete listener, so items are marked "-1" instead of
     * removed, which keeps every later index valid.
     */
    private List<NewAddContentInfo> addNews = new ArrayList<>();
    private String templateId;
    /**
     * Init mode taken from the intent: "preview" and "change_template" read the saved activity
     * from the server, and "template_first" reads everything from extras.
     */
    private String from;

    /**
     * Default head image of the current template, which the recover button restores; it stays null
     * until a template supplies one.
     */
    private String currentTemplateImageUrl;

    private TextView tv_add_new;
    /**
     * Text item whose edit screen is open, so the `EDIT_TEXT_FROM_NEW_AGAIN` result can be written
     * back to it.
     */
    private TextView currentClickView;
    /**
     * Folder for compressed copies made before upload; `next` deletes it once all uploads have
     * succeeded.
     */
    private String temp_path = "/mnt/sdcard/ggsj/temporary/";
    private Dialog dialog;
    /**
     * Base address put in front of every relative image path, and stripped again before saving.
     */
    private String imgHeadAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_micro_web_return_coupon);
        setTitle("返券广告页");
        from = getIntent().getStringExtra("from");
        // Set before `initData`, because every URL built there and in `addView` concatenates this
        // prefix.
        imgHeadAddress=CommonUtils.getMicrowebUrl();
        // Views must be bound before `initData`, which writes colours, text and images into them.
        initView();
        initData();
        IntentFilter filter = new IntentFilter();
        filter.addAction("Finish_MicroWeb_ReturnCoupons_Template_Settings");//添加特定动作值
        //动态注册接收器
        registerReceiver(finishReceiver, filter);
    }
    /**
     * In "change_template" mode, colours and icons come from the chosen template's extras, while
     * the rule text and the item list come from the saved activity. In "preview" mode, both come
     * from the server, with the template looked up by its id.
     */
    private   void initData() {
        final Intent intent = getIntent();
        if ("preview".equals(from)||"change_template".equals(from)){
            HttpRequestNew.GetReturnCouponActivity(this,new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    if (obj!=null){
                        final GetReturnCouponActivityData data= (GetReturnCouponActivityData) obj;
                        if ("change_template".equals(from)){
                            templateId= intent.getStringExtra("templateId");
                            // Kept apart from `imageUrl` so the recover button can go back to this
                            // template's default picture even after the user picks their own.
                            currentTemplateImageUrl= imgHeadAddress+"/"+ intent.getStringExtra("imageUrl");//当前模板“默认”图片，每次选择模板之后都会先赋值
                            currentBaseColor= intent.getStringExtra("baseColor");
                            if (!TextUtils.isEmpty(currentBaseColor)){
                                sl_edit_micro_web_return_coupon.setBackgroundColor(Color.parseColor(currentBaseColor));
                            }
                            if (!TextUtils.isEmpty( getIntent().getStringExtra("activityRuleIconUrl"))){
                                Glide.with(EditMicroWebReturnCouponTemplateActivity.this).load(imgHeadAddress+"/"+ getIntent().getStringExtra("activityRuleIconUrl")).thumbnail(0.1f).into(iv_activityRuleIconUrl);
                            }
                            if (!TextUtils.isEmpty( getIntent().getStringExtra("editTextColor"))){
                                llAdd.setBackgroundColor(Color.parseColor( getIntent().getStringExtra("editTextColor")));
                            }
                            final List<ReturnTemplateInfo> returnTemplateInfos= (List<ReturnTemplateInfo>) getIntent().getSerializableExtra("returnTemplateInfos");
                            // Chooses between the user's saved head image and the new template's
                            // default. If the saved image equals the head image of any template in
                            // the list, the user never customised it, so the new template's
                            // default replaces it. Example: saved "a.jpg" matching a template head
                            // "a.jpg" gives `imgHeadAddress` + "/" + extra imageUrl; saved
                            // "mine.jpg" with no match stays `imgHeadAddress` + "/mine.jpg".
                            imageUrl=imgHeadAddress+"/"+data.getImageUrl();//让imageUrl有初始值，当选择url的时候此处会被覆盖
                            for (ReturnTemplateInfo info:returnTemplateInfos){
                                if (info.getHeadImageUrl().equals(data.getImageUrl())){
                                    imageUrl=imgHeadAddress+"/"+ getIntent().getStringExtra("imageUrl");
                                    break;
                                }
                            }
                            displayPic(ivActivityPic, imageUrl,0);
                            activityRule=data.getActivityRule();
                            tvAcivityRule.setText(activityRule);
                            if (data.getNews()!=null)
                            {
                                addNews = data.getNews();
                                addView();
                            }
                        }else {
                            // Preview mode only knows the template id, so the template list is
                            // fetched to find its colours and icons. The head image, rule and
                            // items are shown only inside the matching-id branch, so nothing is
                            // shown if no template has that id.
                            templateId=data.getTemplateId();
                            imageUrl=imgHeadAddress+"/"+data.getImageUrl();
                            HttpRequestNew.GetReturnCouponTemplate(null, new CommonRequestListener() {
                                @Override
                                public void response(Object obj) {
                                    GetReturnTemplates returnTemplates=null;
                                    // The cast is wrapped so a response of another type leaves
                                    // `returnTemplates` null and the block is skipped.
                                    try{
                                        returnTemplates= (GetReturnTemplates) obj;
                                    }catch (Exception e){
                                    }
                                    if (returnTemplates!=null){

                                        List<ReturnTemplateInfo> data1 = returnTemplates.getData();
                                        for (ReturnTemplateInfo info:data1){
                                            if (info.getId().equals(templateId)){
                                                currentBaseColor=info.getBaseColor();
                                                if (!TextUtils.isEmpty(currentBaseColor)){
                                                    sl_edit_micro_web_return_coupon.setBackgroundColor(Color.parseColor(currentBaseColor));
                                                }
                                                currentFontColor=info.getFontColor();
                                                if (!TextUtils.isEmpty(currentFontColor)){
                                                    tvAcivityRule.setTextColor(Color.parseColor(currentFontColor));
                                                    tv_add_new.setTextColor(Color.parseColor(currentFontColor));
                                                }
                                                if (info.getActivityRuleIconUrl()!=null){
                                                    Glide.with(EditMicroWebReturnCouponTemplateActivity.this).load(imgHeadAddress+"/"+info.getActivityRuleIconUrl()).thumbnail(0.1f).into(iv_activityRuleIconUrl);
                                                }
                                                if (info.getEditTextColor()!=null){
                                                    llAdd.setBackgroundColor(Color.parseColor(info.getEditTextColor()));
                                                }
                                                displayPic(ivActivityPic, imageUrl,0);
                                                activityRule=data.getActivityRule();
                                                tvAcivityRule.setText(activityRule);
                                                if (data.getNews()!=null)
                                                {
                                                    addNews = data.getNews();
                                                    addView();
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }else if ("template_first".equals(from)){
            templateId= intent.getStringExtra("templateId");
            imageUrl=imgHeadAddress+"/"+intent.getStringExtra("imageUrl");
            currentTemplateImageUrl=imageUrl;
            currentBaseColor= intent.getStringExtra("baseColor");
            if (!TextUtils.isEmpty(currentBaseColor)){
                sl_edit_micro_web_return_coupon.setBackgroundColor(Color.parseColor(currentBaseColor));
            }
            activityRule= intent.getStringExtra("activityRule");
            tvAcivityRule.setText(activityRule);
            displayPic(ivActivityPic, imageUrl,0);
            if (!TextUtils.isEmpty( getIntent().getStringExtra("activityRuleIconUrl"))){
                Glide.with(this).load(imgHeadAddress+"/"+ getIntent().getStringExtra("activityRuleIconUrl")).thumbnail(0.1f).into(iv_activityRuleIconUrl);
            }
            if (!TextUtils.isEmpty( getIntent().getStringExtra("editTextColor"))){
                llAdd.setBackgroundColor(Color.parseColor( getIntent().getStringExtra("editTextColor")));
            }
            currentFontColor=getIntent().getStringExtra("fontColor");
            if (!TextUtils.isEmpty(currentFontColor)){
                tvAcivityRule.setTextColor(Color.parseColor(currentFontColor));
                tv_add_new.setTextColor(Color.parseColor(currentFontColor));
            }
        }
    }
    /**
     * Builds one view per server-loaded item, passing the list index so that delete and re-edit
     * reach the right entry.
     */
    private void addView() {
        for (int i = 0; i < addNews.size(); i++) {
            final NewAddContentInfo info = addNews.get(i);
            if (info.getType().equals("0")) {
                final int finalI = i;
                // Rewrites the content in place to a full URL, so `addNews` now matches what
                // `uploadTask` expects for already-uploaded images.
                info.setContent(imgHeadAddress+"/"+info.getContent());//如果是从新增活动列表中获取，那么取回的图片url也没有前面的地址，要补上
                addNewImg(info.getContent(), finalI);
            } else if (info.getType().equals("1")) {
                final int finalI = i;
                addNewText(info.getContent(), finalI);
            }
        }
    }

    private void initView() {
        // `tv_ensure` is inherited from `BaseActivity`; its click starts `uploadTask`.
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        iv_activityRuleIconUrl = (ImageView) findViewById(R.id.iv_activityRuleIconUrl);

        ivActivityPic = (ImageView) findViewById(R.id.iv_activity_pic);
        ivActivityPic.setOnClickListener(this);
        tvAcivityRule = (TextView) findViewById(R.id.tv_activity_rule);
        tvAcivityRule.setOnClickListener(this);
        ll_add_text_or_pic = (LinearLayout) findViewById(R.id.ll_add_text_or_pic);
        ll_add_text_or_pic.setOnClickListener(this);
        sl_edit_micro_web_return_coupon = (ScrollView) findViewById(R.id.sl_edit_micro_web_return_coupon);
        llAdd = (LinearLayout) findViewById(R.id.ll_add);
        tvRecoverTemplatePic = (TextView) findViewById(R.id.tv_recover_template_pic);
        tvRecoverTemplatePic.setOnClickListener(this);
        // The first-time flow continues to a preview step, while the other modes save directly.
        if ("template_first".equals(from)){
            tv_ensure.setText("下一步");
        }else tv_ensure.setText("保存");
        tv_add_new = (TextView) findViewById(R.id.tv_add_new);
    }

    /**
     * Copies each item not marked "-1" into a fresh list of type and content, so deleted items are
     * never sent to the server.
     */
    private void next() {
        final List<NewAddContentInfo> list = new ArrayList<>();
        for (int i = 0; i < addNews.size(); i++) {
            if (!addNews.get(i).getType().equals("-1")) {
                NewAddContentInfo info = new NewAddContentInfo();
                info.setType(addNews.get(i).getType());
                info.setContent(addNews.get(i).getContent());
                list.add(info);
            }
        }
        // Runs after `uploadTask` has finished, because the compressed copies in `temp_path` are
        // no longer needed once uploaded; the deletion runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.deleteFile(new File(temp_path));
            }
        }).start();
        if ("template_first".equals(from)){
            HttpRequestNew.savePreview(this,new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    String previewUrl= (String) obj;
                    if (!TextUtils.isEmpty(previewUrl)){
                        Intent intent = new Intent(EditMicroWebReturnCouponTemplateActivity.this, PreviewReturnCouponActivity.class);
                        intent.putExtra("from","not_extent");
                        intent.putExtra("previewUrl",previewUrl);
                        intent.putExtra("templateId",templateId);
                        // Strips the base prefix to send a relative path. Example:
                        // "BASE/img/x.jpg" gives `indexOf("BASE/")` = 0 and start 0 + 4 + 1 = 5,
                        // leaving "img/x.jpg".
                        intent.putExtra("imageUrl", imageUrl.substring(imageUrl.indexOf(imgHeadAddress+"/")+imgHeadAddress.length()+1));
                        intent.putExtra("activityRule",activityRule);
                        intent.putExtra("list", (Serializable) list);
                        startActivity(intent);
                    }else UITools.Toast("提交失败，请重试！");
                }
            },templateId,imageUrl.substring(imageUrl.indexOf(imgHeadAddress+"/")+imgHeadAddress.length()+1),activityRule,list);
        }else{
            // A stored "0" skips the audit reminder dialog; any other value shows `AuditDialog`,
            // whose callback performs the same save.
            if (new PreferenceUtils(this).getPreferences("IS_SHOW_AUDIT_REMIND_AGAIN").equals("0")){
                save(list);
            }else {
                new AuditDialog(this, new CommonRequestListener() {
                    @Override
                    public void response(Object obj) {
                        save(list);
                    }
                }).show();
            }
        }
    }

    /**
     * On success, returns result code 99 to the caller, opens the preview in "has_extent" mode and
     * finishes. On failure, it stays on screen with nothing changed.
     */
    private void save(final List<NewAddContentInfo> list) {
        HttpRequestNew.SaveReturnCouponWebTemplate(EditMicroWebReturnCouponTemplateActivity.this, new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                if (isRequestOk) {
                    UITools.Toast("保存成功!");
                    EditMicroWebReturnCouponTemplateActivity.this.setResult(99);
                    Intent intent = new Intent(EditMicroWebReturnCouponTemplateActivity.this, PreviewReturnCouponActivity.class);
                    intent.putExtra("from", "has_extent");
                    startActivity(intent);
                    finish();
                }
            }
        }, templateId, imageUrl.substring(imageUrl.indexOf(imgHeadAddress + "/") + imgHeadAddress.length() + 1), activityRule, list);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_pic:
                // The generated dispatcher calls `requestPermission` only once storage access is
                // granted, and otherwise routes to the rationale, denied or never-ask handlers
                // below.
                EditMicroWebReturnCouponTemplateActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
                break;
            case R.id.tv_activity_rule:
                Intent intent2 = new Intent(this, EditReturnCouponActivityRuleActivity.class);
                intent2.putExtra("rule", activityRule);
                startActivityForResult(intent2, EDIT_TEXT_FROM_HEAD);
                break;
            case R.id.ll_add_text_or_pic:
                ReturnCouponActivityPopupWindow popupWindow = ReturnCouponActivityPopupWindow.getInstance(this, listener);
                popupWindow.showPopupWindow(sl_edit_micro_web_return_coupon);    //设置popupwindow显示位置
                popupWindow.backgroundAlpha(0.6f);    //设置背景透明度
                break;
            case R.id.tv_change_template:
                Intent mIntent = new Intent(this, SelectMicroWebReturnCouponsTemplateActivity.class);
                mIntent.putExtra("from", "change_template");
                // Request code 1 plus result 99 from the chooser makes `onActivityResult` finish
                // this screen.
                startActivityForResult(mIntent, 1);
                break;
            case R.id.tv_ensure:
                // Uploads run off the UI thread; `next` is called only after every local image has
                // been uploaded.
                new uploadTask().execute("");
                break;
            case R.id.tv_recover_template_pic:
                // Restores the template default when it is already known; otherwise the template
                // list is fetched, and the default is found by `templateId` and remembered.
                if (currentTemplateImageUrl!=null){
                    if (!imageUrl.equals(currentTemplateImageUrl)){
                        imageUrl=currentTemplateImageUrl;
                    }
                }else {
                    HttpRequestNew.GetReturnCouponTemplate(this, new CommonRequestListener() {
                        @Override
                        public void response(Object obj) {
                            GetReturnTemplates returnTemplates=null;
                            try{
                                returnTemplates= (GetReturnTemplates) obj;
                            }catch (Exception e){
                            }
                            if (returnTemplates!=null){
                                List<ReturnTemplateInfo> data = returnTemplates.getData();
                                for (ReturnTemplateInfo info:data){
                                    if (info.getId().equals(templateId)){
                                        imageUrl=imgHeadAddress+"/"+info.getHeadImageUrl();
                                        currentTemplateImageUrl=imageUrl;
                                        displayPic(ivActivityPic,imageUrl,0);
                                    }
                                }
                            }else {
                                UITools.Toast("获取当前模板默认图片失败！");
                            }
                        }
                    });
                }
                // Runs at once with the current `imageUrl`; in the fetch branch the callback
                // displays the picture again when the reply arrives.
                displayPic(ivActivityPic,imageUrl,0);
                break;
        }
    }

    /**
     * The popup reports "1" for adding text; any other choice opens the system gallery to add an
     * image.
     */
    private MyAutoCompleteEditText.PopupChoseListener listener = new MyAutoCompleteEditText.PopupChoseListener() {
            @Override
            public void onSelect(String choseText) {
                if (choseText.equals("1")) {
                    Intent intent = new Intent(EditMicroWebReturnCouponTemplateActivity.this, EditReturnCouponActivityRuleActivity.class);
                    startActivityForResult(intent, EDIT_TEXT_FROM_NEW);
                } else {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, GET_PIC_FROM_NEW);
                }
            }
        };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==1&&resultCode==99){
            finish();
            return;
        }
        switch (requestCode) {
            case GET_PIC_FROM_HEAD:
                if (data != null) {
                    Uri uri = data.getData();
                    String img_path = null;
                    if (uri.toString().startsWith("file")) {
                        img_path = uri.toString().substring(7);
                    } else {
                        // A content URI is resolved to a filesystem path through the media DATA
                        // column; the cursor is closed whether or not a row was found.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
                        if (actualimagecursor != null && actualimagecursor.moveToFirst()) {
                            int column_index = actualimagecursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            img_path = actualimagecursor.getString(column_index);
                        }
                        if (actualimagecursor != null) {
                            actualimagecursor.close();
                        }
                    }
                    if (!TextUtils.isEmpty(img_path)) {
                        displayPic(ivActivityPic,img_path,0);
                        imageUrl=img_path;
                    } else UITools.Toast("添加图片失败！");
                }
                break;
            case GET_PIC_FROM_NEW:
                if (data != null) {
                    Uri uri = data.getData();
                    String img_path = null;
                    if (uri != null && uri.toString().startsWith("file")) {
                        img_path = uri.toString().substring(7);
                    } else {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
                        if (actualimagecursor != null && actualimagecursor.moveToFirst()) {
                            int column_index = actualimagecursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            img_path = actualimagecursor.getString(column_index);
                        }
                        if (actualimagecursor != null) {
                            actualimagecursor.close();
                        }
                    }
                    if (!TextUtils.isEmpty(img_path)) {
                        NewAddContentInfo info1=new NewAddContentInfo();
                        info1.setType("0");
                        info1.setContent(img_path);
                        // Appended before the view is built, so `addNews.size()-1` is the new
                        // item's index and the view's tag and delete listener point at it.
                        addNews.add(info1);
                        addNewImg(img_path,addNews.size()-1);
                    } else UITools.Toast("添加图片失败！");
                }
                break;
            case EDIT_TEXT_FROM_HEAD:
                if (data != null) {
                    final String rule = data.getStringExtra("rule");
                    if (!TextUtils.isEmpty(rule)) {
                        tvAcivityRule.setText(rule);
                        activityRule=rule;
                    }
                }
                break;
            case EDIT_TEXT_FROM_NEW:
                if (data != null) {
                    final String content = data.getStringExtra("rule");
                    if (!TextUtils.isEmpty(content)) {
                        NewAddContentInfo info=new NewAddContentInfo();
                        info.setType("1");
                        info.setContent(content);
                        addNews.add(info);
                        addNewText(content,addNews.size()-1);
                    }
                }
                break;
            // The tag on `currentClickView` is its `addNews` index. Its click listener is replaced
            // so the next edit opens with the updated text instead of the content captured when
            // the view was created.
            case EDIT_TEXT_FROM_NEW_AGAIN:
                if (data != null) {
                    if (currentClickView==null){
                        return;
                    }
                    final String text = data.getStringExtra("rule");
                    currentClickView.setText(text);
                    addNews.get((int) currentClickView.getTag()).setContent(text);
                    currentClickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(EditMicroWebReturnCouponTemplateActivity.this, EditReturnCouponActivityRuleActivity.class);
                            intent.putExtra("rule", text);
                            startActivityForResult(intent, EDIT_TEXT_FROM_NEW_AGAIN);
                            currentClickView= (TextView) v;
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inflates one text item, tags it with its `addNews` index for re-editing, and inserts it into
     * `llAdd`.
     */
    private void addNewText(final String content, final int position){
        final View view = LayoutInflater.from(this).inflate(R.layout.item_add_new_text_to_return_coupon, null);
        TextView tvAddNewText= (TextView) view.findViewById(R.id.tv_new_text);
        if (!TextUtils.isEmpty(currentFontColor)){
            tvAddNewText.setTextColor(Color.parseColor(currentFontColor));
        }
        tvAddNewText.setText(content);
        tvAddNewText.setTag(position);
        tvAddNewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditMicroWebReturnCouponTemplateActivity.this, EditReturnCouponActivityRuleActivity.class);
                intent.putExtra("rule", content);
                startActivityForResult(intent, EDIT_TEXT_FROM_NEW_AGAIN);
                // Set after the launch; this still happens before the result arrives, because
                // results are delivered later on the UI thread.
                currentClickView= (TextView) v;
            }
        });
        ImageView ivDelete= (ImageView) view.findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdd.removeView(view);
                // Marking rather than removing keeps the indices held by other views' tags and
                // listeners valid; `next` drops "-1" items.
                addNews.get(position).setType("-1");
            }
        });
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // Inserting at `childCount - 1` keeps the layout's last existing child below all added
        // items.
        llAdd.addView(view, llAdd.getChildCount() - 1);
    }

    private void addNewImg(final String img_path, final int position) {
        final View view = LayoutInflater.from(this).inflate(R.layout.item_add_new_img_to_return_coupon, null);
        ImageView ivAddNewImg = (ImageView) view.findViewById(R.id.iv_new_img);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        // The 42 dp padding makes appended images narrower than the full-width head image.
        displayPic(ivAddNewImg, img_path,42);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdd.removeView(view);
                addNews.get(position).setType("-1");
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        llAdd.addView(view, llAdd.getChildCount() - 1);
    }

    /**
     * Any broadcast with the registered action closes this screen; the intent's contents are not
     * read.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                    finish();
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    /**
     * Returns "fail" when the head image is empty or its upload fails, "false" when an appended
     * image upload fails, and "true" when all succeed; `onPostExecute` maps each to a toast or to
     * `next`.
     */
    private class uploadTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog= UITools.createLoadingDialog(EditMicroWebReturnCouponTemplateActivity.this,"提交中，请稍候...",true);
            dialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            if (TextUtils.isEmpty(imageUrl)){//返券活动头图为空，不允许提交
                return "fail";
            }
            if ( !imageUrl.startsWith("http://")) {/**返券活动头图**/
                if (!TextUtils.isEmpty(imageUrl)){
                    FileUtils.ensureFolderExists(temp_path);//确保该路径存在
                    String path = temp_path + DateUtils.getCurrentDateByTitle() + ".jpg";
                    Bitmap smallBitmap = FileUtils.getSmallBitmap(EditMicroWebReturnCouponTemplateActivity.this, imageUrl);
                    boolean b = FileUtils.compressImage(smallBitmap, path);
                    // If compression fails, `imageUrl` keeps the original path and the
                    // uncompressed file is uploaded instead.
                    if (b) imageUrl=path;
                }
                String resultUrl = FileUtils.uploadFile(new File(imageUrl));
                if (TextUtils.isEmpty(resultUrl))
                    return "fail";
                else imageUrl =imgHeadAddress+"/"+ resultUrl;
            }/**返券活动头图**/
            for (int i = 0; i < addNews.size(); i++) {
                NewAddContentInfo info = addNews.get(i);
                if (info.getType().equals("0") && !info.getContent().startsWith("http://")) {
                    if (!TextUtils.isEmpty(info.getContent())){
                        FileUtils.ensureFolderExists(temp_path);//确保该路径存在
                        String path = temp_path + DateUtils.getCurrentDateByTitle() + ".jpg";
                        Bitmap smallBitmap = FileUtils.getSmallBitmap(EditMicroWebReturnCouponTemplateActivity.this, info.getContent());
                        boolean b = FileUtils.compressImage(smallBitmap, path);
                        if (b) info.setContent(path);
                    }
                    String resultUrl = FileUtils.uploadFile(new File(addNews.get(i).getContent()));
                    if (!TextUtils.isEmpty(resultUrl)) {
                        addNews.get(i).setContent(imgHeadAddress+"/"+resultUrl);
                    } else return "false";
                }
            }
            return "true";
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The loading dialog from `onPreExecute` is closed before any result handling.
            dialog.cancel();
            if (s.equals("true")){
                next();
            }else if (s.equals("fail")) {
                UITools.Toast("返券活动宣传图上传失败！");
            }else UITools.Toast("新增图片上传失败！");
        }
    }

    /**
     * Loads a bitmap at original size and scales the view to the screen width minus `padding` dp,
     * keeping the aspect ratio. Example: screen 1080 px, padding 0 and image 540x300 give scale 2,
     * so the view is 1080x600.
     */
    private void displayPic(final ImageView imageView, String path, final int padding){
        Glide.with(this)
                .asBitmap()
                .load(path)
                .into(new Target<Bitmap>(){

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

                        float width= ScreenUtils.getScreenWidth(EditMicroWebReturnCouponTemplateActivity.this)- ScreenUtils.dip2px(EditMicroWebReturnCouponTemplateActivity.this,padding);
                        float ss=width/w;
                        float hight=ss*h;
                        // The cast requires the image view's parent to be a `RelativeLayout`.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        params.width = (int)width;
                        params.height = (int)hight;
                        imageView.setLayoutParams(params);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void getSize(SizeReadyCallback cb) {
                        // Asks Glide for the original size, so all scaling is done in
                        // `onResourceReady` instead of by Glide.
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
    /**
     * Reached only after the permission is granted; it opens the gallery with the head-picture
     * request code.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void requestPermission() {
        Intent intent;
        intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GET_PIC_FROM_HEAD);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void requestAgain() {
        UITools.makeToast("申请权限失败", this);
    }

    /**
     * The `PermissionRequest` is handed to the dialog so the user can proceed to the system prompt
     * or cancel it.
     */
    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showWhy(PermissionRequest request) {
        String[] dialogMsg = {
                getString(R.string.storage_permission_warn),
                "取消",
                "知道了"};
        UITools.showPermissionDialog(EditMicroWebReturnCouponTemplateActivity.this,
                request,
                false,
                null,
                dialogMsg,
                "请授权重庆餐饮帮访问相册权限");
    }

    /**
     * No request is passed, because the system prompt will no longer show; the dialog instead
     * offers a path to the app settings.
     */
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void gotoSetting() {
        String[] dialogMsg = {
                getString(R.string.storage_permission_warn_again),
                "取消",
                "去设置"};
        UITools.showPermissionDialog(EditMicroWebReturnCouponTemplateActivity.this,
                null,
                true,
                null,
                dialogMsg,
                "请授权重庆餐饮帮访问相册权限");
    }
    /**
     * Forwards the grant result to the generated dispatcher, which then calls `requestPermission`
     * or the denied or never-ask handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        EditMicroWebReturnCouponTemplateActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
