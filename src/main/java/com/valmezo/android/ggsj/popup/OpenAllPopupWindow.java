/*
 * Shows menu groups as tappable tags in a flow layout, tints the tag whose index equals the
 * current page, and reports the tapped index through the choose-group callback before closing.
 * Every path that closes the popup goes through the overridden dismiss, which also notifies the
 * shopping-cart background listener with null. The popup is full width and wraps its content
 * height. It is focusable and closes on outside touch or the back key. showPopupWindow toggles it,
 * placing it a fixed offset below the height the caller passes in.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.FlowLayout;
import com.valmezo.android.ggsj.View.TagFlowLayout;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.adapter.TagAdapter;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class OpenAllPopupWindow extends PopupWindow implements View.OnTouchListener, View.OnKeyListener, View.OnClickListener {

    private Context mContext;
    private View view;
    private GridView gridView;
    private ImageView imageView;
    private List<MenuGroupBean> menuGroupBeans;
    private DismissShoppingCartBg mdismissShoppingCartBg;
    private ChooseDishesActivity.IcallBackChooseGroup icallBackChooseGroup;
    /**
     * Index of the group to highlight; compared against adapter positions, so 0 means the first
     * group.
     */
    private int mCurrentPage;
    /**
     * Base vertical offset; showPopupWindow adds 48 pixels to it as the y coordinate.
     */
    private int mHeight;
    private RelativeLayout rlClose;
    private TagFlowLayout tagFlowLayout;


    public OpenAllPopupWindow(final List<MenuGroupBean> menuGroupBeans, Context context,
                              DismissShoppingCartBg dismissShoppingCartBg,
                              ChooseDishesActivity.IcallBackChooseGroup icallBackChooseGroup,
                              int currentPage, int height) {
        this.menuGroupBeans = menuGroupBeans;
        mContext = context;
        mdismissShoppingCartBg = dismissShoppingCartBg;
        this.icallBackChooseGroup = icallBackChooseGroup;
        mCurrentPage = currentPage;
        mHeight = height;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.open_all_popup, null);
        this.setContentView(view);
        // Content-height wrap with full width; update() applies the new size if the window is
        // already attached.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A non-null background is what lets outside-touch and back-key dismissal take effect on
        // older platform versions; it is fully transparent so only the inflated layout shows.
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(colorDrawable);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The content view must be focusable in touch mode to receive key events, otherwise onKey
        // never sees the back key.
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        tagFlowLayout = (TagFlowLayout)view.findViewById(R.id.id_flowlayout);
        // Each call inflates a fresh tag view, passing the flow layout as parent without attaching
        // so its layout params resolve; since views are never reused, only the current tag needs a
        // colour set and the rest keep the layout default.
        tagFlowLayout.setAdapter(new TagAdapter<MenuGroupBean>(menuGroupBeans) {
            @Override
            public View getView(FlowLayout parent, int position, MenuGroupBean groupBean) {
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.item_textview_openall,
                        tagFlowLayout, false);
                TextView tv = linearLayout.findViewById(R.id.txt_group_name);

                tv.setText(groupBean.getName());
                if (currentPage == position) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.text_color_blue_openall));
                }
                return linearLayout;
            }
        });
        // Returning true marks the tap as consumed; the callback runs before dismiss so the caller
        // gets the index while the popup is still up.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                icallBackChooseGroup.onResult(position);
                OpenAllPopupWindow.this.dismiss();
                return true;
            }
        });

        new MyGridViewAdapter(this);
        rlClose = (RelativeLayout)view.findViewById(R.id.rl_close);
        rlClose.setOnClickListener(this);
    }

    /**
     * Acts as a toggle: when hidden it is placed at x 0 and y mHeight + 48 (for example 120 gives
     * 168) with no gravity; when showing it closes instead, and the listener is notified by
     * dismiss and once more here.
     */
    public void showPopupWindow(View v) {
        if (!this.isShowing()) {
            this.showAtLocation(v, Gravity.NO_GRAVITY, 0, mHeight + 48);
        } else {
            this.dismiss();
            mdismissShoppingCartBg.onOk(null);
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            this.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_close) {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mdismissShoppingCartBg.onOk(null);
    }

    /**
     * Grid adapter over the same group list; each cell shows a group name, tapping it reports the
     * index and closes the popup.
     */
    class MyGridViewAdapter extends BaseAdapter {
        private OpenAllPopupWindow openAllPopupWindow;

        public MyGridViewAdapter(OpenAllPopupWindow openAllPopupWindow) {
            this.openAllPopupWindow = openAllPopupWindow;
        }

        @Override
        public int getCount() {
            return menuGroupBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return menuGroupBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // View holder pattern: a new cell caches its text view in the tag, a recycled cell
            // reads it back.
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_popup_gridview, null);
                viewHolder.txtGroupName = (AutofitTextView) view.findViewById(R.id.txt_group_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.txtGroupName.setText(menuGroupBeans.get(i).getName());

            // The listener is replaced on every bind so the captured index matches the cell's
            // current position.
            viewHolder.txtGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    icallBackChooseGroup.onResult(i );
                    openAllPopupWindow.dismiss();
                }
            });
            // Both colours are set explicitly because a recycled cell may still carry the
            // highlight from its previous position.
            if (i == mCurrentPage) {
                viewHolder.txtGroupName.setTextColor(Color.BLUE);
            } else {
                viewHolder.txtGroupName.setTextColor(Color.BLACK);
            }
            return view;
        }

        class ViewHolder {
            AutofitTextView txtGroupName;
        }

    }

}
