/*
 * Drives the dish-entry screens under Robolectric through an AppDriver, then checks the rows its
 * server store holds. setUp builds a fresh driver for every test and tearDown closes it, so stored
 * rows never carry from one test to the next. Screens are walked by clicking views, with
 * DishScreens helpers to follow a newly started activity (open), return to a remembered one (back)
 * and read the latest toast. When a chooser hands its result back without a back call, the
 * remembered screen is put into d.current by hand and the driver idled. Prices typed in yuan are
 * asserted as integer hundredths, so 38 becomes 3800.
 */
package com.valmezo.android.ggsj.dish;

import android.content.Intent;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddOrModifyNewDishActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.ChoosePropsActivity;
import com.valmezo.android.ggsj.activity.SetDifferentPriceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.valmezo.android.ggsj.dish.DishScreens.back;
import static com.valmezo.android.ggsj.dish.DishScreens.open;
import static com.valmezo.android.ggsj.dish.DishScreens.shows;
import static com.valmezo.android.ggsj.dish.DishScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: dishes added from the home grid (photo, category, class, new unit) are stored and offered when taking an
 * order; specs priced apart, garnish and units (rules).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = DishScreens.SCREEN)
public class DishesTest {
    /**
     * Created anew before every test; it holds the current activity and the server whose store
     * every assertion reads.
     */
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
    }

    @After
    public void tearDown() {
        // Closing here, paired with a new driver in setUp, keeps each test on its own empty store.
        d.close();
    }

    @Test
    public void twoDishesAddedFromTheHomeGridAreOffered() throws Exception {
        // Seeds a group and keeps its id, which is later used to look up the group row and see
        // which dish ids were appended to it.
        String hot = DishScreens.group(d.server.store, "热菜区");
        android.app.Activity home = DishScreens.grid(d, "新菜上架");
        assertTrue(d.current instanceof AddOrModifyNewDishActivity);

        // 名称为空时不保存
        d.click(R.id.tv_ensure);
        // The toast is read straight after the click, and the add screen stays current, so the
        // name and price can be typed next.
        assertEquals("请输入菜品名", toast());
        d.type(R.id.et_dish_name, "红烧肉");
        d.type(R.id.et_dish_price, "38");

        // 类别
        android.app.Activity add = d.current;
        // The add screen is kept in add because every chooser below returns to it, and back(d,
        // add) needs that reference.
        d.click(R.id.category_lay);
        open(d);
        assertTrue(shows(d, "热菜区"));
        DishScreens.clickInRow(d, "热菜区", R.id.rl_ischoice);
        // Backing out of the category list hands the ticked group to the add screen; back then
        // waits until add is current again.
        d.current.onBackPressed();
        back(d, add);
        assertEquals("热菜区", ((android.widget.TextView) d.current.findViewById(R.id.et_dish_category)).getText().toString());

        // 类型：热菜需选荤素
        d.click(R.id.set_dish_class_lay);
        open(d);
        assertTrue(shows(d, "热菜"));
        DishScreens.clickItem(d, "热菜");
        // Choosing the hot-dish class leads to a further meat-or-vegetable step, so the driver
        // follows it before the meat option can be clicked.
        d.follow(3000);
        d.click(R.id.meat_iv);
        // No back call here: the driver is pointed at add by hand and idled so pending UI work
        // settles before the class text is read.
        d.current = add;
        d.idle();
        assertEquals("热菜 荤菜", ((android.widget.TextView) add.findViewById(R.id.et_dish_class)).getText().toString());

        // 单位：新建“碗”再选中
        d.click(R.id.unit_lay);
        // Two screens are kept: units, the value open returns, is where back lands after a unit is
        // picked; unitList, the current screen, is where back lands after the new unit is saved.
        android.app.Activity units = open(d);
        android.app.Activity unitList = d.current;
        assertTrue(shows(d, "斤"));
        d.click(R.id.add_unit);
        open(d);
        d.type(R.id.add_unit_editText, "碗");
        d.click(R.id.tv_ensure);
        back(d, unitList);
        assertTrue(shows(d, "碗"));
        // Selecting the new row picks it for the dish, and the add screen then shows it once back
        // returns to units.
        DishScreens.clickInRow(d, "碗", R.id.category_select);
        back(d, units);
        assertEquals("碗", ((android.widget.TextView) add.findViewById(R.id.et_dish_unit)).getText().toString());

        // 图片：相册里选中的图片交回本界面
        File pic = File.createTempFile("dish", ".jpg");
        // A real 40x30 JPEG is written so that the upload carries bytes, which is checked below as
        // a length above 0.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(pic.getPath());
        d.click(R.id.iv_dish_image);
        open(d);
        assertTrue(d.current instanceof me.iwf.photopicker.PhotoPickerActivity);
        // The picker's result is set by hand, with the path list under SELECTED_PHOTOS, and the
        // picker is finished so that result reaches the add screen.
        d.current.setResult(android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        d.current.finish();
        back(d, add);

        // Saving completes later; success is taken as the add screen finishing within the 10000
        // given to waitFor.
        d.click(R.id.tv_ensure);
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        }, 10000));
        Map<String, Object> dish = d.server.store.find("dish", "dishName", "红烧肉");
        // The typed 38 is stored as 3800, one hundred times the yuan amount.
        assertEquals(3800, dish.get("dishPrice"));
        assertEquals("碗", dish.get("dishUnit"));
        assertEquals("热菜", dish.get("classificationName"));
        // omnivorous holds "1" because the meat option was clicked above.
        assertEquals("1", dish.get("omnivorous"));
        // The group started empty, so its dishIds equals the single new id.
        assertEquals(dish.get("dishId"), d.server.store.find("dishGroup", "id", hot).get("dishIds"));
        // The dish picture must equal the path stored for the first uploaded file, which ties the
        // dish to its upload.
        assertEquals(dish.get("dishPic"), d.server.store.table("uploadedFile").get(0).get("filePath"));
        assertTrue(((byte[]) d.server.store.table("uploadedFile").get(0).get("bytes")).length > 0);
        // 第二道菜：主食不分荤素
        assertTrue(DishScreens.again(d, home, "新菜上架") instanceof AddOrModifyNewDishActivity);
        final android.app.Activity add2 = d.current;
        d.type(R.id.et_dish_name, "米饭");
        d.type(R.id.et_dish_price, "2");
        d.click(R.id.category_lay);
        open(d);
        assertTrue(shows(d, "热菜区"));
        DishScreens.clickInRow(d, "热菜区", R.id.rl_ischoice);
        d.current.onBackPressed();
        back(d, add2);
        d.click(R.id.set_dish_class_lay);
        open(d);
        assertTrue(shows(d, "主食"));
        // The staple class needs no meat step, so there is no follow before the driver is pointed
        // back at add2.
        DishScreens.clickItem(d, "主食");
        d.current = add2;
        d.idle();
        assertEquals("主食", ((android.widget.TextView) add2.findViewById(R.id.et_dish_class)).getText().toString());
        d.click(R.id.tv_ensure);
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add2.isFinishing();
            }
        }, 10000));
        Map<String, Object> rice = d.server.store.find("dish", "dishName", "米饭");
        assertEquals(200, rice.get("dishPrice"));
        assertEquals("主食", rice.get("classificationName"));
        // dishIds is a comma-joined list in save order: the first dish's id, then the rice id.
        assertEquals(dish.get("dishId") + "," + rice.get("dishId"), d.server.store.find("dishGroup", "id", hot).get("dishIds"));

        // 点菜界面提供两道新菜
        d.start(new Intent(add, ChooseDishesActivity.class).putExtra("from", "orderDish"));
        assertTrue(shows(d, "红烧肉"));
        assertTrue(d.texts().contains("米饭"));
    }

    @Test
    public void specsPricedApartAndGarnishAreStored() throws Exception {
        // Only a group is seeded; this test logs in and starts the add screen directly instead of
        // going through the home grid.
        DishScreens.group(d.server.store, "热菜区");
        d.login();
        // 新菜上架界面，如其调用方所建：from = 1
        d.start(new Intent(d.current, AddOrModifyNewDishActivity.class).putExtra("from", 1));
        android.app.Activity add = d.current;
        d.type(R.id.et_dish_name, "酸菜鱼");
        d.type(R.id.et_dish_price, "58");
        d.click(R.id.category_lay);
        open(d);
        assertTrue(shows(d, "热菜区"));
        DishScreens.clickInRow(d, "热菜区", R.id.rl_ischoice);
        d.current.onBackPressed();
        back(d, add);
        d.click(R.id.set_dish_class_lay);
        open(d);
        assertTrue(shows(d, "热菜"));
        DishScreens.clickItem(d, "热菜");
        d.follow(3000);
        d.click(R.id.meat_iv);
        d.current = add;
        d.idle();

        // 没有影响价格的规格时不能单独定价
        d.click(R.id.set_prop_price_lay);
        assertEquals("没有影响价格的属性无需单独定价", toast());
        // 规格：选“大”，只选一项时不能返回；再新建“中”
        DishScreens.clickInRow(d, "规格", R.id.prop_lay);
        android.app.Activity props = open(d);
        props = d.current;
        assertTrue(props instanceof ChoosePropsActivity);
        // One ticked option is not enough: backing out is refused, leaving props current so a
        // second option can be added.
        DishScreens.clickInRow(d, "大", R.id.prop_checkbox);
        props.onBackPressed();
        assertEquals("不能只选择一个规格", toast());
        DishScreens.clickInRow(d, "添加其他规格", R.id.add_new_prop);
        open(d);
        // An empty option name is refused before the name is typed.
        d.click(R.id.tv_ensure);
        assertEquals("规格名不能为空", toast());
        d.type(R.id.et_item_name, "中");
        d.click(R.id.tv_ensure);
        back(d, props);
        assertTrue(shows(d, "中"));
        // 取消“规格不影响菜品价格”
        d.click(R.id.prop_influence_lay);
        props.onBackPressed();
        back(d, add);
        assertEquals("大 中", ((android.widget.TextView) DishScreens.inRow(d, "规格", R.id.et_dish_content)).getText().toString());

        // 按规格定价
        d.click(R.id.set_prop_price_lay);
        android.app.Activity prices = d.current;
        open(d);
        prices = d.current;
        assertTrue(prices instanceof SetDifferentPriceActivity);
        assertTrue(shows(d, "中"));
        ((android.widget.EditText) DishScreens.inRow(d, "大", R.id.attr_price)).setText("68");
        // Backing out with only 大 priced is refused with a toast, and the price screen stays open.
        prices.onBackPressed();
        assertEquals("请设置正确的价格", toast());
        ((android.widget.EditText) DishScreens.inRow(d, "中", R.id.attr_price)).setText("48");
        // With both prices filled the screen closes and the add screen shows its set marker.
        prices.onBackPressed();
        back(d, add);
        assertEquals("已设置", ((android.widget.TextView) add.findViewById(R.id.et_set_attr_price)).getText().toString());

        // 配菜：名称为空时不保存
        d.click(R.id.add_garnish_lay);
        android.app.Activity garnishList = open(d);
        garnishList = d.current;
        d.click(R.id.add_new_category);
        open(d);
        // The price is typed first so the refusal below comes only from the missing name.
        d.type(R.id.et_garnish_price, "4.35");
        d.click(R.id.tv_ensure);
        assertEquals("请输入配菜名", toast());
        d.type(R.id.et_garnish_name, "粉丝");
        d.click(R.id.tv_ensure);
        back(d, garnishList);
        assertTrue(shows(d, "粉丝"));
        garnishList.onBackPressed();
        back(d, add);
        assertEquals("粉丝", ((android.widget.TextView) add.findViewById(R.id.et_dish_garnish)).getText().toString());

        d.click(R.id.tv_ensure);
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        }, 10000));
        Map<String, Object> dish = d.server.store.find("dish", "dishName", "酸菜鱼");
        // priceProps holds one map per option; they are keyed by option name so the checks don't
        // depend on list order, and the size check rules out extra entries.
        List<Map<String, Object>> priceProps = (List<Map<String, Object>>) dish.get("priceProps");
        Map<String, Object> byOption = new java.util.HashMap<>();
        for (Map<String, Object> pp : priceProps) {
            byOption.put((String) pp.get("options"), pp.get("price"));
        }
        assertEquals(6800, byOption.get("大"));
        assertEquals(4800, byOption.get("中"));
        assertEquals(2, byOption.size());
        List<Map<String, Object>> aux = (List<Map<String, Object>>) dish.get("auxiliary");
        assertEquals("粉丝", aux.get(0).get("dishName"));
        // 4.35 元存为 435 分（不因浮点截断少一分）
        assertEquals(435, aux.get(0).get("dishPrice"));
        // propsList keeps the spec group, found by its name in the first entry.
        assertEquals("规格", ((List<Map<String, Object>>) dish.get("propsList")).get(0).get("name"));
    }

    @Test
    public void unitsAddedOnceAndDeleted() throws Exception {
        d.login();
        // 单位界面，如新菜上架界面所建
        d.start(new Intent(d.current, com.valmezo.android.ggsj.activity.DishUnitActivity.class).putExtra("unit", ""));
        android.app.Activity units = d.current;
        assertTrue(shows(d, "斤"));
        // The loop adds a system unit, then the same new unit twice: the first is refused on the
        // device, the second is saved, and the third is refused by the server.
        for (String unit : new String[]{"斤", "碗", "碗"}) {
            // Toasts are reset each round so toast() and the wait below see only this round's
            // message; current is set back to the unit list because the add screen may still be
            // current.
            org.robolectric.shadows.ShadowToast.reset();
            d.current = units;
            d.click(R.id.add_unit);
            open(d);
            d.type(R.id.add_unit_editText, unit);
            d.click(R.id.tv_ensure);
            // For the system unit the add screen stays open, so the loop moves on without back.
            if (unit.equals("斤")) {
                // 系统单位在本机就被拒绝
                assertEquals("该单位已存在", toast());
                continue;
            }
            back(d, units);
            // The server's answer arrives after back, so the loop waits for any toast, which makes
            // the last round's reply available to the check after the loop.
            assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return toast() != null;
                }
            }, 5000));
        }
        // 第二次添加“碗”由服务器拒绝
        assertEquals("单位已存在", toast());
        assertTrue(shows(d, "碗"));
        // Exactly one stored row shows that the second add of the same unit was not saved.
        assertEquals(1, d.server.store.findAll("dishUnit", "dishUnitName", "碗").size());
        // Deleting gives a toast, removes the store row, and later drops the unit from the list;
        // each of these is awaited or checked in turn.
        DishScreens.clickInRow(d, "碗", R.id.category_delete);
        assertTrue(DishScreens.waitToast(d, "删除成功"));
        assertEquals(null, d.server.store.find("dishUnit", "dishUnitName", "碗"));
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !d.texts().contains("碗");
            }
        }, 5000));
    }
}
