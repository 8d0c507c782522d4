/*
 * Lets the user choose between a meat and a vegetarian variant for one dish class. The class id
 * and name come in through Intent extras in onCreate. A click on either image highlights that
 * choice and posts a "set_dish_class_event" on the default EventBus carrying id, name and a 1/0
 * flag, then closes the screen. The event is posted only when both extras are non-empty.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CommonEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择是否荤素
 */
public class ChoiceOmnivorousActivity extends BaseActivity {

    /**
     * Image for the meat choice; setUI swaps its pressed and normal drawables.
     */
    @BindView(R.id.meat_iv)
    ImageView meatIv;
    @BindView(R.id.plain_iv)
    ImageView plainIv;
    /**
     * Both values are read once from the Intent; if either is null or empty, every click only
     * shows the failure toast.
     */
    private String dishClassName;
    private String dishClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_omnivorous);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        title_txt.setText(title == null ? "请选择荤素" : title);
        dishClassName = getIntent().getStringExtra("dishClassName");
        dishClassId = getIntent().getStringExtra("dishClassId");
    }

    /**
     * Exactly one image shows its pressed drawable: the one matching isMeat.
     */
    private void setUI(boolean isMeat) {
        if (isMeat) {
            meatIv.setImageResource(R.mipmap.meat_pressed);
            plainIv.setImageResource(R.mipmap.plain);
        } else {
            meatIv.setImageResource(R.mipmap.meat);
            plainIv.setImageResource(R.mipmap.plain_pressed);
        }
    }

    @OnClick({R.id.meat_iv, R.id.plain_iv})
    public void onClick(View view) {
        // Starts false, so a view id outside the two cases counts as the vegetarian choice.
        boolean isMeat = false;
        switch (view.getId()) {
            case R.id.meat_iv:
                isMeat = true;
                break;
            case R.id.plain_iv:
                isMeat = false;
                break;
        }
        // The highlight changes even if the event is not posted below, so a failed choice still
        // shows as selected.
        setUI(isMeat);
        if (!TextUtils.isEmpty(dishClassId) && !TextUtils.isEmpty(dishClassName)) {
            // The payload joins id, name and flag with dashes; for example id "12", name "Soup"
            // and a meat click give "12-Soup-1".
            EventBus.getDefault().post(new CommonEvent("set_dish_class_event", dishClassId + "-" + dishClassName + "-" + (isMeat ? "1" : "0")));
            finish();
        } else {
            UITools.Toast("选择失败");
        }
    }
}
