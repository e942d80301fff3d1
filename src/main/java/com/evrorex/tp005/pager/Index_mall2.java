/*
 * Builds a scrolling mall home page inside a RefreshListView whose only real content is one header
 * layout: a banner pager, six category tiles, two ad images, a goods grid and a rotating text
 * area. initView binds the views, sets up the banner and the pull list, and then calls inData.
 * inData sends a batch of server requests through setRequst, and each request carries a string
 * tag. Every reply comes back to onfinish, which branches on that tag, parses the JSON with
 * fastjson into bean lists kept in fields, and fills views or adapters from them. The inner
 * adapters read those shared fields directly, so a list must be filled before its adapter is asked
 * for views. Pull-to-refresh reruns inData, and scrolling fades in the title bar background and
 * shows a back-to-top button.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Article.ArticleListBean;
import com.evrorex.tp005.base.AppAdapter;
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.base.MyViewPagerAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.enterprise.EnterpriseBean;
import com.evrorex.tp005.enterprise.StoreAttImglistBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.Login;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.shoppingcart.ShoppingCart;
import com.evrorex.tp005.utils.DateTimeUtil;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.utils.TextFormatUtils;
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

/**
 * Implements both the LazyViewPager and the ViewPager page-change listeners with the same
 * callbacks, so one onPageSelected serves either pager type. The refresh and load-more callbacks
 * come from RefreshListView.
 */
public class Index_mall2 extends BasePager implements RefreshListView.OnRefreshListener,
        LazyViewPager.OnPageChangeListener, RefreshListView.OnLoadMoreListener,ViewPager.OnPageChangeListener {
    private HorizontalListView index2_goods;
    /**
     * image1 to image6 and title1 to title6 are the six category tiles that the mcate reply fills
     * in index order. goods_guanggw and goods_guang1 receive the two ad images.
     */
    private ImageView image1, image2, image3, image4, image5, image6,goods_guanggw,goods_guang1;
    private TextView title1, title2, title3, title4, title5, title6, describe;
    /**
     * loopViewPager shows the banner built from lbtList. In this class lubo_pager is only looked
     * up, and its timer is stopped in onPageSelected.
     */
    private LoopViewPager loopViewPager,lubo_pager;
    private MyViewPagerAdapter mygoodPageradapter;
    /**
     * ll holds the indicator dots that onPageSelected recolours. onclickll1 to onclickll6 are the
     * clickable category tiles, in the same order as mCateList.
     */
    private LinearLayout llPoints2, ll,onclickll1,onclickll2,onclickll3,
            onclickll4,onclickll5,onclickll6;
    private MyGridView index_goods_16, toolsView, mall_cate;
    private MyListView hot_goods1, hot_goods2;// 列表控件
    private TextView titleText;//搜索控件
    private TextView search;//点击搜索
    private EditText edit;
    private ImageView image,fbgy,fbqg,
            saixuan1,totop;//标题栏背景图、筛选、回到顶部等

    private ImageButton qrcode, cart, saixuan;//右上角扫描、购物车、筛选
    /**
     * After each goodsList16 reply, datas holds the same goods as mallList in the same order. The
     * grid draws from datas while its click handler reads mallList, and both use the same
     * positions.
     */
    private List<MallBean> datas;// 首页商品数据
    private RefreshListView refresh_lv;// 项目父控件
    private View reFview;// 商店 Header 布局
    private MyListView defult2List;
    /**
     * Read once in initView from the default display, in pixels.
     */
    private int height,width; //手机的宽度和高度

    private GridViewAdapter<Object, ArticleListBean> gridViewAdapter; // 资讯列表适配器
    private MyListAdapter myListAdapter; // 企业推荐列表适配器
    private ToolsViewAdapter toolsViewAdapter;//分类导航的适配器
    private IndexMallListAdapter indexMallListAdapter;//商店列表数据适配器

    /**
     * Starts with two empty entries so the banner has pages before the lbt reply replaces the
     * list.
     */
    private List<Def1LbtBean> lbtList;// 轮播数据集合
    /**
     * Filled by the zxcate reply and read by ToolsViewAdapter and SxGridViewAdapter.
     */
    private List<CateListBean> cateList;// 商城分类数据集合
    /**
     * Filled by the mcate reply; drives the six tile titles and images and their click targets.
     */
    private List<CateListBean> mCateList;// 积分商城分类数据集合
    private List<CateListBean> mallCateList;// 积分商城分类数据集合
    private List<EnterpriseBean> storeList;// 商店数据集合
    private List<ArticleListBean> artiList; // 资讯数据集合
    private List<MallBean> mallList; // 积分商城数据集合
    /**
     * One GridView per page of four categories, rebuilt on every zxcate reply.
     */
    private ArrayList<GridView> array; // 分类分页视图

    private Animation animation;// 动画效果
    private ArrayList<String> imageUris;

    private int itemid;
    /**
     * Position passed to inData, kept so that onRefresh can repeat the same load.
     */
    private int mPosition;
    private int i = 0;
    /**
     * Opened in initView. Its stored appauthid decides whether shoucangRequest treats the user as
     * logged in, and it is sent with the goods request.
     */
    private SharedPrefUtil prefUtil;// 点赞
    private int clickindex = 0;// 加载点击
    /**
     * Index into artiList of the item now shown in the rotating text area; it wraps back to 0
     * after the last item.
     */
    private int lbindex = 0;// 资讯轮播位置
    private String moduleid;
    private boolean islubo = true;

    /**
     * Position that SxGridViewAdapter draws as selected.
     */
    private int clickIndex = 0;
    private String catid2 = "";
    /**
     * Category id sent with every load-more request.
     */
    private String mCatid = "";
    /**
     * Starts at 1. onLoadMore increments it before each request, so the first load-more asks for
     * page 2.
     */
    private int page = 1; // 加载更多的页码
    /**
     * Request code for the scan screen. Because MainActivity starts it, the result is delivered
     * back to that activity with this code.
     */
    private static final int REQUEST_CODE_SCAN = 0; // 二维码扫描页面回调ID
    private TextView text, start, end; // 实现轮播效果的文本
    /**
     * Created with no looper argument, so it binds to the thread that builds the pager, and tasks
     * posted to it run there.
     */
    private Handler mHandler = new Handler(); // 轮播handler
    /**
     * Each run advances lbindex, animates the text area to the new item and reposts itself 3000 ms
     * later. It keeps doing so while lbtext is non-null and the hosting screen is not destroyed.
     * With three articles, lbindex goes 0, 1, 2, 0 and so on.
     */
    private Runnable mTextTimerTask = new Runnable() { // 资讯文字每3秒切换一次

        @Override
        public void run() {
            if (lbtext != null && !((Activity) context).isDestroyed()) {
                // size() - 1 is the last valid index; once lbindex reaches it, the next step wraps
                // to 0.
                if (lbindex < artiList.size() - 1) {
                    lbindex++;
                } else {
                    lbindex = 0;
                }
                aphltext(lbtext, lbindex);
                mHandler.postDelayed(mTextTimerTask, 3000);
            }
        }
    };


    /**
     * Sends the mcate category request as soon as the pager is constructed. inData sends it again
     * later only while cateList has at most one item.
     */
    public Index_mall2(Context context) {
        super(context);
        cateRequest();
    }

    // 匹配适配器 并将列表显示出来
    @SuppressLint("NewApi")
    @Override
    public View initView() {
        // Preferences store read for appauthid by the goods and favorite requests.
        prefUtil = new SharedPrefUtil(context, "dianzan");

        // 获取屏幕宽高
        WindowManager wm = ((MainActivity) context).getWindowManager();
        // Display.getHeight and getWidth give the display size in pixels.
        height = wm.getDefaultDisplay().getHeight();
        width  = wm.getDefaultDisplay().getWidth();


        // index16 holds the title bar, the back-to-top button and the RefreshListView; the page
        // content lives in the pager_index_2 header inflated below.
        View view = View.inflate(context,
                gRes.getLayoutId("index16"), null);

        refresh_lv = (RefreshListView) view.findViewById(gRes
                .getViewId("refresh_lv"));
        qrcode = (ImageButton) view.findViewById(gRes.getViewId("imgv"));
        saixuan = (ImageButton) view.findViewById(gRes.getViewId("btn_left"));
        cart = (ImageButton) view.findViewById(gRes.getViewId("shoucang"));
        // Uses the same view id as the first search lookup below.
        titleText = (TextView) view.findViewById(gRes.getViewId("search"));

        reFview = View.inflate(context,
                gRes.getLayoutId("pager_index_2"), null);
        // The header is added here, before initRefresh_lv sets the adapter, because ListView on
        // older Android versions rejects addHeaderView after setAdapter.
        refresh_lv.addHeaderView(reFview);

        toolsView = (MyGridView) view
                .findViewById(gRes.getViewId("tools"));
        image = (ImageView) view.findViewById(gRes.getViewId("image"));
        totop = (ImageView) view.findViewById(gRes.getViewId("totop"));
        // The title bar background starts fully transparent, and the scroll listener raises its
        // alpha as the list moves.
        image.setAlpha(0.0F);

        defult2List = (MyListView) reFview
                .findViewById(gRes.getViewId("defult2list"));
        title1 = (TextView) reFview.findViewById(gRes
                .getViewId("title1"));
        title2 = (TextView) reFview.findViewById(gRes
                .getViewId("title2"));
        title3 = (TextView) reFview.findViewById(gRes
                .getViewId("title3"));
        title4 = (TextView) reFview.findViewById(gRes
                .getViewId("title4"));
        title5 = (TextView) reFview.findViewById(gRes
                .getViewId("title5"));
        title6 = (TextView) reFview.findViewById(gRes
                .getViewId("title6"));
        describe = (TextView) reFview.findViewById(gRes
                .getViewId("describe"));
        onclickll1 = (LinearLayout) reFview.findViewById(gRes
                .getViewId("onclickll1"));
        onclickll2 = (LinearLayout) reFview.findViewById(gRes
                .getViewId("onclickll2"));
        onclickll3 = (LinearLayout) reFview.findViewById(gRes
                .getViewId("onclickll3"));
        onclickll4 = (LinearLayout) reFview.findViewById(gRes
                .getViewId("onclickll4"));
        onclickll5 = (LinearLayout) reFview.findViewById(gRes
                .getViewId("onclickll5"));
        onclickll6 = (LinearLayout) reFview.findViewById(gRes
                .getViewId("onclickll6"));
        search = (TextView) view.findViewById(gRes.getViewId("search"));

        goods_guanggw = (ImageView) reFview.findViewById(gRes
                .getViewId("goods_guanggw"));
        goods_guang1 = (ImageView) reFview.findViewById(gRes
                .getViewId("goods_guang1"));
        fbgy = (ImageView) reFview.findViewById(gRes
                .getViewId("fbgy"));
        fbqg = (ImageView) reFview.findViewById(gRes
                .getViewId("fbqg"));
        image1 = (ImageView) reFview.findViewById(gRes
                .getViewId("image1"));
        image2 = (ImageView) reFview.findViewById(gRes
                .getViewId("image2"));
        image3 = (ImageView) reFview.findViewById(gRes
                .getViewId("image3"));
        image4 = (ImageView) reFview.findViewById(gRes
                .getViewId("image4"));
        image5 = (ImageView) reFview.findViewById(gRes
                .getViewId("image5"));
        image6 = (ImageView) reFview.findViewById(gRes
                .getViewId("image6"));
        text = (TextView) reFview.findViewById(gRes.getViewId("text"));
        // Overwrites the earlier search lookup, so the search click handler in setOnclick is
        // attached to the lp view and not to the search view.
        search = (TextView) view.findViewById(gRes.getViewId("lp"));
        mall_cate = (MyGridView) reFview
                .findViewById(gRes.getViewId("mall_cate"));
        index_goods_16 = (MyGridView) reFview
                .findViewById(gRes.getViewId("index_goods_16"));
        hot_goods1 = (MyListView) reFview
                .findViewById(gRes.getViewId("hot_goods1"));
        hot_goods2 = (MyListView) reFview
                .findViewById(gRes.getViewId("hot_goods2"));
        lbtext = (LinearLayout) reFview
                .findViewById(gRes.getViewId("lbtext"));
        ll = (LinearLayout) reFview.findViewById(gRes
                .getViewId("myponts"));
        saixuan1 = (ImageView) view
                .findViewById(gRes.getViewId("saixuan"));

        llPoints2 = (LinearLayout) reFview
                .findViewById(gRes.getViewId("ll_points2"));

        // datas must exist before any goodsList16 reply, because that branch clears and refills it
        // in place.
        datas = new ArrayList<MallBean>();
        indexMallListAdapter = new IndexMallListAdapter();
        index_goods_16.setAdapter(indexMallListAdapter);

        // The order matters. The banner pager is set up first, then the list and its listeners,
        // then the requests, so views are bound before inData sends anything out.
        initViews(reFview);// 绑定轮播适配器
        initRefresh_lv();
        inData(mPosition);
        return view;
    }
    // 刷新加载控件初始化
    private void initRefresh_lv() {
        // The list has no rows of its own: the count is 0 and views are null. Only the header
        // layout shows, and the list just supplies scrolling and pull-to-refresh.
        refresh_lv.setAdapter(new BaseAdapter() {

            /**
             * 获取数据的条目数
             * */
            @Override
            public int getCount() {
                return 0;
            }


            /**
             * 列表内容都在头部布局中，这里不提供条目视图
             */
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


        });// 设置空的item适配器
        // Registers this pager for pull-to-refresh, which routes to onRefresh and from there to
        // inData.
        refresh_lv.setOnRefreshListener(this);// 设置刷新加载接口回调
        refresh_lv
                .setScrollViewListener(new RefreshListView.ScrollViewListener() {

                    /**
                     * 滑动监听：根据滑动距离调整标题栏背景透明度并控制回到顶部按钮
                     * */
                    @SuppressLint("NewApi")
                    @Override
                    public void onScrollChanged(AbsListView pView, int pFirstVisibleItem,
                                                int pVisibleItemCount, int pTotalItemCount) {
                        Log.e("scrollY", getScrollY() / 500.0F + "");
                        // Alpha grows linearly with the scroll distance and reaches 1.0 at 500 px.
                        // For example, 250 px gives an alpha of 0.5.
                        image.setAlpha(getScrollY() / 500.0F);

                        // The back-to-top button appears only when getMscrollY reports more than
                        // 3400 px. It is disabled while hidden so it cannot take taps.
                        if (refresh_lv.getMscrollY() > 3400) {
                            totop.setVisibility(View.VISIBLE);
                            totop.setEnabled(true);
                        } else {
                            totop.setVisibility(View.GONE);
                            totop.setEnabled(false);
                        }
                    }
                });

        totop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps to position 0, which is the header, with zero offset, then hides the
                // button at once rather than waiting for the next scroll event.
                refresh_lv.setSelectionFromTop(0, 0);
                totop.setVisibility(View.GONE);

            }
        });
    }

    /**
     * 获取滑动的距离
     * @return 距离
     */
    public int getScrollY() {
        int scrollY = 0;
        View c = refresh_lv.getChildAt(0);
        if (c == null) {
            return 0;
        } else {
            int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
            int top1 = c.getTop();
            scrollY = -top1 + firstVisiblePosition * c.getHeight()
                    - c.getHeight();
            return scrollY;
        }
    }

    /**
     * 设置轮播视图
     * @param view 头部视图
     */
    private void initViews(View view) {


        // 轮播规则
        imageUris = new ArrayList<String>();

        loopViewPager = (LoopViewPager) view
                .findViewById(gRes.getViewId("pager")); // 初始化视图id
        lubo_pager = (LoopViewPager) view
                .findViewById(gRes.getViewId("lubo_pager")); // 初始化视图id
        // The cast requires the pager's parent in the layout to be a RelativeLayout; any other
        // parent's params would throw ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loopViewPager.getLayoutParams();
        // The banner height is the screen height divided by 3.15, truncated. A 1920 px screen
        // gives 609 px.
        layoutParams.height = (int)((ScreenUtils.getScreenHeight(context))/3.15f); // 设置轮播高度（根据比例）
        loopViewPager.setLayoutParams(layoutParams);

        loopViewPager.setOffscreenPageLimit(2);
        loopViewPager.setBoundaryCaching(true);



        // Two entries with empty thumb and image_url give the banner something to show before the
        // lbt reply arrives. MyAdapter takes no click action for them because their image_url is
        // empty.
        lbtList = new ArrayList<Def1LbtBean>();
        Def1LbtBean def1LbtBean = new Def1LbtBean();
        def1LbtBean.thumb = "";
        def1LbtBean.image_url = "";
        Def1LbtBean def1LbtBean1 = new Def1LbtBean();
        def1LbtBean1.thumb = "";
        def1LbtBean1.image_url = "";
        lbtList.add(def1LbtBean);
        lbtList.add(def1LbtBean1);

        loopViewPager.setAdapter(new MyAdapter(context
                .getApplicationContext(), lbtList)); // 绑定轮播适配器

    }

    /** 加载页面数据 */
    @Override
    public void inData(int position) {
        // Saved so that onRefresh can call inData again with the same position.
        mPosition = position;

        // The category, store and two ad requests are sent on every call. The banner, goods and
        // mcate requests are sent only while their data is still missing.
        cateClassRequest();

        storeListRequest(); // 商店列表数据

        // The banner is fetched only while the indicator container ll is missing or has no dot
        // children.
        if ((ll == null || ll.getChildCount() <= 0)) { // 轮播数据
            lbtRequest();
        }

        guangGaoRequest1();

        guangGaoRequest2();

        // The goods list is fetched here only until a goodsList16 reply has filled mallList. After
        // that, the shoucang reply is what reloads it.
        if ((mallList == null || mallList.size() <= 0)) { // 积分商城商店数据
            GoodsListRequest();
        }

        // This tests cateList, which the zxcate reply fills, while the request sent here comes
        // back as mcate and fills mCateList.
        if (cateList == null || cateList.size() <= 1) {
            cateRequest();
        }




        if (artiList != null && artiList.size() > 0) {

        }
    }

    /**
     * 轮播请求
     * */
    private void lbtRequest() {
        // Sent with the lbt tag; the lbt branch of onfinish rebuilds the banner from the reply.
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "25");

        setRequst(params, "lbt");
    }

    /**
     * Same ad_app call as lbtRequest with another itemid; the guangGao1 branch loads the first
     * returned entry into goods_guanggw.
     */
    private void guangGaoRequest1() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "26");
        setRequst(params, "guangGao1");
    }

    /**
     * Same ad_app call again; the guangGao2 branch loads the first returned entry into
     * goods_guang1.
     */
    private void guangGaoRequest2() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "27");
        setRequst(params, "guangGao2");
    }

    /**
     * 店铺数据
     ***/
    private void storeListRequest() {
        // Always asks for the first page of ten stores; the storeList branch wraps the reply in a
        // new MyListAdapter.
        RequestParams params = new RequestParams();
        params.put("act", "list_store");
        params.put("page", "1");
        params.put("pagenum", "10");
        setRequst(params, "storeList");
    }

    /**
     * 资讯栏
     **/
    private void zxListRequest(String catid, String keyword) {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "21");
        params.put("page", "1");
        params.put("catid", catid);
        params.put("kw", keyword);
        params.put("ordertype", "top|hits");
        params.put("orderby", "desc|desc");
        params.put("pagenum", "5");
        setRequst(params, "list1");
    }

    /**
     * 积分商城数据
     **/
    private void GoodsListRequest() {
        // Asks for 20 goods of mid 16 ordered by hits, descending, and sends the stored appauthid,
        // which is empty when none is saved. The grid still shows at most six of them.
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "16");
        params.put("page", "1");
        params.put("ordertype", "hits");
        params.put("orderby", "desc");
        params.put("appauth", prefUtil.getString("appauthid", ""));
        params.put("pagenum", "20");
        setRequst(params, "goodsList16");
    }

    /**
     * 资讯--->更多
     *
     * @param catid
     */
    private void listMoreRequest(String catid, String page) {
        // The page size of 5 here is the number the more branch of onfinish compares against to
        // decide whether further pages exist.
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "21");
        params.put("page", page);
        params.put("catid", catid);
        params.put("pagenum", "5");
        params.put("ordertype", "top|addtime");
        params.put("orderby", "desc|desc");
        setRequst(params, "more");
    }

    /**
     * 积分商城分类数据
     */
    private void cateRequest() {
        // The reply comes back as mcate and fills mCateList, which drives the six category tiles
        // and their click targets.
        RequestParams params = new RequestParams();
        params.put("act", "column");
        params.put("mid", "16");
        params.put("ctype", "2");
        setRequst(params, "mcate");
    }

    /** 热门积分商城分类数据 **/
    private void cateClassRequest() {
        // The reply comes back as zxcate and fills cateList, which is split into GridView pages of
        // four.
        RequestParams params = new RequestParams();
        params.put("act", "my_type");
        params.put("mname", "mall");
        params.put("ctype", "1");
        setRequst(params, "zxcate");
    }

    /**
     * 实现资讯栏点赞
     **/
    private void zcRequest(String itemid) {
        RequestParams params = new RequestParams();
        params.put("act", "clike");
        params.put("mid", "4");
        params.put("itemid", itemid);
        params.put("op", "1");
        setRequst(params, "aritclezc");
    }

    /**
     * 积分商城添加收藏/取消收藏
     **/
    protected void shoucangRequest(boolean issc) {
        // When no appauthid is stored, the user counts as logged out and Login opens instead of
        // any request being sent.
        if (prefUtil.getString("appauthid", "") != null
                && prefUtil.getString("appauthid", "").equals("")) {
            // 判断用户未登录
            Intent intent = new Intent(context, Login.class);
            context.startActivity(intent);
        } else {
            RequestParams params = new RequestParams();
            // When issc is true, the request also carries del=1, which asks the server to remove
            // the favorite; when false, it asks to add it.
            if (issc) {
                params.put("del", "1");
            }
            params.put("act", "favorite");
            params.put("mid", "16");
            params.put("appauth", prefUtil.getString("appauthid", ""));
            // The item is taken from datas at index tagpos, so tagpos must be a valid index into
            // datas when this runs.
            params.put("itemid", datas.get(tagpos).itemid);
            setRequst(params, "shoucang");
        }
    }
    @Override
    public void setOnclick() {
        // 积分商城购物车
        cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShoppingCart.class);
                context.startActivity(intent);

            }
        });

        // Each tile opens MallList for the category at the same index in mCateList. A null list
        // shows a toast, and a list too short for the index throws inside the try, which shows the
        // same toast.
        onclickll1.setOnClickListener(new View.OnClickListener(){  //第一个分类

            @Override
            public void onClick(View v) {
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

        // Second tile, index 1; it handles a null or short list the same way as the first.
        onclickll2.setOnClickListener(new View.OnClickListener() {  //第二个分类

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

        // Third tile, index 2; it needs at least three categories, otherwise the catch shows the
        // toast.
        onclickll3.setOnClickListener(new View.OnClickListener() {    //第三个分类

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

        // Fourth tile, index 3; it needs at least four categories.
        onclickll4.setOnClickListener(new View.OnClickListener() {     //第四个分类

            @Override
            public void onClick(View v) {
                try {
                    if (mCateList == null) {
                        alertToast("抱歉，暂无相关数据");
                    } else {
                        Intent intent = new Intent(context, MallList.class);
                        intent.putExtra("id", mCateList.get(3).catid);
                        intent.putExtra("name", mCateList.get(3).catname);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alertToast("抱歉，暂无相关数据");
                }

            }
        });

        // Fifth tile, index 4; it needs at least five categories.
        onclickll5.setOnClickListener(new View.OnClickListener() {         //第五个分类

            @Override
            public void onClick(View v) {
                try {
                    if (mCateList == null) {
                        alertToast("抱歉，暂无相关数据");
                    } else {
                        Intent intent = new Intent(context, MallList.class);
                        intent.putExtra("id", mCateList.get(4).catid);
                        intent.putExtra("name", mCateList.get(4).catname);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alertToast("抱歉，暂无相关数据");
                }

            }
        });

        // Sixth tile, index 5; it needs all six categories.
        onclickll6.setOnClickListener(new View.OnClickListener() {        //第六个分类

            @Override
            public void onClick(View v) {
                try {
                    if (mCateList == null) {
                        alertToast("抱歉，暂无相关数据");
                    } else {
                        Intent intent = new Intent(context, MallList.class);
                        intent.putExtra("id", mCateList.get(5).catid);
                        intent.putExtra("name", mCateList.get(5).catname);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alertToast("抱歉，暂无相关数据");
                }


            }
        });


        // The grid position maps straight into mallList because datas, which the grid draws, holds
        // the same goods in the same order, and the grid shows at most the first six.
        index_goods_16.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(context,
                        MallShow.class);
                intent.putExtra("id", mallList.get(position).itemid);
                context.startActivity(intent);

            }
        });

        // startActivityForResult is called on MainActivity because a plain Context cannot start an
        // activity for a result, so the scan result returns to that activity.
        qrcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //扫描二维码
                Intent intent = new Intent(context, CaptureActivity.class);
                ((MainActivity)context).startActivityForResult(intent, REQUEST_CODE_SCAN);

            }
        });

        // search refers to the lp view here, because initView assigned it last.
        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,SerchFylist.class);
                context.startActivity(intent);

            }
        });

    }

    @Override
    protected void onfinish(String result, String threadName) {

        if (threadName.equals("lbt")) {// 轮播
            //parseObject方法一次拿一个
            lbtList = JSON.parseArray(result, Def1LbtBean.class);
            // A null or empty parse leaves the current banner in place, including the two empty
            // starting entries.
            if (lbtList != null && lbtList.size() > 0) {
                // Stops the pager's timer task before the adapter is replaced with one over the
                // new list.
                loopViewPager.stopImageTimerTask();// 暂停之前的轮播定时请求
                loopViewPager.setAdapter(new MyAdapter(context
                        .getApplicationContext(), lbtList));// 绑定新数据

            }
        }
        else if (threadName.equals("guangGao1")) {// 广告1
            try {
                // This local list shadows the lbtList field, so the ad never touches the banner
                // data. The click handler captures the local list and opens only its first entry's
                // link, and it does nothing when that link is empty.
                final List<Def1LbtBean> lbtList = JSON.parseArray(result, Def1LbtBean.class);

                Picasso.with(context)
                        .load(MCResource.valueOf(lbtList.get(0).thumb))
                        .placeholder(gRes.getDrawableId("default_gg"))
                        .error(gRes.getDrawableId("default_gg"))
                        .into(goods_guanggw);
                goods_guanggw.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!lbtList.get(0).image_url.equals("")) {
                            Intent it = new Intent(
                                    context,
                                    WebViewActivty.class);
                            it.putExtra("data",lbtList.get(0).image_url);
                            it.putExtra("title", lbtList.get(0).title);
                            context.startActivity(it);

                        }
                    }
                });
            } catch (Exception e) {
                // Any failure, such as an empty reply that makes get(0) throw, is caught here, and
                // goods_guanggw keeps its current image and handler.
                e.printStackTrace();
            }
        }
        else if (threadName.equals("guangGao2")) {// 广告2
            try {
                // Handled the same way as guangGao1, but into goods_guang1 with its own captured
                // list.
                final List<Def1LbtBean> lbtList = JSON.parseArray(result, Def1LbtBean.class);
                Picasso.with(context)
                        .load(MCResource.valueOf(lbtList.get(0).thumb))
                        .placeholder(gRes.getDrawableId("default_gg"))
                        .error(gRes.getDrawableId("default_gg"))
                        .into(goods_guang1);
                goods_guang1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!lbtList.get(0).image_url.equals("")) {
                            Intent it = new Intent(
                                    context,
                                    WebViewActivty.class);
                            it.putExtra("data", lbtList.get(0).image_url);
                            it.putExtra("title", lbtList.get(0).title);
                            context.startActivity(it);

                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (threadName.equals("zxcate")) { // 商城分类
            cateList = JSON.parseArray(result, CateListBean.class); //获取商城分类列表数据

            if (cateList != null && cateList.size() > 0) {
                // 将gridView与适配器关联起来，每页4个分类
                int PageCount = (int)Math.ceil(cateList.size()/4.0);
                array = new ArrayList<GridView>();
                // hoder1 is reused, but each pass stores a new GridView in it before adding it, so
                // array ends up holding separate views.
                hoder hoder1 = new hoder();
                for (int i = 0; i < PageCount; i++)
                {   //设置每一页的 展示内容
                    hoder1.gv = new GridView(context);
                    // Every page gets the full category list together with its own page index i.
                    hoder1.gv.setAdapter(new AppAdapter(context, cateList, i));
                    hoder1.gv.setNumColumns(4);
                    hoder1.gv.setHorizontalSpacing(1);
                    array.add(hoder1.gv);


                }
                // The pages are shown in the header's myviewpager.
                mygoodPageradapter = new MyViewPagerAdapter(new ArrayList<View>(array));
                ((ViewPager) reFview.findViewById(gRes.getViewId("myviewpager"))).setAdapter(mygoodPageradapter);

            }

        }
        else if (threadName.equals("mcate")) { // 积分商城分类

            mCateList = JSON.parseArray(result, CateListBean.class);
            if (mCateList != null && mCateList.size() > 0) {

                try {
                    // Tiles are filled in order. With fewer than six categories, the first get
                    // past the end throws and the catch stops the rest: with four categories,
                    // titles 1 to 4 are set, and describe and all six images are left untouched.
                    title1.setText(mCateList.get(0).catname);
                    title2.setText(mCateList.get(1).catname);
                    title3.setText(mCateList.get(2).catname);
                    title4.setText(mCateList.get(3).catname);
                    title5.setText(mCateList.get(4).catname);
                    title6.setText(mCateList.get(5).catname);
                    // describe takes the introduce text of the fourth category, index 3.
                    describe.setText(mCateList.get(3).introduce);

                    Picasso.with(context)
                            .load(MCResource.valueOf(mCateList.get(0).thumb))
                            .placeholder(gRes.getDrawableId("defaultbj"))
                            .error(gRes.getDrawableId("defaultbj")).into(image1);
                    Picasso.with(context)
                            .load(MCResource.valueOf(mCateList.get(1).thumb))
                            .placeholder(gRes.getDrawableId("defaultbj"))
                            .error(gRes.getDrawableId("defaultbj")).into(image2);
                    Picasso.with(context)
                            .load(MCResource.valueOf(mCateList.get(2).thumb))
                            .placeholder(gRes.getDrawableId("defaultbj"))
                            .error(gRes.getDrawableId("defaultbj")).into(image3);
                    Picasso.with(context)
                            .load(MCResource.valueOf(mCateList.get(3).thumb))
                            .placeholder(gRes.getDrawableId("defaultbj"))
                            .error(gRes.getDrawableId("defaultbj")).into(image4);
                    Picasso.with(context)
                            .load(MCResource.valueOf(mCateList.get(4).thumb))
                            .placeholder(gRes.getDrawableId("defaultbj"))
                            .error(gRes.getDrawableId("defaultbj")).into(image5);
                    Picasso.with(context)
                            .load(MCResource.valueOf(mCateList.get(5).thumb))
                            .placeholder(gRes.getDrawableId("defaultbj"))
                            .error(gRes.getDrawableId("defaultbj")).into(image6);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if (threadName.equals("mallcate")) { // 不处理
        } else if (threadName.equals("more")) {//加载更多
            List<ArticleListBean> moreList = JSON.parseArray(result, ArticleListBean.class);
            // A page shorter or longer than the requested five is treated as the last one: the
            // toast shows and load-more is switched off, but the items are still appended. For
            // example, page 3 returning 2 articles adds both and stops further loading.
            if (moreList.size() != 5) {
                alertToast("抱歉，暂无相关数据");
                refresh_lv.setCanLoadMore(false);
            }
            for (ArticleListBean articleListBean : moreList) {
                artiList.add(articleListBean);
            }
            // This requires artiList and gridViewAdapter to be set before any more reply arrives,
            // since both are used without a null check.
            gridViewAdapter.notifyDataSetChanged();
            refresh_lv.onLoadMoreComplete();
        }else if (threadName.equals("storeList")) {// 设置商店列表数据
            // A parse failure is swallowed, and storeList keeps its previous value, which the
            // check below then uses.
            try {
                storeList = JSON.parseArray(result, EnterpriseBean.class); //推荐商店数据

            } catch (Exception e) {
            }

            if (storeList != null && storeList.size() > 0) {

                // A new adapter is built for each reply, holding the storeList reference as its
                // own list.
                myListAdapter = new MyListAdapter(storeList);

            }
        }
        else if (threadName.equals("goodsList16")) {
            try {
                // If parsing throws or gives null, the clear below is skipped and datas and
                // mallList keep the previous goods.
                List<MallBean> goods = JSON.parseArray(result, MallBean.class);
                if (goods != null) {
                    mallList = goods;
                    datas.clear();
                    datas.addAll(mallList);
                    Log.i("info16", "datas==" + datas.toString());
                    // Notifying is enough because the adapter reads datas itself.
                    indexMallListAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {

            }

        }
        else if (threadName.equals("shoucang")) {
            TongYongBean parseObject = JSON.parseObject(result, TongYongBean.class);
            if (parseObject != null) {
                // Both outcomes show the server message and reload the goods list, so the grid is
                // refetched whether the favorite call succeeded or not.
                if (parseObject.status.equals("1")) {
                    alertToast(parseObject.msg);
                    GoodsListRequest();
                } else {
                    alertToast(parseObject.msg);
                    GoodsListRequest();
                }
            }
        }

        refresh_lv.onRefreshComplete();
    }

    /** viewPager 监听 */
    @Override
    public void onPageSelected(int position) {

        lubo_pager.stopImageTimerTask();
        ll.getChildAt(oldPosition).setBackgroundResource(gRes.getDrawableId("btn"));
        ll.getChildAt(position).setBackgroundResource(gRes.getDrawableId("btn_cur"));
        currentItem = position;
        oldPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onRefresh() {
        inData(mPosition);
    }

    @Override
    public void onLoadMore() {
        page++;
        listMoreRequest(mCatid, page + "");
    }

    /**
     * 资讯栏文字切换动画：淡出后更新文字再淡入
     */
    protected void aphltext(final View newscontent, final int i) {
        animation = AnimationUtils.loadAnimation(context, R.anim.anim1to0);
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

            @Override
            public void onAnimationEnd(Animation animation) {
                newscontent.setVisibility(View.VISIBLE);
                // i must still be a valid index into artiList when the fade-out ends, since the
                // list is read only at that moment.
                text.setText(artiList.get(i).introduce);
                animation2 = AnimationUtils.loadAnimation(context,
                        R.anim.anim0to1);
                newscontent.startAnimation(animation2);
            }
        });
    }

    /**
     * 轮播ViewPager
     */
    private class MyAdapter extends PagerAdapter {
        /**
         * Every page view that instantiateItem creates is appended here until destroyItem.
         */
        private ArrayList<View> mAdView = new ArrayList<View>();
        private Context mContext;
        /**
         * The adapter's own reference to the list passed in, shadowing the outer lbtList.
         * Reassigning the outer field does not change what this adapter shows.
         */
        private List<Def1LbtBean> lbtList;// 轮播数据集合

        public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
            this.mContext = context;
            this.lbtList = lbtList;
        }

        @Override
        public int getCount() {

            return lbtList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, because instantiateItem returns the view itself
            // as the page object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String imageUrl = lbtList.get(position).getThumb();
            View view = LayoutInflater.from(mContext).inflate(
                    gRes.getLayoutId("header_viewpager"), null);
            ImageView imageView = (ImageView) view
                    .findViewById(gRes.getViewId("header_imageview")); // 设置轮播ID
            imageView.setTag(position);
            // 设置页面点击事件
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Entries with an empty image_url, such as the two starting entries, do
                    // nothing on click; the others open WebViewActivty with their link and title.
                    if (!lbtList.get(position).image_url.equals("")) {
                        Intent it = new Intent(
                                context,
                                WebViewActivty.class);
                        it.putExtra("data", lbtList.get(position).image_url);
                        it.putExtra("title", lbtList.get(position).title);
                        context.startActivity(it);
                    }
                }
            });
            Picasso.with(context).load(MCResource.valueOf(imageUrl))
                    .placeholder(gRes.getDrawableId("default_gg"))
                    .error(gRes.getDrawableId("default_gg"))
                    .into(imageView);
            mAdView.add(view);
            // The view is added to the container here, then returned as the page object that
            // isViewFromObject compares against.
            container.addView(view);
            return view;
        }

        /**
         * Takes the page view out of the container and mAdView when the pager releases a page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mAdView.remove(object);
        }
    }

    /**
     * 积分商城适配器
     */
    class IndexMallListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Caps the grid at six cells: 20 goods show 6, and 4 goods show 4.
            return datas.size() < 6 ? datas.size() : 6;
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
            // A new view and holder are made on every call and convertView is ignored, so each row
            // is rebuilt from scratch.
            viewHolder holder = new viewHolder();
            View v = View.inflate(context,
                    gRes.getLayoutId("item_index__goods_list_2"),
                    null);
            holder.thumb = (ImageView) v
                    .findViewById(gRes.getViewId("thumb"));
            holder.price = (TextView) v.findViewById(gRes
                    .getViewId("price"));
            holder.title = (TextView) v.findViewById(gRes
                    .getViewId("title"));

            // A null entry leaves the inflated layout with its default content.
            if (datas.get(position) != null) {
                Picasso.with(context)
                        .load(MCResource.valueOf(datas.get(position).thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(holder.thumb);

                // The price string from the bean is shown with a yuan sign in front.
                holder.price.setText("¥" + datas.get(position).price);
                holder.title.setText(datas.get(position).title + "");

            }
            return v;
        }
    }

    /**
     * 资讯详情适配器
     **/
    class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {

        /**
         * These views are held in adapter fields and reassigned on every getView, so they always
         * point at the last row built.
         */
        private ImageView image, zhiding;
        private TextView title, author, time, pinglun;
        private LinearLayout ll;

        public GridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context,
                    gRes.getLayoutId("zx_gridview_item"), null);

            image = (ImageView) view.findViewById(gRes
                    .getViewId("img"));
            zhiding = (ImageView) view.findViewById(gRes
                    .getViewId("zhiding"));
            ll = (LinearLayout) view
                    .findViewById(gRes.getViewId("ll"));
            title = (TextView) view.findViewById(gRes
                    .getViewId("title"));
            author = (TextView) view.findViewById(gRes
                    .getViewId("copyfrom"));
            time = (TextView) view.findViewById(gRes
                    .getViewId("time"));
            // 右上角评论
            pinglun = (TextView) view.findViewById(gRes
                    .getViewId("pinglun"));

            // Rows are drawn from the outer artiList by position, not from the list given to the
            // constructor, so the two must stay in step.
            pinglun.setText(artiList.get(position).comment);

            // A null or empty thumb hides the image area; otherwise Picasso loads the thumb and
            // the area is shown.
            if (artiList.get(position).thumb == null
                    || artiList.get(position).thumb.equals("")) {

                ll.setVisibility(View.GONE);

            } else {

                Picasso.with(context)
                        .load(MCResource.valueOf(artiList.get(position).thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(image);

                ll.setVisibility(View.VISIBLE);
            }

            // Articles whose top is "1" show zhiding and hide the pinglun count; all others show
            // the reverse.
            if (artiList.get(position).top.equals("1")) {
                zhiding.setVisibility(View.VISIBLE);
                pinglun.setVisibility(View.GONE);
            } else {

                zhiding.setVisibility(View.GONE);
                pinglun.setVisibility(View.VISIBLE);
            }

            title.setText(artiList.get(position).title);
            author.setText(artiList.get(position).copyfrom);

            // addtime is scaled from seconds to milliseconds, subtracted from now and scaled back,
            // so rangeTime is the age in whole seconds; a non-numeric addtime throws in parseLong.
            String addtime = artiList.get(position).addtime;
            long rangeTime = System.currentTimeMillis() - Long.parseLong(addtime) * 1000;
            rangeTime = rangeTime / 1000;
            // Ages under 60 s read as just now; 61 to 3599 s go through DateTimeUtil.formatTime;
            // 3601 to 86399 s show whole hours, so 7200 s gives 2. Anything else, including
            // exactly 60 or 3600 s, falls through to a yyyy-MM-dd date.
            if (rangeTime < 60) {
                time.setText("刚刚");
            } else {
                if (rangeTime > 60 && rangeTime < 3600) {
                    String formatTime = DateTimeUtil.formatTime(rangeTime);
                    time.setText(formatTime + "分钟前");

                } else {
                    if (rangeTime > 3600 && rangeTime < 86400) {
                        time.setText(rangeTime / 3600 + "小时前");
                    } else {

                        // SimpleDateFormat uses the device's default time zone here.
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        Date d1 = new Date(Long.parseLong(addtime) * 1000);
                        String dd = sdf.format(d1);
                        time.setText(dd);
                    }
                }
            }
            return view;
        }
    }

    /**
     * 商品列表适配器
     **/
    class MallListAdapter extends BaseAdapter {
        /**
         * Holds the list reference given at construction.
         */
        private List<MallBean> mList;

        public MallListAdapter(List<MallBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position rather than the bean, so callers that need the bean
            // must index mList themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            viewHolder holder = new viewHolder();
            View v = View.inflate(context,
                    gRes.getLayoutId("item_index__goods_list2"),
                    null);
            holder.thumb = (ImageView) v
                    .findViewById(gRes.getViewId("thumb"));
            holder.price = (TextView) v.findViewById(gRes
                    .getViewId("price"));
            holder.title = (TextView) v.findViewById(gRes
                    .getViewId("title"));

            // A null entry keeps the layout's default content.
            MallBean mallBean = mList.get(position);
            if (mallBean != null) {
                Picasso.with(context)
                        .load(MCResource.valueOf(mallBean.thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(holder.thumb);

                holder.price.setText("¥" + mallBean.price);
                holder.title.setText(mallBean.title + "");

            }
            return v;
        }

    }

    /**
     * 热门分类标题栏适配器
     **/
    class MallCateAdapter extends BaseAdapter {
        private List<CateListBean> mList;

        public MallCateAdapter(List<CateListBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            // Shows at most two categories: 5 entries give 2 rows, and 1 entry gives 1.
            return mList.size() <= 2 ? mList.size() : 2;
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
            viewHolder holder = new viewHolder();
            View v = View.inflate(context,
                    gRes.getLayoutId("item_index_mallcate_list"),
                    null);
            holder.thumb = (ImageView) v
                    .findViewById(gRes.getViewId("thumb"));
            holder.ind = (TextView) v.findViewById(gRes
                    .getViewId("ind"));
            holder.title = (TextView) v.findViewById(gRes
                    .getViewId("title"));

            CateListBean cateBean = mList.get(position);
            if (cateBean != null) {
                Picasso.with(context)
                        .load(MCResource.valueOf(cateBean.thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(holder.thumb);

                holder.ind.setText(cateBean.introduce);
                holder.title.setText(cateBean.catname);

            }
            return v;
        }

    }

    /**
     * 企业推荐适配器
     **/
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
        public View getView(int position, View convertView, ViewGroup parent) {

            viewHolder holder = new viewHolder();
            View v = View.inflate(context,
                    gRes.getLayoutId("item_store_list_index16"),
                    null);
            holder.logo = (ImageView) v.findViewById(gRes.getViewId("storeatt_item_img"));
            holder.ll = (LinearLayout) v.findViewById(gRes.getViewId("ll"));
            ViewGroup.LayoutParams layoutParams = holder.ll.getLayoutParams();
            layoutParams.width=ScreenUtils.getScreenWidth(context)-120;
            holder.ll.setLayoutParams(layoutParams);
            holder.storeName = (TextView) v.findViewById(gRes.getViewId("store_name"));
            holder.horizon_list = (HorizontalListView) v
                    .findViewById(gRes.getViewId("horizon_list"));
            // Each store row gets its own MyhorListAdapter over that store's mall_thumb. A store
            // with a null or empty mall_thumb leaves the horizontal list without an adapter.
            EnterpriseBean enterpriseBean = mList.get(position);
            if (enterpriseBean != null) {
                Picasso.with(context)
                        .load(MCResource.valueOf(enterpriseBean.thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(holder.logo);
                holder.storeName.setText(TextFormatUtils.gettext(enterpriseBean.company));

                List<StoreAttImglistBean> mall_thumb = enterpriseBean.mall_thumb;
                if (mall_thumb != null && mall_thumb.size() > 0) {
                    MyhorListAdapter myhorListAdapter = new MyhorListAdapter(
                            mall_thumb);
                    holder.horizon_list.setAdapter(myhorListAdapter);
                }
            }
            return v;
        }
    }


    /**
     * 企业图片滑动适配器
     **/
    class MyhorListAdapter extends BaseAdapter {

        List<StoreAttImglistBean> mall_thumb;

        public MyhorListAdapter(List<StoreAttImglistBean> mall_thumb) {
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
            View inflate = View.inflate(context,
                    gRes.getLayoutId("item_img_list"), null);

            ImageView item_img = (ImageView) inflate
                    .findViewById(gRes.getViewId("item_img"));

            // One image per mall_thumb entry, with defaultbj shown while loading or on error.
            Picasso.with(context)
                    .load(MCResource.valueOf(mall_thumb.get(position).thumb))
                    .placeholder(gRes.getDrawableId("defaultbj"))
                    .error(gRes.getDrawableId("defaultbj"))
                    .into(item_img);
            return inflate;
        }
    }

    /**
     * 商品轮播适配器
     */
    private class MyLunBoAdapter extends PagerAdapter {
        private ImageView thumb;
        private ArrayList<View> mAdView = new ArrayList<View>();
        private Context mContext;
        /**
         * Holds the MallBean list given to the constructor and shadows the outer lbtList.
         */
        private List<MallBean> lbtList;

        public MyLunBoAdapter(Context context, List<MallBean> mallList) {
            this.mContext = context;
            this.lbtList = mallList;
        }

        @Override
        public int getCount() {
            return lbtList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressLint("NewApi")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            viewHolder holder = new viewHolder();
            View view = LayoutInflater.from(mContext).inflate(
                    gRes.getLayoutId("item_lunbo__goods_list"), null);
            view.setId(position);
            holder.thumb = (ImageView) view
                    .findViewById(gRes.getViewId("thumb"));
            holder.rlclick = (RelativeLayout) view
                    .findViewById(gRes.getViewId("rlclick"));
            holder.price = (TextView) view.findViewById(gRes
                    .getViewId("price"));
            holder.yishou = (TextView) view.findViewById(gRes
                    .getViewId("yishou"));

            MallBean mallBean = lbtList.get(position);
            if (mallBean != null) {
                Picasso.with(context)
                        .load(MCResource.valueOf(mallBean.thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(holder.thumb);

                holder.price.setText("¥" + mallBean.price);
                // The sold line is the label followed by sales and unit, joined with no separator.
                holder.yishou.setText("已售" + mallBean.sales + mallBean.unit);
            }
            // The position is stored as a tag on the click area, and the handler reads it back to
            // pick the item from lbtList.
            holder.rlclick.setTag(position);
            // 点击进入商品详情
            holder.rlclick.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int tag = (Integer) v.getTag();
                    Intent intent = new Intent(context, MallShow.class);
                    intent.putExtra("id", lbtList.get(tag).itemid);
                    context.startActivity(intent);
                }
            });
            mAdView.add(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }


    class IndexGridViewAdapter extends BaseAdapter {
        List<CateListBean> mCateList;
        private View inflate;

        public IndexGridViewAdapter(List<CateListBean> mCateList) {
            this.mCateList = mCateList;
        }

        @Override
        public int getCount() {
            // The first three categories are skipped: seven categories give four cells, and cell p
            // shows item p + 3. Three or fewer categories give no cells.
            return mCateList.size() > 3 ? mCateList.size() - 3 : 0;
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
            inflate = View.inflate(
                    context,
                    gRes.getLayoutId("item_index__goods_cate16"),
                    null);
            ImageView thumb = (ImageView) inflate.findViewById(gRes
                    .getViewId("image"));
            TextView mtitile = (TextView) inflate.findViewById(gRes
                    .getViewId("title"));
            TextView mintro = (TextView) inflate.findViewById(gRes
                    .getViewId("intro"));
            mtitile.setText(mCateList.get(position + 3).catname);
            mintro.setText(mCateList.get(position + 3).introduce);
            Picasso.with(context)
                    .load(MCResource.valueOf(mCateList.get(position + 3).thumb))
                    .placeholder(gRes.getDrawableId("defaultbj"))
                    .error(gRes.getDrawableId("defaultbj"))
                    .into(thumb);
            return inflate;
        }
    }

    /**
     * 分类导航适配器
     */
    class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

        private TextPaint tp; // 画图

        public ToolsViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context,
                    gRes.getLayoutId("index_tools_item"),
                    null);

            TextView name = (TextView) view.findViewById(gRes
                    .getViewId("name"));
            ImageView img = (ImageView) view.findViewById(gRes
                    .getViewId("img"));

            // Reads the outer cateList by position, not the list given to the constructor, so it
            // relies on a zxcate reply having filled cateList.
            String thumb = cateList.get(position).thumb;

            // A null or empty thumb shows mallquantu2 directly; otherwise Picasso loads the thumb
            // with mallquantu2 as both the loading and the error image.
            if (thumb != null) {
                if (thumb.equals("")) {
                    img.setImageResource(gRes.getDrawableId("mallquantu2"));
                } else {
                    Picasso.with(context)
                            .load(MCResource.valueOf(thumb))
                            .placeholder(gRes.getDrawableId("mallquantu2"))
                            .error(gRes.getDrawableId("mallquantu2")).into(img);
                }
            } else {
                img.setImageResource(gRes.getDrawableId("mallquantu2"));
            }

            name.setText(cateList.get(position).catname);
            return view;
        }

    }

    /**
     * 筛选列表适配器
     */
    class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

        public SxGridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context,
                    gRes.getLayoutId("sx_gridview_item"),
                    null);
            ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
            RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes
                    .getViewId("rl_bj"));
            TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
            // The label comes from the name field of the cateList entries.
            tv.setText(cateList.get(position).name);
            // The cell that matches clickIndex gets the border background, a visible iv and red
            // text; every other cell gets shaixuan_drawpict, a hidden iv and #999999 grey text.
            if (position == clickIndex) {
                rl_bj.setBackgroundResource(gRes.getDrawableId("border"));
                iv.setVisibility(View.VISIBLE);
                tv.setTextColor(Color.RED);
            } else {
                rl_bj.setBackgroundResource(gRes
                        .getDrawableId("shaixuan_drawpict"));
                iv.setVisibility(View.GONE);
                tv.setTextColor(Color.parseColor("#999999"));
            }

            return view;
        }
    }


    /**
     * Index into datas of the item that shoucangRequest acts on.
     */
    private int tagpos;
    private PopupWindow popupWindow;
    private View view2 = null;
    private SxGridViewAdapter sxGridViewAdapter;
    private TextView yes;
    private List<Def1LbtBean> guanggaoList;
    /**
     * Read by mTextTimerTask, which keeps rescheduling itself only while this is non-null, and
     * animated by aphltext; it is bound in initView.
     */
    private LinearLayout lbtext; // 资讯轮播区


    /**
     * Holder for the pages built in the zxcate branch; only gv is written there.
     */
    class hoder {
        GridView gv;
        GridView gv1;

    }

    /**
     * Shared holder type for every adapter here. Each getView creates one and fills only the
     * fields its layout has, and the holder is never stored on the view.
     */
    public class viewHolder {
        public ImageView thumb, store_img, logo,addshoucang,addib;// 商品图片

        public TextView ind,
                price,// 价格
                zxzx,hits,update,tejia,fans,address,storeName, yishou,dianzan;
        TextView title;
        TextView author;
        TextView pinglun;
        public LinearLayout ll;
        public HorizontalListView horizon_list; //横向列表
        ImageView image;
        TextView time;
        public RelativeLayout rlclick;

    }


    private TextView chongzhi;




    /**
     * The dot last marked btn_cur; onPageSelected resets it before marking the new one.
     */
    private int oldPosition = 0;// 记录上一次点的位置
    /**
     * Written by onPageSelected together with oldPosition.
     */
    private int currentItem;// 当前位置

}
