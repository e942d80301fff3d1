/*
 * Builds the home page shown inside the app's main activity: a pull-to-refresh list whose only
 * content is one large header holding a banner pager with dots, two advert images, a category
 * strip, a goods grid, a mall-category grid, two featured stores and an article list. Each section
 * is filled by its own request method, which calls setRequst with a tag string; onfinish switches
 * on that same tag, parses the JSON body with fastjson and rebinds the matching view or adapter.
 * The list adapters here read shared outer fields such as cateList, artiList and mallCateList, so
 * onfinish only replaces those fields together with a new adapter. A pull-to-refresh calls inData,
 * which sends all eight requests again.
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
 * Acts as its own refresh listener for the list and as the page-change listener for the banner
 * pager, so the dot highlighting in onPageSelected and the reload in onRefresh both live in this
 * class.
 */
public class Index136 extends BasePager implements
        RefreshListView.OnRefreshListener, LazyViewPager.OnPageChangeListener,
        RefreshListView.OnLoadMoreListener, ViewPager.OnPageChangeListener {
    /**
     * Holds whichever banner list was last assigned: the two placeholders from initViews, then the
     * "lbt" reply; the pager adapter keeps its own reference to the list it was built with.
     */
    private List<Def1LbtBean> lbtList;

    /**
     * Read by the goods grid click handler by position; it is only replaced in the same step that
     * builds a new MallListAdapter on it, so a clicked position indexes the list that grid is
     * showing.
     */
    private List<MallBean> mallList;
    private List<CateListBean> cateList;
    private MyListAdapter myListAdapter;
    private MallViewAdapte mallViewAdapter;

    private LoopViewPager loopViewPager;
    private LinearLayout lldot;
    private ImageButton qrcode;
    private ImageButton btn_right;
    private TextView search;
    private MyListView sy_news_lv;
    private RefreshListView refresh_lv;
    private MyGridView sy_goods_gv;
    private MyGridView sy_store_gv;
    private MyGridView sy_class_gv, toolsView;
    private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
    private ToolsViewAdapte toolsViewAdapter;
    private View reFview;
    private List<ArticleListBean> artiList;
    private List<CateListBean> mallCateList;

    private ImageView guanggao;
    private ImageView guanggao2;

    /**
     * Request code passed with the scanner activity launch; the result arrives in the hosting
     * activity's onActivityResult, since that activity is the one that starts it.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    private int currentItem; // 当前图片的索引号
    private int oldPosition;// 仅仅需要一个变量保存刚刚的索引号就可以了，默认0

    // 企业风貌
    private List<EnterpriseBean> storeList;// 企业风貌列表
    private ImageView image;
    private SharedPrefUtil prefUtil;
    private LinearLayout store1, store2;// 两个企业都加监听器，走企业详情
    private TextView company_name1, company_name2, company_news1, company_news2;
    private ImageView company_logo1, company_logo2, goods_img1, goods_img2,
            goods_img3, goods_img4;

    /**
     * Sends all eight section requests as soon as the pager is constructed; initView later calls
     * inData(0), which sends the same eight again.
     */
    public Index136(Context context) {
        super(context);
        lbtRequest();
        guangGaoRequest1();
        guangGaoRequest2();
        cateRequest();
        GoodsListRequest();
        storeListRequest();
        mallcateRequest();
        zxListRequest("", "");
    }

    @SuppressLint("NewApi")
    @Override
    public View initView() {
        prefUtil = new SharedPrefUtil(context, "dianzan");
        // The outer layout holds the refresh list plus the top bar views (image, profile button,
        // scan button, search box); everything that scrolls sits in the header inflated next.
        View view = View.inflate(context, gRes.getLayoutId("index18"), null);
        refresh_lv = (RefreshListView) view
                .findViewById(gRes.getViewId("refresh_lv"));
        image = (ImageView) view.findViewById(gRes.getViewId("image"));
        // 设置图片的初始透明度为0
        image.setAlpha(0f);
        btn_right = (ImageButton) view.findViewById(gRes.getViewId("imgv"));
        qrcode = (ImageButton) view.findViewById(gRes.getViewId("shoucang"));
        search = (TextView) view.findViewById(gRes.getViewId("search"));
        // All page sections live in this single header view, so they scroll together inside the
        // refresh list, whose own rows stay empty.
        reFview = View.inflate(context, gRes.getLayoutId("pager_index136"),
                null);
        refresh_lv.addHeaderView(reFview);
        lldot = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
        toolsView = (MyGridView) reFview.findViewById(gRes
                .getViewId("sy_tools_gv"));
        sy_store_gv = (MyGridView) reFview.findViewById(gRes
                .getViewId("sy_store_gv"));
        sy_class_gv = (MyGridView) reFview.findViewById(gRes
                .getViewId("sy_class_gv"));
        sy_goods_gv = (MyGridView) reFview.findViewById(gRes
                .getViewId("sy_goods_gv"));
        sy_news_lv = (MyListView) reFview.findViewById(gRes
                .getViewId("sy_news_lv"));
        guanggao = (ImageView) reFview.findViewById(gRes
                .getViewId("guanggaowei"));
        guanggao2 = (ImageView) reFview.findViewById(gRes
                .getViewId("guanggaowei2"));

        store1 = (LinearLayout) reFview.findViewById(gRes.getViewId("store1"));
        store2 = (LinearLayout) reFview.findViewById(gRes.getViewId("store2"));
        company_name1 = (TextView) reFview.findViewById(gRes
                .getViewId("company_name1"));
        company_name2 = (TextView) reFview.findViewById(gRes
                .getViewId("company_name2"));
        company_news1 = (TextView) reFview.findViewById(gRes
                .getViewId("company_news1"));
        company_news2 = (TextView) reFview.findViewById(gRes
                .getViewId("company_news2"));
        company_logo1 = (ImageView) reFview.findViewById(gRes
                .getViewId("company_logo1"));
        company_logo2 = (ImageView) reFview.findViewById(gRes
                .getViewId("company_logo2"));
        goods_img1 = (ImageView) reFview.findViewById(gRes
                .getViewId("goods_img1"));
        goods_img2 = (ImageView) reFview.findViewById(gRes
                .getViewId("goods_img2"));
        goods_img3 = (ImageView) reFview.findViewById(gRes
                .getViewId("goods_img3"));
        goods_img4 = (ImageView) reFview.findViewById(gRes
                .getViewId("goods_img4"));
        // initViews needs lldot, which is looked up above, and setOnclick (called by the base
        // pager, not here) needs every view field assigned in this method.
        initViews(reFview);
        initRefresh_lv();
        inData(0);
        return view;
    }

    @Override
    public void inData(int position) {

        lbtRequest();
        guangGaoRequest1();
        guangGaoRequest2();
        cateRequest();
        storeListRequest();
        GoodsListRequest();
        mallcateRequest();
        zxListRequest("", "");
    }

    private void initRefresh_lv() {
        // A zero-row adapter: the list shows nothing but the header added above, and the header is
        // added before setAdapter, which older Android versions require for addHeaderView.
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
        // 设置listview滑动监听
        refresh_lv
                .setScrollViewListener(new RefreshListView.ScrollViewListener() {
                    // 随滑动距离改变顶部图片的透明度
                    @SuppressLint("NewApi")
                    @Override
                    public void onScrollChanged(AbsListView pView,
                                                int pFirstVisibleItem, int pVisibleItemCount,
                                                int pTotalItemCount) {
                        // Maps scroll distance to opacity over a 500-pixel span; a computed scroll
                        // of 400 gives alpha 0.8, and from 500 upward the value is 1 or more.
                        image.setAlpha(getScrollY()/500f);
                    }
                });
    }


    /**
     * Estimates how far the list has scrolled by treating every row above the first visible one as
     * having the height of the first visible child. Example: first visible position 2, child
     * height 300, child top -100 gives 100 + 600 - 300 = 400. When the list has no children yet it
     * returns 0.
     */
    public int getScrollY() {
        int h = 0;
        //监听item的位置
        View c = refresh_lv.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
            int top = c.getTop();
            h = -top + firstVisiblePosition * c.getHeight() -c.getHeight();
        }
        return h;
    }

    private void initViews(View view) {

        loopViewPager = (LoopViewPager) view.findViewById(
                gRes.getViewId("pager"));

        // 设置预加载界面数,默认左右都会预加载1个view,可不写此行
        loopViewPager.setOffscreenPageLimit(2);
        // 默认为false，采用延迟加载视图，true为即时加载视图，对内存消耗比较大
        loopViewPager.setBoundaryCaching(true);
        loopViewPager.setOnPageChangeListener(this);

        // Two placeholder banners give the pager pages and the dot row two dots before the "lbt"
        // reply arrives; their blank image_url makes the banner click handler do nothing.
        lbtList = new ArrayList<Def1LbtBean>();
        Def1LbtBean banner1 = new Def1LbtBean();
        banner1.thumb = "";
        banner1.image_url = "";
        Def1LbtBean banner2 = new Def1LbtBean();
        banner2.thumb = "";
        banner2.image_url = "";

        lbtList.add(banner1);
        lbtList.add(banner2);

        //在设置Adapter前给viewpager添加dot
        lldot.removeAllViews();
        for (Def1LbtBean def1LbtBean : lbtList) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(gRes.getDrawableId("btn"));
            int dip2px = Dp2pxUtil.dip2px(context, 6);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    dip2px, dip2px);
            params.setMargins(10, 0, 0, 0);
            imageView.setLayoutParams(params);
            lldot.addView(imageView);
            lldot.setGravity(Gravity.CENTER);

        }
        // The adapter gets the application context for inflating pages, while clicks and image
        // loading inside it use the outer context field.
        loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(),
                lbtList));

    }

    /**
     * 轮播图
     */
    private void lbtRequest() {
        // Banner request; its reply is handled by the "lbt" branch of onfinish.
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "2");
        setRequst(params, "lbt");
    }

    /**
     * First advert slot request; the reply goes to the "guangGao1" branch, which loads its first
     * entry into guanggao.
     */
    private void guangGaoRequest1() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "7");
        setRequst(params, "guangGao1");
    }

    /**
     * Second advert slot request, handled by the "guangGao2" branch and shown in guanggao2.
     */
    private void guangGaoRequest2() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "8");
        setRequst(params, "guangGao2");
    }

    /**
     * 资讯列表
     */
    private void zxListRequest(String catid, String keyword) {
        // Article list request; the catid and keyword arguments are not added to the parameters,
        // so every call sends the same request, handled under "list1".
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "21");
        params.put("pagenum", "10");

        setRequst(params, "list1");
    }

    /**
     * 商品管理列表
     */
    private void GoodsListRequest() {
        // Goods request of up to ten items for the goods grid, handled under "goodsList".
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "16");
        params.put("pagenum", "10");

        setRequst(params, "goodsList");
    }

    /**
     * Category request for the tools strip, handled under "zxcate1"; the grid shows at most four
     * of the returned categories.
     */
    private void cateRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "my_type");
        params.put("mname", "mall");
        params.put("ctype", "1");
        // A fresh random number is added as a parameter, so no two sends of this request carry
        // identical parameters.
        params.put("params", Math.random());
        setRequst(params, "zxcate1");
    }

    /**
     * Mall column request for the class grid, handled under "mallcate1"; like cateRequest it adds
     * a random parameter on each send.
     */
    private void mallcateRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "column");
        params.put("mid", "16");
        params.put("ctype", "2");
        params.put("params", Math.random());
        setRequst(params, "mallcate1");
    }

    /**
     * Asks for the first page of ten stores, though onfinish reads only the first two entries.
     */
    private void storeListRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list_store");
        params.put("page", "1");
        params.put("pagenum", "10");

        setRequst(params, "storeList1");
    }

    /**
     * Wires every click target in the header and top bar. Each handler reads the current value of
     * its outer list field at click time, so a later reply that replaces the field changes what
     * the next click opens.
     */
    @Override
    public void setOnclick() {
        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, Center_Index.class);
                context.startActivity(intent);
            }
        });

        qrcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The cast requires the page's context to be a MainActivity; any other context
                // would throw ClassCastException on this click.
                Intent intent = new Intent(context, CaptureActivity.class);
                ((MainActivity) context).startActivityForResult(intent,
                        REQUEST_CODE_SCAN);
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
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(context, MallShow.class);
                // The grid's positions line up with mallList because the grid's adapter is always
                // built from the list this field holds.
                intent.putExtra("id", mallList.get(position).itemid);
                context.startActivity(intent);

            }

        });
        toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private CateListBean cateBean;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions stay below four, since ToolsViewAdapte caps the count there, so the
                // index is always within cateList.
                cateBean = cateList.get(position);
                if (cateBean != null) {
                    Intent mIntent = new Intent(context, MallList.class);
                    mIntent.putExtra("mycatid", cateBean.typeid);
                    mIntent.putExtra("name", cateBean.typename);
                    context.startActivity(mIntent);
                }
            }

        });
        store1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both store panels are clickable before the store reply arrives; a null storeList
                // or one with too few entries throws here and is caught, so the click does
                // nothing.
                try {
                    Intent intent = new Intent(context, EnterpriseShow.class);
                    intent.putExtra("id", storeList.get(0).userid);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        store2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, EnterpriseShow.class);
                    intent.putExtra("id", storeList.get(1).userid);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        sy_news_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    Intent intent = new Intent(context, ArticleShow.class);
                    // The article id comes from artiList, the same field GridViewAdapter reads, so
                    // row and article agree; an empty catid extra is passed with it.
                    intent.putExtra("id", artiList.get(position).itemid);
                    intent.putExtra("catid", "");
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        sy_class_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    // A null list shows the no-data toast; any exception from the lookup below is
                    // caught and shows the same toast.
                    if (mallCateList == null) {
                        alertToast("抱歉，暂无相关数据");
                    } else {
                        Intent intent = new Intent(context, MallList.class);
                        intent.putExtra("id",
                                mallCateList.get(position).catid);
                        intent.putExtra("name",
                                mallCateList.get(position).catname);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alertToast("抱歉，暂无相关数据");
                }

            }
        });

    }

    @Override
    protected void onfinish(String content, String threadName) {
        // Rebuilds the dot row and the pager from the parsed banners only when the reply has at
        // least one entry. The field is assigned before that check, so a null or empty reply
        // leaves lbtList null or empty while the pager keeps showing the adapter's older list.
        if (threadName.equals("lbt")) {
            lbtList = JSON.parseArray(content, Def1LbtBean.class);
            if (lbtList != null && lbtList.size() > 0) {
                lldot.removeAllViews();
                for (Def1LbtBean def1LbtBean : lbtList) {
                    ImageView imageView = new ImageView(context);
                    imageView.setBackgroundResource(gRes
                            .getDrawableId("btn"));
                    int dip2px = Dp2pxUtil.dip2px(context, 6);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            dip2px, dip2px);
                    params.setMargins(10, 0, 0, 0);
                    imageView.setLayoutParams(params);
                    lldot.addView(imageView);
                    lldot.setGravity(Gravity.CENTER);

                }
                // The pager's image timer task is stopped before the adapter is replaced with one
                // built on the new list.
                loopViewPager.stopImageTimerTask();
                loopViewPager.setAdapter(new MyAdapter(
                        context.getApplicationContext(), lbtList));
            }
        } else if (threadName.equals("guangGao1")) {
            try {
                // This local list shadows the lbtList field and is captured by the click listener
                // below, so the advert keeps the entry from this reply. A null reply or an empty
                // list throws at get(0) and is caught, leaving the previous image and listener in
                // place.
                final List<Def1LbtBean> lbtList = JSON.parseArray(content,
                        Def1LbtBean.class);
                Picasso.with(context)
                        .load(MCResource.valueOf(lbtList.get(0).thumb))
                        .placeholder(gRes.getDrawableId("default_gg"))
                        .error(gRes.getDrawableId("default_gg"))
                        .into(guanggao);

                guanggao.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A blank image_url makes the advert show an image but open nothing on
                        // click.
                        if (!lbtList.get(0).image_url.equals("")) {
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
                // Same handling as the first advert, with its own local list captured by the
                // guanggao2 listener.
                final List<Def1LbtBean> lbtList = JSON.parseArray(content,
                        Def1LbtBean.class);
                Picasso.with(context)
                        .load(MCResource.valueOf(lbtList.get(0).thumb))
                        .placeholder(gRes.getDrawableId("default_gg"))
                        .error(gRes.getDrawableId("default_gg"))
                        .into(guanggao2);
                guanggao2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!lbtList.get(0).image_url.equals("")) {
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
            // The previous list is kept so it can be restored if this reply parses to nothing.
            List<CateListBean> shown = cateList;
            cateList = JSON.parseArray(content, CateListBean.class);
            if (cateList != null && cateList.size() > 0) {
                // A new adapter is set on each response, because ToolsViewAdapte reads the
                // cateList field directly rather than keeping its own copy; for the same reason
                // an empty reply leaves the field as it was.
                toolsViewAdapter = new ToolsViewAdapte();
                toolsView.setAdapter(toolsViewAdapter);
            } else {
                cateList = shown;
            }
        } else if (threadName.equals("list1")) {
            // Parse failures are caught here, and artiList then still holds the list the shown
            // adapter reads.
            List<ArticleListBean> shown = artiList;
            try {
                artiList = JSON.parseArray(content, ArticleListBean.class);
                if (artiList != null && artiList.size() > 0) {
                    gridViewAdapter = new GridViewAdapter<Object, ArticleListBean>(
                            artiList, context);
                    sy_news_lv.setAdapter(gridViewAdapter);
                } else {
                    // The shown adapter reads the field, so an empty reply leaves it as it was.
                    artiList = shown;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (threadName.equals("storeList1")) {
            try {
                // Needs at least two stores, each with at least two entries in mall_thumb. The
                // steps run in order (logos, names, headlines, goods images) and the first missing
                // entry throws; the exception is caught, so everything set before it stays and the
                // rest keep their old content.
                storeList = JSON.parseArray(content, EnterpriseBean.class);
                Picasso.with(context)
                        .load(MCResource.valueOf(storeList.get(0).thumb))
                        .resize(200, 200).transform(new CircleTransform())
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(company_logo1);
                Picasso.with(context)
                        .load(MCResource.valueOf(storeList.get(1).thumb))
                        .resize(200, 200).transform(new CircleTransform())
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(company_logo2);
                company_name1.setText(storeList.get(0).company);
                company_name2.setText(storeList.get(1).company);
                company_news1.setText(storeList.get(0).new_title);
                company_news2.setText(storeList.get(1).new_title);
                Picasso.with(context)
                        .load(MCResource.valueOf(storeList.get(0).mall_thumb
                                .get(0).thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(goods_img1);
                Picasso.with(context)
                        .load(MCResource.valueOf(storeList.get(0).mall_thumb
                                .get(1).thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(goods_img2);
                Picasso.with(context)
                        .load(MCResource.valueOf(storeList.get(1).mall_thumb
                                .get(0).thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(goods_img3);
                Picasso.with(context)
                        .load(MCResource.valueOf(storeList.get(1).mall_thumb
                                .get(1).thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(goods_img4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (threadName.equals("goodsList")) {
            // The previous list is kept so an empty reply or a failed parse does not leave the
            // click handler without data.
            List<MallBean> shown = mallList;
            try {
                // If parsing throws, mallList keeps its previous value, and the check below
                // rebuilds the grid from that older list; an empty reply keeps it too.
                mallList = JSON.parseArray(content, MallBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mallList != null && mallList.size() > 0) {
                sy_goods_gv.setAdapter(new MallListAdapter(mallList));
            } else {
                mallList = shown;
            }

        } else if (threadName.equals("mallcate1")) {
            // A failed parse here is not caught. An exception would skip onRefreshComplete below.
            // An empty reply leaves the field that the shown MallViewAdapte reads as it was.
            List<CateListBean> shown = mallCateList;
            mallCateList = JSON.parseArray(content, CateListBean.class);
            if (mallCateList != null && mallCateList.size() > 0) {
                mallViewAdapter = new MallViewAdapte();
                sy_class_gv.setAdapter(mallViewAdapter);
            } else {
                mallCateList = shown;
            }
        }
        // Runs after every reply, whatever its tag, so a pull-to-refresh ends as soon as the first
        // of the eight replies is handled, not after all of them.
        refresh_lv.onRefreshComplete();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // Resets the previously highlighted dot, then highlights the new one. If either index
            // has no dot child, getChildAt returns null and the exception is caught before
            // oldPosition is updated. Example: moving from page 0 to page 1 sets dot 0 back to btn
            // and dot 1 to dot34.
            lldot.getChildAt(oldPosition).setBackgroundResource(
                    gRes.getDrawableId("btn"));

            lldot.getChildAt(position).setBackgroundResource(
                    gRes.getDrawableId( "dot34"));
            // 记录当前位置，下次切换时用来还原上一个点
            currentItem = position;
            oldPosition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh resends every section request through inData; the position argument is
        // not used by inData.
        inData(0);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Pager adapter for the banner: one page per entry of the list passed in, each an image that
     * opens the entry's image_url in a web view when that link is not blank.
     */
    private class MyAdapter extends PagerAdapter {
        private ArrayList<View> mAdView = new ArrayList<View>();
        private Context mContext;
        private List<Def1LbtBean> lbtList;

        public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
            this.mContext = context;
            this.lbtList = lbtList;
        }

        @Override
        public int getCount() {
            // Counts the list given to the constructor, not the outer lbtList field, so the
            // pager's page count only changes when onfinish builds a new adapter.
            return this.lbtList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * 将指定位置（position）的view放入viewpager，然后将它返回(虽然是是一个view但其实它是个Object类型)
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // container:当前的ViewPager本身
            String imageUrl = this.lbtList.get(position).getThumb();

            // A new page view is inflated for every call; the captured position selects both the
            // image and the link its click listener opens.
            View view = LayoutInflater.from(mContext).inflate(
                    gRes.getLayoutId("header_viewpager"), null);
            ImageView imageView = (ImageView) view
                    .findViewById(gRes.getViewId("header_imageview"));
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
                    .placeholder(gRes.getDrawableId( "default_gg"))
                    .error(gRes.getDrawableId( "default_gg"))
                    .into(imageView);
            // destroyItem takes a view that leaves the pager out of the container and this list.
            mAdView.add(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view returned by instantiateItem from both the pager and the
            // tracking list.
            container.removeView((View) object);
            mAdView.remove(object);
        }
    }

    /**
     * Article row adapter. The list passed in goes to MyBaseAdapter, but getView reads the outer
     * artiList field for every row, so both must hold the same articles; onfinish builds this
     * adapter from artiList for that reason.
     */
    class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {
        private ImageView image, image1;
        private TextView author;
        private TextView body, yuedu, pinglun, zhiding, title, time;
        private LinearLayout ll;
        private View view_line;

        public GridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on each call; convertView is never reused.
            View view = View.inflate(context,
                    gRes.getLayoutId("zx_gridview_item136"), null);
            image = (ImageView) view.findViewById(gRes.getViewId("img"));
            body = (TextView) view.findViewById(gRes.getViewId("body"));
            author = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
            time = (TextView) view.findViewById(gRes.getViewId("time"));

            // 加载图片
            Picasso.with(context)
                    .load(MCResource.valueOf(artiList.get(position).thumb))
                    .placeholder(gRes.getDrawableId("defaultbj"))
                    .error(gRes.getDrawableId(
                            "defaultbj")).into(image);
            body.setText(artiList.get(position).introduce);
            // The row's source label shows the comment count followed by the label text, not the
            // article's author.
            author.setText(artiList.get(position).comment + "评论");

            String addtime = artiList.get(position).addtime;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // addtime holds a count of seconds, multiplied by 1000 to get milliseconds for Date; a
            // non-numeric value makes Long.parseLong throw NumberFormatException, which nothing in
            // getView catches.
            Date d = new Date(Long.parseLong(addtime) * 1000);
            String formatTime = formatter.format(d);
            time.setText(formatTime);

            return view;
        }
    }

    /**
     * Category strip adapter that reads the outer cateList field directly; onfinish sets a new
     * instance only after cateList holds a non-empty reply.
     */
    class ToolsViewAdapte extends BaseAdapter {
        private TextPaint tp;

        @Override
        public int getCount() {
            // Shows at most four categories: six entries give four cells, three entries give
            // three.
            return cateList.size() <= 4 ? cateList.size() : 4;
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
        @SuppressLint("NewApi")
        public View getView(int position, final View convertView,
                            ViewGroup parent) {
            View view = View.inflate(context,
                    gRes.getLayoutId("index_tools_item135"), null);
            TextView name = (TextView) view
                    .findViewById(gRes.getViewId("name"));
            ImageView img = (ImageView) view.findViewById(gRes
                    .getViewId("img"));
            // A null or blank thumb shows the bundled mallquantu4 drawable; any other value is
            // loaded with that same drawable as placeholder and error image.
            String thumb = cateList.get(position).thumb;
            if (thumb != null) {
                if (thumb.equals("")) {
                    img.setImageResource(gRes
                            .getDrawableId("mallquantu4"));
                } else {
                    Picasso.with(context)
                            .load(MCResource.valueOf(thumb))
                            .placeholder(gRes
                                    .getDrawableId("mallquantu4"))
                            .error(gRes
                                    .getDrawableId("mallquantu4"))
                            .into(img);
                }
            } else {
                img.setImageResource(gRes
                        .getDrawableId("mallquantu4"));
            }
            name.setText(cateList.get(position).typename);
            return view;

        }

    }

    /**
     * Goods grid adapter over the list it is given; onfinish passes the mallList field, so the
     * grid and the click handler index the same list.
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
            View v = View.inflate(context,
                    gRes.getLayoutId("item_index_goods_list136"), null);
            viewHolder.thumb = (ImageView) v.findViewById(gRes
                    .getViewId("thumb"));
            viewHolder.price = (TextView) v.findViewById(gRes
                    .getViewId("price"));
            viewHolder.title = (TextView) v.findViewById(gRes
                    .getViewId("title"));
            viewHolder.tejia = (TextView) v.findViewById(gRes
                    .getViewId("intro"));

            ViewGroup.LayoutParams vl = viewHolder.thumb.getLayoutParams();
            // Each thumbnail is made square at half the screen width less a 13dp margin; on a
            // 1080-pixel-wide screen where 13dp converts to 39 pixels, the side is 540 - 39 = 501.
            vl.height = ScreenUtils.getScreenWidth(context) / 2
                    - Dp2pxUtil.dip2px(context, 13);
            vl.width = ScreenUtils.getScreenWidth(context) / 2
                    - Dp2pxUtil.dip2px(context, 13);
            viewHolder.thumb.setLayoutParams(vl);

            // A null entry still gets a row with the sized thumbnail, but no image, price, title
            // or intro.
            MallBean mallBean = mList.get(position);

            if (mallBean != null) {
                Picasso.with(context)
                        .load(MCResource.valueOf(
                                mallBean.thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(viewHolder.thumb);

                // The price is shown as stored, behind a yuan sign, with no number formatting.
                viewHolder.price.setText("¥" + mallBean.price);
                viewHolder.title.setText(mallBean.title);
                viewHolder.tejia.setText(mallBean.introduce);
            }
            return v;
        }
    }

    /**
     * Category adapter that skips the first three entries of its list and shows up to three of the
     * rest.
     */
    class IndexGridViewAdapter extends BaseAdapter {
        List<CateListBean> mCateList;
        private View inflate;

        public IndexGridViewAdapter(List<CateListBean> mCateList) {
            this.mCateList = mCateList;
        }

        @Override
        public int getCount() {
            // Count is the size minus three, capped at three: eight entries give three rows, five
            // entries give two.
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

            inflate = View.inflate(context,
                    gRes.getLayoutId("item_index_goods_cate15"), null);
            ImageView thumb = (ImageView) inflate.findViewById(gRes
                    .getViewId("thumb2"));
            TextView mtitile = (TextView) inflate.findViewById(gRes
                    .getViewId("mtitile"));
            TextView mintro = (TextView) inflate.findViewById(gRes
                    .getViewId("mintro"));

            // The row position is shifted by three to match the entries skipped in getCount, so
            // row 0 shows entry 3.
            mtitile.setText(mCateList.get(position + 3).catname);
            mintro.setText(mCateList.get(position + 3).introduce);

            Picasso.with(context)
                    .load(MCResource.valueOf(mCateList.get(position + 3).thumb))
                    .resize(200, 200).transform(new CircleTransform())
                    .placeholder(gRes.getDrawableId("defaultbj"))
                    .error(gRes.getDrawableId("defaultbj"))
                    .into(thumb);
            return inflate;
        }
    }

    /**
     * Mall class grid adapter reading the outer mallCateList field; the click handler in
     * setOnclick indexes that same field.
     */
    class MallViewAdapte extends BaseAdapter {

        @Override
        public int getCount() {
            // Shows at most four mall categories, the same cap as the category strip.
            return mallCateList.size() <= 4 ? mallCateList.size() : 4;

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
        @SuppressLint("NewApi")
        public View getView(int position, final View convertView,
                            ViewGroup parent) {
            View view = View.inflate(context,
                    gRes.getLayoutId("index_mall_item136"), null);
            TextView name = (TextView) view
                    .findViewById(gRes.getViewId("name"));
            TextView intro = (TextView) view.findViewById(gRes
                    .getViewId("intro"));
            ImageView img = (ImageView) view.findViewById(gRes
                    .getViewId("img"));
            LinearLayout layout = (LinearLayout) view.findViewById(gRes
                    .getViewId("linearLayout1"));

            // The thumb is passed to Picasso without a blank check, unlike ToolsViewAdapte;
            // defaultbj covers both loading and failure.
            String thumb = mallCateList.get(position).thumb;

            Picasso.with(context)
                    .load(MCResource.valueOf(thumb))
                    .placeholder(gRes.getDrawableId( "defaultbj"))
                    .error(gRes.getDrawableId( "defaultbj"))
                    .into(img);
            name.setText(mallCateList.get(position).catname);
            intro.setText(mallCateList.get(position).introduce);

            return view;

        }

    }

    /**
     * Store list adapter over the list it is given, showing each store's name, hit count and first
     * goods image.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder viewHolder = new viewHolder();
            View v = View.inflate(context,
                    gRes.getLayoutId("item_index_store_list135"), null);
            viewHolder.tejia = (TextView) v
                    .findViewById(gRes.getViewId("liulan"));
            viewHolder.logo = (ImageView) v.findViewById(gRes
                    .getViewId("image"));
            viewHolder.storeName = (TextView) v.findViewById(gRes
                    .getViewId("name"));
            EnterpriseBean enterpriseBean = mList.get(position);
            if (enterpriseBean != null) {
                viewHolder.storeName.setText(enterpriseBean.company);
                // The hit count is placed between a browse label and a trailing character, as the
                // text is written.
                viewHolder.tejia.setText("浏览：" + enterpriseBean.hits + "词");
                // The logo is loaded only when the store has at least one goods image; otherwise
                // the image view keeps whatever the layout defines.
                if (enterpriseBean.mall_thumb != null && enterpriseBean.mall_thumb.size() > 0) {
                    Picasso.with(context)
                            .load(MCResource.valueOf(enterpriseBean.mall_thumb
                                    .get(0).thumb))
                            .placeholder(gRes.getDrawableId("defaultbj"))
                            .error(gRes.getDrawableId("defaultbj"))
                            .into(viewHolder.logo);
                }
            }
            return v;
        }

    }

    /**
     * Field holder shared by MallListAdapter and MyListAdapter; each getView creates a new one and
     * never stores it on the row, so it only groups the lookups within that one call.
     */
    public class viewHolder {
        public LinearLayout ll;
        public ImageView logo;
        public HorizontalListView horizon_list;
        public MyGridView item_gv;
        public TextView tejia, price, update, hits, address, storeName, fans,
                yishou, ind, dianzan, zxzx;
        public ImageView thumb, goods_img, store_img;
        ImageView image;
        TextView author, time, pinglun, title;
    }
}
