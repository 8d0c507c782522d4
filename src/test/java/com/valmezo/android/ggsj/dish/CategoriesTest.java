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

/**
 * Job 3: categories added from the home grid come back in the list (an empty name is refused); a new order is kept;
 * rename, and delete once the dishes are moved away (rules).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = DishScreens.SCREEN)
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
        DishScreens.grid(d, "类别管理");
        assertTrue(d.current instanceof DishCategoryActivity);
        android.app.Activity list = d.current;
        // 类别列表已由服务器答来（还没有类别），它的提示不会再盖过添加的结果
        assertTrue(DishScreens.waitToast(d, "尚未添加类别"));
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
        assertTrue(d.texts().toString(), DishScreens.shows(d, "饮品"));
        assertTrue(d.texts().indexOf("凉菜区") < d.texts().indexOf("饮品"));
    }

    @Test
    public void newOrderOfCategoriesIsKept() throws Exception {
        // 前三个和后三个类别固定，中间的可拖动
        String[] names = {"A1", "A2", "A3", "B1", "B2", "C1", "C2", "C3"};
        for (String n : names) {
            DishScreens.group(d.server.store, n);
        }
        DishScreens.screen(d, DishCategoryActivity.class);
        assertTrue(DishScreens.shows(d, "C3"));
        d.click(R.id.sort_btn);
        assertTrue(d.texts().contains("按住类别后上下拖动可调整排序"));
        // 拖动 B1 到 B2 的位置（ItemTouchHelper 在拖动经过时调用回调的 onMove）
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) d.current.findViewById(R.id.recycle_list);
        new com.valmezo.android.ggsj.helper.OnItemCallbackHelper((com.valmezo.android.ggsj.adapter.CategorySortAdapter) rv.getAdapter())
                .onMove(rv, rv.findViewHolderForAdapterPosition(3), rv.findViewHolderForAdapterPosition(4));
        d.click(R.id.txt_Ok);
        assertTrue(DishScreens.waitToast(d, "排序成功"));
        java.util.List<String> stored = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> g : d.server.store.table("dishGroup")) {
            stored.add((String) g.get("dishGroupName"));
        }
        assertEquals(java.util.Arrays.asList("A1", "A2", "A3", "B2", "B1", "C1", "C2", "C3"), stored);
        d.start(d.current.getIntent());
        assertTrue(DishScreens.shows(d, "C3"));
        assertTrue(d.texts().indexOf("B2") < d.texts().indexOf("B1"));
    }

    @Test
    public void renameAndDeleteAfterMovingTheDishesAway() throws Exception {
        String hot = DishScreens.group(d.server.store, "热菜区");
        String cold = DishScreens.group(d.server.store, "凉菜区");
        DishScreens.dish(d.server.store, "501", "宫保鸡丁", 2800, "份", hot);
        DishScreens.dish(d.server.store, "502", "米饭", 200, "碗", hot);
        DishScreens.screen(d, DishCategoryActivity.class);
        android.app.Activity list = d.current;
        assertTrue(DishScreens.shows(d, "凉菜区"));
        // 编辑：改名
        d.click(R.id.edit_btn);
        DishScreens.clickInRow(d, "凉菜区", R.id.tv_edit);
        assertTrue(d.follow(5000) instanceof AddNewOrRenameCategotyActivity);
        d.type(R.id.et_category_name, "冷菜");
        d.click(R.id.tv_ensure);
        assertTrue(DishScreens.waitToast(d, "编辑成功"));
        assertEquals("冷菜", d.server.store.find("dishGroup", "id", cold).get("dishGroupName"));

        // 删除有菜品的类别：先把菜品转移到“冷菜”，再删除
        d.current = list;
        d.start(list.getIntent());
        list = d.current;
        assertTrue(DishScreens.shows(d, "冷菜"));
        d.click(R.id.edit_btn);
        DishScreens.clickInRow(d, "热菜区", R.id.tv_delete);
        DishScreens.clickDialog(d, "删除");
        // 类别下还有菜品：提示先转移
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DishScreens.dialogShows("转移");
            }
        }, 5000));
        DishScreens.clickDialog(d, "转移");
        assertTrue(d.follow(5000) instanceof com.valmezo.android.ggsj.activity.ChoiceCategoryActivity);
        assertTrue(DishScreens.shows(d, "冷菜"));
        DishScreens.clickInRow(d, "冷菜", R.id.rl_ischoice);
        d.current.onBackPressed();
        assertTrue(DishScreens.waitToast(d, "变更成功"));
        assertEquals("501,502", d.server.store.find("dishGroup", "id", cold).get("dishIds"));
        d.current = list;
        DishScreens.clickInRow(d, "热菜区", R.id.tv_delete);
        DishScreens.clickDialog(d, "删除");
        assertTrue(DishScreens.waitToast(d, "删除成功"));
        assertEquals(1, d.server.store.table("dishGroup").size());
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !d.texts().contains("热菜区");
            }
        }, 5000));
    }
}
