/*
 * Lists every region from the local bas_region table and returns the tapped one to the caller as
 * JSON. Typing letters, typing other text and touching the A-Z strip each start a background query
 * and set the shared searching flag first; while that flag is set, no new query starts. The
 * regions list and the adapter are filled in the same order, so a list position indexes both.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.vning.R;
import com.just.vning.app.CacheKeys;
import com.just.vning.bean.RegionBean;
import com.just.vning.util.JsonUtil;
import com.just.vning.util.RegionDbManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择地区：本地 bas_region 库的全部地区，右侧 A-Z 索引按首字母查，输入框按名称 (中文) 或拼音/简拼查；
 * 选中后其关注度加一，并以 JSON 放在 "bk_region" 中返回
 */
@ContentView(R.layout.activity_region_picker)
public class RegionPickerIndexableActivity extends ToolbarActivity
        implements TextWatcher, AdapterView.OnItemClickListener, View.OnTouchListener {
    /**
     * Gives both the letters drawn in the index strip and the touch-height mapping in onTouch; its
     * length of 26 is the number of equal sections.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    @ViewInject(R.id.et_region_search)
    private EditText searchEdit;
    @ViewInject(R.id.lv_region)
    private ListView listView;
    @ViewInject(R.id.ll_region_index)
    View indexLayout;

    DbManager db;
    RegionBean selectedRegion;
    /**
     * Height of the index strip in pixels. While it is 0, touches on the strip are ignored, which
     * also keeps onTouch from dividing by zero.
     */
    int sectionHeight;
    Cursor searchCursor;
    boolean searching;
    private final List<RegionBean> regions = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(R.string.region_title);
        db = RegionDbManager.getInstance().getDb();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Each letter gets height 0 and weight 1, so the 26 letters split the strip evenly, which
        // the proportional lookup in onTouch relies on.
        for (int i = 0; i < LETTERS.length(); i++) {
            TextView letter = new TextView(this);
            letter.setText(LETTERS.substring(i, i + 1));
            letter.setGravity(Gravity.CENTER);
            ((LinearLayout) indexLayout).addView(letter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        indexLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RegionLayoutListener(this));
        indexLayout.setOnTouchListener(this);
        searchEdit.addTextChangedListener(this);
        loadAllRegions();
    }

    void loadAllRegions() {
        try {
            // Sorted by first letter, then by interest with the highest first, so within a letter
            // the most chosen regions come first.
            fillRegions(db.execQuery("select * from bas_region order by firstchar asc,interest desc;"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以查询结果替换列表并关闭游标；游标为空 (查询失败) 时列表不变
     */
    void fillRegions(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        regions.clear();
        adapter.clear();
        // Only region_id, name and areainfo are read; the list shows areainfo.
        while (cursor.moveToNext()) {
            RegionBean region = new RegionBean();
            region.setRegion_id(cursor.getString(cursor.getColumnIndex("region_id")));
            region.setName(cursor.getString(cursor.getColumnIndex("name")));
            region.setAreainfo(cursor.getString(cursor.getColumnIndex("areainfo")));
            regions.add(region);
            adapter.add(region.getAreainfo());
        }
        cursor.close();
        searchCursor = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 清空时重新载入全部；字母按拼音/简拼前缀查，其他 (中文) 按名称查；上一次查询未完成时不再开始新的查询
     */
    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        if (keyword.length() == 0) {
            // Clearing the box reloads the whole table, and this path does not check or set
            // searching.
            x.task().post(new RegionPickerReloadTask(this));
        } else if (!searching) {
            searching = true;
            // Only ASCII letters go to the pinyin search. Any digit, space or other character
            // sends the keyword to the name search, so "bj" goes to pinyin while "北京" or "b1" go
            // to name.
            if (keyword.matches("[A-Za-z]+")) {
                x.task().run(new RegionSearchByPinyinTask(this, keyword));
            } else {
                x.task().run(new RegionSearchByNameTask(this, keyword));
            }
        }
    }

    /**
     * 索引条按触点的高度比例选出字母
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && sectionHeight > 0 && !searching) {
            // With a 520 px strip, a touch at y = 100 gives 100*26/520 = 5, which is "F". A touch
            // at y = 520 gives 26, clamped to 25, which is "Z".
            int index = Math.min((int) (event.getY() * LETTERS.length() / sectionHeight), LETTERS.length() - 1);
            searching = true;
            x.task().run(new RegionSearchByFirstCharTask(this, LETTERS.substring(index, index + 1)));
        }
        // Returns true for every event so the strip keeps receiving the gesture; only ACTION_DOWN
        // starts a search.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes regions directly because fillRegions adds to regions and the adapter
        // together.
        selectedRegion = regions.get(position);
        x.task().run(new RegionInterestUpdateTask(this));
        setResult(RESULT_OK, new Intent().putExtra(CacheKeys.KEY_REGION, JsonUtil.toJson(selectedRegion)));
        finish();
    }
}
