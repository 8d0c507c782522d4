/*
 * Lays out member tags in a flow, where each tag is a TextView whose selected flag is its checked
 * state and whose look setChecked rebuilds. Once setmContext has run, an EditText sits as the last
 * child. Every tag view is kept in front of it, which setTags and submitLabel rely on when they
 * insert by index, and every reader skips it by identity. Submitting from the input first rejects
 * duplicates, then asks the server to add the label. On success it adds the label checked, just
 * before the input, and tells isubmitLabel.
 */
package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.FlowLayout;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.EditLabelActivity;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员标签组（流式排列）：点击标签切换选中状态并回调该标签。
 * 调用 setmContext 后末尾出现 "添加标签" 输入框，输入后按完成即向服务器新增标签，
 * 成功后作为已选标签加入本组，并通过 IsubmitLabel 通知页面刷新。
 */
public class TagGroupLabel extends FlowLayout {

    /**
     * Used only for toasts in submitLabel, and null until setmContext runs.
     */
    private Context mContext;
    /**
     * Null until setmContext runs; while it is null no input exists, and the identity checks in
     * the other methods match no child.
     */
    private EditText inputView;
    private OnTagClickListener mOnTagClickListener;
    private EditLabelActivity.IsubmitLabel isubmitLabel;

    public TagGroupLabel(Context context) {
        super(context);
    }

    public TagGroupLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Converts dp to pixels with the current display density and truncates, so on density 1.5
     * dp(10) is 15.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private MarginLayoutParams tagLayoutParams() {
        MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only right and bottom margins are set, so tags in a row sit 10dp apart and rows sit 10dp
        // apart.
        lp.setMargins(0, 0, dp(10), dp(10));
        return lp;
    }

    /**
     * 开启新增标签输入框
     */
    public void setmContext(Context context) {
        this.mContext = context;
        // The guard keeps a second call from adding another input; later calls only replace
        // mContext.
        if (inputView == null) {
            inputView = new EditText(context);
            inputView.setHint("添加标签");
            inputView.setTextSize(14);
            inputView.setSingleLine(true);
            inputView.setMinWidth(dp(90));
            inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
            inputView.setPadding(dp(12), dp(6), dp(12), dp(6));
            inputView.setBackgroundDrawable(tagBackground(Color.parseColor("#cccccc"), Color.WHITE));
            inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Accepts the IME done action or a hardware Enter key-down; returning true
                    // stops the event from going further.
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        submitLabel(inputView.getText().toString().trim());
                        return true;
                    }
                    return false;
                }
            });
            // Added after any existing tags, which makes it the last child.
            addView(inputView, tagLayoutParams());
        }
    }

    private void submitLabel(final String labelName) {
        // The text arrives trimmed, so blank input returns without a request.
        if (TextUtils.isEmpty(labelName)) {
            return;
        }
        // Exact, case-sensitive comparison against every current tag, whether checked or not.
        for (String tag : getTags()) {
            if (tag.equals(labelName)) {
                UITools.makeToast("标签已存在", mContext);
                return;
            }
        }
        MemberHttpRequest.addLabels(labelName, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                // Anything other than a true Boolean, including a null response, counts as
                // failure.
                if (obj != null && (Boolean) obj) {
                    TextView tagView = createTagView(labelName);
                    setChecked(tagView, true);
                    // Inserts at the input's index, so the new tag lands just before the input and
                    // the input stays last.
                    addView(tagView, getChildCount() - 1);
                    // The text is cleared only on success; on failure it stays for another try.
                    inputView.setText("");
                    if (isubmitLabel != null) {
                        isubmitLabel.onOk(labelName);
                    }
                } else {
                    UITools.makeToast("添加标签失败", mContext);
                }
            }
        });
    }

    private GradientDrawable tagBackground(int strokeColor, int fillColor) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(4));
        bg.setColor(fillColor);
        // At low densities dp(1) can truncate to 0; the max keeps the stroke at least one pixel
        // wide.
        bg.setStroke(Math.max(1, dp(1)), strokeColor);
        return bg;
    }

    private TextView createTagView(String tag) {
        final TextView tagView = new TextView(getContext());
        tagView.setText(tag);
        tagView.setTextSize(14);
        tagView.setGravity(Gravity.CENTER);
        tagView.setPadding(dp(12), dp(6), dp(12), dp(6));
        tagView.setLayoutParams(tagLayoutParams());
        // Toggles first, then reports the tag's text only; the listener must read isSelected or
        // getCheckedTags to learn the new state.
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(tagView, !tagView.isSelected());
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(tagView.getText().toString());
                }
            }
        });
        // New tags always start unchecked.
        setChecked(tagView, false);
        return tagView;
    }

    private void setChecked(TextView tagView, boolean checked) {
        // The selected flag is the only stored state, and getCheckedTags reads it.
        tagView.setSelected(checked);
        int blue = Color.parseColor("#3399ff");
        // A fresh drawable is built on each call, so no two tags share a background.
        tagView.setBackgroundDrawable(checked ? tagBackground(blue, blue) : tagBackground(Color.parseColor("#cccccc"), Color.WHITE));
        tagView.setTextColor(checked ? Color.WHITE : Color.parseColor("#333333"));
    }

    /**
     * 重设全部标签（均为未选中），空字符串忽略
     */
    public void setTags(List<String> tags) {
        setTags(tags.toArray(new String[tags.size()]));
    }

    public void setTags(String... tags) {
        // Walks backwards so that removing a view does not shift the indices still to visit.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != inputView) {
                removeViewAt(i);
            }
        }
        int index = 0;
        for (String tag : tags) {
            if (!TextUtils.isEmpty(tag)) {
                // Counting from 0 puts the tags, in input order, ahead of the input; duplicate
                // names are kept.
                addView(createTagView(tag), index++);
            }
        }
    }

    public String[] getTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != inputView) {
                // The cast holds because every child other than the input is built by
                // createTagView.
                tags.add(((TextView) getChildAt(i)).getText().toString());
            }
        }
        return tags.toArray(new String[tags.size()]);
    }

    /**
     * 只选中列表中的标签
     */
    public void setCheckedTags(List<String> checkedTags) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != inputView) {
                TextView tagView = (TextView) child;
                // Tags missing from the list are unchecked, so this replaces the whole selection
                // rather than adding to it.
                setChecked(tagView, checkedTags.contains(tagView.getText().toString()));
            }
        }
    }

    /**
     * 已选标签，每个后面跟一个 ","，如 "A,B,"；没有选中时为 ""
     */
    public String getCheckedTags() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != inputView && child.isSelected()) {
                sb.append(((TextView) child).getText()).append(",");
            }
        }
        return sb.toString();
    }

    public void setIsubmitLabel(EditLabelActivity.IsubmitLabel isubmitLabel) {
        this.isubmitLabel = isubmitLabel;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
