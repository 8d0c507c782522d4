/*
 * Lets the user review and extend a list of side dishes passed in through the launching Intent,
 * then hands the list back as the activity result. onCreate reads the list from the "garnish"
 * extra, shows it in a RecyclerView through GarnishAdapter, and toggles an empty-state layout.
 * Adding opens EditGarnishActivity for a result; onActivityResult appends or updates an item, then
 * refreshes the adapter, which holds the same list object. Leaving by the back arrow or the back
 * key calls save(), which returns the whole list under "garnish" with RESULT_OK.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.GarnishAdapter;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddOrModifyGarnishActivity extends BaseActivity {

    @BindView(R.id.garnish_listview)
    RecyclerView garnishListview;
    @BindView(R.id.no_garnish_lay)
    LinearLayout noGarnishLay;
    @BindView(R.id.add_new_category)
    TextView addNewCategory;
    /**
     * Each constant is used both as the "from" extra and as the request code, so onActivityResult
     * can tell an add from an edit.
     */
    public final static int ADD_GARNISH = 0x01;//添加配菜
    public final static int MODIFY_GARNISH = 0x02;//编辑配菜
    @BindView(R.id.tv_no_side)
    TextView tvNoSide;
    private LoginValueUtils mLoginValueUtils;
    private ArrayList<String> names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_modify_garnish);
        ButterKnife.bind(this);
        mLoginValueUtils = new LoginValueUtils();

        // The display word for side dishes comes from the CartingToDeliveryUtils singleton and is
        // substituted into the title and both labels.
        setTitle(CartingToDeliveryUtils.getInstance(null).subDish);
        tvNoSide.setText(String.format("暂无%s", CartingToDeliveryUtils.getInstance(null).subDish));
        addNewCategory.setText(String.format("添加%s", CartingToDeliveryUtils.getInstance(null).subDish));
        garnishListview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Must run before the adapter is created, because the adapter is given this list and later
        // add and update calls mutate that same list.
        getGarnishes();

        names = new ArrayList<>();

        adapter = new GarnishAdapter(this, garnishes);
        garnishListview.setAdapter(adapter);

        // The empty-state layout shows only when the list is empty; onActivityResult repeats this
        // check after each change.
        if (garnishes != null && garnishes.size() > 0) {
            noGarnishLay.setVisibility(View.GONE);
        } else {
            noGarnishLay.setVisibility(View.VISIBLE);
        }
        // Makes the back arrow return the list the same way the back key does, instead of simply
        // finishing.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Packs the current list, including edits made on this screen, into the result. The
     * Serializable cast holds because the list comes either from a serializable extra or from new
     * ArrayList.
     */
    private void save() {
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("garnish", (Serializable) garnishes);
        i.putExtras(bundle);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onBackPressed() {
        save();
        super.onBackPressed();
    }

    private GarnishAdapter adapter;
    private List<MenuDishBean> garnishes;

    private void getGarnishes() {
        // Without the extra the screen starts with an empty list rather than null, so adding and
        // size checks work.
        if (getIntent().hasExtra("garnish")) {
            garnishes = (List<MenuDishBean>) getIntent().getSerializableExtra("garnish");
        } else {
            garnishes = new ArrayList<>();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled edit, leave the list untouched.
        if (resultCode == RESULT_OK) {
            MenuDishBean bean = new MenuDishBean();
            String name = "";
            String price = "";
            int position = -1;
            if (data != null) {
                if (data.getExtras() != null) {
                    // Expects the editor to return both name and price. The price must be a plain
                    // numeric string, otherwise the parse below throws NumberFormatException.
                    name = data.getStringExtra("name");
                    price = data.getStringExtra("price");
                    // Converts the entered price to hundredths: "12.5" becomes 1250 and "12"
                    // becomes 1200. Any further fraction is rounded to the nearest hundredth.
                    if (price.contains(".")) {
                        price = "" + (int) Math.round(Double.parseDouble(price) * 100);
                    } else {
                        price = "" + Integer.parseInt(price) * 100;
                    }
                    // position defaults to -1 when the extra is missing and is read only on the
                    // MODIFY_GARNISH branch.
                    position = data.getIntExtra("position", -1);
                    bean.setName(name);
                    bean.setPrice(price);
                }
            }
            // An add appends the new bean. A modify edits the existing bean at position in place,
            // so the adapter shows the change at the same index.
            if (requestCode == ADD_GARNISH) {
                garnishes.add(bean);
            } else if (requestCode == MODIFY_GARNISH) {
                garnishes.get(position).setName(name);
                garnishes.get(position).setPrice(price);
            }
            if (garnishes != null && garnishes.size() > 0) {
                noGarnishLay.setVisibility(View.GONE);
            } else {
                noGarnishLay.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.add_new_category)
    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra("from", ADD_GARNISH);
        // Hands the editor the names list that onResume fills from the current garnishes.
        intent.putStringArrayListExtra("names", names);
        intent.setClass(AddOrModifyGarnishActivity.this, EditGarnishActivity.class);
        startActivityForResult(intent, ADD_GARNISH);
    }

    @Override
    protected void onResume() {
        // Adds every current garnish name to names each time the screen resumes; onClick then
        // passes this list to the editor.
        for (MenuDishBean garnish :
                garnishes) {
            names.add(garnish.getName());
        }
        super.onResume();
    }
}
