/*
 * Builds the home screen pager: an outer refresh list whose only content is one header view. That
 * header holds a looping banner carousel with indicator dots, two ad images, four category tiles,
 * two store cards, a goods list, a news list and a rotating headline. The constructor and inData
 * send tagged requests, and onfinish branches on the tag it receives to parse the JSON reply into
 * bean lists and fill the matching views. The fields lbtList, cateList, storeList, mallList and
 * artiList are shared by the reply handler, the click listeners from setOnclick and the adapters,
 * so a tap reads whatever the last successful reply stored. The headline ticker is driven by
 * mHandler and starts after the first non-empty news reply.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

/**
 * 主页
 */
public class Index118 extends BasePager implements RefreshListView.OnRefreshListener, LazyViewPager.OnPageChangeListener, RefreshListView.OnLoadMoreListener,
        ViewPager.OnPageChangeListener {
    /**
     * Only read in this class, never assigned, so inData and onRefresh always pass its default of
     * 0.
     */
    private int mPosition;
    private TextView search;
    private ImageView image;

    /**
     * Index of the indicator dot that is currently highlighted; onPageSelected sets it back to the
     * plain "btn" drawable before it highlights the new one.
     */
    private int oldPosition;
    private LoopViewPager loopViewPager;
    /**
     * Starts as two empty placeholder beans built in initViews, and is replaced by each "lbt"
     * reply.
     */
    private List<Def1LbtBean> lbtList;
    private LinearLayout lldot;
    private RefreshListView refresh_lv;
    private List<MallBean> mallList;

    /**
     * sy_news_lv shows artiList through GridViewAdapter, and sy_goods_gv shows mallList through
     * MallListAdapter; both are inside the header view, not the outer list.
     */
    private MyListView sy_news_lv, sy_goods_gv;
    private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
    /**
     * Read by the news adapter, the news item taps and the headline ticker, so lbindex must stay
     * below its size.
     */
    private List<ArticleListBean> artiList;
    private View reFview;
    private ImageButton btn_right;
    private ImageButton qrcode;
    private SharedPrefUtil prefUtil;
    private ImageView img1, img2, img3, img4, goods_img1, goods_img2, goods_img3, goods_img4, company_logo1, company_logo2;
    private TextView name1, name2, name3, name4, company_name1, company_name2, company_news1, company_news2;
    private List<CateListBean> cateList;
    private ArrayList<GridView> array;
    private ImageView guanggao, guanggao2;
    private List<EnterpriseBean> storeList;
    private LinearLayout store1, store2;
    private LinearLayout class_ll1, class_ll2, class_ll3, class_ll4;
    private List<CateListBean> mallCateList;
    private Animation animation;
    private TextView text;
    /**
     * Index into artiList of the headline the ticker shows next.
     */
    private int lbindex = 0;
    /**
     * Stays true until the first non-empty news reply posts the ticker, so later refreshes do not
     * start a second, parallel chain of mTextTimerTask.
     */
    private boolean islubo = true;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this pager, so the
     * ticker runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Advances lbindex through artiList, wrapping from the last index back to 0, and then
     * reschedules itself every 3000 ms. For example, with 3 articles the indices run 0, 1, 2, 0,
     * and so on. The chain continues only while lbtext is non-null and the hosting screen is not
     * destroyed; after that the task stops posting itself.
     */
    private Runnable mTextTimerTask = new Runnable() {

        @Override
        public void run() {

            if (lbtext != null && !((Activity) context).isDestroyed()) {
                if (lbindex < artiList.size() - 1) {
                    lbindex++;
                } else {
                    lbindex = 0;
                }
                // The fade-out and the text change happen in aphltext; the next tick is scheduled
                // right away and does not wait for the animation to end.
                aphltext(lbtext, lbindex);
                mHandler.postDelayed(mTextTimerTask, 3000);
            }
        }
    };
    /**
     * Header layout that the ticker fades out and back in; the TextView `text` gets the new title
     * between the two fades.
     */
    private LinearLayout lbtext;
    /**
     * Request code 0 is passed with the scanner launch so the hosting activity can tell that
     * result apart.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
    private int currentItem;

    /**
     * Every request is sent here, and initView sends them again through inData, so each tag can be
     * answered twice at start-up. Categories are requested only while cateList is null or holds at
     * most one entry.
     */
    public Index118(Context context) {
        super(context);
        lbtRequest();
        guangGaoRequest1();
        guangGaoRequest2();
        if (cateList == null || cateList.size() <= 1) {
            cateRequest();
        }
        GoodsListRequest();
        storeListRequest();
        zxListRequest("", "");
    }

    /**
     * Inflates the outer layout and the header, binds every header view, builds the placeholder
     * banner and the empty list adapter, then calls inData. initViews must run after lldot is
     * bound, because it adds the dots to it.
     */
    @SuppressLint("NewApi")
    @Override
    public View initView() {
        prefUtil = new SharedPrefUtil(context, "dianzan");
        View view = View.inflate(context, gRes.getLayoutId("index18_1"), null);
        refresh_lv = (RefreshListView) view.findViewById(gRes.getViewId("refresh_lv"));
        image = (ImageView) view.findViewById(gRes.getViewId("image"));
        btn_right = (ImageButton) view.findViewById(gRes.getViewId("imgv"));
        qrcode = (ImageButton) view.findViewById(gRes.getViewId("shoucang"));
        search = (TextView) view.findViewById(gRes.getViewId("search"));
        // The header is added before initRefresh_lv calls setAdapter; older ListView versions
        // reject addHeaderView once an adapter is set.
        reFview = View.inflate(context, gRes.getLayoutId("pager_index118"), null);
        refresh_lv.addHeaderView(reFview);
        sy_goods_gv = (MyListView) reFview.findViewById(gRes.getViewId("sy_goods_gv"));

        sy_news_lv = (MyListView) reFview.findViewById(gRes.getViewId("sy_news_lv"));

        lldot = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
        class_ll1 = (LinearLayout) reFview.findViewById(gRes.getViewId("class_ll1"));
        class_ll2 = (LinearLayout) reFview.findViewById(gRes.getViewId("class_ll2"));
        class_ll3 = (LinearLayout) reFview.findViewById(gRes.getViewId("class_ll3"));
        class_ll4 = (LinearLayout) reFview.findViewById(gRes.getViewId("class_ll4"));
        store1 = (LinearLayout) reFview.findViewById(gRes.getViewId("store1"));
        store2 = (LinearLayout) reFview.findViewById(gRes.getViewId("store2"));
        name1 = (TextView) reFview.findViewById(gRes.getViewId("name1"));
        name2 = (TextView) reFview.findViewById(gRes.getViewId("name2"));
        name3 = (TextView) reFview.findViewById(gRes.getViewId("name3"));
        name4 = (TextView) reFview.findViewById(gRes.getViewId("name4"));
        company_name1 = (TextView) reFview.findViewById(gRes.getViewId("company_name1"));
        company_name2 = (TextView) reFview.findViewById(gRes.getViewId("company_name2"));
        company_news1 = (TextView) reFview.findViewById(gRes.getViewId("company_news1"));
        company_news2 = (TextView) reFview.findViewById(gRes.getViewId("company_news2"));
        img1 = (ImageView) reFview.findViewById(gRes.getViewId("img1"));
        img2 = (ImageView) reFview.findViewById(gRes.getViewId("img2"));
        img3 = (ImageView) reFview.findViewById(gRes.getViewId("img3"));
        img4 = (ImageView) reFview.findViewById(gRes.getViewId("img4"));
        company_logo1 = (ImageView) reFview.findViewById(gRes.getViewId("company_logo1"));
        company_logo2 = (ImageView) reFview.findViewById(gRes.getViewId("company_logo2"));
        goods_img1 = (ImageView) reFview.findViewById(gRes.getViewId("goods_img1"));
        goods_img2 = (ImageView) reFview.findViewById(gRes.getViewId("goods_img2"));
        goods_img3 = (ImageView) reFview.findViewById(gRes.getViewId("goods_img3"));
        goods_img4 = (ImageView) reFview.findViewById(gRes.getViewId("goods_img4"));
        guanggao = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei"));
        guanggao2 = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei2"));
        text = (TextView) reFview.findViewById(gRes.getViewId("text"));
        lbtext = (LinearLayout) reFview.findViewById(gRes.getViewId("lbtext"));
        // Sizes the pager and installs placeholder pages so the carousel has content before the
        // "lbt" reply arrives.
        initViews(reFview);
        // The empty adapter is set here, after the header, so the list shows only the header.
        initRefresh_lv();


        inData(mPosition);
        return view;
    }



    @Override
    public void inData(int position) {
        lbtRequest();
        guangGaoRequest1();
        guangGaoRequest2();
        if (cateList == null || cateList.size() <= 1) {
            cateRequest();
        }
        GoodsListRequest();
        storeListRequest();
        zxListRequest("", "");
    }

    /**
     * The adapter reports 0 rows, so ListView never calls its getView and the returned null is
     * never used. The list scrolls only the header, and all visible content lives there.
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
    }

    /**
     * Estimates the scroll offset by assuming every row is as tall as the first visible child. For
     * example, with firstVisiblePosition 2, a child height of 300 and a top of -50, the result is
     * 50 + 600 - 300 = 350. It returns 0 when the list has no children yet.
     */
    public int getScrollY() {
        View c = refresh_lv.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight() - c.getHeight();
    }

    /**
     * Sets up the carousel before any data arrives: it sizes the pager, registers this class as
     * page listener and adds one dot per placeholder bean.
     */
    private void initViews(View v) {
        loopViewPager = (LoopViewPager) v.findViewById(gRes.getViewId("pager"));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loopViewPager.getLayoutParams();
        // The banner takes a fixed share of the screen height; for example, 1920 px / 3.15 =
        // 609.5, which the cast truncates to 609 px.
        lp.height = (int) (ScreenUtils.getScreenHeight(context) / 3.15f);
        loopViewPager.setLayoutParams(lp);
        loopViewPager.setOffscreenPageLimit(2);
        loopViewPager.setBoundaryCaching(true);
        loopViewPager.setOnPageChangeListener(this);

        // 网络数据返回前先用两个空的轮播项占位
        lbtList = new ArrayList<Def1LbtBean>();
        Def1LbtBean bean1 = new Def1LbtBean();
        // An empty image_url makes a tap on a placeholder page do nothing, because the page click
        // only opens a link when image_url is not "".
        bean1.thumb = "";
        bean1.image_url = "";
        Def1LbtBean bean2 = new Def1LbtBean();
        bean2.thumb = "";
        bean2.image_url = "";
        lbtList.add(bean1);
        lbtList.add(bean2);
        // Every dot starts with the plain "btn" drawable; onPageSelected swaps the selected one to
        // "dotselect".
        for (Def1LbtBean lbtBean : lbtList) {
            ImageView dot = new ImageView(context);
            dot.setBackgroundResource(gRes.getDrawableId("btn"));
            LinearLayout.LayoutParams lparamsw = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lparamsw.setMargins(10, 0, 0, 0);
            dot.setLayoutParams(lparamsw);
            lldot.addView(dot);
            lldot.setGravity(Gravity.CENTER);
        }
        // Pages are inflated with the application context, while the click intents in MyAdapter
        // use the outer context field.
        loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
    }

    /**
     * 轮播请求
     */
    private void lbtRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "2");
        setRequst(params, "lbt");
    }

    /**
     * The two ad requests differ only in itemid and tag; the tag decides whether the reply fills
     * guanggao or guanggao2.
     */
    private void guangGaoRequest1() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "7");
        setRequst(params, "guangGao1");
    }

    private void guangGaoRequest2() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "8");
        setRequst(params, "guangGao2");
    }

    /**
     * 资讯请求
     */
    private void zxListRequest(String catid, String keyword) {
        RequestParams params = new RequestParams();
        params.put("act", "list");

        params.put("mid", "21");
        params.put("pagenum", "10");
        setRequst(params, "list1");
    }

    /**
     * 企业请求
     */
    private void storeListRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list_store");
        params.put("page", "1");
        params.put("pagenum", "10");
        setRequst(params, "storeList1");
    }

    /**
     * 商品请求
     */
    private void GoodsListRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "16");
        params.put("pagenum", "10");
        setRequst(params, "goodsList");
    }

    /**
     * 商城类别请求;
     */
    private void cateRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "my_type");
        params.put("mname", "mall");
        params.put("ctype", "1");
        params.put("pagenum", "6");
        setRequst(params, "zxcate1");
    }

    @Override
    public void setOnclick() {
        class_ll1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent mIntent = new Intent(context, MallList.class);
                    mIntent.putExtra("mycatid", cateList.get(0).typeid);
                    mIntent.putExtra("name", cateList.get(0).typename);
                    context.startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        class_ll2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent mIntent = new Intent(context, MallList.class);
                    mIntent.putExtra("mycatid", cateList.get(1).typeid);
                    mIntent.putExtra("name", cateList.get(1).typename);
                    context.startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        class_ll3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent mIntent = new Intent(context, MallList.class);
                    mIntent.putExtra("mycatid", cateList.get(2).typeid);
                    mIntent.putExtra("name", cateList.get(2).typename);
                    context.startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        class_ll4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent mIntent = new Intent(context, MallList.class);
                    mIntent.putExtra("mycatid", cateList.get(3).typeid);
                    mIntent.putExtra("name", cateList.get(3).typename);
                    context.startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        store1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(context, EnterpriseShow.class);
                    i.putExtra("id", storeList.get(0).userid);
                    context.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        store2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(context, EnterpriseShow.class);
                    i.putExtra("id", storeList.get(1).userid);
                    context.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The position maps straight into mallList because the adapter is always built from the
        // current mallList. When a goods reply is empty, the old list is restored, so the
        // adapter's list and mallList stay the same object.
        sy_goods_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(context, MallShow.class);
                i.putExtra("id", mallList.get(position).itemid);
                context.startActivity(i);

            }
        });

        qrcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast requires the context to be a MainActivity; any other host throws
                // ClassCastException. The scan result is delivered to that activity.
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
        // Positions line up with artiList because the news adapter reads artiList directly, and an
        // empty reply restores the old list.
        sy_news_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent i = new Intent(context, ArticleShow.class);
                    i.putExtra("id", artiList.get(position).itemid);
                    i.putExtra("catid", "");
                    context.startActivity(i);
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
    protected void onfinish(String content, String threadname) {
        if (threadname.equals("lbt")) {
            // On a null or empty parse, the pager keeps its previous adapter and dots, because the
            // MyAdapter already installed holds its own reference to the older list.
            lbtList = JSON.parseArray(content, Def1LbtBean.class);

            if (lbtList != null && lbtList.size() > 0) {
                // Dots are rebuilt to match the new count; five banners give five dots, all in the
                // plain state until a page is selected.
                lldot.removeAllViews();
                loopViewPager.isStop = false;
                for (Def1LbtBean lbtBean : lbtList) {
                    ImageView dot = new ImageView(context);
                    dot.setBackgroundResource(gRes.getDrawableId("btn"));
                    LinearLayout.LayoutParams lparamsw = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparamsw.setMargins(10, 0, 0, 0);
                    dot.setLayoutParams(lparamsw);
                    lldot.addView(dot);
                    lldot.setGravity(Gravity.CENTER);
                }
                loopViewPager.stopImageTimerTask();
                // A fresh adapter is built from the parsed list, and the loop pager's timer is
                // stopped first so it does not run across the adapter swap.
                loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
            }

        } else if (threadname.equals("guangGao1")) {
            try {

                // This local shadows the banner field, so ad replies never change the carousel
                // data; the click listener captures this list.
                final List<Def1LbtBean> lbtList;

                lbtList = JSON.parseArray(content, Def1LbtBean.class);

                // Only the first entry is used. An empty, null or unparsable reply lands in the
                // catch, and the ad keeps its current image and click handler.
                Picasso.with(context).load(MCResource.valueOf(lbtList.get(0).thumb)).placeholder(gRes.getDrawableId("default_gg"))
                        .error(gRes.getDrawableId("default_gg")).into(guanggao);
                guanggao.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The listener reads the captured list when tapped; an empty image_url
                        // makes the ad do nothing when tapped.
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

        } else if (threadname.equals("guangGao2")) {
            try {

                final List<Def1LbtBean> lbtList;

                lbtList = JSON.parseArray(content, Def1LbtBean.class);

                // Same flow as the first ad, but it targets guanggao2 and keeps its own captured
                // list.
                Picasso.with(context).load(MCResource.valueOf(lbtList.get(0).thumb)).placeholder(gRes.getDrawableId("default_gg"))
                        .error(gRes.getDrawableId("default_gg")).into(guanggao2);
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

        } else if (threadname.equals("zxcate1")) {

            // The tiles read entries 0 to 3, loading every image before setting any name. With
            // only three categories, img1 to img3 load, get(3) throws into the catch, and none of
            // the four names is set.
            cateList = JSON.parseArray(content, CateListBean.class);
            if (cateList != null && cateList.size() > 0) {
                for (int i = 0; i < cateList.size(); i++) {
                    if (i > 4) {
                        cateList.remove(i);
                    }
                }
                try {
                    // Any tile whose thumb cannot be loaded shows the "mallquantu2" drawable, both
                    // while loading and after an error.
                    Picasso.with(context).load(MCResource.valueOf(cateList.get(0).thumb)).placeholder(gRes.getDrawableId("mallquantu2"))
                            .error(gRes.getDrawableId("mallquantu2")).into(img1);
                    Picasso.with(context).load(MCResource.valueOf(cateList.get(1).thumb)).placeholder(gRes.getDrawableId("mallquantu2"))
                            .error(gRes.getDrawableId("mallquantu2")).into(img2);
                    Picasso.with(context).load(MCResource.valueOf(cateList.get(2).thumb)).placeholder(gRes.getDrawableId("mallquantu2"))
                            .error(gRes.getDrawableId("mallquantu2")).into(img3);
                    Picasso.with(context).load(MCResource.valueOf(cateList.get(3).thumb)).placeholder(gRes.getDrawableId("mallquantu2"))
                            .error(gRes.getDrawableId("mallquantu2")).into(img4);
                    name1.setText(cateList.get(0).typename);
                    name2.setText(cateList.get(1).typename);
                    name3.setText(cateList.get(2).typename);
                    name4.setText(cateList.get(3).typename);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (threadname.equals("list1")) {
            List<ArticleListBean> shown = artiList;
            artiList = JSON.parseArray(content, ArticleListBean.class);
            if (artiList != null && artiList.size() > 0) {
                // The ticker is posted only once, on the first non-empty reply, because islubo is
                // cleared right after.
                if (islubo) {
                    mHandler.postDelayed(mTextTimerTask, 3000);
                    islubo = false;
                }
                // A new adapter is built for each non-empty reply; its getView reads the artiList
                // field by position, which is the same list passed in here.
                gridViewAdapter = new GridViewAdapter<Object, ArticleListBean>(artiList, context);
                sy_news_lv.setAdapter(gridViewAdapter);
            } else {
                // This toast also appears on a refresh that returns no articles, while the
                // previously shown list stays in place, and so does artiList, which it and the
                // ticker read.
                artiList = shown;
                alertToast("抱歉，暂无相关数据");
            }

        } else if (threadname.equals("goodsList")) {
            // If parsing fails or the reply is empty, mallList keeps its previous value, so the
            // existing goods list stays on screen and its taps still read it.
            List<MallBean> shown = mallList;
            try {
                mallList = JSON.parseArray(content, MallBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mallList != null && mallList.size() > 0) {
                // 商品列表
                sy_goods_gv.setAdapter(new MallListAdapter(mallList));
            } else {
                mallList = shown;
            }

        } else if (threadname.equals("storeList1")) {
            // Needs at least two stores, each with at least two mall_thumb entries. A shortfall
            // throws into the catch partway through; for example, a single store loads
            // company_logo1, then fails before any name or goods image is set.
            try {

                storeList = JSON.parseArray(content, EnterpriseBean.class);
                // Logos are resized to 200x200 and cropped by CircleTransform, with "defaultbj"
                // shown while loading and on error.
                Picasso.with(context).load(MCResource.valueOf(storeList.get(0).thumb))
                        .resize(200, 200).transform(new CircleTransform())
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj")).into(company_logo1);
                Picasso.with(context).load(MCResource.valueOf(storeList.get(1).thumb))
                        .resize(200, 200).transform(new CircleTransform())
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj")).into(company_logo2);
                company_name1.setText(storeList.get(0).company);
                company_name2.setText(storeList.get(1).company);
                company_news1.setText(storeList.get(0).new_title);
                company_news2.setText(storeList.get(1).new_title);
                Picasso.with(context).load(MCResource.valueOf(storeList.get(0).mall_thumb.get(0).thumb)).placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj")).into(goods_img1);
                Picasso.with(context).load(MCResource.valueOf(storeList.get(0).mall_thumb.get(1).thumb)).placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj")).into(goods_img2);
                Picasso.with(context).load(MCResource.valueOf(storeList.get(1).mall_thumb.get(0).thumb)).placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj")).into(goods_img3);
                Picasso.with(context).load(MCResource.valueOf(storeList.get(1).mall_thumb.get(1).thumb)).placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj")).into(goods_img4);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Runs for every tag, including tags no branch matches.
        refresh_lv.onRefreshComplete();
    }

    /**
     * Holds the list given at construction, so later changes to the outer lbtList field do not
     * affect pages already served. mAdView tracks the pages that are currently attached:
     * instantiateItem adds each one and destroyItem removes it.
     */
    private class MyAdapter extends PagerAdapter {

        private ArrayList<View> mAdView = new ArrayList<View>();
        private Context mContext;
        private List<Def1LbtBean> lbtList; // 轮播数据集合

        public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
            this.mContext = context;
            this.lbtList = lbtList;
        }

        @Override
        public int getCount() {
            return lbtList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page key is the inflated header view itself, since instantiateItem returns that
            // view.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mAdView.remove(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The position indexes this adapter's own list, whose size getCount reports.
            String imageUrl = lbtList.get(position).getThumb();
            View imageHeaderView = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);
            ImageView imageView = (ImageView) imageHeaderView.findViewById(gRes.getViewId("header_imageview"));
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // lbtList here is the adapter's field, which shadows the outer one, read when
                    // the page is tapped; pages with an empty image_url ignore taps.
                    if (!lbtList.get(position).image_url.equals("")) {
                        Intent it = new Intent(context, WebViewActivty.class);
                        it.putExtra("data", lbtList.get(position).image_url);
                        it.putExtra("title", lbtList.get(position).title);
                        context.startActivity(it);

                    }

                }
            });
            // Banner images share the "default_gg" drawable as placeholder and error image with
            // the two ad slots.
            Picasso.with(context).load(MCResource.valueOf(imageUrl)).placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg")).into(imageView);
            mAdView.add(imageHeaderView);
            container.addView(imageHeaderView);
            return imageHeaderView;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Moves the highlight, for example from page 1 to 2: dot 1 reverts to "btn" and dot 2 becomes
     * "dotselect". If either index has no dot, getChildAt returns null, and the resulting
     * exception skips updating oldPosition and currentItem.
     */
    @Override
    public void onPageSelected(int position) {
        // 设置选中状态
        try {
            lldot.getChildAt(oldPosition).setBackgroundResource(gRes.getDrawableId("btn"));
            lldot.getChildAt(position).setBackgroundResource(gRes.getDrawableId("dotselect"));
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
     * Pull-to-refresh sends every request again; the indicator is cleared in onfinish by whichever
     * reply comes back first.
     */
    @Override
    public void onRefresh() {
        inData(mPosition);

    }

    @Override
    public void onLoadMore() {

    }

    class hoder {
        GridView gv, gv1;
    }

    /**
     * Fades the view out with anim1to0, whose fillAfter keeps it in its final faded state. When
     * the fade ends, the title at index is shown and anim0to1 fades it back in. Each call loads a
     * new animation into the shared field and attaches a new listener, and the title is read from
     * artiList only when the fade-out finishes.
     */
    protected void aphltext(final View newscontent, final int index) {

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
                // Visibility is set explicitly so the view shows during the fade-in even if it had
                // been hidden.
                newscontent.setVisibility(View.VISIBLE);
                text.setText(artiList.get(index).title);
                animation2 = AnimationUtils.loadAnimation(context, R.anim.anim0to1);

                newscontent.startAnimation(animation2);
            }
        });

    }

    /**
     * Inflates a fresh row on every call without reusing convertView. Rows read the outer artiList
     * by position, not the list handed to the superclass.
     */
    class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {

        private ImageView image;
        private TextView time;
        private TextView body;
        private TextView title;
        private TextView yuedu;
        private LinearLayout ll;
        private TextView day;
        private TextView author;
        private TextView mouth;
        private TextView zhiding;
        private ImageView image1;
        private TextView pinglun;
        private TextView toutiao;

        public GridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("zx_gridview_item118"), null);
            image = (ImageView) view.findViewById(gRes.getViewId("img"));

            title = (TextView) view.findViewById(gRes.getViewId("title"));
            body = (TextView) view.findViewById(gRes.getViewId("body"));
            time = (TextView) view.findViewById(gRes.getViewId("time"));
            yuedu = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
            toutiao = (TextView) view.findViewById(gRes.getViewId("toutiao"));
            // Only row 0 shows the toutiao label; every other row hides it.
            if (position != 0) {
                image.setVisibility(View.GONE);
                toutiao.setVisibility(View.GONE);
                Picasso.with(context).load(MCResource.valueOf(artiList.get(position).thumb)).placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj")).into(image);
            } else {
                toutiao.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
            }

            title.setText(artiList.get(position).title);
            body.setText(artiList.get(position).introduce);
            yuedu.setText(artiList.get(position).comment + "评论");

            // addtime is in seconds and is multiplied by 1000 to get milliseconds; for example,
            // "1500000000" becomes 1500000000000 ms. The date is formatted as yyyy-MM-dd in the
            // device's default time zone. A non-numeric or null addtime throws
            // NumberFormatException out of getView.
            String addtime = artiList.get(position).addtime; // 秒级时间戳
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(Long.parseLong(addtime)*1000);
            String formaDate = dataFormat.format(date);
            time.setText(formaDate);
            return view;
        }

    }

    /**
     * Shows categories from index 3 onward, at most three. For example, 8 entries give 8 - 3 = 5,
     * capped to 3, showing entries 3, 4 and 5; 5 entries give 2, showing entries 3 and 4; 3
     * entries give 0.
     */
    class IndexGridViewAdapter extends BaseAdapter {

        List<CateListBean> mCateList;
        private View inflate;

        public IndexGridViewAdapter(List<CateListBean> mallCateList) {
            this.mCateList = mallCateList;
        }

        @Override
        public int getCount() {
            int count = mCateList.size() - 3;
            count = count < 3 ? count : 3;
            return count;
        }

        @Override
        public Object getItem(int pos) {
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View itemView, ViewGroup parent) {
            inflate = View.inflate(context,
                    gRes.getLayoutId("item_index_goods_cate15"), null);
            ImageView thumb = (ImageView) inflate
                    .findViewById(gRes.getViewId("thumb2"));
            TextView mtitile = (TextView) inflate
                    .findViewById(gRes.getViewId("mtitile"));
            TextView mintro = (TextView) inflate
                    .findViewById(gRes.getViewId("mintro"));

            // The +3 offset matches getCount, which skips the first three entries.
            mtitile.setText(mCateList.get(pos + 3).catname);
            mintro.setText(mCateList.get(pos + 3).introduce);
            Picasso.with(context)
                    .load(MCResource.valueOf(mCateList.get(pos + 3).thumb))
                    .resize(200, 200).transform(new CircleTransform())
                    .placeholder(gRes.getDrawableId("defaultbj"))
                    .error(gRes.getDrawableId("defaultbj")).into(thumb);

            return inflate;
        }
    }

    /**
     * A plain bag of view references. Both list adapters below create a new one on each getView
     * call and do not keep it as a view tag.
     */
    public class viewHolder {

        public ImageView logo;
        public TextView storeName;
        public TextView address;
        public TextView fans;
        public TextView update;
        public ImageView thumb;
        public TextView ind;
        public TextView zxzx;
        public TextView price;
        public TextView yishou;
        public ImageView goods_img;
        public TextView dianzan;
        public ImageView cart_iv;
        public MyGridView item_gv;
        public HorizontalListView horizon_list;
        public ImageView store_img;
        TextView title;
        TextView author;
        TextView time;
        public TextView hits;
        public TextView tejia;
        TextView pinglun;
        public LinearLayout ll;
        ImageView image;

    }

    /**
     * Caps the row count at four. For example, 6 categories give 4 rows and 2 give 2 rows; a null
     * entry leaves its row as inflated.
     */
    class MallCateAdapter extends BaseAdapter {
        private List<CateListBean> mList;

        public MallCateAdapter(List<CateListBean> mallCateList) {
            mList = mallCateList;
        }

        @Override
        public int getCount() {
            int count = mList.size();
            count = count > 3 ? 4 : count;
            return count;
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

            viewHolder viewHolder1 = new viewHolder();
            View v = View.inflate(context,
                    gRes.getLayoutId("item_cateclass_list"), null);

            viewHolder1.thumb = (ImageView) v.findViewById(gRes.getViewId("image"));
            viewHolder1.ind = (TextView) v.findViewById(gRes.getViewId("intro"));
            viewHolder1.title = (TextView) v.findViewById(gRes.getViewId("title"));

            CateListBean cateBean = mList.get(position);

            if (cateBean != null) {
                Picasso.with(context)
                        .load(MCResource.valueOf(cateBean.thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(viewHolder1.thumb);
                viewHolder1.ind.setText(cateBean.introduce);
                viewHolder1.title.setText(cateBean.catname);
            }
            return v;

        }
    }

    /**
     * One row per MallBean, inflated fresh on each call. The "intro" TextView is stored in the
     * tejia slot and shows introduce, while a null entry leaves its row as inflated.
     */
    class MallListAdapter extends BaseAdapter {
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

            viewHolder viewHolder1 = new viewHolder();
            View v = View.inflate(context,
                    gRes.getLayoutId("item_index_goods_list118"), null);

            viewHolder1.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
            viewHolder1.price = (TextView) v.findViewById(gRes.getViewId("price"));
            viewHolder1.title = (TextView) v.findViewById(gRes.getViewId("title"));
            viewHolder1.tejia = (TextView) v.findViewById(gRes.getViewId("intro"));
            MallBean mallBean = mList.get(position);

            if (mallBean != null) {
                Picasso.with(context)
                        .load(MCResource.valueOf(mallBean.thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(viewHolder1.thumb);
                viewHolder1.price.setText(mallBean.price);
                viewHolder1.title.setText(mallBean.title);
                viewHolder1.tejia.setText(mallBean.introduce);
            }
            return v;

        }
    }

}
