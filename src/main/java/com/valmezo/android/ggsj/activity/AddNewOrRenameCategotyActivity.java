/*
 * Screen for adding a dish category, or for editing an existing one's name and intro. Edit mode is
 * chosen by the presence of the "categoryName" extra, and within it a "type" of "0" locks the name
 * field. Save shows a loading dialog, builds a params map holding entId and intro, and calls
 * renameDishGroup (with newName and groupId) or addDishGroup (with groupName). The callback
 * dismisses the dialog, toasts, and finishes on success. The dialog field is shared by the click
 * handler, the callbacks and onDestroy, which dismisses it if it is still showing.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddNewOrRenameCategotyActivity extends BaseActivity {

  @BindView(R.id.category_name) TextView categoryName;
  @BindView(R.id.et_category_name) EditText etCategoryName;
  @BindView(R.id.tv_name_limit) TextView tvNameLimit;
  @BindView(R.id.et_intro) EditText etIntro;
  @BindView(R.id.tv_intro_limit) TextView tvIntroLimit;

  /**
   * name and intro are overwritten from the inputs on every save, while oldName only seeds the
   * field and its counter.
   */
  private String name;
  private String oldName;
  private String intro;
  private Dialog dialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_new_categoty);
    ButterKnife.bind(this);
    if (getIntent().hasExtra("categoryName")) {
      oldName = getIntent().getStringExtra("categoryName");
      etCategoryName.setText(oldName);

      // The extra is read as a String, so a value sent as another type reads as null and the name
      // stays editable; the constant-first equals keeps that null from throwing.
      if (getIntent().hasExtra("type") && "0".equals(getIntent().getStringExtra("type"))) {
        tvNameLimit.setVisibility(View.GONE);
        etCategoryName.setBackgroundResource(R.color.transparent);
        etCategoryName.setEnabled(false);
        etCategoryName.setFocusable(false);
        categoryName.setText(R.string.category_name);
      } else {
        etCategoryName.setEnabled(true);
        etCategoryName.setFocusable(true);
        etCategoryName.setBackgroundResource(R.drawable.bg_edittext);
        tvNameLimit.setVisibility(View.VISIBLE);
        // Puts the cursor after the prefilled name.
        etCategoryName.setSelection(oldName.length());
        categoryName.setText("类别名");
      }
      // Set by hand because the name watcher is only added at the end of onCreate, after the
      // setText above, for example "Drinks" gives "6/15".
      tvNameLimit.setText(oldName.length() + "/15");
      title_txt.setText("编辑类别");
    } else {
      title_txt.setText("添加类别");
    }

    // Without this extra, the intro counter keeps its layout text until the user types.
    if (getIntent().hasExtra("intro")) {
      intro = getIntent().getStringExtra("intro");
      if (TextUtils.isEmpty(intro)) {
        tvIntroLimit.setText("0/50");
      } else {
        etIntro.setText(intro);
        tvIntroLimit.setText(intro.length() + "/50");
      }
    }

    tv_ensure.setVisibility(View.VISIBLE);
    tv_ensure.setTextSize(15);
    tv_ensure.setText("保存");
    tv_ensure.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The duplicate check only runs when adding, so a rename is saved without comparing it to
        // other categories.
        if (!getIntent().hasExtra("categoryName") && getIsHadName()) {
          UITools.Toast("不能添加同名的类别");
        } else {

          // A new dialog is made for each click, and the field holds the latest one for the
          // callbacks and onDestroy.
          dialog = UITools.createLoadingDialog(AddNewOrRenameCategotyActivity.this, "正在保存", true);
          dialog.show();
          name = etCategoryName.getText().toString();
          intro = etIntro.getText().toString();
          final LoginValueUtils loginValueUtils = new LoginValueUtils();
          Map<String, String> params = new HashMap<>();
          params.put("entId", loginValueUtils.getEntId());
          params.put("intro", intro);
          if (getIntent().hasExtra("categoryName")) {
            params.put("newName", name);
            // The group is identified by its id, which lets newName replace the name.
            params.put("groupId", getIntent().getStringExtra("groupId"));
            DishHttpRequest.renameDishGroup(params, new OnGetRefundListener() {
              @Override public void onRequest(boolean isRequestOk, String result) {
                // Dismissed before branching so both outcomes clear the loading dialog.
                dialog.dismiss();
                if (isRequestOk) {
                  UITools.Toast("编辑成功");
                  AddNewOrRenameCategotyActivity.this.finish();
                } else {
                  UITools.Toast("编辑失败");
                }
              }
            });
          } else {
            params.put("groupName", name);
            DishHttpRequest.addDishGroup(params, new OnGetRefundListener() {
              @Override public void onRequest(boolean isRequestOk, String result) {
                dialog.dismiss();
                if (isRequestOk) {
                  UITools.Toast("添加成功");
                  AddNewOrRenameCategotyActivity.this.finish();
                } else {
                  UITools.Toast("添加失败");
                }
              }
            });
          }
        }
      }
    });


    etCategoryName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, seven characters give "7/15".
        tvNameLimit.setText(s.length() + "/15");
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    etIntro.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        tvIntroLimit.setText(charSequence.length() + "/50");
      }

      @Override public void afterTextChanged(Editable editable) {

      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Closes a dialog still showing when the screen ends before the request returns.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  /**
   * Compares the trimmed input with each cached group name by exact equals and stops at the first
   * match; the list from GlobalContext must be non-null or the loop throws.
   */
  public boolean getIsHadName() {
    List<MenuGroupBean> lists = GlobalContext.getGroupBeens();
    boolean temp = false;
    for (MenuGroupBean menuGroupBean : lists) {
      if (etCategoryName.getText().toString().trim().equals(menuGroupBean.getName())) {
        temp = true;
        break;
      }
    }
    return temp;
  }
}
