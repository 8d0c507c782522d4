package com.valmezo.android.ggsj.dish;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddNewOrRenameCategotyActivity;
import com.valmezo.android.ggsj.activity.DishCategoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valmezo.android.ggsj.dish.DishScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: categories added from the category screen come back in its list; an empty name is refused. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
    }

    @After
    public void tearDown() {
        d.close();
    }

    @Test
    public void addTwoCategoriesAndRefuseAnEmptyName() throws Exception {
        DishScreens.home(d);
        d.click(R.id.category_manage);
        assertTrue(d.follow(5000) instanceof DishCategoryActivity);
        android.app.Activity list = d.current;
        for (String name : new String[]{"", "凉菜区", "饮品"}) {
            d.current = list;
            d.click(R.id.add_new_category);
            assertTrue(d.follow(5000) instanceof AddNewOrRenameCategotyActivity);
            d.type(R.id.et_category_name, name);
            d.click(R.id.tv_ensure);
            d.waitFor(new java.util.concurrent.Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return toast() != null && toast().startsWith("添加");
                }
            }, 5000);
            assertEquals(name.isEmpty() ? "添加失败" : "添加成功", toast());
            org.robolectric.shadows.ShadowToast.reset();
        }
        assertEquals(2, d.server.store.table("dishGroup").size());
        assertEquals("饮品", d.server.store.table("dishGroup").get(1).get("dishGroupName"));
        d.current = list;
        d.start(list.getIntent());
        // 重新打开的类别列表里是服务器保存的两个类别
        final android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) d.current.findViewById(R.id.recycle_list);
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2;
            }
        }, 8000));
    }
}
