/*
 * Turns an edit text into a prefix autocomplete field. Each text change is checked against a
 * threshold length. Entries of the array set by setData that match are gathered by getData, and a
 * MyPopupWindow, fetched on first use, is shown with them or hidden. Picking an entry calls back
 * through PopupChoseListener, which writes the choice into the field and closes the popup. The
 * text watcher and the selection callback share the popup reference and the data array.
 */
package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.valmezo.android.ggsj.popup.MyPopupWindow;

public class MyAutoCompleteEditText extends AppCompatEditText {
    /**
     * Minimum text length before suggestions are looked up; setComplete keeps it between 1 and 4.
     */
    public int completionThreshold = COMPLETE_1;
    public static final int COMPLETE_1 = 1;
    public static final int COMPLETE_2 = 2;
    public static final int COMPLETE_3 = 3;
    public static final int COMPLETE_4 = 4;

    private PopupChoseListener listener;         //PopupWindow的监听器
    private String[] mData;                      //提示列表
    private MyPopupWindow pup;

    public MyAutoCompleteEditText(final Context context) {
        // Delegates to the two-argument constructor, which is the one that calls initListener.
        this(context ,null);
    }

    public MyAutoCompleteEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super (context, attrs, defStyleAttr);
    }

    public MyAutoCompleteEditText(final Context context, final AttributeSet attrs) {
        super (context, attrs);
        initListener();
    }

    /**
     * Any value other than 1 to 4, such as 0 or 7, falls back to a threshold of 1.
     */
    public void setComplete(final int complete) {
        switch (complete) {
            case COMPLETE_1:
                completionThreshold = COMPLETE_1;
                break;
            case COMPLETE_2:
                completionThreshold = COMPLETE_2;
                break;
            case COMPLETE_3:
                completionThreshold = COMPLETE_3;
                break;
            case COMPLETE_4:
                completionThreshold = COMPLETE_4;
                break;
            default:
                completionThreshold = COMPLETE_1;
                break;
        }
    }

    /**
     * 设置数据源
     * @param Data       数据源
     */
    public void setData(final String[] Data) {
        this.mData = Data;
    }

    /**
     * 取消popup窗口显示
     */
    public void disMissPopup() {
        if (pup != null){
            pup.dismissPopup();
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // Callback handed to the popup and run when the user picks a suggestion.
        listener = new PopupChoseListener() {
            @Override
            public void onSelect(String ChoseText) {
                MyAutoCompleteEditText.this.setText(ChoseText);              //选中后将在输入框中设置选中的文字
                MyAutoCompleteEditText.this.setSelection(ChoseText.length());
                // setText runs the text watcher at once, and the watcher can reopen the popup
                // because the chosen text matches itself; this dismiss runs after that and closes
                // it.
                pup.dismissPopup();
            }
        };

        this.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Example with threshold 2: typing "a" hides the popup, while typing "ap" looks up
                // matches and shows them, or hides the popup if none match.
                if (s.toString().length() >= completionThreshold) {
                    if (pup == null) {
                        // Every branch fetches the popup before using it, so dismissPopup is never
                        // called on null.
                        pup = MyPopupWindow.getInstance(getContext(), MyAutoCompleteEditText.this, listener);
                    }
                    String[] currentData = getData(s.toString().toString());      //获取该串相关数据
                    if (currentData !=null && currentData.length > 0) {
                        pup.showPopupWindow(MyAutoCompleteEditText.this);
                        pup.upDate(currentData);             //更新PopupWindow的ListView
                    } else {
                        pup.dismissPopup();
                    }
                } else if (s.toString().length() == 0) {
                    if (pup == null) {
                        pup = MyPopupWindow.getInstance(getContext(), MyAutoCompleteEditText.this, listener);
                    }
                    pup.dismissPopup();
                } else {
                    if (pup == null) {
                        pup = MyPopupWindow.getInstance(getContext(), MyAutoCompleteEditText.this, listener);
                    }
                    pup.dismissPopup();
                }
            }
        });
    }

    /**
     * 获取数据源中相关的数据
     * @param s 输入框中的内容
     * @return 相关的数据
     */
    private String[] getData(final String s) {
        // Matching entries are joined into a comma-terminated string and then split. Example: data
        // {"apple","apricot","banana"} and s "ap" build "apple,apricot,", which splits to
        // {"apple","apricot"} because split drops the trailing empty piece. Entries shorter than s
        // are skipped before substring, so it cannot go out of range. Matching is case-sensitive.
        // The method returns null, not an empty array, when s is empty, no data is set or nothing
        // matches.
        String preFix = "";
        if (s.equals("")) {
            return null;
        }

        if (mData !=null && mData.length >=1) {
            for (int i = 0; i < mData.length; i ++) {
                if(mData[i].length() >= s.length()){
                    String cur = mData[i].substring(0,s.length());
                    if(cur.equals(s)){
                        preFix += mData[i]+",";
                    }
                }
            }

            if(preFix.equals("")){
                return null;
            }
            return preFix.split(",");
        }
        return null;
    }

    /**
     * 监听器接口
     */
    public interface PopupChoseListener {
        void onSelect(String ChoseText);
    }
}
