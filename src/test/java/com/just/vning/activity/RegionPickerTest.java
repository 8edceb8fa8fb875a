/*
 * Drives the region picker screen under Robolectric against the bas_region table that
 * RegionDbManager fills. initRegions must run before any screen opens: it starts the import, then
 * polls interest until a known row reads back, because interest turns any failure into -1. The
 * search helper types a keyword, waits for the activity's searching flag to drop, then reads the
 * list adapter back as strings, so each assertion sees a finished search.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.just.vning.AppTestRunner;
import com.just.vning.R;
import com.just.vning.TestUtil;
import com.just.vning.util.RegionDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class RegionPickerTest {

    /** J16 as the main screen starts it: bas_region.db is filled from the asset. */
    static void initRegions() {
        RegionDbManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The import is awaited by polling rather than read once; row 610100 reads back only after
        // the import has written it.
        TestUtil.waitFor("region import", () -> interest("610100") >= 0);
    }

    /** The region's interest, or -1 while the DB or the row is not there. */
    static int interest(String regionId) {
        // Any exception, such as the database not yet being open, falls to the catch and reads as
        // -1, so waitFor can keep polling instead of failing.
        try (Cursor c = RegionDbManager.getInstance().getDb().getDatabase()
                .rawQuery("select interest from bas_region where region_id=?", new String[]{regionId})) {
            return c.moveToNext() ? c.getInt(0) : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Each item is cast to String, so this helper only fits an adapter whose items are the
        // shown labels.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    static List<String> search(RegionPickerIndexableActivity p, String keyword) {
        ((EditText) p.findViewById(R.id.et_region_search)).setText(keyword);
        // The activity's searching flag is awaited before the adapter is read, so the rows belong
        // to this keyword.
        TestUtil.waitFor("search", () -> !p.searching);
        return rows((ListView) p.findViewById(R.id.lv_region));
    }

    static Set<String> set(String... rows) {
        return new HashSet<>(Arrays.asList(rows));
    }

    /**
     * J36: all regions with the index bar; a letter of the bar, a Chinese name and a pinyin/jianpin
     * prefix search; a quote in the keyword is escaped and the search runs; a pick raises the
     * region's interest (it sorts first) and returns it.
     */
    @Test
    public void listSearchAndPick() {
        initRegions();
        RegionPickerIndexableActivity p = Robolectric.buildActivity(RegionPickerIndexableActivity.class).setup().get();
        ListView list = (ListView) p.findViewById(R.id.lv_region);
        // 43 is the whole list with no keyword; an empty search later must bring back the same
        // count.
        assertEquals(43, list.getAdapter().getCount());

        View index = p.findViewById(R.id.ll_region_index);
        // The touch lands at 7.5/26 of the bar's height, the middle of the eighth of 26 equal
        // slots, which is H on a bar running A to Z.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 7.5f / 26, 0));
        TestUtil.waitFor("letter search", () -> !p.searching);
        // Compared as sets because the letter search fixes which rows appear, not their order.
        assertEquals(set("北京市海淀区", "安徽省合肥市", "浙江省杭州市", "浙江省宁波市海曙区", "湖北省", "上海市黄浦区"),
                new HashSet<>(rows(list)));

        assertEquals(set("浙江省杭州市", "浙江省杭州市上城区", "浙江省杭州市滨江区", "浙江省杭州市西湖区"),
                new HashSet<>(search(p, "杭州")));
        assertEquals(set("上海市徐汇区", "浙江省杭州市西湖区"), new HashSet<>(search(p, "xh")));
        // The trailing quote must not break the SQL; an empty result shows the query ran with the
        // quote taken literally.
        assertEquals(Collections.emptyList(), search(p, "杭州'"));
        assertEquals(43, search(p, "").size());

        // Read before the pick so the later wait can check for exactly one increment.
        int interest = interest("330106");
        List<String> found = search(p, "xh");
        // The position comes from the search result, so the click hits 西湖区 whatever the row order.
        list.performItemClick(null, found.indexOf("浙江省杭州市西湖区"), 0);
        Intent result = shadowOf(p).getResultIntent();
        assertTrue(result.getStringExtra("bk_region").contains("\"areainfo\":\"浙江省杭州市西湖区\""));
        assertTrue(p.isFinishing());
        // The increment lands after the activity has finished, hence the poll.
        TestUtil.waitFor("interest", () -> interest("330106") == interest + 1);
        RegionPickerIndexableActivity again = Robolectric.buildActivity(RegionPickerIndexableActivity.class).setup().get();
        // A fresh picker searching xh must list 西湖区 first, showing that rows sort by the raised
        // interest.
        assertEquals("浙江省杭州市西湖区", search(again, "xh").get(0));
    }
}
