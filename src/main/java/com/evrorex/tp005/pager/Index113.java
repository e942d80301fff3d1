/*
 * Builds a scrolling home page: a pull-to-refresh list with no rows of its own carries a header
 * that holds a looping banner with dots, two single-image banners, up to four tool-category cells,
 * five featured category tiles, a goods grid and a news list. Each request method sends parameters
 * through setRequst under its own tag. onfinish uses that tag to parse the JSON reply with
 * fastjson into a list field, then binds an adapter or fills views, and it ends every reply by
 * closing the refresh state. The click handlers set in setOnclick read those same list fields, so
 * they depend on the replies having arrived. A scroll listener fades in the title-bar image as the
 * header scrolls away.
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

public class Index113
        extends BasePager
        implements RefreshListView.OnRefreshListener, LazyViewPager.OnPageChangeListener, RefreshListView.OnLoadMoreListener, ViewPager.OnPageChangeListener{

    /**
     * The pull-to-refresh list; its own adapter is always empty, so the only thing it scrolls is
     * the header view reFview.
     */
    private RefreshListView refresh_lv;
    /**
     * Title-bar image whose alpha follows getScrollY, from fully transparent at the top.
     */
    private ImageView image;
    private ImageButton btn_right;
    private ImageButton qrcode;
    private View reFview;
    private LinearLayout ll1;
    private LinearLayout lldot;
    private MyGridView toolsView;
    private MyGridView sy_goods_gv;
    private MyListView sy_news_lv;


    /**
     * Articles from the list1 reply; GridViewAdapter reads rows from here and the news click
     * handler looks up item ids by position.
     */
    private List<ArticleListBean> artiList;
    /**
     * Goods from the goodsList reply; grid clicks read itemid at the clicked position, so this
     * must be the list backing sy_goods_gv.
     */
    private List<MallBean> mallList;
    private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
    private SharedPrefUtil prefUtil;
    /**
     * Starts as two placeholder beans from initViews and is replaced by the lbt reply.
     */
    private List<Def1LbtBean> lbtList;
    private LoopViewPager loopViewPager;
    /**
     * Tool categories from the zxcate1 reply; ToolsViewAdapte and the tools click handler both
     * index into it.
     */
    private List<CateListBean> cateList;
    private ToolsViewAdapte toolsViewAdapter;
    private TextView title1;
    private TextView title2;
    private TextView title3;
    private TextView title4;
    private TextView title5;
    private TextView intro1;
    private TextView intro2;
    private TextView intro3;
    private TextView intro4;
    private TextView intro5;
    private TextView search;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private ImageView image5;

    /**
     * Categories from the mallcate1 reply; entries 0 to 4 feed the five fixed tiles and their
     * click handlers.
     */
    private List<CateListBean> mallCateList;
    private LinearLayout onclickll1;
    private LinearLayout onclickll2;
    private LinearLayout onclickll3;
    private LinearLayout onclickll4;
    private LinearLayout onclickll5;
    private List<EnterpriseBean> storeList;
    private ImageView guanggao;
    private ImageView guanggao2;
    private int clickIndex = 0;
    /**
     * Request code passed with the scanner intent, so the hosting activity can tell this scan
     * result apart in its result callback.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
   private int currentItem;
    /**
     * Index of the dot that is currently highlighted; onPageSelected resets it to the normal
     * drawable before highlighting the new page.
     */
    private int oldPosition;
    private ArrayList<GridView> array;


    private int mPosition;
    private int itemid;

    /**
     * Sends the banner, ad, tool-category, goods and news requests when the page is built; inData
     * sends the same set again and also adds the mall-category request.
     */
    public Index113(Context context) {
        super(context);
        lbtRequest();
        guangGaoRequest1();
        guangGaoRequest2();
        // Skips the tool-category request once more than one category is held; the same check
        // appears in inData.
        if(cateList==null||cateList.size()<=1){
            cateRequest();
        }
        GoodsListRequest();
        zxListRequest("","");
    }

    @SuppressLint("NewApi")
    @Override
    public View initView() {
        // The preferences are opened under the name dianzan and kept in prefUtil.
        prefUtil = new SharedPrefUtil(context, "dianzan");
        // The outer layout holds the list plus the title-bar controls (image, right button, scan
        // button, search); everything else is looked up in reFview.
        View view = View.inflate(context, gRes.getLayoutId("index18"),null);
        refresh_lv = (RefreshListView)view.findViewById(gRes.getViewId("refresh_lv"));
        image = (ImageView) view.findViewById(gRes.getViewId("image"));
        // Starts transparent; the scroll listener raises the alpha as the list scrolls down.
        image.setAlpha(0f);
        btn_right = (ImageButton) view.findViewById(gRes.getViewId("imgv"));
        qrcode = (ImageButton)view.findViewById(gRes.getViewId("shoucang"));
        reFview = View.inflate(context, gRes.getLayoutId("pager_index113"),null);
        // Added as a header so the banner, tiles and nested grids scroll with the pull-to-refresh
        // gesture even though the list has no rows.
        refresh_lv.addHeaderView(reFview);
        ll1 = (LinearLayout)reFview.findViewById(gRes.getViewId("ll1"));

        lldot = (LinearLayout)reFview.findViewById(gRes.getViewId("ll"));
        // The dots are still built and updated but stay hidden.
        lldot.setVisibility(View.GONE);
        toolsView = ((MyGridView)reFview.findViewById(gRes.getViewId("tools")));
        sy_goods_gv = (MyGridView)reFview.findViewById(gRes.getViewId("sy_goods_gv"));
        sy_news_lv = (MyListView)reFview.findViewById(gRes.getViewId("sy_news_lv"));
        title1 = (TextView)reFview.findViewById(gRes.getViewId("title1"));
        title2 = (TextView)reFview.findViewById(gRes.getViewId("title2"));
        title3 = (TextView)reFview.findViewById(gRes.getViewId("title3"));
        title4 = (TextView)reFview.findViewById(gRes.getViewId("title4"));
        title5 = (TextView)reFview.findViewById(gRes.getViewId("title5"));
        intro1 = (TextView)reFview.findViewById(gRes.getViewId("intro1"));
        intro2 = (TextView)reFview.findViewById(gRes.getViewId("intro2"));
        intro3 = (TextView)reFview.findViewById(gRes.getViewId("intro3"));
        intro4 = (TextView)reFview.findViewById(gRes.getViewId("intro4"));
        intro5 = (TextView)reFview.findViewById(gRes.getViewId("intro5"));
        onclickll1 = (LinearLayout)reFview.findViewById(gRes.getViewId("onclickll1"));
        onclickll2 = (LinearLayout)reFview.findViewById(gRes.getViewId("onclickll2"));
        onclickll3 = (LinearLayout)reFview.findViewById(gRes.getViewId("onclickll3"));
        onclickll4 = (LinearLayout)reFview.findViewById(gRes.getViewId("onclickll4"));
        onclickll5 = (LinearLayout)reFview.findViewById(gRes.getViewId("onclickll5"));
        // search comes from the outer view, not from the header.
        search = (TextView) view.findViewById(gRes.getViewId("search"));
        image1 = (ImageView)reFview.findViewById(gRes.getViewId("image1"));
        image2 = (ImageView)reFview.findViewById(gRes.getViewId("image2"));
        image3 = (ImageView)reFview.findViewById(gRes.getViewId("image3"));
        image4 = (ImageView)reFview.findViewById(gRes.getViewId("image4"));
        image5 = (ImageView)reFview.findViewById(gRes.getViewId("image5"));
        guanggao = (ImageView)reFview.findViewById(gRes.getViewId("guanggaowei"));
        guanggao2 = (ImageView)reFview.findViewById(gRes.getViewId("guanggaowei2"));
        // initViews must run before any lbt reply is handled, because that branch reuses
        // loopViewPager and lldot.
        initViews(reFview);

        initRefresh_lv();
        // Sends every request again, so each section is refreshed with the views now bound.
        inData(mPosition);
        return view;
    }


    @Override
    public void inData(int position) {
        lbtRequest();
        guangGaoRequest1();
        guangGaoRequest2();
        if(cateList==null||cateList.size()<=1){
            cateRequest();
        }
        mallcateRequest();
        GoodsListRequest();
        zxListRequest("","");
    }

    private void initRefresh_lv(){
        // An adapter with zero rows is set because ListView shows header views only once an
        // adapter is attached; the list then holds just reFview.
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
        // On every scroll the title-bar alpha is set to getScrollY divided by 500, so the image is
        // opaque once the header has moved about 500 pixels; the value is not clamped to the 0 to
        // 1 range.
        refresh_lv.setScrollViewListener(new RefreshListView.ScrollViewListener() {
            @SuppressLint("NewApi")
            @Override
            public void onScrollChanged(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount, int pTotalItemCount) {
                //为titleBar设置透明度
                image.setAlpha(getScrollY() / 500f);
            }
        });
    }
    /**
     * 滚动的Y值 = 滚动的距离
     */
    public int getScrollY() {
        // Estimates the scrolled distance from the first visible child only, as if every row above
        // it were as tall as that child. For example, with first visible position 2, a child
        // height of 300 and top -50: 50 + 600 - 300 = 350, which gives an alpha of 0.7. At
        // position 1 with top 0 the result is 0. With no children it returns 0.
        int scrollY = 0;
        View view = refresh_lv.getChildAt(0);
        if (view != null) {
            int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
            int top = view.getTop();
            scrollY = -top + view.getHeight() * firstVisiblePosition - view.getHeight();
        }else{
            scrollY= 0;
        }
        return scrollY;
    }

    private void initViews(View view) {
        loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));
        //改变图片的高度
        RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) loopViewPager.getLayoutParams();
        // The banner height is one 3.15th of the screen height; for example, 1920 / 3.15 = 609.5,
        // which truncates to 609 pixels.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(context)/3.15f);
        loopViewPager.setLayoutParams(layoutParams);
        loopViewPager.setOffscreenPageLimit(2);
        loopViewPager.setBoundaryCaching(true);

        loopViewPager.setOnPageChangeListener(this);
        // Two empty placeholder beans give the pager and the dots two entries before the lbt reply
        // arrives; their empty image_url keeps a click from opening anything.
        lbtList = new ArrayList<Def1LbtBean>();
        Def1LbtBean bean = new Def1LbtBean();
        bean.thumb = "";
        bean.image_url = "";
        Def1LbtBean bean1 = new Def1LbtBean();
        bean1.thumb = "";
        bean1.image_url = "";
        lbtList.add(bean);
        lbtList.add(bean1);
        //保证dot的个数和广告条数一致
        for (Def1LbtBean def:lbtList
                ) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(gRes.getDrawableId("btn"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 0, 0, 0);
            imageView.setLayoutParams(lp);
            lldot.addView(imageView);
            // CENTER_HORIZONTAL and CENTER_VERTICAL occupy separate bits, so adding them gives the
            // same value as OR-ing them, which is Gravity.CENTER.
            lldot.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
        }
        // MyAdapter is given the application context for inflating, while its clicks start
        // activities with the outer context.
        loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
    }



    /**
     * Banner ads; the reply is handled under the lbt tag, which rebuilds the pager and dots.
     */
    private void lbtRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid","2");
        setRequst(params ,"lbt");
    }

    /**
     * Single ad for the first image slot; the reply arrives as guangGao1. Only the first entry is
     * used.
     */
    private void guangGaoRequest1() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid","7");
        setRequst(params ,"guangGao1");
    }

    /**
     * Single ad for the second image slot; the reply arrives as guangGao2.
     */
    private void guangGaoRequest2() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid","8");
        setRequst(params ,"guangGao2");
    }

    /**
     * The catid and keyword arguments are not put into the request; the reply, tagged list1, fills
     * the news list.
     */
    private void zxListRequest(String catid,String keyword) {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "21");
        params.put("pagenum", "4");
        setRequst(params, "list1");
    }

    /**
     * The reply, tagged goodsList, fills the goods grid through MallListAdapter.
     */
    private void GoodsListRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "16");
        params.put("pagenum", "6");
        setRequst(params, "goodsList");
    }

    /**
     * Requests the tool categories; the reply, tagged zxcate1, drives toolsView.
     */
    private void cateRequest() {
        RequestParams params = new RequestParams();
        params.put("act","my_type" );
        params.put("mname","mall" );
        params.put("ctype","1" );
        setRequst(params,"zxcate1" );
    }

    /**
     * Requests the category list for the five fixed tiles; the reply, tagged mallcate1, goes to
     * setData.
     */
    private void mallcateRequest() {
        RequestParams params = new RequestParams();
        params.put("act","column" );
        params.put("mid","16" );
        params.put("ctype","2" );
        setRequst(params,"mallcate1" );
    }

    @Override
    public void setOnclick() {
        onclickll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(mallCateList==null){
                        alertToast("抱歉，暂无相关数据");
                    }else {
                        Intent intent = new Intent(context, MallList.class);
                        intent.putExtra("id", mallCateList.get(0).catid);
                        intent.putExtra("name", mallCateList.get(0).catname);
                        context.startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    alertToast("抱歉，暂无相关数据");
                }
            }
        });
        onclickll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(mallCateList==null){
                        alertToast("抱歉，暂无相关数据");
                    }else {
                        Intent intent = new Intent(context, MallList.class);
                        intent.putExtra("id", mallCateList.get(1).catid);
                        intent.putExtra("name", mallCateList.get(1).catname);
                        context.startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    alertToast("抱歉，暂无相关数据");
                }
            }
        });
        onclickll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(mallCateList==null){
                        alertToast("抱歉，暂无相关数据");
                    }else {
                        Intent intent = new Intent(context, MallList.class);
                        intent.putExtra("id", mallCateList.get(2).catid);
                        intent.putExtra("name", mallCateList.get(2).catname);
                        context.startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    alertToast("抱歉，暂无相关数据");
                }
            }
        });
        onclickll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(mallCateList==null){
                        alertToast("抱歉，暂无相关数据");
                    }else {
                        Intent intent = new Intent(context, MallList.class);
                        intent.putExtra("id", mallCateList.get(3).catid);
                        intent.putExtra("name", mallCateList.get(3).catname);
                        context.startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    alertToast("抱歉，暂无相关数据");
                }
            }
        });
        onclickll5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(mallCateList==null){
                        alertToast("抱歉，暂无相关数据");
                    }else {
                        Intent intent = new Intent(context, MallList.class);
                        intent.putExtra("id", mallCateList.get(4).catid);
                        intent.putExtra("name", mallCateList.get(4).catname);
                        context.startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    alertToast("抱歉，暂无相关数据");
                }
            }
        });

        // Opens the goods detail screen with the item id of the tapped cell; position maps
        // directly to mallList because MallListAdapter shows the whole list in order.
        sy_goods_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MallShow.class);
                intent.putExtra("id", mallList.get(position).itemid);
                context.startActivity(intent);
            }
        });
        // Tool cells pass typeid under the key mycatid, while the fixed tiles pass catid under id.
        // Both open MallList.
        toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private CateListBean cateBean;
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cateBean = cateList.get(position);
                if(cateBean!=null) {
                    Intent mIntent = new Intent(context, MallList.class);
                    mIntent.putExtra("mycatid", cateBean.typeid);
                    mIntent.putExtra("name",cateBean.typename);
                    context.startActivity(mIntent);
                }
            }
        });
        // The cast requires the page to be hosted in MainActivity; the scan result is delivered to
        // that activity, not to this page.
        qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CaptureActivity.class);
                ((MainActivity)context).startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Center_Index.class);
                context.startActivity(intent);
            }
        });
        // Article ids are looked up by position in artiList; a failure such as a null list is
        // printed and the tap does nothing.
        sy_news_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    Intent intent = new Intent(context, ArticleShow.class);
                    intent.putExtra("id",artiList.get(position).itemid);
                    intent.putExtra("catid","");
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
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

    @Override
    protected void onfinish(String content, final String threadName) {
        if (threadName.equals("lbt")) {
            // The field is reassigned even when the reply is empty or null; the pager and dots are
            // rebuilt only for a non-empty list, so an empty reply leaves the placeholders on
            // screen.
            lbtList = JSON.parseArray(content, Def1LbtBean.class);
            if (lbtList != null&&lbtList.size()>0) {
                // Old dots are removed first so that their count again matches the new banner
                // count.
                lldot.removeAllViews();
                loopViewPager.isStop=false;
                for (Def1LbtBean def:lbtList
                        ) {
                    ImageView imageView = new ImageView(context);
                    imageView.setBackgroundResource(gRes.getDrawableId("btn"));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(10, 0, 0, 0);
                    imageView.setLayoutParams(lp);
                    lldot.addView(imageView);
                    lldot.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
                }
                // The pager's stop flag is cleared and its timer is stopped before the adapter is
                // swapped; MyAdapter holds its own reference to the new list.
                loopViewPager.stopImageTimerTask();
                loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
            }
        }  else if (threadName.equals("guangGao1")) {
            try {
                // The local list shadows the field and is captured by the click listener. A parse
                // failure or empty reply throws into the catch, leaving the image and its click
                // unset.
                final List<Def1LbtBean> lbtList=JSON.parseArray(content, Def1LbtBean.class);
                Picasso.with(context)
                        .load(MCResource.valueOf(lbtList.get(0).thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(guanggao);

                guanggao.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap opens the web view only when the ad has a non-empty
                                // image_url, passing that URL as data and the ad title as title.
                                if (!lbtList.get(0).image_url.equals("") ) {
                                    Intent it = new Intent(context,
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
        } else if (threadName.equals("guangGao2")) {
            try {
                // Mirrors the guangGao1 branch for the second image slot.
                final List<Def1LbtBean> lbtList=JSON.parseArray(content, Def1LbtBean.class);
                Picasso.with(context)
                        .load(MCResource.valueOf(lbtList.get(0).thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(guanggao2);

                guanggao2.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!lbtList.get(0).image_url.equals("") ) {
                                    Intent it = new Intent(context,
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
        } else if (threadName.equals("zxcate1")) {
            // A null or empty reply leaves toolsView with whatever adapter it had, and cateList,
            // which that adapter reads, as it was.
            List<CateListBean> shown = cateList;
            cateList = JSON.parseArray(content, CateListBean.class);
            if (cateList != null&& cateList.size()>0 ){
                for(int i=0;i<cateList.size();i++){
                    // Removing while i moves forward shifts later entries down past the index;
                    // ToolsViewAdapte.getCount caps the cells at four in any case.
                    if(i>3){
                        cateList.remove(i);
                    }
                }
                toolsViewAdapter = new ToolsViewAdapte();
                toolsView.setAdapter(toolsViewAdapter);
            }else{
                cateList = shown;
            }

        }  else if (threadName.equals("mallcate1")) {
            // setData needs five entries; with fewer, it fills what it can and stops at the first
            // missing index.
            mallCateList = JSON.parseArray(content, CateListBean.class);
            if (mallCateList != null&& mallCateList.size()>0 )
            {
                setData(mallCateList);
            }

        }else if (threadName.equals("list1")) {
            List<ArticleListBean> shown = artiList;
            artiList = JSON.parseArray(content, ArticleListBean.class);
            // An empty or null article reply shows a no-data toast instead of replacing the news
            // adapter, and keeps artiList, which that adapter reads.
            if (artiList != null&& artiList.size()>0 ){
                gridViewAdapter = new  GridViewAdapter<>(artiList, context);
                sy_news_lv.setAdapter(gridViewAdapter);
            }else{
                artiList = shown;
                alertToast("抱歉，暂无相关数据");
            }
        }else if (threadName.equals("goodsList")) {
            // A parse failure is printed and an empty reply is dropped; both leave mallList
            // unchanged, so the previous grid stays and its taps still find their goods.
            List<MallBean> shown = mallList;
            try {
                mallList = JSON.parseArray(content, MallBean.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(mallList!=null&&mallList.size()>0) {
                sy_goods_gv.setAdapter(new MallListAdapter(mallList));
            }else{
                mallList = shown;
            }
        }
        // Runs after every reply, whatever its tag, so the refresh header closes on the first
        // reply to arrive.
        refresh_lv.onRefreshComplete();
    }

    /**
     * Shows the categories after the first three, at most three of them, reading entry position+3
     * for each cell.
     */
    class IndexGridViewAdapter extends BaseAdapter {
        List<CateListBean> mCateList;
        private View inflate;
        public IndexGridViewAdapter(List<CateListBean> mCateList){
            this.mCateList=mCateList;
        }
        @Override
        public int getCount() {
            // Shows the smaller of size-3 and 3 cells. For example, 8 entries give 3 cells
            // (entries 3 to 5), and 5 entries give 2 cells (entries 3 and 4).
            return (mCateList.size()-3)<3?mCateList.size()-3:3;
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
            // A new row is inflated on every call and convertView is ignored; the thumbnail is
            // resized to 200 by 200 and cut to a circle.
            inflate = View.inflate(context, gRes.getLayoutId("item_index_goods_cate15"), null);
            ImageView thumb = (ImageView)inflate.findViewById(gRes.getViewId("thumb2"));
            TextView mtitile = (TextView)inflate.findViewById(gRes.getViewId("mtitile"));
            TextView mintro = (TextView)inflate.findViewById(gRes.getViewId("mintro"));

            mtitile.setText(mCateList.get(position+3).catname);
            mintro.setText(mCateList.get(position+3).introduce);
            Picasso.with(context)
                    .load(MCResource.valueOf(mCateList.get(position + 3).thumb))
                    .resize(200,200)
                    .transform(new CircleTransform())
                    .placeholder(gRes.getDrawableId("defaultbj"))
                    .error(gRes.getDrawableId("defaultbj"))
                    .into(thumb);
            return inflate;
        }
    }

    class hoder{
        GridView gv;
        GridView gv1;
    }

    /**
     * Shows every goods entry with thumbnail, a yen-prefixed price and title; a null entry leaves
     * the layout's defaults.
     */
    class MallListAdapter extends BaseAdapter {
        private List<MallBean> mList;
        public MallListAdapter(List<MallBean> mallList){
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
            // A fresh holder and view are made on every call, so the holder only groups the
            // lookups; only thumb, price and title are filled here.
            viewHolder viewHolder =new viewHolder();
            View v =View.inflate(context,gRes.getLayoutId("item_index_goods_list113"),null);
            viewHolder.thumb = (ImageView)v.findViewById(gRes.getViewId("thumb"));
            viewHolder.price = (TextView)v.findViewById(gRes.getViewId("price"));
            viewHolder.title = (TextView)v.findViewById(gRes.getViewId("title"));
            MallBean mallBean = mList.get(position);
            if(mallBean!=null){
                Picasso.with(context)
                        .load(MCResource.valueOf(mallBean.thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(viewHolder.thumb);
                viewHolder.price.setText("¥"+mallBean.price);
                viewHolder.title.setText(mallBean.title+"");
            }
            return v;
        }
    }
    public class viewHolder{
        public TextView update;
        public TextView price;
        public TextView ind;
        public ImageView logo;
        public TextView address;
        public TextView yishou;
        public TextView dianzan;
        public TextView fans;
        public TextView hits;
        public TextView tejia;
        public TextView zxzx;
        public LinearLayout ll;
        public MyGridView item_gv;
        public ImageView goods_img;
        public HorizontalListView horizon_list;
        public TextView storeName;
        public ImageView store_img;
        public ImageView thumb;
        TextView title;
        TextView author;
        ImageView image;
        TextView time;
        TextView pinglun;
    }
    /**
     * Banner pager adapter; each page is the view itself, which is why isViewFromObject compares
     * by identity.
     */
    private class MyAdapter extends PagerAdapter {
        private ArrayList<View> mAdView = new ArrayList<View>();
        private Context mContext;
        private List<Def1LbtBean> lbtList;
        public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
            mContext = context;
            this.lbtList=lbtList;
        }

        @Override
        public int getCount() {
            // The page count is exactly the banner count, matching the number of dots built
            // alongside it.
            return lbtList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The thumb is read through getThumb, while clicks read image_url and title directly
            // from the bean at the same position.
            String imageUrl = lbtList.get(position).getThumb();
            View view = LayoutInflater.from(mContext).inflate(
                    gRes.getLayoutId("header_viewpager"), null);
            ImageView imageView = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!lbtList.get(position).image_url.equals("")) {
                        Intent it = new Intent(context, WebViewActivty.class);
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
            // Every created page is also kept in mAdView until destroyItem removes it.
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
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
        lldot.getChildAt(oldPosition).setBackgroundResource(
                gRes.getDrawableId("btn"));
        lldot.getChildAt(position).setBackgroundResource(
                gRes.getDrawableId("btn_cur"));
        currentItem = position;
        oldPosition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 设置主要产品数据
     */
    private void setData(List<CateListBean> mCateList2) {
        // Fills the five fixed tiles from the first five entries: titles first, then intros, then
        // 200-by-200 circle-cropped images. With only three entries, titles 1 to 3 are set and the
        // exception at title4 skips every intro and image.
        try {
            title1.setText(mCateList2.get(0).catname);
            title2.setText(mCateList2.get(1).catname);
            title3.setText(mCateList2.get(2).catname);
            title4.setText(mCateList2.get(3).catname);
            title5.setText(mCateList2.get(4).catname);
            intro1.setText(mCateList2.get(0).introduce);
            intro2.setText(mCateList2.get(1).introduce);
            intro3.setText(mCateList2.get(2).introduce);
            intro4.setText(mCateList2.get(3).introduce);
            intro5.setText(mCateList2.get(4).introduce);
            Picasso.with(context)
                    .load(MCResource.valueOf(mCateList2.get(0).thumb))
                    .resize(200,200)
                    .transform(new CircleTransform())
                    .placeholder(gRes.getDrawableId("defaultbj"))
                    .error(gRes.getDrawableId("defaultbj"))
                    .into(image1);
            Picasso.with(context)
                    .load(MCResource.valueOf(mCateList2.get(1).thumb))
                    .resize(200,200)
                    .transform(new CircleTransform())
                    .placeholder(gRes.getDrawableId("defaultbj"))
                    .error(gRes.getDrawableId("defaultbj"))
                    .into(image2);
            Picasso.with(context)
                    .load(MCResource.valueOf(mCateList2.get(2).thumb))
                    .resize(200,200)
                    .transform(new CircleTransform())
                    .placeholder(gRes.getDrawableId("defaultbj"))
                    .error(gRes.getDrawableId("defaultbj"))
                    .into(image3);
            Picasso.with(context)
                    .load(MCResource.valueOf(mCateList2.get(3).thumb))
                    .resize(200,200)
                    .transform(new CircleTransform())
                    .placeholder(gRes.getDrawableId("defaultbj"))
                    .error(gRes.getDrawableId("defaultbj"))
                    .into(image4);
            Picasso.with(context)
                    .load(MCResource.valueOf(mCateList2.get(4).thumb))
                    .resize(200,200)
                    .transform(new CircleTransform())
                    .placeholder(gRes.getDrawableId("defaultbj"))
                    .error(gRes.getDrawableId("defaultbj"))
                    .into(image5);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onRefresh() {
        // A pull-to-refresh re-sends all requests, and each reply ends the refresh state in
        // onfinish.
        inData(mPosition);
    }

    @Override
    public void onLoadMore() {

    }
    /**
     * The type parameters are passed to MyBaseAdapter in swapped order. getView reads rows from
     * the outer artiList, which is the same list given to the constructor.
     */
    class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {


        public GridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }
        private TextView author;
        private ImageView image1;
        private TextView time;
        private TextView title;
        private TextView yuedu;
        private TextView zhiding;
        private LinearLayout ll;
        private TextView pinglun;
        private TextView body;
        private ImageView image;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("zx_gridview_item113"), null);
            image = (ImageView) view.findViewById(gRes.getViewId("img"));
            title = (TextView) view.findViewById(gRes.getViewId("title"));
            body = (TextView) view.findViewById(gRes.getViewId("body"));
            time = (TextView) view.findViewById(gRes.getViewId("time"));
            yuedu = (TextView) view.findViewById(gRes.getViewId("copyfrom"));

            // A thumbnail is loaded only for a non-null, non-empty thumb; otherwise the layout's
            // own image stays.
            if(artiList.get(position).thumb!=null&&!artiList.get(position).thumb.equals("")) {
                Picasso.with(context).load(MCResource.valueOf(artiList.get(position).thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(image);
            }
            title.setText(artiList.get(position).title);
            body.setText(artiList.get(position).introduce);
            // The copyfrom view shows the comment count followed by the comment label.
            yuedu.setText(artiList.get(position).comment+"评论");
            String addtime =  artiList.get(position).addtime;
            SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd");
            // addtime must be a decimal string of epoch seconds; it is multiplied by 1000 into
            // milliseconds (90 becomes 90000), and a non-numeric value makes Long.parseLong throw.
            Date date = new Date(Long.parseLong(addtime)*1000);
            // The date is formatted as year-month-day in the device's default time zone.
            String formatTime = format.format(date);
            time.setText(formatTime);

            return view;
        }
    }

    /**
     * Tool-category cells read cateList directly, showing the typename and its thumb, or the local
     * mallquantu1 drawable when the thumb is null or empty.
     */
    class ToolsViewAdapte extends BaseAdapter {
        private TextPaint tp;

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = View.inflate(context,
                    gRes.getLayoutId("index_tools_item112"), null);
            LinearLayout layout=(LinearLayout)view.findViewById(gRes.getViewId("rl"));
            TextView name = (TextView)view.findViewById(gRes.getViewId("name"));
            ImageView img = (ImageView) view.findViewById(gRes.getViewId("img"));
            String thumb = cateList.get(position).thumb;
            if(thumb!=null){
                // An empty thumb skips the network load and uses the local drawable; the same
                // drawable is also the placeholder and error image for real URLs.
                if(thumb.equals("")){
                    img.setImageResource(gRes.getDrawableId("mallquantu1"));
                }else{
                    Picasso.with(context)
                            .load(MCResource.valueOf(thumb))
                            .placeholder(gRes.getDrawableId("mallquantu1"))
                            .error(gRes.getDrawableId("mallquantu1"))
                            .into(img);
                }
            }else {
                img.setImageResource(gRes.getDrawableId("mallquantu1"));
            }

            name.setText(cateList.get(position).typename);

            return view;
        }

        @Override
        public int getCount() {
            // Shows at most four cells, for example 6 categories give 4 and 3 give 3, so positions
            // passed to the click handler always stay within the first four entries.
            return cateList.size()<=4?cateList.size():4;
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
}
