/*
 * Collects three text fields (edit_name, edit_card, edit_bank_num) and shows the card number in
 * groups of four as it is typed. The next button is disabled and grey until the agreement checkbox
 * image is tapped on, and tapping again turns it back off. Pressing next reads and trims the three
 * fields and warns when any is empty. A BindBankCardListener built in initListener handles a bind
 * result: on success it clears the form and opens the withdraw screen, and on failure it shows a
 * toast.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.ThirdAccountInfo;
import com.valmezo.android.ggsj.listener.BindBankCardListener;

public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {

    private TextView txt_btn_next;
    private ThirdAccountInfo thirdAccountInfo;
    private ImageView img_check_agreement;
    private RelativeLayout rl_bank_name;
    private EditText
            edit_name,
            edit_card,
            edit_bank_num;
    private TextView user_agreement;
    private String
            name,
            bodyCard,
            bankName,
            bankNum;
    /**
     * Flipped by each tap on the checkbox image. Its starting value of false matches the unchecked
     * image and the disabled button that initData sets.
     */
    private boolean isAgree = false;
    private BindBankCardListener bindBankCardListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_card);
        setTitle("绑定银行卡");
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Order matters: initData and the listener both use views that initView looks up. initView
        // also installs the card-number formatter before any input arrives.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        img_check_agreement.setImageResource(R.mipmap.use_limit_unchecked);
        txt_btn_next.setEnabled(false);
        // Html.fromHtml turns the font tag into a coloured span, so only the title inside the
        // brackets is coloured.
        user_agreement.setText(Html.fromHtml("同意《<font color='#155EB5'>用户协议</font>》"));
        txt_btn_next.setBackgroundResource(R.color.deep_divide_color);
    }

    /**
     * 绑定view
     */
    private void initView() {
        findViewById(R.id.ll_root).setOnClickListener(this);
        rl_bank_name = (RelativeLayout) findViewById(R.id.rl_bank_name);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_card = (EditText) findViewById(R.id.edit_card);
        edit_bank_num = (EditText) findViewById(R.id.edit_bank_num);
        //银行卡号4位分隔
        bankCardNumAddSpace(edit_bank_num);

        user_agreement = (TextView) findViewById(R.id.user_agreement);
        user_agreement.setOnClickListener(this);
        txt_btn_next = (TextView) findViewById(R.id.txt_btn_next);
        txt_btn_next.setOnClickListener(this);
        img_check_agreement = (ImageView) findViewById(R.id.img_check_agreement);
        img_check_agreement.setOnClickListener(this);

    }

    private void initListener() {
        bindBankCardListener = new BindBankCardListener() {
            @Override
            public void onBindBankCardListener(boolean result) {
                // On success the fields and cached strings are emptied. This activity is not
                // finished, so going back to it shows a blank form.
                if (result) {
                    edit_card.setText("");
                    edit_name.setText("");
                    edit_bank_num.setText("");
                    name = "";
                    bodyCard = "";
                    bankName = "";
                    bankNum = "";
                    UITools.Toast("添加银行卡成功");
                    Intent intent = new Intent(BindBankCardActivity.this,WithdrawCashActivity.class);
                    startActivity(intent);
                } else {
                    UITools.Toast("添加银行卡失败");
                }
            }
        };
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_root:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.user_agreement:
                Intent intent = new Intent(this, UserAgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_btn_next:
                name = edit_name.getText().toString().trim();
                bodyCard = edit_card.getText().toString().trim();
                // trim removes only leading and trailing whitespace, so bankNum keeps the group
                // spaces the formatter inserted, e.g. "1234 5678".
                bankNum = edit_bank_num.getText().toString().trim();
                // The check runs after trimming, so a field holding only spaces counts as empty.
                if (name.equals("") || bodyCard.equals("") || bankNum.equals("")) {
                    UITools.Toast("请输入完整信息");
                }
                break;
            case R.id.img_check_agreement:
                // Both branches read isAgree before the tap; it is flipped only after the image,
                // enabled state and background have been switched together.
                if (!isAgree) {
                    img_check_agreement.setImageResource(R.mipmap.use_limit_checked);
                    txt_btn_next.setEnabled(true);
                    txt_btn_next.setBackgroundResource(R.color.common_green);
                } else {
                    img_check_agreement.setImageResource(R.mipmap.use_limit_unchecked);
                    txt_btn_next.setEnabled(false);
                    txt_btn_next.setBackgroundResource(R.color.deep_divide_color);
                }
                isAgree = !isAgree;
                break;
        }
    }

    /**
     * 银行卡账号四位空格
     *
     * @param mEditText
     */
    protected void bankCardNumAddSpace(final EditText mEditText) {
        // The three callbacks share state for each change. beforeTextChanged records the old
        // length and space count. onTextChanged copies the new text into buffer and decides
        // whether to reformat. afterTextChanged rebuilds the spacing and writes it back.
        mEditText.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0;// 记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Number of spaces before the edit, compared later with the spaces added to decide how
            // far the cursor moves.
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    // onTextChanged appends to buffer, so it must start each change empty.
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Skips edits that keep the length and texts of three characters or fewer. It also
                // skips the nested pass triggered by setText below, because isChanged is still
                // true then. Each skip resets isChanged.
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Strips every space; index advances only when nothing was deleted, so
                    // adjacent spaces are all removed.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Each inserted space shifts the later digits right by one, so spaces at
                        // 4, 9, 14 and 19 keep groups of four. Typing 5 after "1234" gives
                        // "12345", which becomes "1234 5" with konggeNumberC 1. Digits after the
                        // 16th stay in one fifth group.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor moves right by the number of spaces added: in the example, 5
                    // becomes 6. When spaces were removed, the cursor is left as it was and
                    // clamped below.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Deleting the 5 from "1234 5" leaves "1234" with the cursor at 5, which is
                    // clamped to 4.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText re-enters this watcher. The nested onTextChanged sees isChanged
                    // true, clears it and returns, so the nested afterTextChanged does nothing.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
    }
}
