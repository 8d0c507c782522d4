/*
 * Screen for adding a member label, or renaming and deleting an existing one, with the mode taken
 * from the "type" intent extra. init reads the extras, sets the title and the delete button's
 * visibility, and installs the save handler on the inherited tv_ensure. That handler checks the
 * name against the passed-in labels list through isExist before calling MemberHttpRequest. Request
 * results arrive in listener callbacks, which toast and finish the screen on success. deleteLabel
 * asks for confirmation in a CommonDialog, then deletes the same labelBean the edit path uses.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.LabelBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.SimpleTextChangedListener;

import java.util.List;

public class AddLabelActivity extends BaseActivity {

  @BindView(R.id.et_label_name) EditText etLabelName;
  @BindView(R.id.tv_name_limit) TextView tvNameLimit;
  @BindView(R.id.tv_delete_label) TextView tvDeleteLabel;
  /**
   * Any nonzero value takes the edit branch in init, but the save handler renames only when the
   * value is exactly 1 and otherwise takes the add path.
   */
  private int type = 0;//类型 0新增标签 1编辑标签
  /**
   * May be null when the extra is absent, in which case isExist reports no duplicate.
   */
  private List<LabelBean>labels;
  private LabelBean labelBean;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_label);
    // Binding must come first because init dereferences the bound views.
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    etLabelName.addTextChangedListener(new SimpleTextChangedListener() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length only, so "abc" gives "3/20"; this class rejects nothing by
        // length.
        tvNameLimit.setText(s.length() + "/20");
      }
    });
    type = getIntent().getIntExtra("type",0);
    labels = getIntent().getParcelableArrayListExtra("labels");
    if(type == 0){
      setTitle("添加标签");
      tvDeleteLabel.setVisibility(View.GONE);
    }else{
      setTitle("编辑标签");
      labelBean = getIntent().getParcelableExtra("labelBean");
      // The watcher is registered above, so this prefill already updates the counter, for example
      // "VIP" gives "3/20".
      etLabelName.setText(labelBean.getLabelName());
      tvDeleteLabel.setVisibility(View.VISIBLE);
    }
    tv_ensure.setText("保存");
    tv_ensure.setVisibility(View.VISIBLE);
    tv_ensure.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String name = etLabelName.getText().toString();
        // The text is not trimmed here, so a name made only of spaces passes this check.
        if(TextUtils.isEmpty(name)){
          UITools.Toast("名称不能为空！");
          return;
        }
        if(type == 1){
          // This runs before isExist so that, if labels contains this label, its unchanged name
          // cannot match itself as a duplicate.
          if (name.equals(labelBean.getLabelName())) {
            finish();
            return;
          }
          if(isExist(name)){
            UITools.Toast("标签已存在，请修改");
            return;
          }
          // From here on labelBean holds the new name, unless the request fails.
          final String oldName = labelBean.getLabelName();
          labelBean.setLabelName(name);
          MemberHttpRequest.setLabelById(labelBean, AddLabelActivity.this, new OnRequestListener() {
            @Override public void onRequest(boolean isRequestOk) {
              if(isRequestOk){
                UITools.Toast("修改成功！");
                finish();
              }else{
                // Restores the old name so the in-memory bean matches what the server kept.
                labelBean.setLabelName(oldName);
                UITools.Toast("修改失败!");
              }
            }
          });

        }else{
          if(isExist(name)){
            UITools.Toast("标签已存在，请修改");
            return;
          }
          MemberHttpRequest.addLabels(name, new CommonRequestListener() {
            @Override public void response(Object obj) {
              // Assumes the listener delivers a Boolean: another type throws ClassCastException,
              // and null fails on unboxing.
              boolean isSuccess = (Boolean ) obj;
              if(isSuccess){
                UITools.Toast("添加成功！");
                finish();
              }else{
                UITools.Toast("添加失败！");
              }
            }
          });

        }
      }
    });

  }

  /**
   * Uses an exact, case-sensitive equals, so "VIP" and "vip" do not count as duplicates.
   */
  private boolean isExist(String name){
    if(labels==null){
      return false;
    }
    for(LabelBean labelBean : labels){
      if(name.equals(labelBean.getLabelName())){
        return true;
      }
    }
    return false;
  }

  @OnClick(R.id.tv_delete_label) public void deleteLabel() {
    new  CommonDialog(this, new CommonDialog.clickListener() {
        @Override public void clickSure(String result) {
          // Only a result of "1" starts the request; any other result leaves the label untouched.
          if(result.equals("1")){
            MemberHttpRequest.deleteLabelById(labelBean, AddLabelActivity.this, new OnRequestListener() {
              @Override public void onRequest(boolean isRequestOk) {
                if(isRequestOk){
                  if(isRequestOk){
                    UITools.Toast("删除成功！");
                    finish();
                  }
                }
              }
            });
          }

        }
      },"删除标签","标签删除后，会员不会被删除，您确定要删除标签吗？","取消", "删除",getResources().getColor(R.color.color_red_button_up)).show();

  }
}
