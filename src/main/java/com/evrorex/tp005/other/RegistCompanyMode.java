/*
 * Shows a multiple-choice list of company modes, capped at num selections, and returns the chosen
 * names joined by commas. initData sends two requests, one tagged "company" for the list and one
 * tagged "num" for the cap, and onfinish routes each response by its tag. After every tap, each
 * row's flag is rebuilt from selectedPositions, which holds the chosen row indexes in the order
 * they were picked. ListAdapter draws the check image from those flags. The done view is shown
 * while anything is selected, and tapping it returns the names with result code 21.
 */
package com.evrorex.tp005.other;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Personal_Center.CompanyProfile.Companytype;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class RegistCompanyMode extends BaseActivity {

    private List<Companytype> companytypes;
    private ListAdapter adapter;
    private List<Companytype> datas;
    private ListView class_lv;
    private SharedPrefUtil prefUtil;
    private TextView done;
    /**
     * Selection cap. It stays 2 until the "num" response parses, so taps made before then use this
     * default.
     */
    private int num = 2;
    /**
     * Row indexes in the order they were chosen; index 0 is the oldest selection and is the one
     * displaced when the cap is reached.
     */
    private List<Integer> selectedPositions;

    @Override
    protected void setContentView() {
        setContentView(gRes.getLayoutId("activity_updata_company_mode"));
        prefUtil = new SharedPrefUtil(context, "dianzan");

        datas = new ArrayList<Companytype>();
        selectedPositions = new ArrayList<Integer>();
    }

    @Override
    protected void initView() {
        done = (TextView) findViewById(gRes.getViewId("done"));
        class_lv = (ListView) findViewById(gRes.getViewId("class_lv"));
        adapter = new ListAdapter();
        class_lv.setAdapter(adapter);
        class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // At the limit: clicking a selected item deselects it, otherwise the oldest selection is replaced
                if (selectedPositions.size() >= num) {
                    // Example with num 2 and selection [3, 5]: tapping 3 removes it and leaves
                    // [5], so the size check below fails. Tapping 7 removes nothing, so 3 is
                    // dropped and 7 appended, giving [5, 7]. The toast is shown in both cases.
                    for (int i = 0; i < selectedPositions.size(); i++) {
                        if (selectedPositions.get(i) == position) {
                            selectedPositions.remove(i);
                        }
                    }
                    if (selectedPositions.size() == num) {
                        selectedPositions.remove(0);
                        selectedPositions.add(position);
                    }
                    alertToast("最多可选择" + num + "项");
                } else if (!selectedPositions.remove((Integer) position)) {
                    selectedPositions.add(position);

                }
                // Flags are rebuilt from selectedPositions, so the list is the single source of
                // truth for what is drawn.
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).flag = false;
                }
                for (int i = 0; i < selectedPositions.size(); i++) {
                    // Positions are indexes into datas, so they match the right rows only while
                    // datas keeps the same order and length.
                    datas.get(selectedPositions.get(i)).flag = true;
                }

                adapter.notifyDataSetChanged();
                // The done view can only be reached while at least one row is selected.
                if (selectedPositions.size() > 0) {
                    done.setVisibility(View.VISIBLE);
                } else {
                    done.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void setOnClickListener() {
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String names = "";
                if (selectedPositions.size() > 0) {
                    // Example: choosing the row named A and then the row named B gives "A,B". The
                    // order follows the order of selection, not the list order. With nothing
                    // selected, names stays empty and is still returned.
                    for (int i = 0; i < selectedPositions.size(); i++) {
                        if (i == selectedPositions.size() - 1) {
                            names += datas.get(selectedPositions.get(i)).name;
                        } else {
                            names += datas.get(selectedPositions.get(i)).name
                                    + ",";
                        }

                    }
                    Log.i("info", "img_id===" + names);
                }
                Intent intent = new Intent(RegistCompanyMode.this,
                        RegisterCompany.class);
                // The joined names go back under the extra key "FromMode" with result code 21.
                intent.putExtra("FromMode", names);
                setResult(21, intent);
                finish();

            }
        });

    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        params.put("act", "setting");
        params.put("type", "1");
        params.put("item", "2");
        params.put("item_key", "com_mode");
        setRequst(params, "company");
        RequestParams params1 = new RequestParams();
        params1.put("act", "setting");
        params1.put("type", "2");
        params1.put("item", "2");
        params1.put("item_key", "mode_max");
        // The tag "num" makes onfinish store this response as the selection cap instead of as list
        // data.
        setRequst(params1, "num");

    }
    @Override
    protected void onfinish(String content, String threadName) {

        // If the list parse is null or empty, datas is cleared but the adapter is not notified.
        if (threadName.equals("company")) {
            companytypes = JSON.parseArray(content, Companytype.class);
            datas.clear();
            if (companytypes != null) {
                if (companytypes.size() > 0) {
                    datas.addAll(companytypes);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (threadName.equals("updata")) {
            try {
                TongYongBean tongYongBean = JSON.parseObject(content, TongYongBean.class);
                if (tongYongBean != null) {
                    // A status of "1" shows the message and closes the screen, and any other
                    // status only shows it. Any exception while parsing is silently ignored.
                    if (tongYongBean.status != null
                            && tongYongBean.status.equals("1")) {
                        alertToast(tongYongBean.msg);
                        finish();
                    } else {
                        alertToast(tongYongBean.msg);
                    }
                }
            } catch (Exception e) {
            }

        } else if (threadName.equals("num")) {
            try {
                // Quotes are stripped so a JSON-quoted number parses; for example "\"3\"" becomes
                // 3. If parsing fails, num keeps its previous value.
                num = Integer.parseInt(content.replace("\"", ""));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // The row layout is inflated and its views looked up only once, then cached in the tag
            // for recycled rows.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(RegistCompanyMode.this,
                        gRes.getLayoutId("item_company_class"), null);
                vh.name = (TextView) convertView.findViewById(gRes.getViewId("updata_tv1"));
                vh.img = (ImageView) convertView.findViewById(gRes.getViewId("updata_img1"));
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.name.setText(datas.get(position).name);
            if (datas.get(position).flag) {
                vh.img.setVisibility(View.VISIBLE);
            } else {
                vh.img.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            TextView name;
            ImageView img;
        }
    }

}
