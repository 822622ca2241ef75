/*
 * Lets the user pick a container owner from a searchable list sorted by pinyin, and returns the
 * choice as the activity result. initViews loads the "CTNOWNER" items from BaseCodeLoader and
 * turns each into a SortModel with a first-letter section. It then sorts them and shows them
 * through a SortAdapter. The side bar jumps to the first row of a touched letter, and the filter
 * box rebuilds the shown list on every text change. Tapping a row puts that SortModel in the
 * result under "basecode_tag" and finishes.
 */
package com.midetro.android.roadtrans.shipper.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.view.sortlistview.CharacterParser;
import com.midetro.android.library.view.sortlistview.ClearEditText;
import com.midetro.android.library.view.sortlistview.PinyinComparator;
import com.midetro.android.library.view.sortlistview.SideBar;
import com.midetro.android.library.view.sortlistview.SortAdapter;
import com.midetro.android.library.view.sortlistview.SortModel;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CtnOwnerSearchActivity extends AppCompatActivity {

    private ListView listView;
    private SortAdapter adapter;
    private ClearEditText filterEdit;
    private SideBar sideBar;
    private TextView dialogText;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * The full sorted list, built once in initViews. filterData always filters from this list, so
     * an earlier filter never narrows a later one.
     */
    private List<SortModel> sourceList;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    /**
     * The loop starts at index 1, so the first loaded item never appears. An input of size 0 or 1
     * gives an empty list.
     */
    private List<SortModel> convertToSortModels(List<SelectItem> list) {
        List<SortModel> resultList = new ArrayList<>();

        for (int i = 1; i < list.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setCode(list.get(i).getValue());
            sortModel.setName(list.get(i).getText());

            // 汉字转拼音
            String pinyin =
                    characterParser.toPinyin(list.get(i).getText());

            // The first pinyin character, in upper case, picks the section. A letter A–Z becomes
            // its own section and anything else goes under "#", e.g. a pinyin starting with "z"
            // gives "Z" and one starting with a digit gives "#".
            String letter = pinyin.substring(0, 1).toUpperCase();

            if (letter.matches("[A-Z]")) {
                sortModel.setSortLetters(letter.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            resultList.add(sortModel);
        }

        return resultList;
    }

    /**
     * 根据输入框中的值过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses sourceList itself, so the sort below works on the source list
            // in place. It is already in this comparator's order.
            filterDateList = sourceList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : sourceList) {
                String name = sortModel.getName();
                // An item is kept if the filter occurs anywhere in its name, or if its pinyin
                // starts with the filter. Both checks are case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1
                        ||
                        characterParser.toPinyin(name).startsWith(filterStr.toString())
                        ) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter now holds the filtered list, so side-bar lookups and row clicks both work on
        // what is currently shown.
        adapter.updateListView(filterDateList);
    }

    private void initViews() {
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no row in the current list starts with that letter, so the
                // scroll position is left alone.
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });

        // The side-bar listener above uses listView and adapter, which are assigned only later in
        // this method. That works because the listener can fire only on a touch, after initViews
        // has finished.
        listView = (ListView) findViewById(R.id.country_lvcountry);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                // The position indexes the adapter's current list, which may be filtered, so the
                // returned model is the row that was tapped.
                i.putExtra("basecode_tag",
                        (SortModel) adapter.getItem(position));
                setResult(RESULT_OK, i);
                finish();
            }
        });

        // Built after characterParser and pinyinComparator are set, because the conversion and the
        // sort below depend on them.
        sourceList = convertToSortModels(BaseCodeLoader.getItems("CTNOWNER"));

        // 根据a-z进行排序源数据
        Collections.sort(sourceList, pinyinComparator);
        adapter = new SortAdapter(this, sourceList);
        listView.setAdapter(adapter);

        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);

        //根据输入框输入值的改变来过滤搜索
        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctn_owner_search);
        // The layout and toolbar must be in place before initViews looks up its views by id.
        ToolbarHelper.setupToolbar(this, R.string.title_ctn_owner_select);
        initViews();
    }
}
