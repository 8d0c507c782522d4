/*
 * Runs both adding and editing of a cash account on one screen; the mode depends on whether a
 * CashAccount extra is present. Edit mode ("1") fills and locks the name and login fields, and
 * shows the delete option only when userCount is at least 2. Add mode ("0") leaves every field
 * editable and hides delete. Saving checks the four inputs in order, builds the parameters (adding
 * userId only in edit mode) and calls addAndEditCashAccount. Deleting asks for confirmation and
 * then calls deleteAccount. Both listeners dismiss the progress dialog, toast the result and close
 * the screen.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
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
import com.valmezo.android.ggsj.bean.CashAccount;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.CashRegistersHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.HashMap;

public class AddAndEditAccountActivity extends BaseActivity {
    /**
     * 账号名字页面输入框
     */
    @BindView(R.id.name_et)
    EditText name_et;
    /**
     * 账号页面输入框
     */
    @BindView(R.id.account_et)
    EditText account_et;
    /**
     * 密码页面输入框
     */
    @BindView(R.id.password_et)
    EditText password_et;
    /**
     * 重复密码页面输入框
     */
    @BindView(R.id.repeat_password_et)
    EditText repeat_password_et;
    /**
     * 删除账号TextView
     */
    @BindView(R.id.delete_account_tv)
    TextView delete_account_tv;
    //-----------------------------------------------------
    /**
     * 从哪个页面跳转过来的
     * 0:从添加账户页面跳转过来
     * 1:从编辑账户页面跳转过来
     */
    private String from;
    /**
     * 账户名字
     */
    private String name;
    /**
     * 密码
     */
    private String password;
    /**
     * 重复密码
     */
    private String repeatPassword;
    /**
     * intent传递过来的userId
     */
    private String userId;
    /**
     * 账号
     */
    private String loginName;
    //-----------------------------------------------------
    /**
     * 操作账号（添加or编辑）请求监听
     */
    private CommonListener<Boolean> addOrEditListener;
    /**
     * 删除账号请求监听
     */
    private CommonListener<Boolean> deleteAccountListener;
    /**
     * 用户账号数量（删除账号按钮显示隐藏需要用到）
     */
    private int userCount;

    /**
     * Pass a null user to open add mode; userCount is read only when a user is present.
     */
    public static void newInstance(Context context, CashAccount user, int userCount) {
        Intent intent = new Intent(context, AddAndEditAccountActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("user_count", userCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);
        ButterKnife.bind(this);
        // initView runs first because it sets the mode; the listeners are only used later, on a
        // click.
        initView();
        initListener();
    }

    public void initView() {
        // A non-null account is the only thing that selects edit mode.
        CashAccount cashAccount = getIntent().getParcelableExtra("user");
        if (cashAccount != null) {
            from = "1";
            userCount = getIntent().getIntExtra("user_count", 0);
            if (cashAccount != null) {
                // A null or empty name becomes "", so the field and the delete confirmation text
                // never show "null".
                name = TextUtils.isEmpty(cashAccount.getUserName()) ? "" : cashAccount.getUserName();
                loginName = TextUtils.isEmpty(cashAccount.getLoginName()) ? "" : cashAccount.getLoginName();
                userId = cashAccount.getId();
            }
            name_et.setText(name);
            // The fields are locked, not hidden, and saving still reads them back, so edit mode
            // resends the original name and login name.
            name_et.setEnabled(false);
            account_et.setText(loginName);
            account_et.setEnabled(false);
        } else {
            from = "0";
            name_et.setEnabled(true);
            account_et.setEnabled(true);
        }
        if ("0".equals(from)) {
            setTitle("添加账号");
            delete_account_tv.setVisibility(View.GONE);
        } else if ("1".equals(from)) {
            setTitle("编辑账号");
            // Delete stays hidden when fewer than two accounts exist: a count of 1 hides it and 2
            // shows it.
            if (userCount < 2) {
                delete_account_tv.setVisibility(View.GONE);
            } else {
                delete_account_tv.setVisibility(View.VISIBLE);
            }
        }
        // tv_ensure comes from BaseActivity; showing it as "Save" exposes the save branch of
        // onClick.
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
    }

    public void initListener() {
        addOrEditListener = new CommonListener<Boolean>() {
            @Override
            public void response(Boolean aBoolean) {
                dismissBaseDialog();
                if (aBoolean) {
                    UITools.Toast("保存成功");
                } else {
                    UITools.Toast("保存失败");
                }
                // The screen closes after either outcome, so a failed save returns to the previous
                // screen instead of letting the user retry here.
                finish();
            }
        };
        deleteAccountListener = new CommonListener<Boolean>() {
            @Override
            public void response(Boolean aBoolean) {
                dismissBaseDialog();
                if (aBoolean) {
                    UITools.Toast("删除成功");
                } else {
                    UITools.Toast("删除失败");
                }
                finish();
            }
        };
    }

    @OnClick({R.id.delete_account_tv, R.id.tv_ensure})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_account_tv://删除账号
                new CommonDialog(AddAndEditAccountActivity.this, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String answer) {
                        // Only an answer of "1" sends the delete request; any other answer leaves
                        // the account untouched.
                        if ("1".equals(answer)) {
                            showBaseDialog("正在删除..");
                            CashRegistersHttpRequest.deleteAccount(userId, deleteAccountListener);
                        }
                    }
                }, "确认删除", "确认删除" + name + "的账号？", "取消", "确认").show();

                break;
            case R.id.tv_ensure://保存
                // Values are trimmed, so input made only of spaces counts as empty, and "abc "
                // equals "abc" in the password match.
                name = name_et.getText().toString().trim();
                loginName = account_et.getText().toString().trim();
                password = password_et.getText().toString().trim();
                repeatPassword = repeat_password_et.getText().toString().trim();
                // The checks run in this order and only the first failure is shown; for example,
                // an empty name hides a password mismatch.
                if (TextUtils.isEmpty(name)) {
                    UITools.Toast("请输入名字");
                } else if (TextUtils.isEmpty(loginName)) {
                    UITools.Toast("请输入账号");
                } else if (TextUtils.isEmpty(password) || TextUtils.isEmpty(repeatPassword)) {
                    UITools.Toast("请输入密码");
                } else if (!password.equals(repeatPassword)) {
                    UITools.Toast("两次输入的密码不一致");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userName", name);
                    params.put("loginName", loginName);
                    params.put("password", password);
                    // In add mode the userId key is left out entirely, rather than sent empty.
                    if ("1".equals(from)) {
                        params.put("userId", userId);
                    }
                    showBaseDialog("正在保存...");
                    CashRegistersHttpRequest.addAndEditCashAccount(params, addOrEditListener);
                }

                break;
        }
    }

}
