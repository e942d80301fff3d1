/*
 * Builds a home screen whose only content is the header of a pull-to-refresh list: a looping
 * carousel, two ad images, a category tool grid, two mall category panels, a goods grid, store
 * rows and an article list with a rotating headline. Each data request goes out through setRequst
 * with a string tag, and onfinish picks a branch by that tag, parses the JSON with fastjson and
 * swaps in a new adapter. The lists that the adapters, tap handlers and headline timer share
 * (artiList, cateList, mCateList, mallList) start as null and are filled only by those replies.
 * Pulling down resets the page counter and resends every request. Load more asks for the next page
 * and appends it to artiList, so it depends on an earlier "list1" reply.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.evrorex.tp005.base.MyViewPagerAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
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
import com.evrorex.tp005.utils.CircleTransform;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex51976sc.templte.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Index18 extends BasePager implements RefreshListView.OnRefreshListener,
        LazyViewPager.OnPageChangeListener, RefreshListView.OnLoadMoreListener, ViewPager.OnPageChangeListener {

    private SharedPrefUtil prefUtil;
    /**
     * Header view inflated from pager_index18 and added to refresh_lv; most widgets below are
     * looked up inside it rather than in the page frame.
     */
    private View reFview;
    /**
     * Article list inside the header; a GridViewAdapter is set on it from each non-empty "list1"
     * reply.
     */
    private MyListView defult2List;
    private MyListAdapter myListAdapter;
    /**
     * Rebuilt on every non-empty "list1" reply; the "more" branch only notifies it after appending
     * to artiList, so a load-more reply needs an earlier "list1" reply to have set it.
     */
    private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
    /**
     * Outer pull-to-refresh list. Its adapter always reports zero rows, so the header view is all
     * it shows.
     */
    private RefreshListView refresh_lv;
    private MyGridView toolsView;
    private TextView intro1, intro2, title1, title2;
    /**
     * Categories from the "zxcate" reply, cut to at most eight. ToolsViewAdapter and the tool grid
     * tap index it by position, and the article tap reads its first element.
     */
    private List<CateListBean> cateList;
    /**
     * Columns from the "mcate" reply. Elements 0 and 1 fill the two panels in setData and decide
     * where panel taps lead.
     */
    private List<CateListBean> mCateList;
    private List<EnterpriseBean> storeList;
    private MyListView sy_stores_lv;
    private ToolsViewAdapter toolsViewAdapter;
    private ImageButton btn_right;
    private TextView search;
    /**
     * Articles shown in defult2List. A "list1" reply replaces it, and a "more" reply appends to
     * it. The rows, the article tap and the headline rotation all index into it.
     */
    private List<ArticleListBean> artiList;
    private ImageView guanggao2;
    private ImageView guanggao;
    private ImageButton qrcode;
    private ImageView imgv, image, image1, image2;
    private TextView text;
    private ViewPager viewPager2;
    private ArrayList<GridView> array;
    private LinearLayout onclickll1, onclickll2;
    private MyGridView mall_cate, index2_goods;
    /**
     * Goods from the "goodsList" reply. It is read by index both by MallListAdapter and by the
     * goods grid tap.
     */
    private List<MallBean> mallList;
    private List<CateListBean> mallCateList;
    private TextView titleText;
    private int mPosition;
    private MyViewPagerAdapter mygoodPageradapter;
    /**
     * Request code passed when the scanner is started through the hosting MainActivity.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    private LoopViewPager loopViewPager;
    /**
     * Holds two placeholder beans with empty thumb and link until an "lbt" reply replaces it.
     */
    private List<Def1LbtBean> lbtList;
    private List<Def1LbtBean> guanggaoList;
    private int currentItem;
    private Animation animation;
    private int oldPosition;
    private LinearLayout lbtext;
    /**
     * Index into artiList of the article whose introduce text the headline shows.
     */
    private int lbindex=0;
    /**
     * Stays true until the first non-empty "list1" reply starts the headline timer. It is never
     * set back, so later replies start no second loop.
     */
    private boolean islubo=true;

    /** listview当前页 */
    private int page = 1;
    /**
     * Handler bound to the looper of the thread that builds this pager; it carries the repeated
     * posts of mTextTimerTask.
     */
    private Handler mHandler = new Handler();
    /**
     * Rotates the headline under the carousel. lbindex runs 0 .. artiList.size()-1 and wraps to 0,
     * then the task reposts itself every 3000 ms. It is first posted from the "list1" branch, only
     * while islubo is true, so a refresh never adds a second loop. It stops posting once lbtext is
     * null or the hosting screen is destroyed.
     */
    private Runnable mTextTimerTask = new Runnable()
    {
        @Override
        public void run() {

            if (lbtext != null && !((Activity) context).isDestroyed())
            {
                // The bound is read on every tick, so articles appended by load more join the
                // rotation. With five articles, lbindex goes 1, 2, 3, 4, then back to 0.
                if (lbindex < artiList.size() - 1)
                {
                    lbindex++;
                } else
                {
                    lbindex = 0;
                }
                // The new index reaches aphltext, which sets the text only after the fade-out
                // ends, so the swap happens while the headline is invisible.
                aphltext(lbtext, lbindex);
                mHandler.postDelayed(mTextTimerTask, 3000);// 每隔3秒主线程执行一次
            }
        }
    };

    /**
     * Sends the same seven requests as inData. Each reply arrives in onfinish under its tag:
     * "goodsList", "zxcate", "lbt", "guangGao1", "guangGao2", "mcate" and "list1".
     */
    public Index18(Context context) {
        super(context);

        GoodsListRequest();
        cateClassRequest();
        lbtRequest();
        guangGaoRequest1();
        guangGaoRequest2();
        cateRequest();
        zxListRequest("", "");

    }

    /**
     * Inflates the page frame index18 and, as the list header, pager_index18. It resolves every
     * view by its resource name through gRes. It then sets up the carousel, the list and the first
     * data load, in that order.
     */
    @SuppressLint("NewApi")
    @Override
    public View initView() {
        prefUtil = new SharedPrefUtil(context, "dianzan");
        View view = View.inflate(context, gRes.getLayoutId("index18"), null);
        refresh_lv = (RefreshListView) view.findViewById(gRes.getViewId("refresh_lv"));
        image = (ImageView) view.findViewById(gRes.getViewId("image"));
        // The top image starts fully transparent; the scroll listener in initRefresh_lv raises its
        // alpha as the list scrolls.
        image.setAlpha(0.0f);

        // The frame's "imgv" and "shoucang" ids are buttons here, while the header's own "imgv"
        // below is a different ImageView found in the other layout.
        btn_right = (ImageButton) view.findViewById(gRes.getViewId("imgv"));
        qrcode = (ImageButton) view.findViewById(gRes.getViewId("shoucang"));


        reFview = View.inflate(context, gRes.getLayoutId("pager_index18"), null);
        // The header is added before initRefresh_lv sets the adapter. Older Android versions
        // reject addHeaderView once a ListView already has an adapter.
        refresh_lv.addHeaderView(reFview);
        toolsView = (MyGridView) reFview.findViewById(gRes.getViewId("tools"));
        defult2List = (MyListView) reFview.findViewById(gRes.getViewId("defult2list"));
        sy_stores_lv = (MyListView) reFview.findViewById(gRes.getViewId("sy_stores_lv"));
        title1 = (TextView) reFview.findViewById(gRes.getViewId("title1"));
        title2 = (TextView) reFview.findViewById(gRes.getViewId("title2"));
        intro1 = (TextView) reFview.findViewById(gRes.getViewId("intro1"));
        intro2 = (TextView) reFview.findViewById(gRes.getViewId("intro2"));
        onclickll1 = (LinearLayout) reFview.findViewById(gRes.getViewId("onclickll1"));
        onclickll2 = (LinearLayout) reFview.findViewById(gRes.getViewId("onclickll2"));
        search = (TextView) view.findViewById(gRes.getViewId("search"));
        viewPager2 = (ViewPager) reFview.findViewById(gRes.getViewId("myviewpager"));
        guanggao = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei"));
        guanggao2 = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei2"));
        imgv = (ImageView) reFview.findViewById(gRes.getViewId("imgv"));
        image1 = (ImageView) reFview.findViewById(gRes.getViewId("image1"));
        image2 = (ImageView) reFview.findViewById(gRes.getViewId("image2"));
        text = (TextView) reFview.findViewById(gRes.getViewId("text"));
        mall_cate = (MyGridView) reFview.findViewById(gRes.getViewId("mall_cate"));
        index2_goods = (MyGridView) reFview.findViewById(gRes.getViewId("index2_goods"));
        lbtext = (LinearLayout) reFview.findViewById(gRes.getViewId("lbtext"));

        initViews(reFview);

        initRefresh_lv();
        inData(mPosition);
        return view;
    }

    /**
     * Called from initView and from onRefresh. It registers this pager for load-more callbacks and
     * resends all seven tagged requests.
     */
    @Override
    public void inData(int pos) {
        refresh_lv.setOnLoadListener(this);
        GoodsListRequest();
        cateClassRequest();
        lbtRequest();
        guangGaoRequest1();
        guangGaoRequest2();
        cateRequest();
        zxListRequest("", "");

    }

    /**
     * Gives the list an adapter with zero rows, so only the header is drawn, and registers this
     * pager as the refresh listener.
     */
    private void initRefresh_lv() {

        refresh_lv.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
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
            @SuppressLint("NewApi")
            @Override
            public void onScrollChanged(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount, int pTotalItemCount) {
                // Alpha is the scroll estimate divided by 500. A 250 px scroll gives 0.5, and 500
                // px gives a fully opaque image.
                image.setAlpha(Index18.this.getScrollY() / 500f);
            }

        });

    }


    /**
     * Estimates how far the list has scrolled from the first visible child only, treating every
     * row as that child's height and subtracting one row height. For example, with position 1
     * first, top at -300 and height 1200, the result is 300 + 1200 - 1200 = 300. It returns 0 when
     * the list has no children.
     */
    public int getScrollY() {
        int result = 0;
        View child = refresh_lv.getChildAt(0);
        if (child != null) {
            int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
            int top = child.getTop();

            result = -top + firstVisiblePosition * child.getHeight() - child.getHeight();
        }
        return result;
    }

    /**
     * Sizes the carousel to a fixed share of the screen height and gives it placeholder pages, so
     * it has something to show before the "lbt" reply.
     */
    private void initViews(View rootView) {
        loopViewPager = (LoopViewPager) rootView.findViewById(gRes.getViewId("pager"));

        // The cast requires the carousel's parent in pager_index18 to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loopViewPager.getLayoutParams();

        // The height is the screen height divided by 3.15. On a 1920 px screen this is 609.5,
        // truncated to 609 px.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(context) / 3.15f);

        loopViewPager.setLayoutParams(layoutParams);
        // Keeps two pages on each side of the current one alive.
        loopViewPager.setOffscreenPageLimit(2);
        loopViewPager.setBoundaryCaching(true);
        loopViewPager.setOnPageChangeListener(this);


        lbtList = new ArrayList<>();

        Def1LbtBean bean = new Def1LbtBean();
        bean.thumb = "";
        bean.image_url = "";
        Def1LbtBean bean1 = new Def1LbtBean();
        bean1.thumb = "";
        bean1.image_url = "";
        lbtList.add(bean);
        // Both placeholders have an empty image_url, so tapping them opens nothing.
        lbtList.add(bean1);

        loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
    }
    /**
     * 轮播图广告请求
     */

    private void lbtRequest() {

        // The three ad requests differ only in itemid (2, 7, 8) and tag. The tag alone decides
        // whether onfinish fills the carousel, the first ad image or the second.
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "2");
        setRequst(params, "lbt");


    }


    /**
     * 广告1请求
     */

    private void guangGaoRequest1() {

        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "7");
        setRequst(params, "guangGao1");


    }

    /**
     * 广告2
     */

    private void guangGaoRequest2() {

        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "8");
        setRequst(params, "guangGao2");


    }


    /**
     * 获取企业列表
     */

    private void storeListRequest() {

        // Asks for page 1 with three stores per page; the "storeList1" reply fills sy_stores_lv
        // with MyListAdapter.
        RequestParams params = new RequestParams();
        params.put("act", "list_store");
        params.put("page", "1");
        params.put("pagenum", "3");
        setRequst(params, "storeList1");


    }

    /**
     * First page of articles, 5 per page like load more, pinned first then by hits.
     */
    private void zxListRequest(String catid, String keyword) {

        // Both callers pass empty catid and keyword.
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "21");
        params.put("page", "1");
        params.put("catid", catid);
        params.put("kw",keyword);
        params.put("ordertype","top|hits");
        params.put("orderby","desc|desc");
        // Five per page matches the checks in onfinish: a first page with fewer than five
        // articles, or a later page with other than five, turns load more off.
        params.put("pagenum", "5");
        setRequst(params, "list1");


    }

    /**
     * Fetches ten module-16 entries sorted by hits, descending; the "goodsList" reply fills the
     * index2_goods grid.
     */
    private void GoodsListRequest() {

        RequestParams params = new RequestParams();

        params.put("act", "list");
        params.put("mid", "16");
        params.put("page", "1");
        params.put("ordertype", "hits");
        params.put("orderby", "desc");
        params.put("pagenum", "10");
        setRequst(params, "goodsList");


    }

    /**
     * listview加载更多处理
     *
     * @param catid
     * @param page  页数
     */
    private void listMoreRequest(String catid, String page) {

        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "21");
        params.put("page", page);
        params.put("catid", catid);
        params.put("pagenum", "5");
        params.put("ordertype","top|hits");
        params.put("orderby","desc|desc");
        setRequst(params, "more");


    }

    /**
     * 分类列表数据请求
     */

    private void cateRequest() {
        // Columns of module 16; the "mcate" branch needs at least two before filling the panels.
        RequestParams params = new RequestParams();
        params.put("act", "column");
        params.put("mid", "16");
        params.put("ctype", "2");
        setRequst(params, "mcate");

    }

    /**
     * 咨询类分类
     */

    private void cateClassRequest() {
        // Category types for "mall"; the "zxcate" reply feeds the tool grid and cateList.
        RequestParams params = new RequestParams();
        params.put("act", "my_type");
        params.put("mname", "mall");
        params.put("ctype", "1");
        setRequst(params, "zxcate");

    }

    @Override
    public void setOnclick() {

        onclickll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // mCateList is null until the "mcate" reply; a list too short for index 0 or 1
                    // throws inside the try and also ends in the toast.
                    if (mCateList == null) {
                        alertToast("抱歉，暂无相关数据");
                    }
                    else{
                        Intent intent = new Intent(context, MallList.class);
                        // Panel 1 uses column 0 and panel 2 uses column 1, matching the titles and
                        // images set in setData.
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
                    }
                    else{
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
        index2_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MallShow.class);
                // position indexes mallList directly; the grid has no header, so positions match.
                intent.putExtra("id", mallList.get(position).itemid);

                context.startActivity(intent);
            }
        });
        qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner starts through the hosting MainActivity, so its result goes to that
                // activity with REQUEST_CODE_SCAN. The cast requires that host.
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

        defult2List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    Intent intent = new Intent(context, ArticleShow.class);
                    // The position indexes artiList directly. The catid always comes from the
                    // first category, whatever the article. Any exception, such as a null
                    // cateList, is printed and the tap does nothing.
                    intent.putExtra("id", artiList.get(position).itemid);
                    intent.putExtra("catid", cateList.get(0).catid);

                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            private CateListBean cateBean;


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions match the grid because ToolsViewAdapter is built on the same cateList.
                // The extras here are mycatid and name, unlike the id and name sent by the panel
                // taps.
                cateBean = cateList.get(position);
                if (cateBean != null) {

                    Intent mIntent = new Intent(context, MallList.class);
                    mIntent.putExtra("mycatid", cateBean.typeid);
                    mIntent.putExtra("name", cateBean.typename);

                    context.startActivity(mIntent);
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

    private ImageView image3;

    @Override
    protected void onfinish(String json, String threadName) {
        if (threadName.equals("lbt")) {

            // The field is overwritten even by an empty result. The adapter already on the
            // carousel holds its own list reference, though, so the old pages stay until a
            // non-empty reply brings a new adapter.
            lbtList = JSON.parseArray(json, Def1LbtBean.class);

            if (lbtList != null && lbtList.size() > 0) {
                loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));

            }

        }
        //广告1
        else if (threadName.equals("guangGao1")) {
            try {
                // A local list that hides the field. The tap listener captures it, so each ad
                // keeps the data of its own reply. An empty list throws at get(0), which the catch
                // swallows, leaving the image and listener unchanged.
                final List<Def1LbtBean> lbtList = JSON.parseArray(json, Def1LbtBean.class);
                Picasso.with(context).load(MCResource.valueOf(lbtList.get(0).thumb))
                        .placeholder(gRes.getDrawableId("default_gg"))
                        .error(gRes.getDrawableId("default_gg"))
                        .into(guanggao);
                guanggao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty link makes the tap do nothing. Otherwise WebViewActivty opens
                        // with the link and the ad title.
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

            //广告2
        } else if (threadName.equals("guangGao2")) {

            try {
                final List<Def1LbtBean> lbtList = JSON.parseArray(json, Def1LbtBean.class);
                Picasso.with(context).load(MCResource.valueOf(lbtList.get(0).thumb))
                        .placeholder(gRes.getDrawableId("default_gg"))
                        .error(gRes.getDrawableId("default_gg"))
                        .into(guanggao2);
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

        } else if (threadName.equals("zxcate")) {
            List<CateListBean> cates = JSON.parseArray(json, CateListBean.class);
            // An empty reply keeps the list the tool grid reads.
            if (cates != null && cates.size() > 0) {
                cateList = cates;
                // Removes from the end down to index 8. With 11 categories, indexes 10, 9 and 8 go
                // and eight remain. Going backwards keeps the lower indexes from shifting.
                if (cateList.size() > 8) {
                    // 只保留前8个分类
                    for (int i = cateList.size() - 1; i > 7; i--) {
                        cateList.remove(i);
                    }
                }

                toolsViewAdapter = new ToolsViewAdapter<CateListBean, Object>(cateList, context);
                toolsView.setAdapter(toolsViewAdapter);
            }

        } else if (threadName.equals("mcate")) {
            mCateList = JSON.parseArray(json, CateListBean.class);
            // At least two are needed because setData and both panel taps read indexes 0 and 1.
            if (mCateList != null && mCateList.size() >= 2) {
                setData(mCateList);

            }


        } else if (threadName.equals("mallcate")) {


        } else if (threadName.equals("storeList1")) {
            try {
                // A parse failure is printed and leaves storeList at its earlier value, which the
                // check below then uses.
                storeList = JSON.parseArray(json, EnterpriseBean.class);
            } catch (Exception e) {
                e.printStackTrace();

            }
            if (storeList != null && storeList.size() > 0) {
                myListAdapter = new MyListAdapter(storeList);
                sy_stores_lv.setAdapter(myListAdapter);

            }
        } else if (threadName.equals("list1")) {
            List<ArticleListBean> articles = JSON.parseArray(json, ArticleListBean.class);
            // An empty reply keeps the list that the rows and the headline rotation read.
            if (articles != null && articles.size() > 0) {
                artiList = articles;

                // Only the first non-empty reply posts the timer, so refreshes never stack a
                // second headline loop.
                if (islubo)
                {
                    mHandler.postDelayed(mTextTimerTask, 3000);
                    islubo=false;
                }


                // A new adapter is built around the new artiList. Its getView also reads the
                // artiList field directly, so it and the timer stay on the same list.
                gridViewAdapter = new GridViewAdapter<Object, ArticleListBean>(artiList, context);

                defult2List.setAdapter(gridViewAdapter);

                // A first page shorter than the page size means no further pages. For example,
                // three articles end loading and turn load more off.
                if (artiList.size() < 5) {
                    refresh_lv.onLoadMoreComplete();
                    refresh_lv.setCanLoadMore(false);

                }
            } else {
                alertToast("抱歉，暂无相关数据");
                refresh_lv.onLoadMoreComplete();
                refresh_lv.setCanLoadMore(false);
            }

        } else if (threadName.equals("more")) {//加载更多
            // Exactly five articles means more may follow. Any other count shows the toast and
            // stops further loading, but the articles received are still appended. Example: two
            // articles are added and load more is switched off.
            List<ArticleListBean> moreList = JSON.parseArray(json, ArticleListBean.class);
            if (moreList.size()!=5){
                alertToast("抱歉，暂无相关数据");
                refresh_lv.setCanLoadMore(false);
            }
            for (ArticleListBean bean : moreList) {
                artiList.add(bean);
            }
            gridViewAdapter.notifyDataSetChanged();
            refresh_lv.onLoadMoreComplete();

        } else if (threadName.equals("storeList")) {
        } else if (threadName.equals("goodsList")) {
            // Parse exceptions are swallowed, leaving goods null so the check below keeps the
            // previous goods.
            List<MallBean> goods = null;
            try {
                goods = JSON.parseArray(json, MallBean.class);
            } catch (Exception e) {

            }
            // An empty reply keeps the list the goods taps read.
            if (goods != null && goods.size() >0){
                mallList = goods;
                index2_goods.setAdapter(new MallListAdapter(mallList));
            }


        }

        // Runs after every branch, so the refresh indicator closes as soon as any tagged reply
        // arrives, not when all of them have.
        refresh_lv.onRefreshComplete();
    }


    /**
     * 设置商城栏目数据
     */


    private void setData(List<CateListBean> mCateList2) {
        // Fills the two panels from columns 0 and 1. Thumbnails are resized to 200 by 200 and
        // cropped to circles by CircleTransform. Any exception is printed and ends the update
        // early.
        try {


            title1.setText(mCateList2.get(0).catname);
            title2.setText(mCateList2.get(1).catname);
            intro1.setText(mCateList2.get(0).introduce);
            intro2.setText(mCateList2.get(1).introduce);

            Picasso.with(context).load(MCResource.valueOf(mCateList2.get(0).thumb))
                    .resize(200, 200).transform(new CircleTransform())
                    .placeholder(gRes.getDrawableId("defaultbj"))
                    .error(gRes.getDrawableId("defaultbj"))
                    .into(image1);

            Picasso.with(context).load(MCResource.valueOf(mCateList2.get(1).thumb))
                    .resize(200, 200).transform(new CircleTransform())
                    .placeholder(gRes.getDrawableId("defaultbj"))
                    .error(gRes.getDrawableId("defaultbj"))
                    .into(image2);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setpoint(int pageCount) {
        viewPager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int currentItem2;
            private int oldPosition2;

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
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


    @Override
    public void onRefresh() {
        page = 1;
        inData(mPosition);
    }


    /**
     * gridview数据加载
     */
    class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {


        private ImageView image1, image;
        private TextView zhiding;
        private TextView title, body, author, time;
        private LinearLayout ll;
        private TextView pinglun;

        public GridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        /**
         * Builds a new row on every call, ignoring convertView, and reads the article from the
         * artiList field by position. Pinned rows (top "1") show the pinned label and hide the
         * image block. Other rows show the thumbnail block only when thumb is non-empty.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("zx_gridview_item13"), null);
            image1 = (ImageView) view.findViewById(gRes.getViewId("img1"));
            image = (ImageView) view.findViewById(gRes.getViewId("img"));
            zhiding = (TextView) view.findViewById(gRes.getViewId("zhiding"));
            ll = (LinearLayout) view.findViewById(gRes.getViewId("ll"));
            title = (TextView) view.findViewById(gRes.getViewId("title"));
            body = (TextView) view.findViewById(gRes.getViewId("body"));
            author = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
            time = (TextView) view.findViewById(gRes.getViewId("time"));


            // A null top value would throw here, because equals is called on it.
            if (artiList.get(position).top.equals("1")) {
                zhiding.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);

                if (artiList.get(position).thumb != null && !artiList.get(position).thumb.equals("")) {
                    image1.setVisibility(View.GONE);

                } else {
                    image1.setVisibility(View.GONE);
                }
            } else {
                zhiding.setVisibility(View.GONE);
                image1.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                
                      // A non-empty thumb loads into image with defaultbj as placeholder and error
                      // image; an empty or null thumb hides the whole block.
                      if (artiList.get(position).thumb != null && !artiList.get(position).thumb.equals("")) {


                          Picasso.with(context).load(MCResource.valueOf(artiList.get(position).thumb))
                                  .placeholder(gRes.getDrawableId("defaultbj"))
                                  .error(gRes.getDrawableId("defaultbj"))
                                  .into(image);
                          ll.setVisibility(View.VISIBLE);
                      }
                      else {
                          ll.setVisibility(View.GONE);
                      }



            }

            title.setText(artiList.get(position).title);
            body.setText(artiList.get(position).introduce);
            author.setText(artiList.get(position).copyfrom);
            String addtime = artiList.get(position).addtime;
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            // addtime is taken as seconds since the epoch and multiplied by 1000 for Date. A
            // non-numeric value throws NumberFormatException out of getView.
            Date d = new Date(Long.parseLong(addtime) * 1000);
            String time1 = format.format(d);
            time.setText(time1);


            return view;
        }

    }

    /**
     * Shows the columns after the first three, at most three of them. Position 0 maps to list
     * index 3, position 1 to index 4, and so on.
     */
    class IndexGridViewAdapter extends BaseAdapter {

        private View inflate;
        List<CateListBean> mCateList;

        public IndexGridViewAdapter(List<CateListBean> mCateList) {
            this.mCateList = mCateList;
        }

        @Override
        public int getCount() {
            // 前3个分类之后最多显示3个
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
            inflate = View.inflate(context, gRes.getLayoutId("item_index_goods_cate15"), null);
            ImageView thumb = (ImageView) inflate.findViewById(gRes.getViewId("thumb2"));
            TextView mtitile = (TextView) inflate.findViewById(gRes.getViewId("mtitile"));
            TextView mintro = (TextView) inflate.findViewById(gRes.getViewId("mintro"));
            mtitile.setText(mCateList.get(position + 3).catname);
            mintro.setText(mCateList.get(position + 3).introduce);

            Picasso.with(context).load(MCResource.valueOf(mCateList.get(position + 3).thumb))
                    .placeholder(gRes.getDrawableId("defaultbj"))
                    .error(gRes.getDrawableId("defaultbj"))
                    .into(thumb);

            return inflate;
        }
    }


    /**
     * listview数据加载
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
            // A fresh holder and a fresh view are made for every row; the holder is only a local
            // bundle of lookups and is not attached to the view.
            viewHolder viewHolder = new viewHolder();
            View v;
            if (position % 2 == 0) {
                v = View.inflate(context, gRes.getLayoutId("item_index_store_list18_1"), null);
            } else {
                v = View.inflate(context, gRes.getLayoutId("item_index_store_list18"), null);
            }

            viewHolder.logo = (ImageView) v.findViewById(gRes.getViewId("logo"));
            viewHolder.goods_img = (ImageView) v.findViewById(gRes.getViewId("goods_img"));
            viewHolder.storeName = (TextView) v.findViewById(gRes.getViewId("name"));
            final EnterpriseBean bean = mList.get(position);
            if (bean != null) {

                Picasso.with(context).load(MCResource.valueOf(bean.thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(viewHolder.logo);
                final List<MallBean> mallBeanLis = new ArrayList<>();
                if (bean.mall_thumb != null && bean.mall_thumb.size() > 0) {
                    Picasso.with(context).load(MCResource.valueOf((bean.mall_thumb.get(0).thumb)))
                            .placeholder(gRes.getDrawableId("defaultbj"))
                            .error(gRes.getDrawableId("defaultbj"))
                            .into(viewHolder.goods_img);


                }
                viewHolder.storeName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, EnterpriseShow.class);
                        // Reads storeList by position rather than mList; the two are the same
                        // list, since onfinish builds this adapter from storeList.
                        intent.putExtra("id", storeList.get(position).userid);
                        context.startActivity(intent);
                    }
                });
            }
            return v;
        }
    }

    /**
     * 商品列表数据加载
     */
    class MallListAdapter extends BaseAdapter {
        private List<MallBean> mList;

        public MallListAdapter(List<MallBean> mallList) {
            this.mList = mallList;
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
            View v;
            v = View.inflate(context, gRes.getLayoutId("item_index_goods_list18"), null);
            viewHolder.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
            viewHolder.price = (TextView) v.findViewById(gRes.getViewId("price"));
            viewHolder.title = (TextView) v.findViewById(gRes.getViewId("title"));
            final MallBean bean = mList.get(position);
            if (bean != null) {

                Picasso.with(context).load(MCResource.valueOf(bean.thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(viewHolder.thumb);
                viewHolder.price.setText("¥"+bean.price);
                viewHolder.title.setText(bean.title + "");

            }
            return v;
        }
    }

    /**
     * 轮播图
     */

    private class MyAdapter extends PagerAdapter {
        private List<Def1LbtBean> lbtList;
        private ArrayList<View> mAdView = new ArrayList<View>();
        private Context mContext;

        public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
            super();
            this.mContext = context;
            this.lbtList = lbtList;
        }

        public int getCount() {
            return lbtList.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, final int position) {
            String url = lbtList.get(position).getThumb();
            // Pages are inflated with the context given to the constructor, which is the
            // application context, while taps start activities with the pager's own context.
            View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);
            ImageView imageView = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty image_url, as on the placeholder pages, makes the tap do nothing.
                    if (!lbtList.get(position).image_url.equals("")) {

                        Intent it = new Intent(context, WebViewActivty.class);
                        it.putExtra("data", lbtList.get(position).image_url);
                        it.putExtra("title", lbtList.get(position).title);
                        context.startActivity(it);
                    }
                }
            });

            Picasso.with(context).load(MCResource.valueOf(url))
                    .placeholder(gRes.getDrawableId("default_gg"))
                    .error(gRes.getDrawableId("default_gg"))
                    .into(imageView);
            // Each created page is added to the container and kept in mAdView until destroyItem
            // takes it out of both.
            mAdView.add(view);
            container.addView(view);
            return view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page from the container and from mAdView, mirroring instantiateItem.
            container.removeView((View) object);
            mAdView.remove(object);
        }
    }

    /**
     * getView时使用的holder
     */
    public class viewHolder {

        public ImageView logo;
        public ImageView store_img;
        public TextView storeName;
        public TextView dianzan, update;
        public LinearLayout ll;
        public ImageView thumb;
        public TextView ind, hits, price;
        public ImageView goods_img;
        public TextView tejia, yishou, fans;
        public TextView address;
        public TextView zxzx;
        public HorizontalListView horizon_list;
        ImageView image;
        TextView title, author, time;
        TextView pinglun;


    }

    class hoder {
        GridView gv;
        GridView gv1;
    }

    class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

        private TextPaint tp;

        public ToolsViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        /**
         * Builds a new view for each position and reads cateList by position; the adapter is built
         * on that same list. A null or empty thumb shows the mallquantu4 drawable, otherwise the
         * image loads with mallquantu4 as placeholder and error image.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("index_tools_item18"), null);

            LinearLayout layout = (LinearLayout) view.findViewById(gRes.getViewId("ll_tab_bg"));

            TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
            ImageView img = (ImageView) view.findViewById(gRes.getViewId("img"));

            String thumb = cateList.get(position).thumb;
            if (thumb != null) {
                if (thumb.equals("")) {
                    img.setImageResource(gRes.getDrawableId("mallquantu4"));
                } else {
                    Picasso.with(context).load(MCResource.valueOf(thumb))
                            .placeholder(gRes.getDrawableId("mallquantu4"))
                            .error(gRes.getDrawableId("mallquantu4"))
                            .into(img);
                }

            } else {
                img.setImageResource(gRes.getDrawableId("mallquantu4"));
            }

            name.setText(cateList.get(position).typename);

            return view;
        }

    }

    @Override
    public void onLoadMore() {
        page++;
        listMoreRequest("", page + "");
    }

    /**
     * 淡入淡出
     */
    protected void aphltext(final View newscontent, final int i) {
        animation = AnimationUtils.loadAnimation(context, R.anim.anim1to0);
        // Keeping the faded-out state holds the view invisible until the fade-in starts, so the
        // old text does not flash back before the change.
        animation.setFillAfter(true);
        newscontent.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            private Animation animation2;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // The text changes only after the fade-out, reading artiList at index i at that
            // moment, and then the fade-in starts.
            @Override
            public void onAnimationEnd(Animation animation) {
                newscontent.setVisibility(View.VISIBLE);
                text.setText(artiList.get(i).introduce);
                animation2 = AnimationUtils.loadAnimation(context, R.anim.anim0to1);
                newscontent.startAnimation(animation2);
            }
        });
    }
}
