/*
 * Builds a scrolling home page whose content all sits in one header view of a pull-to-refresh
 * list. The header holds a looping banner carousel with indicator dots, two single ad images, a
 * category grid of up to four entries, a recommended-goods grid and an article list. The
 * constructor and inData send the same six tagged requests through setRequst. onfinish tells the
 * responses apart by the same tag strings, parses each with fastjson, swaps in the new list and a
 * fresh adapter, then ends the refresh. Click handlers read those same list fields by position to
 * open detail screens, so each list field must be the list its adapter was built from.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Article.ArticleListBean;
import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.enterprise.EnterpriseBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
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
 * One set of onPageScrolled, onPageSelected and onPageScrollStateChanged methods serves both the
 * LazyViewPager and the ViewPager listener interfaces, because their signatures match.
 */
public class Index139 extends BasePager implements RefreshListView.OnRefreshListener, LazyViewPager.OnPageChangeListener, RefreshListView.OnLoadMoreListener, ViewPager.OnPageChangeListener {
    /**
     * Passed with the scanner intent to startActivityForResult, so the scan result comes back to
     * the hosting activity's onActivityResult under this request code.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    private LoopViewPager loopViewPager;
    private LinearLayout lldot;
    private RefreshListView refresh_lv;
    private ImageView image, guanggao, guanggao2;

    private SharedPrefUtil prefUtil;
    private MyListView sy_news_lv;//行业文档

    private MyGridView sy_goods_gv; //推荐商品
    private int lbindex = 0;  //轮播图的标示
    private int currentItem;   //当前位置
    /**
     * Index of the dot that now shows the selected drawable; onPageSelected resets that dot, and
     * onfinish puts this back to 0 whenever the dots are rebuilt.
     */
    private int oldPosition = 0;   //过去位置
    private boolean islubo = true;
    /**
     * Starts as the two placeholder beans from initViews; the "lbt" response replaces it.
     */
    private List<Def1LbtBean> lbtList;
    /**
     * Assigned only from a non-empty goods response, together with the grid's adapter, so a grid
     * position always indexes this list.
     */
    private List<MallBean> mallList;
    /**
     * GridViewAdapter.getView reads this field rather than its own data, so it must stay the same
     * list that adapter was created with.
     */
    private List<ArticleListBean> artiList;
    private ImageButton qrcode;  //二维码扫码
    private ImageButton btn_right;//跳到个人中心
    private TextView search;
    /**
     * Read directly by ToolsViewAdapte and by the tool grid's click handler; it stays null until
     * the first non-empty "zxcate1" response, which is also when the adapter is installed.
     */
    private List<CateListBean> cateList;   //类别
    private List<CateListBean> mallCateList;   //类别
    private List<EnterpriseBean> storeList;

    /**
     * Header view that holds the carousel, ads, grids and article list; the list below it has no
     * rows of its own.
     */
    private View reFview;
    private MyGridView toolsView;

    private ToolsViewAdapte toolsViewAdapter;


    private MallViewAdapte mallViewAdapter;
    private MyListAdapter myListAdapter;

    private GridViewAdapter<Object, ArticleListBean> adapter;


    /**
     * Requests start at construction, so responses can arrive whenever setRequst delivers them;
     * initView sends the same set again through inData.
     */
    public Index139(Context context) {
        super(context);
        lbtRequest();
        guangGaoRequest1();
        guangGaoRequest2();
        cateRequest();
        GoodsListRequest();
        zxListRequest("", "");
    }

    @SuppressLint("NewApi")
    @Override
    public View initView() {
        prefUtil = new SharedPrefUtil(context, "dianzan");
        // Layout and view ids in this class are looked up by name through gRes rather than through
        // generated constants.
        View view = View.inflate(context, gRes.getLayoutId("index18"), null);
        refresh_lv = (RefreshListView) view.findViewById(gRes.getViewId("refresh_lv"));
        image = (ImageView) view.findViewById(gRes.getViewId("image"));
        // Starts fully transparent; the scroll listener in initRefresh_lv raises its alpha as the
        // list scrolls.
        image.setAlpha(0f);
        btn_right = (ImageButton) view.findViewById(gRes.getViewId("imgv"));
        qrcode = (ImageButton) view.findViewById(gRes.getViewId("shoucang"));
        search = (TextView) view.findViewById(gRes.getViewId("search"));

        reFview = View.inflate(context, gRes.getLayoutId("pager_index139"), null);
        // The header is added here, before initRefresh_lv calls setAdapter; older Android ListView
        // versions throw if a header is added after the adapter is set.
        refresh_lv.addHeaderView(reFview);

        lldot = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
        toolsView = (MyGridView) reFview.findViewById(gRes.getViewId("sy_tools_gv"));
        sy_goods_gv = (MyGridView) reFview.findViewById(gRes.getViewId("sy_goods_gv"));
        sy_news_lv = (MyListView) reFview.findViewById(gRes.getViewId("sy_news_lv"));

        guanggao = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei"));
        guanggao2 = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei2"));
        // initViews runs first so the carousel and dots already have placeholder pages before any
        // response arrives.
        initViews(reFview);
        initRefresh_lv();

        inData(0);  //加载网络数据
        return view;
    }

    @Override
    public void inData(int index) {
        lbtRequest();
        guangGaoRequest1();
        guangGaoRequest2();
        cateRequest();
        GoodsListRequest();
        zxListRequest("", "");
    }

    private void initRefresh_lv() {
        // This adapter reports zero rows, so the list shows only its header; the list itself is
        // used only for pull-to-refresh and scroll tracking.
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
            public void onScrollChanged(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount, int pTotalItemCount) {          //渐变色。。。
                // Alpha grows linearly with scrolled distance: a scrollY of 250 gives 0.25 of the
                // way to 1 over 500 pixels, that is 0.5. While position 0 is the first visible
                // child, getScrollY is negative.
                image.setAlpha(getScrollY() / 500.0f);
            }

        });
    }

    /**
     * Estimates scrolled distance by treating every earlier row as tall as the first visible
     * child, and measures from the top of position 1. Example: first visible position 1, child top
     * -100, height 800 gives 100 + 800 - 800 = 100. At position 0 with top 0 it gives -800.
     */
    public int getScrollY() {
        int scrollY = 0;
        View c = refresh_lv.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
        int top = c.getTop();
        scrollY = -top + firstVisiblePosition * c.getHeight() - c.getHeight();
        return scrollY;
    }

    private void initViews(View view) {
        loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));
        // Keeps two pages on each side of the current one alive, so neighbouring banners are not
        // re-inflated on every swipe.
        loopViewPager.setOffscreenPageLimit(2);
        loopViewPager.setBoundaryCaching(true);
        loopViewPager.setOnPageChangeListener(this);
        lbtList = new ArrayList<Def1LbtBean>();
        // Two placeholder beans with empty thumb and link give the carousel and the dots something
        // to show before the "lbt" response. Their empty image_url makes banner clicks do nothing.
        Def1LbtBean bean = new Def1LbtBean();
        bean.thumb = "";
        bean.image_url = "";
        Def1LbtBean bean1 = new Def1LbtBean();
        bean1.thumb = "";
        bean1.image_url = "";
        lbtList.add(bean);
        lbtList.add(bean1);
        // Old dots are removed first so that the dot count always equals lbtList.size(), which
        // onPageSelected relies on.
        lldot.removeAllViews();
        for (Def1LbtBean item : lbtList) {
            ImageView imageView = new ImageView(context);                   //更新小点
            imageView.setBackgroundResource(gRes.getDrawableId("btn"));
            int sizePxWH = Dp2pxUtil.dip2px(context, 6);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizePxWH, sizePxWH);
            // The dot size comes from 6dp converted to pixels, while this 10 left margin is
            // applied as raw pixels.
            params.setMargins(10, 0, 0, 0);
            imageView.setLayoutParams(params);
            lldot.addView(imageView);
            lldot.setGravity(Gravity.CENTER);
        }
        // The adapter inflates pages with the application context, while its click intents start
        // from the pager's own context.
        loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
    }

    /**
     * Every request method passes a tag as the second argument to setRequst; onfinish matches the
     * response against that same string to choose the parser. Parameter values are sent exactly as
     * written.
     */
    private void lbtRequest() {
        RequestParams requestParams2 = new RequestParams();
        requestParams2.put("act", "ad_app");
        requestParams2.put("itemid", "2");
        setRequst(requestParams2, "lbt");
    }

    private void guangGaoRequest1() {
        RequestParams requestParams2 = new RequestParams();
        requestParams2.put("act", "ad_app");
        requestParams2.put("itemid", "7");
        setRequst(requestParams2, "guangGao1");
    }

    private void guangGaoRequest2() {
        RequestParams requestParams2 = new RequestParams();
        requestParams2.put("act", "ad_app");
        requestParams2.put("itemid", "8");
        setRequst(requestParams2, "guangGao2");
    }


    /**
     * Tagged "list1"; its response replaces artiList and the article list's adapter.
     */
    private void zxListRequest(String catid, String keyword) {
        RequestParams requestParams4 = new RequestParams();
        requestParams4.put("act", "list");
        requestParams4.put("mid", "21");
        requestParams4.put("pagenum", "10");
        setRequst(requestParams4, "list1");
    }


    /**
     * Tagged "goodsList"; its response fills the recommended-goods grid.
     */
    private void GoodsListRequest() {
        RequestParams requestParams8 = new RequestParams();
        requestParams8.put("act", "list");
        requestParams8.put("mid", "16");
        requestParams8.put("pagenum", "10");
        setRequst(requestParams8, "goodsList");
    }

    /**
     * Tagged "zxcate1"; its response fills the category tool grid.
     */
    private void cateRequest() {
        RequestParams requestParams6 = new RequestParams();
        requestParams6.put("act", "my_type");
        requestParams6.put("mname", "mall");
        requestParams6.put("ctype", "1");
        setRequst(requestParams6, "zxcate1");
    }

    /**
     * Tagged "mallcate1"; the request asks for the mall column list with ctype 2.
     */
    private void mallcateRequest() {
        RequestParams requestParams6 = new RequestParams();
        requestParams6.put("act", "column");
        requestParams6.put("mid", "16");
        requestParams6.put("ctype", "2");
        setRequst(requestParams6, "mallcate1");
    }

    /**
     * Tagged "storeList1"; it asks for the first page of stores, ten per page.
     */
    private void storeListRequest() {
        RequestParams requestParams5 = new RequestParams();
        requestParams5.put("act", "list_store");
        requestParams5.put("page", "1");
        requestParams5.put("pagenum", "10");
        setRequst(requestParams5, "storeList1");
    }

    @Override
    public void setOnclick() {
        btn_right.setOnClickListener(new View.OnClickListener() {    //个人中心。。。。

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Center_Index.class);
                context.startActivity(intent);
            }
        });

        qrcode.setOnClickListener(new View.OnClickListener() {   //二维码扫描。。。。

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CaptureActivity.class);
                ((MainActivity) context).startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SerchFylist.class);
                context.startActivity(intent);
            }
        });

        sy_goods_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MallShow.class);
                // The grid's adapter was built from this same mallList, so a clicked position is
                // always within range.
                intent.putExtra("id", mallList.get(position).itemid);
                context.startActivity(intent);

            }
        });

        toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The listener keeps the last clicked category in this field and overwrites it on
            // every click.
            private CateListBean cateBean;

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tool grid shows at most four categories, so positions here are 0 to 3 of
                // cateList.
                cateBean = cateList.get(position);
                if (cateBean != null) {
                    Intent mIntent = new Intent(context, MallList.class);
                    mIntent.putExtra("mycatid", cateBean.typeid);
                    mIntent.putExtra("name", cateBean.typename);
                    context.startActivity(mIntent);
                }
            }
        });

        sy_news_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {//行业文档的跳转
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception here, such as from an artiList that is still null, is printed and
                // no activity starts.
                try {
                    Intent intent = new Intent(context, ArticleShow.class);
                    intent.putExtra("id", artiList.get(position).itemid);
                    intent.putExtra("catid", "");
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onfinish(String response, String thread) {
        if (thread.equals("lbt")) {
            // The field takes the parsed result before the size check, but MyAdapter keeps its own
            // list reference. The pages shown therefore always come from the list the current
            // adapter was built with.
            lbtList = JSON.parseArray(response, Def1LbtBean.class);
            if (lbtList != null && lbtList.size() > 0) {
                lldot.removeAllViews();
                // The old dots are gone: the next selection clears the first of the new ones.
                oldPosition = 0;
                for (Def1LbtBean item : lbtList) {
                    ImageView imageView = new ImageView(context);
                    imageView.setBackgroundResource(gRes.getDrawableId("btn"));
                    int sizePxWH = Dp2pxUtil.dip2px(context, 6);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizePxWH, sizePxWH);
                    params.setMargins(10, 0, 0, 0);
                    imageView.setLayoutParams(params);
                    lldot.addView(imageView);
                    lldot.setGravity(Gravity.CENTER);
                }
                loopViewPager.stopImageTimerTask();
                // Dots and pages are built from the same list, one dot per page; onPageSelected
                // depends on this to index lldot by page position.
                loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
            }
        } else if (thread.equals("guangGao1")) {
            try {
                // This local list shadows the field and is captured by the click listener. Only
                // its first element is used. An empty or unparseable response throws and is caught
                // below, which leaves the previous image and listener in place.
                final List<Def1LbtBean> lbtList = JSON.parseArray(response, Def1LbtBean.class);
                Picasso.with(context).load(MCResource.valueOf(lbtList.get(0).thumb)).placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg")).into(guanggao);
                guanggao.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An empty image_url means the ad has no link, so the click does nothing.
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

        } else if (thread.equals("guangGao2")) {
            try {
                // The second ad slot follows the same steps as guangGao1, using its own captured
                // list.
                final List<Def1LbtBean> lbtList = JSON.parseArray(response, Def1LbtBean.class);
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

        } else if (thread.equals("zxcate1")) {
            List<CateListBean> cates = JSON.parseArray(response, CateListBean.class);
            // On an empty category response the tool grid keeps its previous adapter and list.
            if (cates != null && cates.size() > 0) {
                // cateList must be assigned before the adapter is created, because ToolsViewAdapte
                // reads the field when the grid asks for its count and rows.
                cateList = cates;
                toolsViewAdapter = new ToolsViewAdapte();
                toolsView.setAdapter(toolsViewAdapter);
            }
        } else if (thread.equals("list1")) {
            try {
                List<ArticleListBean> articles = JSON.parseArray(response, ArticleListBean.class);
                if (articles != null && articles.size() > 0) {
                    artiList = articles;
                    // The adapter receives artiList as its data and also reads the artiList field
                    // in getView; both refer to the same list at this point.
                    adapter = new GridViewAdapter<Object, ArticleListBean>(artiList, context);
                    sy_news_lv.setAdapter(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (thread.equals("goodsList")) {
            List<MallBean> goods = null;
            try {
                goods = JSON.parseArray(response, MallBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed parse or an empty list keeps the previous mallList and adapter.
            if (goods != null && goods.size() > 0) {
                mallList = goods;
                // A fresh MallListAdapter over the list that the goods click handler also reads
                // keeps grid positions and click lookups in step.
                sy_goods_gv.setAdapter(new MallListAdapter(mallList));
            }
        }
        // This runs for every tag, including the unmatched ones, so any response ends the
        // pull-to-refresh state.
        refresh_lv.onRefreshComplete();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The previously selected dot goes back to "btn" and the new one gets "dot34". Example:
        // moving from page 2 to page 3 resets child 2, highlights child 3 and stores 3. The
        // position must be below the dot count.
        lldot.getChildAt(oldPosition).setBackgroundResource(gRes.getDrawableId("btn"));
        lldot.getChildAt(position).setBackgroundResource(gRes.getDrawableId("dot34"));
        currentItem = position;
        oldPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * One page per banner bean, with the page count equal to the size of the list it was built
     * with.
     */
    private class MyAdapter extends PagerAdapter {
        private ArrayList<View> mAdView = new ArrayList<View>();
        private Context mContext;
        private List<Def1LbtBean> lbtList;

        public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
            mContext = context;
            this.lbtList = lbtList;
        }

        @Override
        public int getCount() {
            return lbtList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Identity comparison works because instantiateItem returns the inflated view itself
            // as the page key.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Views are inflated per position and kept in mAdView and the container until
            // destroyItem takes them out.
            String imageUrl = lbtList.get(position).getThumb();
            // The page is inflated with no parent, so the container supplies its layout params
            // when the view is added below.
            View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);
            ImageView imageView = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));
            // The listener captures the page position and reads this adapter's own lbtList, so a
            // click follows the list the adapter was built with.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!lbtList.get(position).image_url.equals("")) {
                        Intent it = new Intent(Index139.this.context, WebViewActivty.class);
                        it.putExtra("data", lbtList.get(position).image_url);
                        it.putExtra("title", lbtList.get(position).title);
                        Index139.this.context.startActivity(it);
                    }
                }
            });
            // The thumb goes through MCResource.valueOf before loading; default_gg shows both
            // while loading and on failure.
            Picasso.with(Index139.this.context).load(MCResource.valueOf(imageUrl)).placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg"))
                    .into(imageView);
            mAdView.add(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This undoes instantiateItem, removing the view from the container and from mAdView.
            container.removeView((View) object);
            mAdView.remove(object);
        }
    }

    /**
     * Plain holder of view references; the store and goods adapters create a new one in every
     * getView call and fill only the fields their row layout has.
     */
    public class viewHolder {
        public ImageView thumb;
        ImageView image;
        public TextView price;
        public TextView address;
        public TextView dianzan;
        public TextView fans;
        public TextView storeName;
        TextView title;
        public HorizontalListView horizon_list;
        public TextView update;
        public LinearLayout ll;
        public TextView yishou;
        public TextView tejia;
        public TextView ind;
        public TextView hits;
        public TextView zxzx;
        public MyGridView item_gv;
        public ImageView store_img;
        public ImageView logo;
        public ImageView goods_img;

        TextView author;
        TextView time;
        TextView pinglun;
    }

    /**
     * Declared as <Q, T> and passed on as MyBaseAdapter<T, Q>, so GridViewAdapter<Object,
     * ArticleListBean> gives the base class <ArticleListBean, Object>.
     */
    class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {
        /**
         * These view fields are overwritten on each getView call and so only ever hold the views
         * of the last row built.
         */
        private TextView zhiding;
        private TextView author;
        private TextView time;
        private TextView body;
        private TextView pinglun;
        private TextView yuedu;
        private View view_line;
        private LinearLayout ll;
        private ImageView image1;
        private ImageView image;
        private TextView title;


        public GridViewAdapter(List<T> rootMdatas,
                               Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so nothing carries over from an earlier row's
            // image or text.
            View view = View.inflate(context, gRes.getLayoutId("zx_gridview_item139"), null);

            image = (ImageView) view.findViewById(gRes.getViewId("img"));
            title = (TextView) view.findViewById(gRes.getViewId("title"));
            body = (TextView) view.findViewById(gRes.getViewId("body"));
            time = (TextView) view.findViewById(gRes.getViewId("time"));
            yuedu = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
            // The image is loaded only for a non-empty thumb; otherwise the row keeps whatever its
            // layout declares.
            if (artiList.get(position).thumb != null && !artiList.get(position).thumb.equals("")) {
                Picasso.with(context).load(MCResource.valueOf(artiList.get(position).thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(image);
            }
            title.setText(artiList.get(position).title);
            body.setText(artiList.get(position).introduce);
            yuedu.setText(artiList.get(position).comment + "评论");
            String addtime = artiList.get(position).addtime;
            // The date is formatted in the device's default locale and time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // addtime must parse as a whole number; null or non-numeric text throws
            // NumberFormatException. Example: "60" seconds becomes 60000 milliseconds before
            // formatting.
            Date d1 = new Date(Long.parseLong(addtime) * 1000);            //addtime 为秒级时间戳
            String t1 = format.format(d1);
            time.setText(t1);
            return view;
        }

    }

    /**
     * Renders the category tool grid from the cateList field, showing at most the first four
     * entries.
     */
    class ToolsViewAdapte extends BaseAdapter {
        private TextPaint tp;

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("index_tools_item135"), null);
            TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
            ImageView img = (ImageView) view.findViewById(gRes.getViewId("img"));
            // A null or empty thumb shows the local mallquantu3 drawable directly; otherwise that
            // drawable stands in while loading and on error.
            String thumb = cateList.get(position).thumb;
            if (thumb != null) {
                if (thumb.equals("")) {
                    img.setImageResource(gRes.getDrawableId("mallquantu3"));
                } else {
                    Picasso.with(context).load(MCResource.valueOf(thumb)).placeholder(gRes.getDrawableId("mallquantu3")).error(gRes.getDrawableId("mallquantu3")).into(img);
                }
            } else {
                img.setImageResource(gRes.getDrawableId("mallquantu3"));
            }


            name.setText(cateList.get(position).typename);


            return view;
        }

        @Override
        public int getCount() {
            // Equivalent to min(size, 4): seven categories show 4 cells, two show 2.
            return cateList.size() > 4 ? 4 : cateList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * Renders up to four mall column entries from the mallCateList field, with name, intro and
     * thumbnail.
     */
    class MallViewAdapte extends BaseAdapter {

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("index_mall_item136"), null);
            TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
            TextView intro = (TextView) view.findViewById(gRes.getViewId("intro"));
            ImageView img = (ImageView) view.findViewById(gRes.getViewId("img"));
            LinearLayout layout = (LinearLayout) view.findViewById(gRes.getViewId("linearLayout1"));
            String url = mallCateList.get(position).thumb;
            Picasso.with(context).load(MCResource.valueOf(url)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(img);
            name.setText(mallCateList.get(position).catname);
            intro.setText(mallCateList.get(position).introduce);
            return view;
        }

        @Override
        public int getCount() {
            // Equivalent to min(size, 4), the same cap the tool grid uses.
            return (mallCateList.size() > 4 ? 4 : mallCateList.size());
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * Wraps the store list given to its constructor; each row shows the company name, hit count
     * and first mall thumbnail.
     */
    class MyListAdapter extends BaseAdapter {
        private List<EnterpriseBean> mList;

        public MyListAdapter(List<EnterpriseBean> mStoreList) {
            mList = mStoreList;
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
            View v = View.inflate(context, gRes.getLayoutId("item_index_store_list135"), null);
            viewHolder.tejia = (TextView) v.findViewById(gRes.getViewId("liulan"));
            viewHolder.logo = (ImageView) v.findViewById(gRes.getViewId("image"));
            viewHolder.storeName = (TextView) v.findViewById(gRes.getViewId("name"));

            EnterpriseBean bean = mList.get(position);
            if (bean != null) {
                viewHolder.storeName.setText(bean.company);
                // The row text is a label, the hit count, then a suffix, all joined as literal
                // text.
                viewHolder.tejia.setText("浏览：" + bean.hits + "词");
                // Only the first mall_thumb entry is used as the logo; with none, the image keeps
                // the layout's default.
                if (bean.mall_thumb != null && bean.mall_thumb.size() > 0) {
                    Picasso.with(context).load(MCResource.valueOf(bean.mall_thumb.get(0).thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(viewHolder.logo);
                }
            }
            return v;
        }

    }

    /**
     * Backs the recommended-goods grid from the list given at construction, the same list assigned
     * to mallList.
     */
    class MallListAdapter extends BaseAdapter {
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
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder viewHolder = new viewHolder();
            View v = View.inflate(context, gRes.getLayoutId("item_index_goods_list139"), null);
            viewHolder.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
            viewHolder.price = (TextView) v.findViewById(gRes.getViewId("price"));
            viewHolder.title = (TextView) v.findViewById(gRes.getViewId("title"));
            viewHolder.tejia = (TextView) v.findViewById(gRes.getViewId("intro"));
            ViewGroup.LayoutParams params = viewHolder.thumb.getLayoutParams();
            // Each thumbnail is a square half the screen width less 2dp. For example, with a
            // 1080-pixel-wide screen and 2dp converting to 6px, the side is 540 - 6 = 534.
            params.height = ScreenUtils.getScreenWidth(context) / 2 - Dp2pxUtil.dip2px(context, 2);
            params.width = ScreenUtils.getScreenWidth(context) / 2 - Dp2pxUtil.dip2px(context, 2);
            viewHolder.thumb.setLayoutParams(params);
            MallBean bean = mList.get(position);
            if (bean != null) {
                Picasso.with(context).load(MCResource.valueOf(bean.thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(viewHolder.thumb);
                // The price text is the currency sign followed by the bean's price as it was
                // received.
                viewHolder.price.setText("¥" + bean.price);
                viewHolder.title.setText(bean.title);
                viewHolder.tejia.setText(bean.introduce);
            }
            return v;
        }

    }

    /**
     * Shows the categories that start at index 3 of the list it is given, up to three of them.
     */
    class IndexGridViewAdapter extends BaseAdapter {
        private View inflate;
        List<CateListBean> mCateList;

        public IndexGridViewAdapter(List<CateListBean> mCateList2) {
            mCateList = mCateList2;
        }

        @Override
        public int getCount() {
            // Equivalent to min(size - 3, 3): five categories give 2 cells (indices 3 and 4),
            // eight give 3 (indices 3 to 5).
            return (mCateList.size() - 3 < 3 ? mCateList.size() - 3 : 3);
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
            // The +3 offset matches getCount, so position 0 shows entry 3.
            mtitile.setText(mCateList.get(position + 3).catname);
            mintro.setText(mCateList.get(position + 3).introduce);
            // The image is scaled to 200 by 200 pixels before CircleTransform crops it, and
            // defaultbj shows while loading and on error.
            Picasso.with(context).load(MCResource.valueOf(mCateList.get(position + 3).thumb)).resize(200, 200).transform(new CircleTransform()).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(thumb);
            return inflate;
        }


    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads every section; onfinish clears the refresh indicator as each
        // response arrives.
        inData(0);
    }

    @Override
    public void onLoadMore() {

    }
}
