/*
 * Seat-assignment screen where staff choose a hall table or a private room for a customer's
 * booking. On creation it finds the views, collapses both desk grids to zero height and requests
 * recommended desk names. The response fills a common grid and an other grid, and each grid's
 * height is computed from its item count. Tapping a desk name writes it into the hall or room
 * field. changeBkg is the single place that switches between hall and room, keeping both radio
 * buttons, their icons and input focus in step.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.GridAdapter;
import com.valmezo.android.ggsj.bean.DeskInfo;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.GetRecommondDeskNameListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;
import java.util.Map;

public class SeatActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener ,View.OnTouchListener{

    // 客户姓名
    private TextView tvCustomerName;
    // 客户电话
    private TextView tvCustomerPhone;
    // 订餐信息
    private TextView tvDishes;
    // 定金
    private TextView tvMoney;

    // 选择点击事件
    private TextView tvSeat;

    // 选择大厅or包房
    private RadioButton rbHall;
    private RadioButton rbRoom;

    private EditText etHall;
    private EditText etRoom;

    private LinearLayout llCommentUseDesk;
    private LinearLayout llOtherDesk;
    private GridView gvCommentUseDesk;
    private GridView gvOtherDesk;
    private GridAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat);

        initView();
        initData();
    }

    private void initView() {
        tvCustomerName= (TextView) findViewById(R.id.tv_customer_name);
        tvCustomerPhone= (TextView) findViewById(R.id.tv_customer_phone);
        tvDishes= (TextView) findViewById(R.id.tv_dishes);
        tvMoney= (TextView) findViewById(R.id.tv_money);
        tvSeat = (TextView) findViewById(R.id.tv_seat);
        rbHall= (RadioButton) findViewById(R.id.rb_hall);
        rbRoom= (RadioButton) findViewById(R.id.rb_room);
        etHall= (EditText) findViewById(R.id.et_hall);
        etRoom= (EditText) findViewById(R.id.et_room);
        llCommentUseDesk = (LinearLayout) findViewById(R.id.ll_comment_use_desk);
        llOtherDesk = (LinearLayout) findViewById(R.id.ll_other_desk);
        gvCommentUseDesk = (GridView) findViewById(R.id.gv_comment_use_desk);
        gvOtherDesk = (GridView) findViewById(R.id.gv_other_desk);

        tvSeat.setOnClickListener(this);
        // Grids start at zero height so nothing shows until data arrives; the parent is
        // invalidated to redraw. Columns are 2/7 of screen width, e.g. a 1080 px screen gives
        // 2160/7 = 308 px with integer division.
        gvCommentUseDesk.getLayoutParams().height=0;
        gvCommentUseDesk.setColumnWidth(ScreenUtils.getScreenWidth(SeatActivity.this)*2/7);
        ((View)gvCommentUseDesk.getParent()).invalidate();
        gvOtherDesk.getLayoutParams().height=0;
        ((View)gvOtherDesk.getParent()).invalidate();
        gvOtherDesk.setColumnWidth(ScreenUtils.getScreenWidth(SeatActivity.this)*2/7);

    }

    private void initData() {
        title_txt.setText("入座");
        getWords();
    }

    private void getWords() {
        // The result map is read by the keys "commonDeskInfos" and "otherDeskInfos"; each list is
        // handled independently below.
        GGSJHttpRequest.getRecommendWords(null, new GetRecommondDeskNameListener() {
            @Override
            public void getResult(boolean isOk, Map<String, List<DeskInfo>> result) {
                // On failure or a null map, both grids stay at zero height and their layouts keep
                // their initial visibility.
                if (isOk && result != null) {
                    List<DeskInfo> commentDeskInfos = result.get("commonDeskInfos");
                    //填充常用桌台数据
                    if (commentDeskInfos != null && commentDeskInfos.size() > 0) {
                        llCommentUseDesk.setVisibility(View.VISIBLE);
                        // mAdapter is reassigned for the other grid, so the field ends up holding
                        // the last adapter built; each grid keeps its own adapter through
                        // setAdapter.
                        mAdapter = new GridAdapter(SeatActivity.this, commentDeskInfos, new GridAdapter.OnDeskNameItemClickedListener() {

                            @Override
                            public void onDeskNameClick(String name, String type) {
                                // Type "2" selects the hall: the name goes into etHall, etRoom is
                                // cleared, and the cursor moves to the end. Type "1" mirrors this
                                // for the room. Any other type fills whichever field's radio
                                // button is checked and leaves the other field alone; if neither
                                // is checked, nothing changes.
                                if (type.equals("2")){
                                    changeBkg(1);
                                    etHall.setText(name);
                                    etRoom.setText("");
                                    etHall.setSelection(name.length());
                                }else if (type.equals("1")){
                                    changeBkg(2);
                                    etHall.setText("");
                                    etRoom.setText(name);
                                    etRoom.setSelection(name.length());
                                }else {
                                    if (rbHall.isChecked()){
                                        etHall.setText(name);
                                        etHall.setSelection(name.length());
                                    }else if (rbRoom.isChecked()){
                                        etRoom.setText(name);
                                        etRoom.setSelection(name.length());
                                    }
                                }
                            }
                        });
                        gvCommentUseDesk.setAdapter(mAdapter);
                        // Height is derived from the item count, e.g. 7 desks give 3 rows.
                        gvCommentUseDesk.getLayoutParams().height=getListViewHeightBasedOnChildren(commentDeskInfos.size());
                        ((View)gvCommentUseDesk.getParent()).invalidate();
                    }else {
                        llCommentUseDesk.setVisibility(View.GONE);
                    }

                    List<DeskInfo> otherDeskInfos = result.get("otherDeskInfos");
                    if (otherDeskInfos != null && otherDeskInfos.size() > 0) {
                        llOtherDesk.setVisibility(View.VISIBLE);
                        // Same click handling as the common grid, so a desk from either grid
                        // selects hall or room the same way.
                        mAdapter = new GridAdapter(SeatActivity.this, otherDeskInfos, new GridAdapter.OnDeskNameItemClickedListener() {

                            @Override
                            public void onDeskNameClick(String name, String type) {
                                if (type.equals("2")){
                                    changeBkg(1);
                                    etHall.setText(name);
                                    etRoom.setText("");
                                    etHall.setSelection(name.length());
                                }else if (type.equals("1")){
                                    changeBkg(2);
                                    etHall.setText("");
                                    etRoom.setText(name);
                                    etRoom.setSelection(name.length());
                                }else {
                                    if (rbHall.isChecked()){
                                        etHall.setText(name);
                                        etHall.setSelection(name.length());
                                    }else if (rbRoom.isChecked()){
                                        etRoom.setText(name);
                                        etRoom.setSelection(name.length());
                                    }
                                }
                            }
                        });
                        gvOtherDesk.setAdapter(mAdapter);
                        gvOtherDesk.getLayoutParams().height=getListViewHeightBasedOnChildren(otherDeskInfos.size());
                        ((View)gvOtherDesk.getParent()).invalidate();
                    }else {
                        llOtherDesk.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Finds the row count rx as the first i+1 with i*3 <= num <= (i+1)*3, which is num/3 rounded
     * up for num of 1 or more, assuming 3 columns. For example, 7 gives i=2, since 6 <= 7 <= 9, so
     * rx=3. A num of 6 stops at i=1, giving rx=2. The loop only covers counts up to 300; above
     * that rx stays 0. A num of 0 yields rx=1.
     */
    public int getListViewHeightBasedOnChildren(int num) {
        int rx=0;
        for(int i=0;i<100;i++){
            if(num>=i*3&&(i+1)*3>=num){
                rx=i+1;
                break;
            }
        }
        // Each row costs 40 dp plus a 4 dp gap, converted to pixels by screen density. At density
        // 3.0 that is 120 + 12 px per row, so 3 rows give 396 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());// 每一行的高度（40dp）
        int space=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,getResources().getDisplayMetrics());// 每行间隔（4dp）
        int totalHeight =size*rx+space*rx;
        // This fixed 40 is added in raw pixels, not dp, so the 3-row example above ends at 436 px.
        totalHeight+=40;  // 调整 item的高度

        return totalHeight;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_seat:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio selection maps onto the same hall/room switch used by desk taps: 1 is hall, 2 is
        // room.
        switch (checkedId){
            case R.id.rb_hall:
                changeBkg(1);
                break;
            case R.id.rb_room:
                changeBkg(2);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.et_hall:
                changeBkg(1);
                break;
            case R.id.et_room:
                changeBkg(2);
                break;
        }
        // Returning false leaves the touch unconsumed, so the edit field still positions its
        // cursor and opens the keyboard.
        return false;
    }

    /**
     * 1 selects hall and 2 selects room; any other value changes nothing. Both buttons are set
     * explicitly, along with their checked or unchecked icons, so exactly one shows as chosen, and
     * focus moves to the matching field.
     */
    private void changeBkg(int checkType){
        switch (checkType){
            case 1:
                rbHall.setButtonDrawable(R.mipmap.desk_checked);
                rbRoom.setButtonDrawable(R.mipmap.desk_unchecked);
                rbHall.setChecked(true);
                rbRoom.setChecked(false);
                etHall.requestFocus();
                break;
            case 2:
                rbHall.setButtonDrawable(R.mipmap.desk_unchecked);
                rbRoom.setButtonDrawable(R.mipmap.desk_checked);
                rbHall.setChecked(false);
                rbRoom.setChecked(true);
                etRoom.requestFocus();
                break;
        }
    }
}
