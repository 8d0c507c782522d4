/*
 * Supplies a RecyclerView with icon buttons, and builds the whole button set once in the
 * constructor from the type passed in. initData picks one of two fixed sequences and chains them
 * through addBtn. onBindViewHolder shows each entry's title, icon and red-dot flag. A tap on the
 * icon or the row is passed to the GraphicBtnOnClickListener as the button's title, so callers
 * tell buttons apart by that string. showOrderRedHot matches the same title to toggle the red dot,
 * then redraws the list.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.GraphicButton;
import com.valmezo.android.ggsj.listener.GraphicBtnOnClickListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.List;

public class FunctionRVAdapter extends RecyclerView.Adapter<FunctionRVAdapter.FunctionHoldView> {

    private Context context;
    /**
     * Chooses the button set in initData: 0 gives the first set and any other value the second. It
     * must be set before initData runs, and the constructor does this.
     */
    private int type;
    /**
     * Buttons in display order; the adapter position indexes straight into this list.
     */
    private List<GraphicButton> buttonList;
    /**
     * Optional; while it is null, taps on items do nothing.
     */
    private GraphicBtnOnClickListener graphicBtnOnClickListener;

    public FunctionRVAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        // The list has to exist before initData, because addBtn appends to it.
        this.buttonList = new ArrayList<>();
        initData();
    }

    public void setGraphicBtnOnClickListener(GraphicBtnOnClickListener graphicBtnOnClickListener) {
        this.graphicBtnOnClickListener = graphicBtnOnClickListener;
    }

    /**
     * Compares buttonType with each button's exact, untrimmed title. Every button with that title
     * gets the flag, and none does if nothing matches. A null buttonType throws on equals. The
     * full refresh then rebinds every row so the dot appears or hides.
     */
    public void showOrderRedHot(String buttonType,boolean isShow ) {
        for (GraphicButton button : buttonList) {
            if(buttonType.equals(button.getTitle())){
                button.setIsShowRedHot(isShow);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public FunctionHoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bossindex_btn, null);
        FunctionHoldView holdView = new FunctionHoldView(view);
        return holdView;
    }

    @Override
    public void onBindViewHolder(FunctionHoldView holder, final int position) {
        // INVISIBLE rather than GONE keeps the dot's space in the layout while it is hidden.
        if(buttonList.get(position).isShowRedHot()){
            holder.red_dot_img.setVisibility(View.VISIBLE);
        }else {
            holder.red_dot_img.setVisibility(View.INVISIBLE);
        }

        // Trimmed for display only; the click callback and showOrderRedHot use the untrimmed
        // title.
        holder.label_tv.setText(buttonList.get(position).getTitle().trim());
        holder.ico_ib.setImageDrawable(buttonList.get(position).getIcoSrc());
        // The icon and the whole row report the same title, so a tap on either has the same
        // effect.
        holder.ico_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(graphicBtnOnClickListener!=null){
                    graphicBtnOnClickListener.graphicOnClick(buttonList.get(position).getTitle());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(graphicBtnOnClickListener!=null){
                    graphicBtnOnClickListener.graphicOnClick(buttonList.get(position).getTitle());
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Guards against a null list. The constructor always creates one, so this gives the list
        // size in practice.
        return buttonList == null ? 0 : buttonList.size();
    }


    /**
     * Looks up the icon, red dot and label views once per inflated row so binding does not search
     * the tree again.
     */
    public class FunctionHoldView extends RecyclerView.ViewHolder {
        public ImageButton ico_ib;
        public ImageView red_dot_img;
        public TextView label_tv;
        public View itemView;

        public FunctionHoldView(View itemView) {
            super(itemView);
            ico_ib = (ImageButton) itemView.findViewById(R.id.ico_ib);
            red_dot_img = (ImageView) itemView.findViewById(R.id.red_dot_img);
            label_tv = (TextView) itemView.findViewById(R.id.label_tv);
            this.itemView = itemView;
        }

    }

    /**
     * Runs from the constructor after type and buttonList are set. Calling it again would append a
     * second copy of the buttons, since nothing clears the list. The order of the addBtn calls is
     * the display order.
     */
    public void initData() {
        GraphicButton orderBtn = null;
        GraphicButton memberManagementBtn;
        GraphicButton statisticsBtn;
        GraphicButton returnCouponBtn;
        GraphicButton takeOrderBtn;
        if (type == 0) {
            LoginValueUtils loginValueUtils = new LoginValueUtils();
            GraphicButton btn1 = new GraphicButton("收银管理", context.getResources().getDrawable(R.drawable.aa_1));
            GraphicButton btn2 = new GraphicButton("交易记录", context.getResources().getDrawable(R.drawable.aa_2));
            GraphicButton btn3 = new GraphicButton("会员设置", context.getResources().getDrawable(R.drawable.aa_3));
            GraphicButton btn4 = new GraphicButton("返券活动", context.getResources().getDrawable(R.drawable.aa_4));
            GraphicButton btn5 = new GraphicButton("授权管理", context.getResources().getDrawable(R.drawable.bb_4));
            orderBtn = new GraphicButton("订单", context.getResources().getDrawable(R.drawable.bg_boss_order));
            memberManagementBtn = new GraphicButton("会员管理", context.getResources().getDrawable(R.drawable.bg_member_management));
            statisticsBtn = new GraphicButton("经营统计", context.getResources().getDrawable(R.drawable.bg_boss_statistics_num));
            // The take-order label depends on the industry id from LoginValueUtils. Only the exact
            // string "11" picks the first label. A null id falls to the else branch, because
            // equals is called on the literal.
            if ("11".equals(loginValueUtils.getIndustryId())) {
                takeOrderBtn = new GraphicButton("点单", context.getResources().getDrawable(R.drawable.take_order_btn_selector));
            } else {
                takeOrderBtn = new GraphicButton("点菜", context.getResources().getDrawable(R.drawable.take_order_btn_selector));
            }
            returnCouponBtn = new GraphicButton("返券", context.getResources().getDrawable(R.drawable.bg_boss_return_coupon));
            // Ten buttons for type 0, from member management first to statistics last.
            addBtn(memberManagementBtn).addBtn(btn3).addBtn(orderBtn).addBtn(takeOrderBtn).addBtn(returnCouponBtn).addBtn(btn4).addBtn(btn1).addBtn(btn2).addBtn(btn5).addBtn(statisticsBtn);


        } else {
            LoginValueUtils loginValueUtils = new LoginValueUtils();
            if ("11".equals(loginValueUtils.getIndustryId())) {
                takeOrderBtn = new GraphicButton("点单", context.getResources().getDrawable(R.drawable.take_order_btn_selector));
            } else {
                takeOrderBtn = new GraphicButton("点菜", context.getResources().getDrawable(R.drawable.take_order_btn_selector));
            }
            GraphicButton btn1 = new GraphicButton("优惠活动", context.getResources().getDrawable(R.drawable.bb_1));
            GraphicButton btn2 = new GraphicButton("菜品管理", context.getResources().getDrawable(R.drawable.bb_2));
            GraphicButton btn3 = new GraphicButton("菜单样式", context.getResources().getDrawable(R.drawable.bb_3));
            GraphicButton btn5 = new GraphicButton("今日汇总", context.getResources().getDrawable(R.drawable.aa_5));
            GraphicButton btn6 = new GraphicButton("新菜上架", context.getResources().getDrawable(R.drawable.bb_5));
            GraphicButton btn7 = new GraphicButton("类别管理", context.getResources().getDrawable(R.drawable.bb_6));
            GraphicButton btn8 = new GraphicButton("编辑菜品", context.getResources().getDrawable(R.drawable.bb_7));
            GraphicButton btn9 = new GraphicButton("菜品估清", context.getResources().getDrawable(R.drawable.bb_8));
            GraphicButton btn10 = new GraphicButton("菜品下架", context.getResources().getDrawable(R.drawable.bb_9));
            GraphicButton btn11 = new GraphicButton("特色菜", context.getResources().getDrawable(R.drawable.bb_10));
            GraphicButton btn12 = new GraphicButton("搭配套餐", context.getResources().getDrawable(R.drawable.bb_11));
            GraphicButton btn13 = new GraphicButton("特价菜", context.getResources().getDrawable(R.drawable.bb_12));

            // Twelve buttons for any other type, with the take-order button first.
            addBtn(takeOrderBtn).addBtn(btn6).addBtn(btn7).addBtn(btn8).addBtn(btn9).addBtn(btn10).addBtn(btn11).addBtn(btn12).addBtn(btn13).addBtn(btn1).addBtn(btn3).addBtn(btn5);
        }

    }


    /**
     * Returns this so that calls can be chained. Duplicates are not checked, so adding the same
     * button twice gives two rows.
     */
    public FunctionRVAdapter addBtn(GraphicButton btn) {
        buttonList.add(btn);
        return this;
    }
}
