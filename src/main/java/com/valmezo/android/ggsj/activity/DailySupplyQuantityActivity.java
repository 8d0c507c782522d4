/*
 * Lets the user pick either unlimited supply or a daily quantity limit for a dish, then returns
 * the choice to the caller. Callers build the start intent with getIntent, passing the current
 * quantity. A non-empty quantity opens the screen in limited mode with the number filled in;
 * otherwise it opens in unlimited mode. Tapping either option switches choicedModel along with the
 * icons, text colors, focus and keyboard. Both the title back button and system back return a
 * "dishnum" extra with RESULT_OK: the typed number in limited mode, or the unlimited text
 * otherwise. In limited mode with an empty field they show a toast and stay open.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;

public class DailySupplyQuantityActivity extends BaseActivity {


    private static final int CLEAR_AUTO = 2;
    private static final int CLEAR_HAND = 1;
    private static final int NO_CLEAR = 0;
    /**
     * 按钮 图标
     */
    @BindView(R.id.limit_num_dish_iv)
    ImageView limitNumDishIv;
    @BindView(R.id.limit_num_dish_no_iv)
    ImageView limitNumDishNoIv;
    @BindView(R.id.text_explain)
    TextView textExplain;

    @BindView(R.id.daily_dish_num_et)
    EditText dailyDishNumEt;

    @BindView(R.id.tv_no_limit_string)
    TextView tvNoLimitString;

    @BindView(R.id.tv_limit_string)
    TextView tvLimitString;

    /**
     * The two values choicedModel can take; the screen starts as NO_LIMITED until initViewAndData
     * reads the extra.
     */
    private static int NO_LIMITED = 1;// 不选择    不限量
    private static int LIMITED = 2;// 选择   限量
    /**
     * Returned as the "dishnum" result for unlimited mode.
     */
    public static final String NO_LIMITED_STRING = "不限量";

    int choicedModel = NO_LIMITED; // 限量或不限量
    private String dishNumDescription;

    private int isClicked = NO_CLEAR;
    /**
     * Values a caller can pass as "from" in the two-argument getIntent.
     */
    public static final String FROM_SUIT = "FROMSUIT";
    public static final String FROM_SPECIAL = "FROM_SPECIAL";

    /**
     * Uses the application context from GlobalContext, so callers need no Context of their own; a
     * non-empty dishNum makes the screen open in limited mode.
     */
    public static Intent getIntent(String dishNum) {
        Intent intent = new Intent(GlobalContext.getInstance(), DailySupplyQuantityActivity.class);
        intent.putExtra("dishNum", dishNum);
        return intent;
    }

    public static Intent getIntent(String from, String dishNum) {
        Intent intent = getIntent(dishNum);
        intent.putExtra("from", from);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_support_quantity);
        ButterKnife.bind(this);

        initViewAndData();

    }

    private void initViewAndData() {
        setTitle("每日供应数量");
        getIntent();
        dailyDishNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Caps input at 9999. Typing a fifth digit into "9999" gives 99995, which exceeds the
            // cap, so the last character is removed. A lone "0" is cleared, so the limit can never
            // be zero. Each delete fires this watcher again on the shortened text.
            @Override
            public void afterTextChanged(Editable s) {
                int maxNum = 9999;
                if(!TextUtils.isEmpty(s.toString()) && Integer.valueOf(s.toString()) > maxNum) {
                    s.delete(s.length()-1, s.length());
                }
                if(s.toString().equals("0")) {
                    s.delete(0, s.length());
                }
            }
        });
        // Prefilled case: selects limited mode, opens the keyboard, fills the field and moves the
        // cursor to the end.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("dishNum"))) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            choicedModel = LIMITED;

            dailyDishNumEt.setFocusable(true);
            dailyDishNumEt.requestFocus();

            dailyDishNumEt.setText(getIntent().getStringExtra("dishNum"));

            dishNumDescription = getIntent().getStringExtra("dishNum");

            // In limited mode the limit icon is selected and the limit label gets bg_86; the
            // unlimited pair gets the unselected icon and bg_56. The else branch and onClick swap
            // these pairs.
            limitNumDishIv.setImageDrawable(getResources().getDrawable (R.mipmap.category_selected));
            limitNumDishNoIv.setImageDrawable(getResources().getDrawable (R.mipmap.category_unselected));
            tvNoLimitString.setTextColor(getResources().getColor(R.color.bg_56));
            tvLimitString.setTextColor(getResources().getColor(R.color.bg_86));

            dailyDishNumEt.setSelection(dailyDishNumEt.getText().length());

        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dailyDishNumEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            limitNumDishNoIv.requestFocus();

            dailyDishNumEt.setFocusableInTouchMode(true);
            dailyDishNumEt.clearFocus();
            dailyDishNumEt.setFocusable(false);

            choicedModel = NO_LIMITED;
            dishNumDescription = getIntent().getStringExtra("dishNum");

            limitNumDishIv.setImageDrawable(getResources().getDrawable (R.mipmap.category_unselected));
            limitNumDishNoIv.setImageDrawable(getResources().getDrawable (R.mipmap.category_selected));
            tvNoLimitString.setTextColor(getResources().getColor(R.color.bg_86));
            tvLimitString.setTextColor(getResources().getColor(R.color.bg_56));

        }


        // The title back button repeats the onBackPressed result logic and differs only in the
        // toast text.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                //用于设定包含关键字，将数据传递过去

                if (choicedModel == LIMITED) {
                    if (TextUtils.isEmpty(dailyDishNumEt.getText().toString())) {
                        UITools.Toast("请输入每日供应数量");
                        return;
                    }
                    dishNumDescription = dailyDishNumEt.getText().toString();
                } else {
                    dishNumDescription = NO_LIMITED_STRING;
                }

                intent.putExtra("dishnum", dishNumDescription);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }


    /**
     * Does not call super, so the screen closes only through finish after the result is set; an
     * empty field in limited mode keeps it open.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        //用于设定包含关键字，将数据传递过去

        if (choicedModel == LIMITED) {
            if (TextUtils.isEmpty(dailyDishNumEt.getText().toString())) {
                UITools.Toast("请填写数量");
                return;
            }
            dishNumDescription = dailyDishNumEt.getText().toString();
        } else {
            dishNumDescription = "不限量";
        }

        intent.putExtra("dishnum", dishNumDescription);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Handles taps on both options and on the quantity field.
     */
    @OnClick({R.id.daily_dish_num_et, R.id.no_limit_lay, R.id.limit_lay, R.id.limit_num_dish_iv, R.id.tv_no_limit_string,
            R.id.limit_num_dish_no_iv, R.id.tv_limit_string})
    public void onClick(View view) {
        switch (view.getId()) {

            // Choosing unlimited clears the text, so switching back to limited starts with an
            // empty field, and it takes focus away from the field.
            case R.id.no_limit_lay:
            case R.id.limit_num_dish_no_iv:
            case R.id.tv_no_limit_string:
                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dailyDishNumEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                choicedModel = NO_LIMITED;
                isClicked = CLEAR_HAND;

                limitNumDishNoIv.requestFocus();

                dailyDishNumEt.setFocusableInTouchMode(true);
                dailyDishNumEt.clearFocus();
                dailyDishNumEt.setFocusable(false);

                dailyDishNumEt.setText("");

                limitNumDishIv.setImageDrawable(getResources().getDrawable (R.mipmap.category_unselected));
                limitNumDishNoIv.setImageDrawable(getResources().getDrawable (R.mipmap.category_selected));
                tvNoLimitString.setTextColor(getResources().getColor(R.color.bg_86));
                tvLimitString.setTextColor(getResources().getColor(R.color.bg_56));

                break;
            case R.id.daily_dish_num_et:
            case R.id.limit_lay:
            case R.id.limit_num_dish_iv:
            case R.id.tv_limit_string:
                // Returns early if already limited, because toggleSoftInput would otherwise hide
                // the keyboard again on a repeated tap on the field.
                if (choicedModel == LIMITED) {
                    return;
                }
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                imm2.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                choicedModel = LIMITED;
                isClicked = CLEAR_HAND;
                dailyDishNumEt.setFocusable(true);
                dailyDishNumEt.setFocusableInTouchMode(true);
                dailyDishNumEt.requestFocus();

                limitNumDishIv.setImageDrawable(getResources().getDrawable (R.mipmap.category_selected));
                limitNumDishNoIv.setImageDrawable(getResources().getDrawable (R.mipmap.category_unselected));
                tvNoLimitString.setTextColor(getResources().getColor(R.color.bg_56));
                tvLimitString.setTextColor(getResources().getColor(R.color.bg_86));
                break;
        }
    }



}
