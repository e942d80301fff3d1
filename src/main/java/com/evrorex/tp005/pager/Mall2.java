/*
 * Builds a mall home screen as a pull-to-refresh list whose only content is an inflated header.
 * That header holds a banner pager, six category tiles, two ad images, an article ticker and a
 * grid of up to six goods. setContentView finds every view and installs the adapters, and initData
 * then starts keyed requests through setRequst. Every reply comes back into onfinish, which
 * branches on the key string and fills the shared lists (lbtList, mCateList, mallList/datas,
 * cateList, artiList); click listeners and inner adapters read those lists later by position.
 * Pull-to-refresh reruns initData, and load-more asks for the next page of articles with a growing
 * page counter.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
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
import com.evrorex.tp005.base.BaseActivity;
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
import com.evrorex.tp005.utils.DateTimeUtil;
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
 * Registers as its own refresh, load-more and page-change listener. onRefresh and onLoadMore route
 * back into the request methods, and onPageSelected moves the highlighted dot inside ll.
 */
public class Mall2 extends BaseActivity implements RefreshListView.OnRefreshListener, LazyViewPager.OnPageChangeListener, RefreshListView.OnLoadMoreListener, ViewPager.OnPageChangeListener {
    /**
     * Carousel found in the header by initViews; onPageSelected stops its image timer on every
     * page change.
     */
    private LoopViewPager lubo_pager;
    private PopupWindow popupWindow;
    private RefreshListView refresh_lv;//刷新框架
    private LoopViewPager loopViewPager;//轮播图
    /**
     * Starts as two blank placeholder beans from initViews and is replaced by the parsed "lbt"
     * reply; MyAdapter gets whichever list is current.
     */
    private List<Def1LbtBean> lbtList;//轮播图内容
    private ImageButton qrcode;
    private TextView titleText;
    /**
     * Preferences store opened under the name "dianzan". Its "appauthid" value signs goods and
     * favorite requests and decides whether shoucangRequest opens Login instead.
     */
    private SharedPrefUtil prefUtil;
    private TextView title;
    private TextView title1;
    private TextView title2;
    private TextView title3;
    private TextView title4;
    private TextView title5;
    private TextView title6;
    private TextView describe;

    private LinearLayout onclickll1;
    private LinearLayout onclickll2;
    private LinearLayout onclickll3;
    private LinearLayout onclickll4;
    private LinearLayout onclickll5;
    private LinearLayout onclickll6;
    private LinearLayout lbtext;
    private LinearLayout ll;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private ImageView image5;
    private ImageView image6;

    private ImageButton saixuan;
    private ImageView saixuan1;
    private TextView search;
    /**
     * Filled by the "zxcate" reply. SxGridViewAdapter and ToolsViewAdapter read names and thumbs
     * from it by row position, not from the list they were built with.
     */
    private List<CateListBean> cateList;
    private int clickindex = 0;
    private String moduleid;

    private ImageView totop;
    private int height;
    private int width;
    private TextView chongzhi;
    private TextView text;
    private LinearLayout llPoints2;
    private TextView start;
    private TextView end;
    private EditText edit;
    private TextView yes;
    private int tagpos;
    private int itemid;
    private MyGridView index_goods_16;
    /**
     * The grid adapter keeps this same list instance; the goods reply clears and refills it
     * instead of replacing it, so the adapter never needs to be rebuilt.
     */
    private List<MallBean> datas;//商品列表数据
    private IndexMallListAdapter indexMallListAdapter;
    private View reFview;
    private View view2;
    /**
     * Mall columns from the "mcate" reply. The six tile listeners read entries 0 to 5 of it, and
     * onfinish fills title1 to title3 from the first three.
     */
    private List<CateListBean> mCateList;
    private MyListView defult2List;
    private MyListAdapter myListAdapter;
    private List<EnterpriseBean> storeList;
    /**
     * Article list read by GridViewAdapter, aphltext and mTextTimerTask; "more" replies append to
     * it rather than replace it.
     */
    private List<ArticleListBean> artiList;
    private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
    /**
     * Dot index highlighted last; onPageSelected resets that dot's background before marking the
     * new one, so exactly one dot carries btn_cur.
     */
    private int oldPosition;
    private int currentItem;
    private int i = 0;
    /**
     * Index into artiList of the ticker text now shown; mTextTimerTask advances it and wraps it
     * back to 0 after the last entry.
     */
    private int lbindex = 0;
    private boolean islubo = true;
    private MyViewPagerAdapter mygoodPageradapter;
    private ArrayList<GridView> array;
    private ViewPager viewPager2;
    private HorizontalListView index2_goods;
    private SxGridViewAdapter sxGridViewAdapter;
    /**
     * Row that SxGridViewAdapter draws as selected, with a border, a visible icon and red text;
     * every other row is drawn grey.
     */
    private int clickIndex = 0;
    private ToolsViewAdapter toolsViewAdapter;
    private Animation animation;
    private String catid2 = "";
    /**
     * Article page counter. onLoadMore increments it before asking, so the first load-more
     * requests page 2; nothing else in this class changes it.
     */
    private int page = 1;
    private ImageView goods_guanggw;
    private ImageView goods_guang1;
    private ImageView guanggao2;
    private ImageView guanggao;


    /**
     * Created when the activity is constructed, so it posts to that thread's looper;
     * mTextTimerTask reposts itself through it every 3000 ms.
     */
    private Handler mHandler = new Handler();
    private ImageView image;
    private ArrayList<String> imageUris;
    /**
     * Raw parsed goods list. The grid click handler indexes it by the clicked position, which
     * matches datas because datas is refilled as a full copy of it.
     */
    private List<MallBean> mallList;
    private List<CateListBean> mallCateList;
    private int mPosition;
    /**
     * Request code passed with the scanner intent; the result comes back to this screen with this
     * code.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
    /**
     * Column id sent as catid by onLoadMore when it asks for more articles.
     */
    private String mCatid = "";


    /**
     * Finds views and builds the header. setOnClickListener, onfinish and the adapters all
     * dereference the fields set here, so this must run before them.
     */
    @SuppressLint("NewApi")
    @Override
    protected void setContentView() {
        prefUtil = new SharedPrefUtil(context, "dianzan");
        // Layouts, view ids and drawables are resolved by name through gRes instead of R
        // constants, so each name must exist in the resources.
        setContentView(gRes.getLayoutId("index16"));
        WindowManager wm = this.getWindowManager();
        height = wm.getDefaultDisplay().getHeight();
        width = wm.getDefaultDisplay().getWidth();
        refresh_lv = (RefreshListView) findViewById(gRes.getViewId("refresh_lv"));

        qrcode = (ImageButton) findViewById(gRes.getViewId("imgv"));
        saixuan = (ImageButton) findViewById(gRes.getViewId("btn_left"));
        // Binds the same "search" id that is looked up again for the search field below.
        titleText = (TextView) findViewById(gRes.getViewId("search"));
        // The header is inflated on its own and added as the list's header view, so its children
        // are looked up through reFview rather than through the activity.
        reFview = View.inflate(context, gRes.getLayoutId("pager_index_2"), null);
        refresh_lv.addHeaderView(reFview);
        image = (ImageView) findViewById(gRes.getViewId("image"));
        totop = (ImageView) findViewById(gRes.getViewId("totop"));
        // Starts fully transparent; the scroll listener raises the alpha as the list moves.
        image.setAlpha(0f);
        defult2List = (MyListView) reFview.findViewById(gRes.getViewId("defult2list"));
        title = (TextView) reFview.findViewById(gRes.getViewId("title"));
        title1 = (TextView) reFview.findViewById(gRes.getViewId("title1"));
        title2 = (TextView) reFview.findViewById(gRes.getViewId("title2"));
        title3 = (TextView) reFview.findViewById(gRes.getViewId("title3"));
        title4 = (TextView) reFview.findViewById(gRes.getViewId("title4"));
        title5 = (TextView) reFview.findViewById(gRes.getViewId("title5"));
        title6 = (TextView) reFview.findViewById(gRes.getViewId("title6"));
        describe = (TextView) reFview.findViewById(gRes.getViewId("describe"));
        onclickll1 = (LinearLayout) reFview.findViewById(gRes.getViewId("onclickll1"));
        onclickll2 = (LinearLayout) reFview.findViewById(gRes.getViewId("onclickll2"));
        onclickll3 = (LinearLayout) reFview.findViewById(gRes.getViewId("onclickll3"));
        onclickll4 = (LinearLayout) reFview.findViewById(gRes.getViewId("onclickll4"));
        onclickll5 = (LinearLayout) reFview.findViewById(gRes.getViewId("onclickll5"));
        onclickll6 = (LinearLayout) reFview.findViewById(gRes.getViewId("onclickll6"));
        search = (TextView) findViewById(gRes.getViewId("search"));
        viewPager2 = (ViewPager) reFview.findViewById(gRes.getViewId("myviewpager"));
        image1 = (ImageView) reFview.findViewById(gRes.getViewId("image1"));
        image2 = (ImageView) reFview.findViewById(gRes.getViewId("image2"));
        image3 = (ImageView) reFview.findViewById(gRes.getViewId("image3"));
        image4 = (ImageView) reFview.findViewById(gRes.getViewId("image4"));
        image5 = (ImageView) reFview.findViewById(gRes.getViewId("image5"));
        image6 = (ImageView) reFview.findViewById(gRes.getViewId("image6"));
        guanggao = (ImageView) reFview.findViewById(gRes.getViewId("goods_guanggw"));
        goods_guang1 = (ImageView) reFview.findViewById(gRes.getViewId("goods_guang1"));
        text = (TextView) reFview.findViewById(gRes.getViewId("text"));
        // Reassigns search to the "lp" view, so the click listener in setOnClickListener attaches
        // here and not to the "search" view looked up earlier.
        search = (TextView) findViewById(gRes.getViewId("lp"));
        index_goods_16 = (MyGridView) reFview.findViewById(gRes.getViewId("index_goods_16"));
        lbtext = (LinearLayout) reFview.findViewById(gRes.getViewId("lbtext"));
        ll = (LinearLayout) reFview.findViewById(gRes.getViewId("myponts"));
        saixuan1 = (ImageView) findViewById(gRes.getViewId("saixuan"));
        llPoints2 = (LinearLayout) reFview.findViewById(gRes.getViewId("ll_points2"));
        // datas starts empty with its adapter attached, so the goods grid shows zero cells until
        // the "goodsList16" reply arrives.
        datas = new ArrayList<MallBean>();
        indexMallListAdapter = new IndexMallListAdapter();
        index_goods_16.setAdapter(indexMallListAdapter);
        // initViews gives the banner placeholder pages first, and initRefresh_lv then wires the
        // list's adapter, refresh listener, scroll fade and back-to-top button.
        initViews(reFview);
        initRefresh_lv();//设置框架下拉\上拉效果
    }

    /**
     * Fades the view out with anim1to0, then in onAnimationEnd swaps in artiList[i].introduce and
     * fades back in with anim0to1. setFillAfter keeps the view faded until the second animation
     * starts, so the old text is not seen again at full opacity.
     */
    protected void aphltext(final View newscontent, final int i) {
        animation = AnimationUtils.loadAnimation(context, R.anim.anim1to0);
        animation.setFillAfter(true);
        newscontent.startAnimation(animation);
        // The listener is attached after startAnimation and still receives onAnimationEnd, because
        // the animation only begins running on the next drawn frame.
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
                text.setText(artiList.get(i).introduce);
                animation2 = AnimationUtils.loadAnimation(context, R.anim.anim0to1);
                newscontent.startAnimation(animation2);
            }
        });
    }

    @Override
    protected void initView() {
    }


    /**
     * Reruns on every pull-to-refresh. Both category lists are always requested again, the banner
     * only while the dot container has no children, and the goods only while mallList is null or
     * empty.
     */
    @Override
    protected void initData() {
        cateRequest();
        cateClassRequest();
        if (ll == null || ll.getChildCount() <= 0) {
            lbtRequest();
        }
        if (mallList == null || mallList.size() <= 0) {
            GoodsListRequest();
        }

    }

    /**
     * Configures the list that hosts the header: an adapter with zero rows, the refresh callback,
     * the scroll-driven title fade and the back-to-top button.
     */
    private void initRefresh_lv() {
        // getCount returns 0, so the list draws no rows of its own and everything visible is the
        // header view added in setContentView.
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
        refresh_lv.setScrollViewListener(new RefreshListView.ScrollViewListener(){

            @SuppressLint("NewApi")
            @Override
            public void onScrollChanged(AbsListView pView,
                                        int pFirstVisibleItem, int pVisibleItemCount, int pTotalItemCount) {
                // Alpha is getScrollY() divided by 500; for example, 250 gives 0.5 and 500 gives a
                // fully opaque image.
                Log.e("scrollY", getScrollY() / 500f + "");
                image.setAlpha(getScrollY() / 500f);
                // The threshold uses RefreshListView's own getMscrollY measure, not the getScrollY
                // estimate above; past 3400 the button is shown and enabled, otherwise it is
                // hidden and disabled.
                if (refresh_lv.getMscrollY() >3400) {
                    totop.setVisibility(View.VISIBLE);
                    totop.setEnabled(true);
                }
                else{
                    totop.setVisibility(View.GONE);
                    totop.setEnabled(false);
                }
            }
        });
        totop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to position 0 with no smooth scroll and hides the button at once;
                // the next scroll callback evaluates the threshold again.
                refresh_lv.setSelectionFromTop(0, 0);
                totop.setVisibility(View.GONE);
            }
        });
    }



    /**
     * Estimates scroll distance from the first visible child, assuming every row is as tall as
     * that child: position times height, minus its top, minus one height. For example, position 2
     * with top -100 and height 800 gives 1600 + 100 - 800 = 900; with no children it returns 0.
     */
    public int getScrollY() {
        int scrollY = 0;
        View c = refresh_lv.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
            int top = c.getTop();
            scrollY = firstVisiblePosition * c.getHeight() - top - c.getHeight();
        }
        return scrollY;
    }

    /**
     * Sets up the banner pager before any reply arrives: two offscreen pages kept, boundary
     * caching on, and two blank beans so the pager has pages to show.
     */
    private void initViews(View view) {
        imageUris = new ArrayList<>();
        loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));
        lubo_pager = (LoopViewPager) view.findViewById(gRes.getViewId("lubo_pager"));
        loopViewPager.setOffscreenPageLimit(2);
        loopViewPager.setBoundaryCaching(true);
        lbtList = new ArrayList<>();
        // Placeholder beans with empty thumb and image_url; MyAdapter's click handler starts
        // nothing for them because it checks image_url against "".
        Def1LbtBean bean = new Def1LbtBean();
        bean.thumb = "";
        bean.image_url = "";
        Def1LbtBean bean1 = new Def1LbtBean();
        bean1.thumb = "";
        bean1.image_url = "";
        lbtList.add(bean);
        lbtList.add(bean1);
        // Uses the application context for inflation, so pages do not hold the activity; the "lbt"
        // reply later swaps in a new adapter.
        loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
    }


    /**
     * Every request goes through setRequst with a key, and that key comes back as threadName in
     * onfinish, which decides how the reply is parsed.
     */
    private void lbtRequest() {// 参数 lbt
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "25");
        setRequst(params, "lbt");
    }

    /**
     * The "guangGao1" reply loads the first entry's thumb into guanggao and makes that image open
     * its link.
     */
    private void guangGaoRequest1() { // 参数 guangGao1
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "26");
        setRequst(params, "guangGao1");
    }

    /**
     * The "guangGao2" reply does the same for goods_guang1.
     */
    private void guangGaoRequest2() { // 参数 guangGao2
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "27");
        setRequst(params, "guangGao2");
    }

    /**
     * 店铺列表
     */
    private void storeListRequest() { // 参数 storeList
        // The reply under "storeList" is parsed into storeList; parse errors are swallowed and
        // leave the previous value in place.
        RequestParams params = new RequestParams();
        params.put("act", "list_store");
        params.put("page", "1");
        params.put("pagenum", "10");
        setRequst(params, "storeList");
    }

    /**
     * 资讯列表
     */
    private void zxListRequest(String catid, String keyword) {
        // Asks for the first page of five articles in a column, filtered by keyword; ordertype and
        // orderby each carry two values joined by a pipe.
        RequestParams params = new RequestParams();
        params.put("act", "list");//请求方法名称
        params.put("mid", "21");//模块id
        params.put("page", "1");//第几页
        params.put("catid", catid);//栏目ID
        params.put("kw", keyword);
        params.put("ordertype", "top|hits");
        params.put("orderby", "desc|desc");
        params.put("pagenum", "5");//每页查询多少条
        setRequst(params, "list1");
    }

    /**
     * 获取商城商品列表
     */
    private void GoodsListRequest() { // 参数 goodsList16
        // Asks for the first 20 goods sorted by hits, descending. The "goodsList16" reply replaces
        // datas, and the grid shows at most six of them.
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "16");
        params.put("page", "1");
        params.put("ordertype", "hits");
        params.put("orderby", "desc");

        // Sends the saved login id, or an empty string when the user has none stored.
        params.put("appauth", prefUtil.getString("appauthid", ""));
        params.put("pagenum", "20");
        setRequst(params, "goodsList16");
    }


    /**
     * 加载更多(资讯列表)
     */
    private void listMoreRequest(String catid, String page) {
        // Five per page matters here, because onfinish treats a "more" reply with any other count
        // as the last page and disables load-more.
        RequestParams params = new RequestParams();
        params.put("act", "list");//请求方法名称
        params.put("mid", "21");//模块id
        params.put("page", page);//第几页
        params.put("catid", catid);//栏目ID
        params.put("pagenum", "5");
        params.put("ordertype", "top|addtime");
        params.put("orderby", "desc|desc");
        //保存异步请求标识
        setRequst(params, "more");
    }

    /**
     * 商城栏目
     */
    private void cateRequest() { // 参数 mcate
        // The "mcate" reply fills mCateList and the first three tile titles and images.
        RequestParams params = new RequestParams();
        params.put("act", "column");
        params.put("mid", "16");
        params.put("ctype", "3");
        setRequst(params, "mcate");
    }

    /**
     * 资讯栏目
     */
    private void cateClassRequest() { // 参数 zxcate
        // The "zxcate" reply fills cateList.
        RequestParams params = new RequestParams();
        params.put("act", "my_type");
        params.put("mname", "mall");
        params.put("ctype", "1");
        setRequst(params, "zxcate");
    }

    /**
     * 资讯点赞
     *
     * @param itemId
     */
    private void zcRequest(String itemId) { // 参数 aritclezc
        // Sends the article id with act "clike" under the key "aritclezc".
        RequestParams params = new RequestParams();
        params.put("act", "clike");
        params.put("mid", "4");
        params.put("itemid", itemId);
        params.put("op", "1");
        setRequst(params, "aritclezc");
    }

    /**
     * When the saved appauthid is empty, opens Login instead of requesting. Otherwise it sends the
     * itemid of datas[tagpos], with del=1 added when issc is true; the reply is handled in the
     * "shoucang" branch of onfinish.
     */
    protected void shoucangRequest(boolean issc) {
        if (prefUtil.getString("appauthid", "") != null && prefUtil.getString("appauthid", "").equals("")) {
            Intent intent = new Intent(context, Login.class);
            context.startActivity(intent);
        } else {
            RequestParams params = new RequestParams();
            if (issc) {
                params.put("del", "1");
            }
            params.put("act", "favorite");//请求方法名称
            params.put("mid", "16");//模块id
            params.put("appauth", prefUtil.getString("appauthid", ""));//[必填]登录成功后保存的信息
            // datas must already hold an entry at tagpos, which means the goods reply has to have
            // arrived first.
            params.put("itemid", datas.get(tagpos).itemid);//选择的商品itemid
            setRequst(params, "shoucang");
        }
    }

    /**
     * Wires the six category tiles, the goods grid, the scan button and the search field. Each
     * tile opens MallList with the id and name of one fixed entry of mCateList, 0 through 5.
     */
    @Override
    protected void setOnClickListener() {
        onclickll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // mCateList is null until the "mcate" reply. A list shorter than the tile's
                    // index throws inside the try, and the catch shows the same toast.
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
        onclickll4.setOnClickListener(new View.OnClickListener() {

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
        onclickll5.setOnClickListener(new View.OnClickListener() {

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
        onclickll6.setOnClickListener(new View.OnClickListener() {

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
        // The clicked position indexes mallList, which matches the grid because datas mirrors
        // mallList and the grid shows only its first six cells.
        index_goods_16.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
                // Starts the scanner from this screen; the scan result comes back to its
                // onActivityResult.
                Intent intent = new Intent(context, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });
        // search is the "lp" view at this point, because of the second assignment in
        // setContentView.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SerchFylist.class);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Single callback for every reply, dispatched by comparing threadName with each request key.
     * Whatever branch runs, control falls through to onRefreshComplete, so any reply ends the
     * pull-to-refresh state.
     */
    @Override
    protected void onfinish(String content, String threadName) {
        if (threadName.equals("lbt")) {
            // The field is reassigned even when parsing gives null or an empty list, but the pager
            // keeps its old adapter unless the new list has at least one entry.
            lbtList = JSON.parseArray(content, Def1LbtBean.class);
            if (lbtList != null && lbtList.size() > 0) {
                loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
            }
        } else if (threadName.equals("guangGao1")) {

            try {
                // This local list shadows the field and is captured by the click listener, so a
                // click opens the first entry's image_url and title. An empty list throws before
                // the listener is set, and the catch only logs it.
                final List<Def1LbtBean> lbtList = JSON.parseArray(content, Def1LbtBean.class);
                Picasso.with(context).load(gRes.valueOf(lbtList.get(0).thumb)).placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg")).into(guanggao);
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
                // Same handling as the first ad, but for goods_guang1; the second ad's list is
                // kept separate from the first ad's list.
                final List<Def1LbtBean> lbtList = JSON.parseArray(content, Def1LbtBean.class);
                Picasso.with(context).load(gRes.valueOf(lbtList.get(0).thumb)).placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg")).into(goods_guang1);
                goods_guang1.setOnClickListener(new View.OnClickListener() {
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
            try {
                // Stores the ad-free list of columns that the sx and tools adapters read; a parse
                // failure is only logged.
                cateList = JSON.parseArray(content, CateListBean.class);
                if (cateList != null) {
                    int size = cateList.size();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (threadName.equals("mcate")) {
            //栏目
            mCateList = JSON.parseArray(content, CateListBean.class);
            // Needs at least three entries and fills only title1 to title3 and image1 to image3.
            // With fewer entries nothing on the screen changes, although mCateList is still
            // replaced.
            if (mCateList != null && mCateList.size() >= 3) {
                try {
                    title1.setText(mCateList.get(0).catname);
                    title2.setText(mCateList.get(1).catname);
                    title3.setText(mCateList.get(2).catname);
                    Picasso.with(context).load(gRes.valueOf(mCateList.get(0).thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(image1);
                    Picasso.with(context).load(gRes.valueOf(mCateList.get(1).thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(image2);
                    Picasso.with(context).load(gRes.valueOf(mCateList.get(2).thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(image3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (threadName.equals("mallcate")) {
            // 商城栏目结果不做处理
        } else if (threadName.equals("more")) {
            //更多资讯
            List<ArticleListBean> moreList = JSON.parseArray(content, ArticleListBean.class);
            // Any count other than five ends paging. For example, a reply of 3 shows the no-data
            // toast and turns load-more off, and those 3 are still appended below.
            if (moreList.size() != 5) {
                alertToast("抱歉，暂无相关数据");
                refresh_lv.setCanLoadMore(false);
            }
            for (ArticleListBean articleListBean : moreList) {
                artiList.add(articleListBean);
            }
            gridViewAdapter.notifyDataSetChanged();
            refresh_lv.onLoadMoreComplete();
        } else if (threadName.equals("storeList")) {
            try {
                storeList = JSON.parseArray(content, EnterpriseBean.class);
            } catch (Exception e) {
            }
            if (storeList != null) {
                int size = storeList.size();
            }
        } else if (threadName.equals("goodsList16")) {
            try {
                // If parsing throws or returns null, datas and mallList keep their old contents.
                List<MallBean> goods = JSON.parseArray(content, MallBean.class);
                if (goods != null) {
                    mallList = goods;
                    datas.clear();
                    datas.addAll(mallList);
                    indexMallListAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        } else if (threadName.equals("shoucang")) {
            // Success and failure both show the server's msg and reload the goods, so the grid
            // reflects the new favorite state either way.
            TongYongBean tongYongBean = JSON.parseObject(content, TongYongBean.class);
            if (tongYongBean != null) {
                if (tongYongBean.status.equals("1")) {
                    //收藏成功
                    alertToast(tongYongBean.msg);
                    GoodsListRequest();
                } else {//收藏失败
                    alertToast(tongYongBean.msg);
                    GoodsListRequest();
                }
            }
        }
        // Runs after every branch, including keys no branch handles, so the refresh header never
        // stays spinning after a reply.
        refresh_lv.onRefreshComplete();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Stops the carousel timer, moves the btn_cur background from the old dot to the new one and
     * records the position. ll must have a child at both oldPosition and position.
     */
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

    /**
     * A pull-to-refresh simply reruns initData, with the same conditional requests as the first
     * load.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Increments page before building the request, so successive calls ask for pages 2, 3, 4 and
     * so on, filtered by mCatid.
     */
    @Override
    public void onLoadMore() {
        page++;
        listMoreRequest(mCatid, page + "");
    }

    /**
     * Labels come from cateList by position, not from the list passed to the constructor, so
     * cateList must have at least as many entries as the count MyBaseAdapter reports.
     */
    class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

        public SxGridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
            ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
            RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
            TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
            tv.setText(cateList.get(position).name);
            // Only the row equal to clickIndex gets the border, the visible icon and red text; all
            // other rows get the grey look.
            if (position == clickIndex) {
                rl_bj.setBackgroundResource(gRes.getDrawableId("border"));
                iv.setVisibility(View.VISIBLE);
                tv.setTextColor(Color.RED);
            } else {
                rl_bj.setBackgroundResource(gRes.getDrawableId("shaixuan_drawpict"));
                iv.setVisibility(View.GONE);
                tv.setTextColor(Color.parseColor("#999999"));
            }
            return view;
        }
    }

    /**
     * Plain holder of view references. The adapters build a new one on every getView and never
     * store it as a tag, so it only groups the lookups for one row.
     */
    public class viewHolder {
        public ImageView logo;
        public ImageView thumb;
        public TextView price;
        public RelativeLayout rlclick;
        TextView title;
        public TextView yishou;
        public TextView address;
        public ImageView addshoucang;
        public ImageView addib;
        public TextView dianzan;
        public TextView zxzx;
        public LinearLayout ll;
        public TextView fans;
        public TextView update;
        public TextView ind;
        public ImageView store_img;
        public TextView tejia;
        public TextView storeName;//商店名称
        public HorizontalListView horizon_list;//横向stroeatt列表
        public TextView hits;
        TextView time;
        TextView pinglun;
        TextView author;
        ImageView image;
    }

    /**
     * Type parameters are declared as Q, T and passed to MyBaseAdapter as T, Q. Rows read artiList
     * directly, and the view fields keep only the last row built.
     */
    class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {

        private ImageView image;
        private TextView time;
        private TextView title;
        private TextView author;
        private LinearLayout ll;
        private TextView pinglun;
        private ImageView zhiding;

        public GridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call without reusing convertView, so each call also
            // reloads the image.
            View view = View.inflate(context, gRes.getLayoutId("zx_gridview_item"), null);
            image = (ImageView) view.findViewById(gRes.getViewId("img"));
            zhiding = (ImageView) view.findViewById(gRes.getViewId("zhiding"));
            ll = (LinearLayout) view.findViewById(gRes.getViewId("ll"));
            title = (TextView) view.findViewById(gRes.getViewId("title"));
            author = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
            time = (TextView) view.findViewById(gRes.getViewId("time"));
            pinglun = (TextView) view.findViewById(gRes.getViewId("pinglun"));
            pinglun.setText(artiList.get(position).comment);
            // A null or empty thumb hides the image container; otherwise Picasso loads the thumb
            // and the container is shown.
            if (artiList.get(position).thumb == null || artiList.get(position).thumb.equals("")) {
                ll.setVisibility(View.GONE);
            } else {
                Picasso.with(context).load(gRes.valueOf(artiList.get(position).thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(image);
                ll.setVisibility(View.VISIBLE);
            }
            // A top value of "1" shows the zhiding marker and hides the comment count; any other
            // value does the reverse. top must not be null.
            if (artiList.get(position).top.equals("1")) {
                zhiding.setVisibility(View.VISIBLE);
                pinglun.setVisibility(View.GONE);
            } else {
                zhiding.setVisibility(View.GONE);
                pinglun.setVisibility(View.VISIBLE);
            }
            title.setText(artiList.get(position).title);
            author.setText(artiList.get(position).copyfrom);
            // addtime is read as seconds since the epoch, and rangeTime is the elapsed time in
            // seconds. For example, 7200 seconds ago takes the third branch and shows "2小时前".
            String addtime = artiList.get(position).addtime;
            long rangeTime = (System.currentTimeMillis() - (Long.parseLong(addtime) * 1000)) / 1000;
            // Under a minute shows the fixed "just now" text; up to an hour shows
            // DateTimeUtil.formatTime of the seconds followed by the minutes suffix.
            if (rangeTime < 60) {
                time.setText("刚刚");
            } else if (rangeTime > 60 && rangeTime < 3600) {
                String minutes = DateTimeUtil.formatTime(rangeTime);
                time.setText(minutes + "分钟前");
            } else if (rangeTime > 3600 && rangeTime < 86400) {
                rangeTime = rangeTime / 3600;
                time.setText(rangeTime + "小时前");
            } else {
                // A day or older shows the calendar date as yyyy-MM-dd in the device's default
                // time zone.
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date2 = new Date(Long.parseLong(addtime) * 1000);
                String formattedDate = sdf2.format(date2);
                time.setText(formattedDate);
            }
            return view;
        }
    }

    /**
     * Renders one shop per row from the list it is given: logo, formatted company name and a
     * horizontal strip of product thumbnails.
     */
    class MyListAdapter extends BaseAdapter {
        private List<EnterpriseBean> mList;


        public MyListAdapter(List<EnterpriseBean> list) {
            mList = list;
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
            View v = View.inflate(context, gRes.getLayoutId("item_store_list_index16"),
                    null);
            viewHolder.logo = (ImageView) v.findViewById(gRes.getViewId("storeatt_item_img"));
            viewHolder.ll = (LinearLayout) v.findViewById(gRes.getViewId("ll"));
            // Sets the row's own ll to the screen width minus 120 pixels.
            ViewGroup.LayoutParams layoutParams = viewHolder.ll.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(context) - 120;
            viewHolder.ll.setLayoutParams(layoutParams);

            viewHolder.storeName = (TextView) v
                    .findViewById(gRes.getViewId("store_name"));
            viewHolder.horizon_list = (HorizontalListView) v.findViewById(gRes.getViewId("horizon_list"));
            EnterpriseBean storeBean = mList.get(position);
            if (storeBean != null) {
                Picasso.with(context).load(gRes.valueOf(storeBean.thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(viewHolder.logo);
                viewHolder.storeName.setText(TextFormatUtils.gettext(storeBean.company));
                List<StoreAttImglistBean> mall_thumb = storeBean.mall_thumb;
                // The thumbnail strip gets an adapter only when mall_thumb has entries; otherwise
                // the strip is left without one.
                if (mall_thumb != null && mall_thumb.size() > 0) {
                    MyhorListAdapter myhorListAdapter = new MyhorListAdapter(mall_thumb);
                    viewHolder.horizon_list.setAdapter(myhorListAdapter);
                }
            }
            return v;
        }
    }

    /**
     * Backs a shop's horizontal thumbnail strip; each cell loads one mall_thumb entry's thumb,
     * with the default image shown while loading or on error.
     */
    class MyhorListAdapter extends BaseAdapter {

        List<StoreAttImglistBean> mall_thumb;

        public MyhorListAdapter(List<StoreAttImglistBean> mlist) {
            mall_thumb = mlist;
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
            View inflate = View.inflate(context, gRes.getLayoutId("item_img_list"), null);
            ImageView item_img = (ImageView) inflate.findViewById(gRes.getViewId("item_img"));
            Picasso.with(context).load(gRes.valueOf(mall_thumb.get(position).thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(item_img);

            return inflate;
        }

    }

    /**
     * Goods grid over datas, capped at six cells, with a price and title under each thumbnail.
     */
    class IndexMallListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Shows min(size, 6) cells: 20 goods give 6 cells, and 4 goods give 4.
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
            viewHolder viewHolder = new viewHolder();
            View v = View.inflate(context, gRes.getLayoutId("item_index__goods_list_2"), null);
            viewHolder.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
            viewHolder.price = (TextView) v.findViewById(gRes.getViewId("price"));
            viewHolder.title = (TextView) v.findViewById(gRes.getViewId("title"));
            if (datas.get(position) != null) {
                Picasso.with(context).load(gRes.valueOf(datas.get(position).thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(viewHolder.thumb);
                // The yuan sign is prepended to the raw price string, and + "" turns a null title
                // into the text "null" instead of throwing.
                viewHolder.price.setText("¥" + datas.get(position).price);
                viewHolder.title.setText(datas.get(position).title + "");
            }
            return v;
        }

    }

    /**
     * Pager over MallBean entries, with a thumbnail, price and sales line per page. destroyItem
     * does nothing, so pages added in instantiateItem stay in the container.
     */
    private class MyLunBoAdapter extends PagerAdapter {
        private ArrayList<View> mAdView = new ArrayList<View>();
        private Context mContext;
        private List<MallBean> lbtList;
        private ImageView thumb;

        public MyLunBoAdapter(Context context, List<MallBean> lbtList) {
            super();
            mContext = context;
            this.lbtList = lbtList;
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
            final viewHolder viewHolder = new viewHolder();
            View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("item_lunbo__goods_list"), null);
            // The page view's id is set to its position.
            view.setId(position);
            viewHolder.thumb = (ImageView) view.findViewById(gRes.getViewId("thumb"));
            viewHolder.rlclick = (RelativeLayout) view.findViewById(gRes.getViewId("rlclick"));
            viewHolder.price = (TextView) view.findViewById(gRes.getViewId("price"));
            viewHolder.yishou = (TextView) view.findViewById(gRes.getViewId("yishou"));
            MallBean mallBean = lbtList.get(position);
            if (mallBean != null) {
                Picasso.with(context).load(gRes.valueOf(mallBean.thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(viewHolder.thumb);

                viewHolder.price.setText("¥" + mallBean.price);
                viewHolder.yishou.setText("已售" + mallBean.sales + mallBean.unit);
            }
            // The position is stored as the click target's tag, and the listener reads it back to
            // choose which itemid MallShow receives.
            viewHolder.rlclick.setTag(position);
            viewHolder.rlclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int indexTag = (Integer) v.getTag();
                    Intent intent = new Intent(context, MallShow.class);
                    intent.putExtra("id", lbtList.get(indexTag).itemid);
                    context.startActivity(intent);

                }
            });
            // Each created page is also kept in mAdView, which only grows.
            mAdView.add(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }


    }

    /**
     * Plain goods list over the list it is given; rows show a thumb, a price with the yuan sign
     * and a title, and null entries are left blank.
     */
    class MallListAdapter extends BaseAdapter {
        private List<MallBean> mList;

        public MallListAdapter(List<MallBean> list) {
            mList = list;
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
            View v = View.inflate(context, gRes.getLayoutId("item_index__goods_list2"), null);
            viewHolder.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
            viewHolder.price = (TextView) v.findViewById(gRes.getViewId("price"));
            viewHolder.title = (TextView) v.findViewById(gRes.getViewId("title"));
            MallBean mallBean = mList.get(position);
            if (mallBean != null) {
                Picasso.with(context).load(gRes.valueOf(mallBean.thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(viewHolder.thumb);
                viewHolder.price.setText("¥" + mallBean.price);
                viewHolder.title.setText(mallBean.title + "");
            }
            return v;
        }
    }

    /**
     * Shows category entries from the fourth one onward, so row position maps to
     * mCateList[position + 3].
     */
    class IndexGridViewAdapter extends BaseAdapter {

        List<CateListBean> mCateList;
        private View inflate;

        public IndexGridViewAdapter(List<CateListBean> mCateList) {
            this.mCateList = mCateList;
        }

        @Override
        public int getCount() {
            // For example, 8 categories give 5 cells and 3 or fewer give 0, which keeps position +
            // 3 within the list.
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
            inflate = View.inflate(context, gRes.getLayoutId("item_index__goods_cate16"), null);
            ImageView thumb = (ImageView) inflate.findViewById(gRes.getViewId("image"));
            TextView mtitile = (TextView) inflate.findViewById(gRes.getViewId("title"));
            TextView mintro = (TextView) inflate.findViewById(gRes.getViewId("intro"));
            mtitile.setText(mCateList.get(position + 3).catname);
            mintro.setText(mCateList.get(position + 3).introduce);
            Picasso.with(context).load(gRes.valueOf(mCateList.get(position + 3).thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(thumb);

            return inflate;
        }
    }


    /**
     * Category rows with a thumb, an introduction and a name, capped at two.
     */
    class MallCateAdapter extends BaseAdapter {

        private List<CateListBean> mList;

        public MallCateAdapter(List<CateListBean> mallCateList) {
            mList = mallCateList;
        }

        @Override
        public int getCount() {
            // Shows min(size, 2) rows, so a single category gives one row and five give two.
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
            viewHolder viewHolder = new viewHolder();
            View v = View.inflate(context,
                    gRes.getLayoutId("item_index_mallcate_list"), null);
            viewHolder.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
            viewHolder.ind = (TextView) v.findViewById(gRes.getViewId("ind"));
            viewHolder.title = (TextView) v.findViewById(gRes.getViewId("title"));
            CateListBean cateBean = mList.get(position);
            if (cateBean != null) {
                Picasso.with(context).load(gRes.valueOf(cateBean.thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(viewHolder.thumb);
                viewHolder.ind.setText(cateBean.introduce);
                viewHolder.title.setText(cateBean.catname);
            }
            return v;
        }
    }

    /**
     * Tool icons labeled from cateList by position; the TextPaint field is never assigned in this
     * class.
     */
    class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {


        private TextPaint tp;

        public ToolsViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("index_tools_item"), null);
            TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
            ImageView img = (ImageView) view.findViewById(gRes.getViewId("img"));
            String thumb = cateList.get(position).thumb;
            // A null or empty thumb shows the mallquantu2 drawable directly; otherwise Picasso
            // loads the thumb with that drawable as placeholder and error image.
            if (thumb != null) {
                if (thumb.equals("")) {
                    img.setImageResource(gRes.getDrawableId("mallquantu2"));
                } else {
                    Picasso.with(context).load(gRes.valueOf(thumb)).placeholder(gRes.getDrawableId("mallquantu2")).error(gRes.getDrawableId("mallquantu2")).into(img);
                }
            } else {
                img.setImageResource(gRes.getDrawableId("mallquantu2"));
            }
            name.setText(cateList.get(position).catname);
            return view;
        }
    }

    /**
     * Pairs two GridView references.
     */
    class hoder {
        GridView gv1;
        GridView gv;
    }

    /**
     * Banner pager over Def1LbtBean entries. Each page loads the thumb into an image that opens
     * image_url in WebViewActivty when it is not empty; destroyItem takes a released page out of
     * the container.
     */
    private class MyAdapter extends PagerAdapter {

        private ArrayList<View> mAdView = new ArrayList<View>();
        private Context mContext;
        private List<Def1LbtBean> lbtList;

        /**
         * mContext is used only for inflating layouts, while images and click intents go through
         * the activity's context.
         */
        public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
            super();
            mContext = context;
            this.lbtList = lbtList;
        }

        @Override
        public int getCount() {
            return lbtList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Reads the thumb through getThumb, while the click handler reads image_url and title
            // as fields.
            String imageUrl = lbtList.get(position).getThumb();
            View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);
            ImageView imageView = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));
            imageView.setTag(position);
            imageView.setOnClickListener(new View.OnClickListener() {//轮播图点击事件


                @Override
                public void onClick(View v) {
                    // An empty image_url, as in the placeholder beans from initViews, makes a
                    // click start nothing.
                    if (!lbtList.get(position).image_url.equals("")) {
                        Intent it = new Intent(context, WebViewActivty.class);
                        it.putExtra("data", lbtList.get(position).image_url);
                        it.putExtra("title", lbtList.get(position).title);
                        context.startActivity(it);
                    }
                }
            });
            Picasso.with(context).load(gRes.valueOf(imageUrl)).placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg")).into(imageView);
            mAdView.add(view);
            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mAdView.remove(object);
        }


    }

    /**
     * 开启轮询
     */
    private Runnable mTextTimerTask = new Runnable() {
        @Override
        public void run() {
            // Advances lbindex through artiList with wrap-around, so a 3-item list shows 1, 2, 0,
            // 1 and so on. It animates lbtext to that item and reposts itself after 3000 ms; the
            // loop stops only when lbtext is null or the screen is destroyed.
            if (lbtext != null && !isDestroyed()) {
                // artiList must be non-null when this runs; with an empty list, size - 1 is -1, so
                // lbindex resets to 0 and aphltext then reads an entry that does not exist.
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

}
