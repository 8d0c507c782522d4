/*
 * Shows the current shopping cart in a titleless dialog that a touch outside does not close, and
 * reports a cancel or confirm tap to a ClickListener. The constructor sets the layout, then builds
 * the list. It copies GlobalContext.shopping_cart_list, sorts it by getSort(), and writes each
 * entry followed by those of its garnishes that have a cart count above zero. It then moves
 * weighable dishes and their garnishes to the end and hands the result to a ReDishDialogAdapter.
 * initView must run before initData, because initData installs the adapter on the RecyclerView
 * that initView configures.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.DishCartActivity;
import com.valmezo.android.ggsj.adapter.ReDishDialogAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ReDishDialog extends Dialog implements View.OnClickListener {

    /**
     * The constructor casts the given Context to Activity, so callers must pass an Activity or
     * construction throws ClassCastException.
     */
    private Activity mContext;
    private RecyclerView mRecyclerView;
    private ReDishDialogAdapter mAdapter;
    private List<MenuDishBean> dishList;
    private List<MenuDishBean> subDishList; // 点的所有辅菜
    private List<MenuDishBean> menuDishBeans;
    private ClickListener mClickListener;

    /**
     * Running totals of getCount_in_cart() for each getType() value, summed over top-level cart
     * entries only during initData; garnishes add nothing to them.
     */
    int dishSeatCount = 0;
    int dishwareCount = 0;
    int mainCourseCount = 0;
    int dishCount = 0;

    public ReDishDialog(Context context, ClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext = (Activity) context;
        mClickListener = listener;
        setContentView(R.layout.dialog_first_push_to_web);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    private void initListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    private void initData() {
        dishList = new ArrayList<>();
        menuDishBeans = new ArrayList<>();
        subDishList = new ArrayList<>();
        // The list is a new ArrayList but holds the same bean objects as the cart, so the flag,
        // show-type and parent setters below also change the cart's own entries.
        menuDishBeans.addAll(GlobalContext.shopping_cart_list);
        // Collections.sort is stable, so entries with equal getSort() keep their cart order.
        Collections.sort(menuDishBeans, new Comparator<MenuDishBean>() {
            @Override
            public int compare(MenuDishBean o1, MenuDishBean o2) {
                Integer amount1 = o1.getSort();
                Integer amount2 = o2.getSort();
                return amount1.compareTo(amount2);
            }
        });
        //统计各类型菜品数量，并把主菜和已点的辅菜依次放入列表
        for (MenuDishBean mMenuDishBean : menuDishBeans) {
            if (mMenuDishBean.getType() == 2) {
                dishSeatCount += mMenuDishBean.getCount_in_cart();
            } else if (mMenuDishBean.getType() == 1) {
                mainCourseCount += mMenuDishBean.getCount_in_cart();
            } else if (mMenuDishBean.getType() == 4) {
                dishwareCount += mMenuDishBean.getCount_in_cart();
            } else {
                dishCount += mMenuDishBean.getCount_in_cart();
            }
            // Top-level entries get show type 0 and sub-dish false. Garnishes get show type 1,
            // sub-dish true and a parent link, which the weighable pass below relies on to find
            // them.
            mMenuDishBean.setSubDish(false);
            mMenuDishBean.setShowType(0);
            dishList.add(mMenuDishBean);
            if (mMenuDishBean.getGarnish() != null && mMenuDishBean.getGarnish().size() > 0) {
                for (MenuDishBean garnish : mMenuDishBean.getGarnish()) {
                    // Garnishes with a zero cart count are left out, so a dish whose garnishes are
                    // counted 0 and 2 contributes itself and only the second garnish.
                    if (garnish.getCount_in_cart() > 0) {
                        garnish.setShowType(1);
                        garnish.setSubDish(true);
                        garnish.setParent(mMenuDishBean);
                        dishList.add(garnish);
                        subDishList.add(garnish);
                    }
                }
            }
        }
        // 称重菜及其辅菜放到列表最后
        List<MenuDishBean> tempList = new ArrayList<>();
        Iterator<MenuDishBean> iterator = dishList.iterator();
        // Holds the id of the most recent weighable top-level entry. Garnishes follow their parent
        // directly in dishList, so matching against this id picks up the garnishes of the
        // weighable dish just removed. For example, [A, a1, W, w1, B] with W weighable becomes [A,
        // a1, B, W, w1].
        String mainDishId = "";
        while (iterator.hasNext()) {
            MenuDishBean bean = iterator.next();
            if (bean.getWeighable() == 1) {
                if (bean.getParent() == null) {
                    mainDishId = bean.getDishId();
                }
                // Removing through the iterator avoids ConcurrentModificationException during the
                // loop. A weighable garnish is moved as well, even when its parent is not
                // weighable.
                iterator.remove();
                tempList.add(bean);
            } else if (bean.getParent() != null && mainDishId.equals(bean.getParent().getDishId())) {
                iterator.remove();
                tempList.add(bean);
            }
        }
        dishList.addAll(tempList);

        mAdapter = new ReDishDialogAdapter(mContext, true, new ReDishDialogAdapter.RefreshCart() {
            @Override
            public void refresh() {

            }
        }, dishList, new DishCartActivity.EditDishCartListener() {
            @Override
            public void OnEdit(MenuDishBean dish, int position) {

            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // With no listener both buttons do nothing. Neither branch dismisses the dialog, so the
        // listener has to do that if it is needed.
        if (mClickListener == null) return;
        switch (v.getId()) {
            case R.id.tv_cancel:
                mClickListener.onCancel();
                break;
            case R.id.tv_sure:
                mClickListener.onSure();
                break;
        }
    }


    /**
     * Button callbacks: onCancel for tv_cancel and onSure for tv_sure.
     */
    public interface ClickListener {
        void onCancel();

        void onSure();
    }
}
