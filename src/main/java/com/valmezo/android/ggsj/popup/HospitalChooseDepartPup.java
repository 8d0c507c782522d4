/*
 * Bottom popup that lets the user pick one department name from a NumberPicker wheel and returns
 * its index. The constructor copies the department names into departmentStr, inflates and
 * configures the picker in setPopWindowView, then installs the layout. setCurStr can move the
 * wheel to a given name afterwards. The confirm button passes the wheel position to the
 * CommonListener and closes the window, while clicking the bottom area closes it without a result.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.Department;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.List;

public class HospitalChooseDepartPup
        extends PopupWindow
        implements View.OnClickListener
{

    private Button sureButton;
    private LayoutInflater inflater;
    private View textFontSettingView;
    private NumberPicker numberPicker;
    private List<Department> departments;
    /**
     * Names in the same order as departments, so a wheel value is also an index into the list
     * passed in.
     */
    private String[] departmentStr;
    private String tempTextDepartment;
    private LinearLayout linearLayoutBottom;
    private CommonListener commonListener;
    /**
     * Name to preselect; empty selects the first entry.
     */
    private String curStr = "";
    private TextView titleTv ;
    private String mTittle = "";

    public HospitalChooseDepartPup(Context context,String tittle, List<Department> departments, CommonListener commonListener)
    {
        super(context);
        inflater = LayoutInflater.from(context);
        this.departments = departments;
        this.commonListener = commonListener;
        mTittle = tittle;
        // 设置背景
        setBackgroundDrawable(new BitmapDrawable());
        // 设置高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // 设置数据
        departmentStr = new String[departments.size()];
        for(int i = 0; i < departments.size(); i++)
        {
            departmentStr[i] = departments.get(i).getName();
        }
        setPopWindowView();
        // 导入布局
        setContentView(textFontSettingView);
        // 不挡住键盘
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     *
     * 根据布局文件，设置NumberPicker选择器数据源
     */
    public void setPopWindowView()
    {
        textFontSettingView = inflater.inflate(R.layout.popup_window_choice_department, null);
        numberPicker = (NumberPicker) textFontSettingView.findViewById(R.id.text_choice_department_picker);
        sureButton = (Button) textFontSettingView.findViewById(R.id.sure_btn);
        titleTv = (TextView) textFontSettingView.findViewById(R.id.tv_title);
        linearLayoutBottom = (LinearLayout) textFontSettingView.findViewById(R.id.bottom_layout);

        // Blocking descendant focus keeps the picker's text field from taking focus and opening
        // the keyboard, so values change only by scrolling.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setDisplayedValues(departmentStr);
        numberPicker.setMinValue(0);
        // The range is 0 to size minus one. An empty department list gives a maximum of -1, which
        // NumberPicker rejects, so callers must pass at least one department.
        numberPicker.setMaxValue(departmentStr.length - 1);
        if (!TextUtils.isEmpty(mTittle)){
            titleTv.setText(mTittle);
        }
        setPickerSelect();
        sureButton.setOnClickListener(this);
        linearLayoutBottom.setOnClickListener(this);
    }

    public void setCurStr(String curStr){
        this.curStr = curStr;
        setPickerSelect();
    }

    /**
     * Searches the names in order and moves the wheel to the first exact match. If curStr is set
     * but matches none, the wheel keeps its current value. With names "A", "B", "C" and curStr
     * "B", the wheel moves to 1.
     */
    private void setPickerSelect() {
        if (!TextUtils.isEmpty(curStr)){
            for  (int i=0;i<departmentStr.length;i++){
                if (curStr.equals(departmentStr[i])){
                    numberPicker.setValue(i);
                    return;
                }
            }
        }else {
            numberPicker.setValue(0);
        }
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent)
    {

        if (!this.isShowing())
        {
            this.setAnimationStyle(android.R.style.Animation_Activity);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss()
    {
        super.dismiss();
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.sure_btn:
                // The listener receives the index, not the name; with three names and the wheel on
                // "C", it gets 2.
                tempTextDepartment = departmentStr[numberPicker.getValue()];
                commonListener.response(numberPicker.getValue());
                dismiss();
                break;
            case R.id.bottom_layout:
                dismiss();
                break;
            default:
                break;
        }
    }

}
