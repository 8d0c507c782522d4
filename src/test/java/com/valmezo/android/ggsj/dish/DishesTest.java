package com.valmezo.android.ggsj.dish;

import android.content.Intent;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddOrModifyNewDishActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;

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

/** Job 1: a dish added with photo, category, class (meat/plain) and a new unit is stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class DishesTest {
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
    public void addDishWithPhotoCategoryClassUnit() throws Exception {
        String hot = DishScreens.group(d.server.store, "热菜区");
        DishScreens.home(d);
        d.click(R.id.new_dish_putaway);
        assertTrue(d.follow(5000) instanceof AddOrModifyNewDishActivity);

        // 名称为空时不保存
        d.click(R.id.tv_ensure);
        assertEquals("请输入菜品名", toast());
        d.type(R.id.et_dish_name, "红烧肉");
        d.type(R.id.et_dish_price, "38");

        // 类别
        android.app.Activity add = d.current;
        d.click(R.id.category_lay);
        open(d);
        assertTrue(shows(d, "热菜区"));
        DishScreens.clickInRow(d, "热菜区", R.id.rl_ischoice);
        d.current.onBackPressed();
        back(d, add);
        assertEquals("热菜区", ((android.widget.TextView) d.current.findViewById(R.id.et_dish_category)).getText().toString());

        // 类型：热菜需选荤素
        d.click(R.id.set_dish_class_lay);
        open(d);
        assertTrue(shows(d, "热菜"));
        DishScreens.clickItem(d, "热菜");
        d.follow(3000);
        d.click(R.id.meat_iv);
        d.current = add;
        d.idle();
        assertEquals("热菜 荤菜", ((android.widget.TextView) add.findViewById(R.id.et_dish_class)).getText().toString());

        // 单位：新建“碗”再选中
        d.click(R.id.unit_lay);
        android.app.Activity units = open(d);
        android.app.Activity unitList = d.current;
        assertTrue(shows(d, "斤"));
        d.click(R.id.add_unit);
        open(d);
        d.type(R.id.add_unit_editText, "碗");
        d.click(R.id.tv_ensure);
        back(d, unitList);
        assertTrue(shows(d, "碗"));
        DishScreens.clickInRow(d, "碗", R.id.category_select);
        back(d, units);
        assertEquals("碗", ((android.widget.TextView) add.findViewById(R.id.et_dish_unit)).getText().toString());

        // 图片：相册里选中的图片交回本界面
        File pic = File.createTempFile("dish", ".jpg");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(pic.getPath());
        d.click(R.id.iv_dish_image);
        open(d);
        assertTrue(d.current instanceof me.iwf.photopicker.PhotoPickerActivity);
        d.current.setResult(android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        d.current.finish();
        back(d, add);

        d.click(R.id.tv_ensure);
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        }, 10000));
        Map<String, Object> dish = d.server.store.find("dish", "dishName", "红烧肉");
        assertEquals(3800, dish.get("dishPrice"));
        assertEquals("碗", dish.get("dishUnit"));
        assertEquals("热菜", dish.get("classificationName"));
        assertEquals("1", dish.get("omnivorous"));
        assertEquals(dish.get("dishId"), d.server.store.find("dishGroup", "id", hot).get("dishIds"));
        assertEquals(dish.get("dishPic"), d.server.store.table("uploadedFile").get(0).get("filePath"));
        assertTrue(((byte[]) d.server.store.table("uploadedFile").get(0).get("bytes")).length > 0);
    }
}
