/*
 * Builds a home screen whose scrolling list holds a looping banner, two ad images, three category
 * cards, a product grid and a three-tab list inside its header, and fills each part from a network
 * reply. Each request method sends parameters with a string tag. onfinish matches the reply's
 * threadName against that tag, parses the JSON with fastjson into a list field and binds an
 * adapter. clickIndex is the shared state that picks which tab's list and adapter sy_list_view
 * shows, and it decides whether a late reply is shown at once. onfinish and the click handlers use
 * views that initView looks up, so they depend on initView having run. Pull-to-refresh goes back
 * through inData, which sends all the startup requests again.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Article.ArticleListBean;
import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.enterprise.EnterpriseBean;
import com.evrorex.tp005.enterprise.EnterpriseShow;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.sell.SellBean;
import com.evrorex.tp005.sell.SellShow;
import com.evrorex.tp005.utils.CircleTransform;
import com.evrorex.tp005.utils.Dp2pxUtil;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Home pager for the app. The shown code registers this object as the list's refresh listener and
 * as the banner's page-change listener. Both page-change interfaces declare the same three
 * methods, so one set of overrides serves both.
 */
public class Index111 extends BasePager implements RefreshListView.OnRefreshListener, LazyViewPager.OnPageChangeListener, RefreshListView.OnLoadMoreListener, ViewPager.OnPageChangeListener {
    /**
     * Banner pager. Its adapter is replaced each time an "lbt" reply brings a non-empty list.
     */
    private LoopViewPager loopViewPager;

    /**
     * Banner entries. initViews puts two empty placeholders here, and each "lbt" reply reassigns
     * the field. Each MyAdapter keeps its own reference, so reassigning the field does not change
     * a banner that is already showing.
     */
    private List<Def1LbtBean> lbtList;
    private List<CateListBean> cateList;

    /**
     * Category list from the "mcate" reply. It stays null until that reply arrives. The three
     * category cards read indexes 0, 1 and 2 from it.
     */
    private List<CateListBean> mCateList;

    private ImageView guanggao, guanggao2;

    private int oldPosition;

    private ArrayList<GridView> array;

    private MyGridView toolsView;

    private RefreshListView refresh_lv;

    /**
     * Labels for the three tabs. The position of a label in this list is the tab index that
     * clickIndex uses.
     */
    private ArrayList<String> toolList;
    /**
     * Data behind the product grid. Taps on the grid look up their position in this field, so it
     * has to match the list that the grid's current adapter was built from.
     */
    private List<MallBean> mallList;
    /**
     * Store tab data from the "storeList1" reply. The "aritclezc" reply also reads it at index
     * itemid to find which store to mark as liked.
     */
    private List<EnterpriseBean> storeList;

    /**
     * Product tab data. GYAdapter.getView reads its rows from this field, not from the list the
     * adapter was built with.
     */
    private  List<SellBean> sellBeans;

    private MyListAdapter myListAdapter;
    private GYAdapter<Object, SellBean> gyAdapter;

    private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;

    /**
     * Article tab data from the "list1" reply. GridViewAdapter.getView reads its rows from this
     * field.
     */
    private List<ArticleListBean> artiList;
    private List<CateListBean> mallCateList;

    private com.evrorex.tp005.view.MyListView sy_list_view;
    private int mPosition;
    /**
     * Header view that is added to refresh_lv. Most of the page's widgets are looked up inside it.
     */
    private View reFview;
    private com.evrorex.tp005.view.MyGridView sy_goods_gv;
    private ToolsViewAdapter toolsViewAdapter;
    private TextView title1;
    private TextView title2;
    private TextView title3;
    private TextView intro1;
    private TextView intro2;
    private TextView intro3;
    private LinearLayout onclickll1;
    private LinearLayout onclickll2;
    private LinearLayout onclickll3;
    private TextView search;
    private ImageView image;
    /**
     * Selected tab: 0 for products, 1 for articles, 2 for stores. ToolsViewAdapter reads it to
     * highlight the tab, row taps read it to choose a detail screen, and onfinish reads it to
     * decide whether a freshly built adapter goes on screen now.
     */
    private int clickIndex = 0;
    private ImageView image1, image2, image3;
    private int currentItem;
    private ImageButton btn_right;
    private ImageButton qrcode;
    /**
     * Position in storeList of the store row whose like was tapped last. onfinish reads it when
     * the like reply arrives, and a later tap overwrites it.
     */
    private int itemid;
    /**
     * Request code passed to startActivityForResult when the scanner is opened.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
    /**
     * Preferences under the name "dianzan". They hold one like flag per store, keyed by userid +
     * "dianzan/dp", and they supply the "appauthid" value that gylistRequest sends.
     */
    private SharedPrefUtil prefUtil;

    /**
     * Sends the same requests that inData sends. Every reply is routed by its tag to onfinish.
     */
    public Index111(Context context) {
        super(context);
        lbtRequest();
        guangGaoRequest1();
        guangGaoRequest2();
        GoodsListRequest();
        if (cateList == null || cateList.size() <= 1) {
            cateRequest();
        }
        gylistRequest();
    }

    /**
     * Inflates the outer layout, which holds the list, a fading top image, two buttons and the
     * search box. It then inflates the header layout, attaches it to the list and looks up the
     * header widgets. After that it sets up the banner and the list and starts loading data. The
     * outer view is what gets returned.
     */
    @SuppressLint("NewApi") @Override
    public View initView() {
        prefUtil = new SharedPrefUtil(context, "dianzan");
        View inflate = View.inflate(context, gRes.getLayoutId("index18"), null);
        refresh_lv = (RefreshListView) inflate.findViewById(gRes.getViewId("refresh_lv"));
        image = (ImageView) inflate.findViewById(gRes.getViewId("image"));
        // The top image starts fully transparent. The list's scroll listener raises its alpha as
        // the content scrolls.
        image.setAlpha(0.0f);
        btn_right = (ImageButton) inflate.findViewById(gRes.getViewId("imgv"));
        qrcode = (ImageButton) inflate.findViewById(gRes.getViewId("shoucang"));
        reFview = View.inflate(context, gRes.getLayoutId("pager_index111"), null);
        // The header is added here, before initRefresh_lv calls setAdapter. Android versions
        // before API 19 require that order for ListView headers.
        refresh_lv.addHeaderView(reFview);
        toolsView = (MyGridView) reFview.findViewById(gRes.getViewId("tools_view"));
        sy_goods_gv = (MyGridView) reFview.findViewById(gRes.getViewId("sy_goods_gv"));
        sy_list_view = (MyListView) reFview.findViewById(gRes.getViewId("sy_list_view"));
        title1 = (TextView) reFview.findViewById(gRes.getViewId("title1"));
        title2 = (TextView) reFview.findViewById(gRes.getViewId("title2"));
        title3 = (TextView) reFview.findViewById(gRes.getViewId("title3"));
        intro1 = (TextView) reFview.findViewById(gRes.getViewId("intro1"));
        intro2 = (TextView) reFview.findViewById(gRes.getViewId("intro2"));
        intro3 = (TextView) reFview.findViewById(gRes.getViewId("intro3"));
        onclickll1 = (LinearLayout) reFview.findViewById(gRes.getViewId("onclickll1"));
        onclickll2 = (LinearLayout) reFview.findViewById(gRes.getViewId("onclickll2"));
        onclickll3 = (LinearLayout) reFview.findViewById(gRes.getViewId("onclickll3"));
        search = (TextView) inflate.findViewById(gRes.getViewId("search"));
        image1 = (ImageView) reFview.findViewById(gRes.getViewId("image1"));
        image2 = (ImageView) reFview.findViewById(gRes.getViewId("image2"));
        image3 = (ImageView) reFview.findViewById(gRes.getViewId("image3"));
        guanggao = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei"));
        guanggao2 = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei2"));
        // Order matters here. The banner receives its placeholder adapter, then the list receives
        // its adapter, and only then does inData send requests and bind the tab adapter to
        // toolsView.
        initViews(reFview);
        initRefresh_lv();
        inData(mPosition);
        return inflate;
    }

    /**
     * Sends every startup request and rebuilds the tab adapter. It runs on first display and on
     * each pull-to-refresh. The position argument is not read.
     */
    @Override
    public void inData(final int position) {
        lbtRequest();
        guangGaoRequest1();
        guangGaoRequest2();
        GoodsListRequest();
        if (cateList == null || cateList.size() <= 1) {
            cateRequest();
        }
        gylistRequest();
        // A new label list and a new adapter are made on each call. clickIndex is not reset, so
        // after a refresh the highlight stays on the last selected tab.
        toolList = new ArrayList<String>();
        toolList.add("产品供应");
        toolList.add("行业资讯");
        toolList.add("热门店铺");
        toolsViewAdapter = new ToolsViewAdapter<String, String>(toolList, context);
        toolsView.setAdapter(toolsViewAdapter);
    }

    /**
     * Gives the list an adapter that has zero rows, so the list shows only its header. The list
     * exists to host the header with pull-to-refresh and to report scroll positions.
     */
    private void initRefresh_lv() {
        refresh_lv.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0L;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                return 0;
            }
        });
        refresh_lv.setOnRefreshListener(this);
        refresh_lv.setScrollViewListener(new RefreshListView.ScrollViewListener() {
            @SuppressLint("NewApi") @Override
            public void onScrollChanged(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount, int pTotalItemCount) {
                // Alpha is the scroll offset divided by 500, so the image becomes fully opaque
                // after 500 pixels. For example, an offset of 120 gives 0.24.
                image.setAlpha(getScrollY() / (float) 500);
            }
        });
    }

    /**
     * Estimates the list's scroll offset in pixels. Every row above the first visible one is
     * counted at the height of the current first child, and one row height is then subtracted.
     * Trace: first visible position 1, top -120, height 1000 gives 120 + 1000 - 1000 = 120.
     */
    public int getScrollY() {
        View c = refresh_lv.getChildAt(0);
        // Before the first layout the list has no children, so the offset counts as 0.
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight() - c.getHeight();
    }

    /**
     * 加載viewpager数据
     *
     * @param inflate
     */
    private void initViews(View inflate) {
        loopViewPager = (LoopViewPager) inflate.findViewById(gRes.getViewId("pager"));
        // The cast requires the pager's parent to be a RelativeLayout. The banner height is the
        // screen height divided by 3.15, so a 1920-pixel screen gives (int) 609.5 = 609.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loopViewPager.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(context) / 3.15f);
        loopViewPager.setLayoutParams(layoutParams);

        // Keeps two pages cached on each side, and boundary caching keeps the wrap-around pages
        // alive; other pages that leave are removed by destroyItem.
        loopViewPager.setOffscreenPageLimit(2);
        loopViewPager.setBoundaryCaching(true);
        loopViewPager.setOnPageChangeListener(this);
        // Two placeholder entries give the banner pages before any reply arrives. Their image_url
        // is "", so the tap check in MyAdapter opens nothing for them.
        lbtList = new ArrayList<>();
        Def1LbtBean def1LbtBean = new Def1LbtBean();

        def1LbtBean.thumb = "";
        def1LbtBean.image_url = "";
        Def1LbtBean def1LbtBean1 = new Def1LbtBean();

        def1LbtBean1.thumb = "";
        def1LbtBean1.image_url = "";
        lbtList.add(def1LbtBean);
        lbtList.add(def1LbtBean1);
        loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
    }

    /**
     * Banner request. Its reply, tagged "lbt", replaces the banner adapter in onfinish.
     */
    private void lbtRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "2");
        setRequst(params, "lbt");
    }

    /**
     * Same act as the banner request with a different itemid. The separate tag "guangGao1" lets
     * the reply fill only the first ad image.
     */
    private void guangGaoRequest1() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "7");
        setRequst(params, "guangGao1");
    }

    /**
     * Like guangGaoRequest1, but the tag "guangGao2" routes the reply to the second ad image.
     */
    private void guangGaoRequest2() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "8");
        setRequst(params, "guangGao2");
    }

    /**
     * Product tab request. It sends the stored "appauthid", which is an empty string when nothing
     * is saved. The reply, tagged "gylist", rebuilds sellBeans and gyAdapter.
     */
    private void gylistRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "5");
        params.put("msgtypeid", "3");
        params.put("appauth", prefUtil.getString("appauthid", ""));
        setRequst(params, "gylist");
    }

    /**
     * Requests the first page of stores with 10 per page. inData does not call it. It runs only
     * when the store tab is tapped while storeList is null or empty.
     */
    private void storeListRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list_store");
        params.put("page", "1");
        params.put("pagenum", "10");
        setRequst(params, "storeList1");
    }

    /**
     * Article tab request, tagged "list1". It is sent only when the article tab is tapped while
     * artiList is null or empty.
     */
    private void zxListRequest(String catid, String keyword) {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "21");
        params.put("pagenum", "10");
        setRequst(params, "list1");
    }

    /**
     * 請求商城
     */
    private void GoodsListRequest() {
        //返回产品
        RequestParams params = new RequestParams();
        // Asks for page 1, six items, ordered by hits in descending order. The reply, tagged
        // "goodsList", fills the product grid.
        params.put("act", "list");
        params.put("mid", "16");
        params.put("page", "1");
        params.put("ordertype", "hits");
        params.put("orderby", "desc");
        params.put("pagenum", "6");
        setRequst(params, "goodsList");

    }

    /**
     * Category request. Its "mcate" reply fills the three cards only when it holds at least three
     * entries.
     */
    private void cateRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "column");
        params.put("mid", "16");
        params.put("ctype", "2");
        setRequst(params, "mcate");

    }

    /**
     * Sends a like for the store with the given userid. In onfinish, the "aritclezc" reply with
     * status "1" saves the liked flag for the row at itemid.
     */
    private void zcRequest(String itemId) {
        RequestParams params = new RequestParams();
        params.put("act", "clike");
        params.put("mid", "4");
        params.put("itemid", itemId);
        params.put("op", "1");
        setRequst(params, "aritclezc");
    }


    /**
     * Attaches every tap handler. All of them use views that initView looked up.
     */
    @Override
    public void setOnclick() {
        onclickll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null list gives a toast. A list that is too short makes get() throw, and the
                // catch shows the same toast. For example, with two categories, tapping the third
                // card calls get(2), which throws and ends in the toast.
                try {
                    if (mCateList == null) {
                        alertToast("抱歉，暂无相关数据");
                    } else {
                        Intent intent = new Intent(context, MallList.class);
                        intent.putExtra("id", mCateList.get(0).catid);
                        intent.putExtra("name", mCateList.get(0).catname);
                        context.startActivity(intent);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    alertToast("抱歉，暂无相关数据");
                }
            }
        });
        onclickll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mCateList == null) {
                        alertToast("抱歉，暂无相关数据");
                    } else {
                        Intent intent = new Intent(context, MallList.class);
                        intent.putExtra("id", mCateList.get(1).catid);
                        intent.putExtra("name", mCateList.get(1).catname);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alertToast("抱歉，暂无相关数据");
                }
            }
        });
        onclickll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mCateList == null) {
                        alertToast("抱歉，暂无相关数据");
                    } else {
                        Intent intent = new Intent(context, MallList.class);
                        intent.putExtra("id", mCateList.get(2).catid);
                        intent.putExtra("name", mCateList.get(2).catname);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alertToast("抱歉，暂无相关数据");
                }
            }
        });
        // The tapped position indexes mallList directly. This works because the grid's adapter is
        // always built from the list that mallList holds.
        sy_goods_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MallShow.class);
                intent.putExtra("id", mallList.get(position).itemid);
                context.startActivity(intent);
            }
        });
        qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the hosting context to be MainActivity. The scan result is
                // delivered to that activity with REQUEST_CODE_SCAN.
                Intent intent = new Intent(context, CaptureActivity.class);
                ((MainActivity) context).startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Center_Index.class);
                context.startActivity(intent);
            }
        });


        // Opens the detail screen for the selected tab's list. Every branch catches exceptions, so
        // a null list or an index past the end only logs a stack trace.
        sy_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //产品
                if (clickIndex == 0) {
                    try {

                        Intent intent = new Intent(context, SellShow.class);
                        intent.putExtra("id", sellBeans.get(position).itemid);
                        intent.putExtra("catid", "");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (clickIndex == 1) {
                    //资讯
                    try {
                        Intent intent = new Intent(context, ArticleShow.class);
                        intent.putExtra("id", artiList.get(position).itemid);
                        intent.putExtra("catid", "");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (clickIndex == 2) {
                    //店铺
                    try {
                        Intent intent = new Intent(context, EnterpriseShow.class);
                        intent.putExtra("id", storeList.get(position).userid);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Switches tabs. If the tab's list already holds data, its adapter is shown again.
        // Otherwise a request is sent, and the reply shows its adapter only if clickIndex still
        // equals that tab.
        toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // clickIndex is stored before notifyDataSetChanged. The redraw then highlights the
                // new tab, and any reply that arrives later sees the new selection.
                clickIndex = position;
                toolsViewAdapter.notifyDataSetChanged();
                if (position == 2) {
                    sy_list_view.setDividerHeight(2);
                    if (null != storeList && storeList.size() > 0) {
                        sy_list_view.setAdapter(myListAdapter);
                    } else {
                        storeListRequest();
                    }
                } else if (position == 0) {
                    sy_list_view.setDividerHeight(2);
                    if (null != sellBeans && sellBeans.size() > 0) {
                        sy_list_view.setAdapter(gyAdapter);
                    } else {
                        gylistRequest();
                    }
                } else if (position == 1) {
                    sy_list_view.setDividerHeight(2);
                    if (null != artiList && artiList.size() > 0) {
                        sy_list_view.setAdapter(gridViewAdapter);
                    } else {
                        zxListRequest("", "");
                    }

                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SerchFylist.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Routes each reply by its tag, parses it, updates the matching field and view, and ends the
     * pull-to-refresh at the end of the method whichever branch ran.
     */
    @Override
    protected void onfinish(String content, String threadName) {
        if (threadName.equals("lbt")) {
            lbtList = JSON.parseArray(content, Def1LbtBean.class);
            if (lbtList != null && lbtList.size() > 0) {
                // The banner's timer is stopped before its adapter is swapped. A null or empty
                // reply keeps the banner that is already showing.
                loopViewPager.stopImageTimerTask();
                loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
            }
        } else if (threadName.equals("guangGao1")) {
            try {
                // This local list hides the field, and the tap listener keeps it. An empty reply
                // makes get(0) throw, the catch logs it, and the image and its old listener stay
                // as they were.
                final List<Def1LbtBean> lbtList = JSON.parseArray(content, Def1LbtBean.class);
                Picasso.with(context).load(MCResource.valueOf(lbtList.get(0).thumb)).placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg")).into(guanggao);
                guanggao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!lbtList.get(0).image_url.equals("")) {
                            Intent it = new Intent(context, WebViewActivty.class);
                            it.putExtra("data", lbtList.get(0).image_url);
                            it.putExtra("title", lbtList.get(0).title);
                            context.startActivity(it);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (threadName.equals("guangGao2")) {
            try {
                final List<Def1LbtBean> lbtList = JSON.parseArray(content, Def1LbtBean.class);
                Picasso.with(context).load(MCResource.valueOf(lbtList.get(0).thumb)).placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg")).into(guanggao2);
                guanggao2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!lbtList.get(0).image_url.equals("")) {
                            Intent it = new Intent(context, WebViewActivty.class);
                            it.putExtra("data", lbtList.get(0).image_url);
                            it.putExtra("title", lbtList.get(0).title);
                            context.startActivity(it);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (threadName.equals("mcate")) {
            // mCateList is replaced even when the reply holds fewer than three entries. In that
            // case the cards keep their old text, and taps on the higher cards end in the toast.
            mCateList = JSON.parseArray(content, CateListBean.class);
            if (mCateList != null && mCateList.size() >= 3) {
                setData(mCateList);
            }
        } else if (threadName.equals("gylist")) {
            // The old list is cleared before the new one replaces it. The current adapter shares
            // that list object and is told, so its rows go empty. When the new response is empty,
            // the tab shows nothing until another request succeeds.
            if (null != sellBeans) {
                sellBeans.clear();
                if (gyAdapter != null) gyAdapter.notifyDataSetChanged();
            }
            sellBeans = JSON.parseArray(content, SellBean.class);
            if (sellBeans != null && sellBeans.size() > 0) {
                // A new adapter is bound only while the product tab is selected. Otherwise it
                // waits until the tab is tapped.
                gyAdapter = new GYAdapter(sellBeans, context);
                if (clickIndex == 0) sy_list_view.setAdapter(gyAdapter);
            }

        } else if (threadName.equals("storeList1")) {

            try {
                // If parsing throws, the assignment does not happen and storeList keeps its
                // previous value.
                storeList = JSON.parseArray(content, EnterpriseBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (storeList != null && storeList.size() > 0) {
                myListAdapter = new MyListAdapter(storeList);
                if (clickIndex == 2) sy_list_view.setAdapter(myListAdapter);
            }


        } else if (threadName.equals("list1")) {
            // Unlike the store branch, this parse is not wrapped in a try. An empty or null result
            // shows the toast and leaves the current adapter alone.
            artiList = JSON.parseArray(content, ArticleListBean.class);
            if (artiList != null && artiList.size() > 0) {
                gridViewAdapter = new GridViewAdapter(artiList, context);
                if (clickIndex == 1) sy_list_view.setAdapter(gridViewAdapter);
            } else {
                alertToast("抱歉，暂无相关数据");
            }


        } else if (threadName.equals("goodsList")) {
            //获得商城商品信息
            List<MallBean> shown = mallList;
            try {
                // A parse failure or an empty reply keeps the previous mallList, which the shown
                // grid's taps read, and the grid is not rebuilt.
                mallList = JSON.parseArray(content, MallBean.class);
            } catch (Exception e) {

            }

            if (mallList != null && mallList.size() > 0) {
                sy_goods_gv.setAdapter(new MallListAdapter(mallList));
            } else {
                mallList = shown;
            }
        } else if (threadName.equals("aritclezc")) {
            // A status of "1" writes "1" under the store's userid + "dianzan/dp". That is the same
            // key MyListAdapter reads, where any non-empty value counts as liked. The store is
            // found through itemid, which the like tap set.
            TongYongBean parseObject = JSON.parseObject(content, TongYongBean.class);
            if (parseObject.status.equals("1")) {
                prefUtil.putString(storeList.get(itemid).userid + "dianzan/dp", "1");
                prefUtil.commit();
            }
        }
        refresh_lv.onRefreshComplete();
    }

    /**
     * 设置前三个分类的标题、简介和图片
     *
     * @param mCateList2
     */
    private void setData(List<CateListBean> mCateList2) {
        try {
            title1.setText(mCateList2.get(0).catname);
            title2.setText(mCateList2.get(1).catname);
            title3.setText(mCateList2.get(2).catname);
            intro1.setText(mCateList2.get(0).introduce);
            intro2.setText(mCateList2.get(1).introduce);
            intro3.setText(mCateList2.get(2).introduce);
            Picasso.with(context).load(MCResource.valueOf(mCateList2.get(0).thumb)).resize(200, 200).transform(new CircleTransform()).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(image1);
            Picasso.with(context).load(MCResource.valueOf(mCateList2.get(1).thumb)).resize(200, 200).transform(new CircleTransform()).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(image2);
            Picasso.with(context).load(MCResource.valueOf(mCateList2.get(2).thumb)).resize(200, 200).transform(new CircleTransform()).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(image3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;

        oldPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * A pull reloads everything through inData. The refresh indicator ends when the next onfinish
     * call reaches its last step.
     */
    @Override
    public void onRefresh() {
        inData(mPosition);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Banner pages, one for each entry. Each page is inflated fresh, shows the entry's thumb, and
     * on tap opens a web view with the entry's image_url and title when image_url is not empty.
     * mAdView tracks the pages that are live.
     */
    private class MyAdapter extends PagerAdapter {
        private Context mContext;
        private List<Def1LbtBean> lbtList;
        private ArrayList<View> mAdView = new ArrayList<View>();

        public MyAdapter(Context context, List<Def1LbtBean> lbtlist) {
            mContext = context;
            this.lbtList = lbtlist;
        }

        @Override
        public int getCount() {
            return lbtList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself, so comparing by identity is enough.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String imageUrl = lbtList.get(position).getThumb();

            View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);
            ImageView imageView = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this page was made, so each page opens
                    // its own entry.
                    if (!lbtList.get(position).image_url.equals("")) {
                        Intent it = new Intent(context, WebViewActivty.class);
                        it.putExtra("data", lbtList.get(position).image_url);
                        it.putExtra("title", lbtList.get(position).title);
                        context.startActivity(it);
                    }
                }
            });

            Picasso.with(context).load(MCResource.valueOf(imageUrl)).placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg")).into(imageView);
            mAdView.add(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page leaves both the container and mAdView, so the list tracks only pages that
            // are attached.
            container.removeView((View) object);
            mAdView.remove(object);
        }
    }

    /**
     * Product row adapter. Its type parameters are passed to MyBaseAdapter in swapped order. Each
     * row shows title, area, minimum order and price, and the unit is "个" when empty. Example:
     * minamount "10", price "5" and unit "" give "10个起订" and "￥5/个".
     */
    class  GYAdapter<Q, T> extends MyBaseAdapter<T, Q> {
        private TextView title;
        private TextView money;
        private TextView qiding;
        private TextView address;
        private TextView date;
        private TextView pinglun;
        private TextView yishou;
        private ImageView shoucang;
        private ImageView image;
        private LinearLayout ll;
        private String unit;

        public GYAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View inflate = View.inflate(context, gRes.getLayoutId("sell_list_gridview_item19"), null);
            image = (ImageView) inflate.findViewById(gRes.getViewId("img"));
            ll = (LinearLayout) inflate.findViewById(gRes.getViewId("ll"));
            title = (TextView) inflate.findViewById(gRes.getViewId("title"));
            money = (TextView) inflate.findViewById(gRes.getViewId("money"));
            qiding = (TextView) inflate.findViewById(gRes.getViewId("qiding"));
            address = (TextView) inflate.findViewById(gRes.getViewId("address"));
            // The picture is loaded only when thumb is present. Both branches leave the container
            // visible.
            if (sellBeans.get(position).thumb != null && !sellBeans.get(position).thumb.equals("")) {
                Picasso.with(context).load(MCResource.valueOf(sellBeans.get(position).thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(image);
                ll.setVisibility(View.VISIBLE);
            } else {
                ll.setVisibility(View.VISIBLE);
            }
            title.setText(sellBeans.get(position).title);
            address.setText(sellBeans.get(position).area);
            if(sellBeans.get(position).unit.equals("")){
                unit = "个";
            }else {
                unit = sellBeans.get(position).unit;
            }
            qiding.setText(sellBeans.get(position).minamount+unit+"起订");
            money.setText("￥"+sellBeans.get(position).price+"/"+unit);

            return inflate;
        }
    }

    /**
     * Article row adapter. It reads rows from artiList and shows title, introduction, comment
     * count and the date added.
     */
    class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {

        private TextView time;
        private TextView body;
        private TextView author;
        private TextView pinglun;
        private TextView yuedu, zhiding;
        private ImageView image, image1;
        private LinearLayout ll;
        private TextView title;

        public GridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(context, gRes.getLayoutId("zx_gridview_item111"), null);
            image = (ImageView) inflate.findViewById(gRes.getViewId("img"));
            title = (TextView) inflate.findViewById(gRes.getViewId("title"));
            body = (TextView) inflate.findViewById(gRes.getViewId("body"));
            time = (TextView) inflate.findViewById(gRes.getViewId("time"));
            yuedu = (TextView) inflate.findViewById(gRes.getViewId("copyfrom"));
            if (artiList.get(position).thumb != null && !artiList.get(position).thumb.equals("")) {
                Picasso.with(context).load(MCResource.valueOf(artiList.get(position).thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(image);
            } else {
                Picasso.with(context).load(MCResource.valueOf(artiList.get(position).thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(image);
            }

            title.setText(artiList.get(position).title);
            body.setText(artiList.get(position).introduce);
            // The view named copyfrom shows the comment count followed by "评论".
            yuedu.setText(artiList.get(position).comment + "评论");
            // addtime 为秒级时间戳
            String addtime = artiList.get(position).addtime;
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
            // addtime holds seconds as decimal digits, and a non-numeric value makes Long.valueOf
            // throw. Multiplying by 1000 gives the milliseconds that Date expects. The date is
            // formatted in the device's default time zone.
            long lcc = Long.valueOf(addtime);
            Date date = new Date(lcc * 1000L);
            String formatTime = sdr.format(date);
            time.setText(formatTime);

            return inflate;
        }
    }

    /**
     * Tab label adapter. The tab at clickIndex is drawn black, fake-bold at 14dp with its flag
     * visible. The other tabs are gray at 12dp with the flag gone.
     */
    class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
        public ToolsViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        private TextPaint tp;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("tools_listview_item"), null);
            TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
            TextView flag = (TextView) view.findViewById(gRes.getViewId("flag_tv"));
            if (clickIndex == position) {
                name.setTextColor(Color.BLACK);
                tp = name.getPaint();
                tp.setFakeBoldText(true);
                // TextPaint.setTextSize takes pixels, which is why the dp value is converted
                // first.
                tp.setTextSize(Dp2pxUtil.dip2px(context, 14));
                flag.setVisibility(View.VISIBLE);
            } else {
                tp = name.getPaint();
                name.setTextColor(Color.GRAY);
                tp.setFakeBoldText(false);
                tp.setTextSize(Dp2pxUtil.dip2px(context, 12));
                flag.setVisibility(View.GONE);
            }
            // Labels come from the outer toolList by position, not from the list passed to the
            // constructor.
            name.setText(toolList.get(position));
            return view;
        }
    }

    /**
     * Category cards after the first three, at most three of them. getView shifts each position by
     * 3 into the list.
     */
    class  IndexGridViewAdapter extends BaseAdapter {
        List<CateListBean> mCateList;

        public IndexGridViewAdapter(List<CateListBean> mCateList) {
            this.mCateList = mCateList;
        }

        @Override
        public int getCount() {
            // The count is the smaller of size minus 3 and 3. Size 5 gives 2, and size 9 gives 3.
            return mCateList.size() - 3 < 3 ? mCateList.size() - 3 : 3;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(context, gRes.getLayoutId("item_index_goods_cate15"), null);
            ImageView thumb = (ImageView) inflate.findViewById(gRes.getViewId("thumb2"));
            TextView mtitile = (TextView) inflate.findViewById(gRes.getViewId("mtitile"));
            TextView mintro = (TextView) inflate.findViewById(gRes.getViewId("mintro"));
            mtitile.setText(mCateList.get(position + 3).catname);
            mintro.setText(mCateList.get(position + 3).introduce);
            Picasso.with(context).load(MCResource.valueOf(mCateList.get(position + 3).thumb)).resize(200, 200).transform(new CircleTransform()).placeholder(gRes.getDrawableId("defaultbj_yuan")).error(gRes.getDrawableId("defaultbj_yuan")).into(thumb);
            return inflate;
        }
    }

    /**
     * Store row adapter. Each row shows logo, name, hits, area and address, a special-offer line,
     * four product thumbnails and a like counter.
     */
    class MyListAdapter extends BaseAdapter {
        private List<EnterpriseBean> mList;

        public MyListAdapter(List<EnterpriseBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder viewHolder = new viewHolder();
            View inflate = View.inflate(context, gRes.getLayoutId("item_store_list111"), null);
            viewHolder.logo = (ImageView) inflate.findViewById(gRes.getViewId("storeatt_item_img"));
            viewHolder.item_gv = (MyGridView) inflate.findViewById(gRes.getViewId("item_gv"));
            viewHolder.storeName = (TextView) inflate.findViewById(gRes.getViewId("store_name"));
            viewHolder.tejia = (TextView) inflate.findViewById(gRes.getViewId("tejia"));
            viewHolder.address = (TextView) inflate.findViewById(gRes.getViewId("address"));
            viewHolder.hits = (TextView) inflate.findViewById(gRes.getViewId("hits"));
            viewHolder.dianzan = (TextView) inflate.findViewById(gRes.getViewId("storeatt_item_dianzan_tv"));
            // The row position is stored on the like view, so the tap handler reads the row from
            // the view it receives.
            viewHolder.dianzan.setTag(position);
            EnterpriseBean enterpriseBean = mList.get(position);
            if (enterpriseBean != null) {
                Picasso.with(context).load(MCResource.valueOf(enterpriseBean.thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(viewHolder.logo);
                viewHolder.storeName.setText(enterpriseBean.company);
                viewHolder.hits.setText(enterpriseBean.hits);
                viewHolder.address.setText(enterpriseBean.area+"|"+enterpriseBean.address);
                viewHolder.tejia.setText(enterpriseBean.new_title);
                // 商品缩略图固定为四张，不足的用空串补齐
                List<String> mall_thumb = new ArrayList<>();
                    // A null mall_thumb sets no adapter, so the row's thumbnail grid stays empty.
                    // Otherwise the list always has four entries, padded with empty strings. For
                    // example, two thumbs plus two "" entries.
                    if (enterpriseBean.mall_thumb != null) {
                    if (enterpriseBean.mall_thumb.size() >= 4) {
                        mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
                        mall_thumb.add(enterpriseBean.mall_thumb.get(1).thumb);
                        mall_thumb.add(enterpriseBean.mall_thumb.get(2).thumb);
                        mall_thumb.add(enterpriseBean.mall_thumb.get(3).thumb);
                    } else if (enterpriseBean.mall_thumb.size() == 3) {
                        mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
                        mall_thumb.add(enterpriseBean.mall_thumb.get(1).thumb);
                        mall_thumb.add(enterpriseBean.mall_thumb.get(2).thumb);
                        mall_thumb.add("");
                    } else if (enterpriseBean.mall_thumb.size() == 2) {
                        mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
                        mall_thumb.add(enterpriseBean.mall_thumb.get(1).thumb);
                        mall_thumb.add("");
                        mall_thumb.add("");
                    } else if (enterpriseBean.mall_thumb.size() == 1) {
                        mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
                        mall_thumb.add("");
                        mall_thumb.add("");
                        mall_thumb.add("");
                    }else if (enterpriseBean.mall_thumb.size() == 0) {
                        mall_thumb.add("");
                        mall_thumb.add("");
                        mall_thumb.add("");
                        mall_thumb.add("");
                    }
                    viewHolder.item_gv.setAdapter(new MyhorListAdapter(mall_thumb));
                }
                // Any non-empty saved value for this store's key selects the liked icon.
                if (!prefUtil.getString(mList.get(position).userid + "dianzan/dp", "").equals("")) {
                    Drawable nav_up = context.getResources().getDrawable(gRes.getDrawableId("dp_zan_sel"));
                    // setCompoundDrawables draws using the drawable's bounds, so the bounds must
                    // be set to its size first, or the icon would have no area.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    viewHolder.dianzan.setCompoundDrawables(nav_up, null, null, null);
                } else {
                    Drawable nav_up = context.getResources().getDrawable(gRes.getDrawableId("zan_pingdefult"));
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    viewHolder.dianzan.setCompoundDrawables(nav_up, null, null, null);
                }
                viewHolder.dianzan.setText(mList.get(position).agree);
            }
            viewHolder.dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    if (!prefUtil.getString(mList.get(tag).userid + "dianzan/dp", "").equals("")) {
                        alertToast("您已经赞过");
                    } else {
                        // The count is raised locally, in the row's bean too, before the server
                        // confirms the like. The saved flag is only written in onfinish when the
                        // response status is "1", so a failed request leaves the raised count
                        // showing but the item still counts as not liked.
                        mList.get(tag).agree = (Integer.parseInt(mList.get(tag).agree) + 1) + "";
                        // agree must parse as an int. For example, "12" becomes "13", and that
                        // value is both shown and stored back in the bean.
                        viewHolder.dianzan.setText(mList.get(tag).agree);
                        Drawable nav_up = context.getResources().getDrawable(gRes.getDrawableId("dp_zan_sel"));
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        viewHolder.dianzan.setCompoundDrawables(nav_up, null, null, null);
                        zcRequest(mList.get(tag).userid);
                        // Records which row was liked, so the like reply can find that store's
                        // userid in storeList.
                        itemid = tag;
                    }
                }
            });
            // Tapping any thumbnail opens the store's page. It uses the row position, not the
            // tapped cell.
            viewHolder.item_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    Intent intent = new Intent(context, EnterpriseShow.class);
                    intent.putExtra("id", mList.get(position).userid);
                    context.startActivity(intent);
                }
            });
            return inflate;
        }
    }

    /**
     * Shows a row's product thumbnails, each resized to a square cell.
     */
    class MyhorListAdapter extends BaseAdapter {
        List<String> mall_thumb;

        public MyhorListAdapter(List<String> mall_thumb) {
            this.mall_thumb = mall_thumb;
        }

        @Override
        public int getCount() {
            return mall_thumb.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(context, gRes.getLayoutId("item_img_list1"), null);
            ImageView item_img = (ImageView) inflate.findViewById(gRes.getViewId("item_img"));
            ViewGroup.LayoutParams layoutParams = item_img.getLayoutParams();
            // The cell side is a quarter of the screen width minus 20. A 1080-pixel screen gives
            // 270 - 20 = 250.
            layoutParams.width = ScreenUtils.getScreenWidth(context) / 4 - 20;
            layoutParams.height = ScreenUtils.getScreenWidth(context) / 4 - 20;
            item_img.setLayoutParams(layoutParams);
            Picasso.with(context).load(MCResource.valueOf(mall_thumb.get(position))).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(item_img);
            return inflate;
        }
    }

    /**
     * Product grid adapter. It keeps the list it was given and shows thumbnail, price and title
     * for each item.
     */
    class  MallListAdapter extends BaseAdapter {
        private List<MallBean> mList;

        public MallListAdapter(List<MallBean> mallList) {
            mList = mallList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder viewHolder = new viewHolder();
            View v = View.inflate(context, gRes.getLayoutId("item_index_goods_list111"), null);
            viewHolder.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
            viewHolder.price = (TextView) v.findViewById(gRes.getViewId("price"));
            viewHolder.title = (TextView) v.findViewById(gRes.getViewId("title"));
            MallBean mallBean = mList.get(position);
            if (mallBean != null) {
                Picasso.with(context).load(MCResource.valueOf(mallBean.thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(viewHolder.thumb);
                viewHolder.price.setText("¥"+mallBean.price);
                viewHolder.title.setText(mallBean.title+"");
            }
            return v;
        }
    }

    class  hoder {
        GridView gv1;
        GridView gv;
    }

    /**
     * A set of fields shared by MyListAdapter and MallListAdapter, each filling only the fields it
     * needs. Each getView call creates a new one, so nothing carries over between rows.
     */
    public class viewHolder {
        public ImageView logo;
        public TextView storeName;
        public MyGridView item_gv;
        public TextView fans;
        public ImageView store_img;
        public HorizontalListView horizon_list;
        public ImageView thumb;
        public TextView ind;
        public TextView price;

        TextView title;
        TextView author;
        TextView time;
        TextView pinglun;


        ImageView image;
        public TextView tejia;
        public TextView address;
        public TextView hits;
        public TextView dianzan;
        public ImageView goods_img;
        public TextView update;
        public TextView zxzx;
        public TextView yishou;
        public LinearLayout ll;

    }
}
