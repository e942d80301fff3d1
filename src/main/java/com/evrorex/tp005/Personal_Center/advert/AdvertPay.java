/*
 * Runs a purchase screen for one advert slot, using the name, size, price, type and ids passed in
 * the launching Intent. The month options come from an "ad_buy" request of type 5 as the activity
 * starts. The user then picks a start date on wheels, a month count from a grid that also sets the
 * total price, and an image that is checked for shape and uploaded to get a server address. The
 * buy button checks these fields and opens a password popup, whose submission sends the type 3
 * "ad_buy" request. A status of "1" in the reply shows a confirmation and closes the activity two
 * seconds later. All popups reuse the one shared window field, so each show call rebuilds its
 * size, content and dismiss listener before display.
 */
package com.evrorex.tp005.Personal_Center.advert;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.UrlType;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.utils.Arith;
import com.evrorex.tp005.utils.DateUtils;
import com.evrorex.tp005.utils.FileUtil;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.HeadSelectPop2;
import com.evrorex51976sc.templte.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付广告
 */
public class AdvertPay extends BaseActivity {
    private EditText pay_cj_et;
    private EditText ad_note;
    private EditText ad_link;
    private ImageView pay_gm_iv;
    private TextView ad_sc;
    private TextView pay_gmsc_tv;
    private TextView pay_id_et;
    private TextView ad_name;
    private TextView ad_title;
    private TextView ad_class;
    private TextView ad_size;
    private TextView ad_price;
    private LinearLayout pay_cj_ll;
    private LinearLayout pay_id_ll;
    private LinearLayout pay_gmsc_ll;
    private TextView pay_price_tv;
    private TextView ad_start;
    private HeadSelectPop2 pop;
    private ImageView ad_img;
    /**
     * Month counts the user may buy, parsed from the "numbers" reply; it stays null if the request
     * fails or parsing throws, and the duration selector then only shows a toast.
     */
    private List<Integer> mouthlist;
    private List<MidlistBean> midlistBeans;
    /**
     * Chosen month count as text, empty until a grid cell is tapped; the buy button treats empty
     * as incomplete, and payPm sends it as "month".
     */
    private String xzsc = "";
    /**
     * Total price text, adprice times the month count formatted to two decimals; it is shown on
     * screen and is not sent with the payment request.
     */
    private String totale = "";
    private String admc;
    private String adgg;
    private String adprice;
    private String adtype;
    private String adpid;
    private String adtypeid;
    /**
     * Start time sent as post[fromtime], derived from the date text only when the buy button is
     * pressed.
     */
    private String starttime = "";
    /**
     * Grid position of the selected month count; -1 means no cell is highlighted yet.
     */
    private int monthIndex = -1;
    private TextView pay_gjc_tv;
    private TextView pay_jjfd_tv;
    private TextView pay_qj_tv;


    @Override
    protected void setContentView() {
        setContentView(gRes.getLayoutId("activity_advert_pay"));
        // Preferences under the "dianzan" name; only "appauthid" is read from them, and every
        // request sends it as "appauth".
        prefUtil = new SharedPrefUtil(context, "dianzan");
        // All six extras are read once here and may be null if the caller omitted them; adprice is
        // later parsed as a double, and adpid and adtypeid go straight into the payment request.
        admc = getIntent().getStringExtra("admc");
        adgg = getIntent().getStringExtra("adgg");
        adprice = getIntent().getStringExtra("adprice");
        adtype = getIntent().getStringExtra("adtype");
        adpid = getIntent().getStringExtra("adpid");
        adtypeid = getIntent().getStringExtra("adtypeid");
    }

    @Override
    protected void initView() {
        pay_cj_ll = (LinearLayout) findViewById(gRes.getViewId("pay_cj_ll"));
        pay_id_ll = (LinearLayout) findViewById(gRes.getViewId("pay_id_ll"));
        pay_gmsc_ll = (LinearLayout) findViewById(gRes.getViewId("pay_gmsc_ll"));
        ad_name = (TextView) findViewById(gRes.getViewId("ad_name"));
        ad_title = (TextView) findViewById(gRes.getViewId("ad_title"));
        ad_class = (TextView) findViewById(gRes.getViewId("ad_class"));
        ad_size = (TextView) findViewById(gRes.getViewId("ad_size"));
        ad_sc = (TextView) findViewById(gRes.getViewId("ad_sc"));
        ad_price = (TextView) findViewById(gRes.getViewId("ad_price"));
        ad_link = (EditText) findViewById(gRes.getViewId("ad_link"));
        ad_start = (TextView) findViewById(gRes.getViewId("ad_start"));
        ad_note = (EditText) findViewById(gRes.getViewId("ad_note"));
        pay_gmsc_tv = (TextView) findViewById(gRes.getViewId("ad_gmsc"));
        pay_price_tv = (TextView) findViewById(gRes.getViewId("pay_price_tv"));
        pay_gm_iv = (ImageView) findViewById(gRes.getViewId("pay_gm_iv"));
        ad_img = (ImageView) findViewById(gRes.getViewId("ad_img"));

        // The price label appends "元/月", so adprice is a per-month price, as the total calculation
        // in showPopupw2 also assumes.
        ad_name.setText(admc);
        ad_class.setText(adtype);
        ad_size.setText(adgg);
        ad_price.setText(adprice + "元/月");
    }

    @Override
    protected void setOnClickListener() {
        ad_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image source chooser; only its album callback is wired, which leads to
                // onActivityResult with request code 3.
                changePic(v);
            }
        });
        pay_gm_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date text must match yyyy-MM-dd exactly before anything else is checked;
                // otherwise the field is cleared and the user must pick again.
                if (isValidDate(ad_start.getText().toString())) {
                    // The parsed start date is divided by 1000 and kept as text; it is recomputed
                    // on every press, so a changed date is always picked up.
                    starttime = DateUtils.getStringToDate1(ad_start.getText().toString()) / 1000 + "";
                    try {
                        // Image address, month count, start time and title must all be non-empty
                        // before the password popup opens; the catch covers an exception from any
                        // of these calls.
                        if (imgurl.equals("") || xzsc.equals("") || starttime.equals("") || ad_title.getText().toString().trim().equals("")) {
                            alertToast("请完善数据");
                        } else {
                            showPopupw3();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    alertToast("时间输入有误，请重新输入");
                    ad_start.setText("");
                }

            }
        });


        ad_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupw();
            }
        });

        pay_gmsc_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month list comes from the earlier network reply, so the selector only opens
                // after that reply parsed into a non-empty list.
                if (mouthlist != null && mouthlist.size() > 0) {
                    showPopupw2();
                } else {
                    alertToast("抱歉，暂无相关数据");
                }
            }
        });
    }


    private SharedPrefUtil prefUtil;

    /**
     * Folder for captured photos under the app's root path, created in initData if absent.
     */
    private File photo;
    private File tempFile;
    private File tempFilespic;

    private String path1;

    @Override
    protected void initData() {
        String rootPath = FileUtil.getRootPath();
        photo = new File(rootPath + "/image-photo/");
        if (!photo.exists()) {
            photo.mkdirs();
        }
        // Month options are requested as soon as data setup runs, so they are usually ready before
        // the user opens the duration selector.
        loadData();
    }

    /**
     * Requests the purchasable month counts; the reply arrives in onfinish under the "numbers"
     * tag.
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_buy");
        params.put("type", "5");
        params.put("appauth", prefUtil.getString("appauthid", ""));
        setRequst(params, "numbers");
    }

    /**
     * Sends the purchase with the typed password, the chosen month count, the start time, the
     * uploaded image address and the title, link and note fields; the reply is handled in onfinish
     * under the "pay" tag.
     */
    private void payPm(String searchStr) {
        RequestParams params = new RequestParams();
        params.put("act", "ad_buy");
        params.put("month", xzsc);
        params.put("password", searchStr);
        params.put("type", "3");
        params.put("post[pid]", adpid);//广告ID
        // Title, link and note are trimmed, so surrounding spaces never reach the server.
        params.put("post[title]", ad_title.getText().toString().trim());
        params.put("post[typeid]", adtypeid);//广告类别ID
        params.put("post[image_src]", imgurl);//图片地址
        params.put("post[image_url]", ad_link.getText().toString().trim());
        params.put("post[fromtime]", starttime);
        params.put("post[note]", ad_note.getText().toString().trim());
        params.put("appauth", prefUtil.getString("appauthid", ""));

        setRequst(params, "pay");
    }

    @Override
    protected void onfinish(String content, String threadName) {
        // Replies are routed by the tag passed to setRequst; a tag with no branch here is ignored.
        if (threadName.equals("numbers")) {
            try {
                // The "numbers" reply is expected to be a JSON array of integers such as
                // [1,3,6,12]; a malformed body only logs a stack trace and leaves mouthlist
                // unchanged.
                mouthlist = JSON.parseArray(content, Integer.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (threadName.equals("datas2")) {
            try {
                midlistBeans = JSON.parseArray(content, MidlistBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (threadName.equals("pay")) {
            try {
                // The payment reply must parse into a TongYongBean; a null parse result leaves the
                // password popup open with no message.
                TongYongBean parseObject = JSON.parseObject(content, TongYongBean.class);
                if (parseObject != null) {
                    // Only the exact status string "1" counts as success; any other value,
                    // including null, shows the server's msg text.
                    if (parseObject.status != null && parseObject.status.equals("1")) {
                        // The password popup must be dismissed first because showPopupw4 reuses
                        // the same window object for the confirmation view.
                        window.dismiss();
                        showPopupw4();
                        // The confirmation stays visible for 2000 ms before the activity finishes;
                        // the timer's thread ends with its one task, and onDestroy closes the popup.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                AdvertPay.this.finish();
                            }
                        }, 2000);
                    } else {
                        window.dismiss();
                        alertToast(parseObject.msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private View mainView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (window != null) {
            window.dismiss();
        }
    }

    /**
     * Shows the start-date picker with year, month and day wheels preset to today; Done copies the
     * current days string into the start field.
     */
    private void showPopupw() {
        WindowManager wm = this.getWindowManager();
        height = wm.getDefaultDisplay().getHeight();
        width = wm.getDefaultDisplay().getWidth();
        // The window is created once and reused, so every setting below is reapplied because
        // another popup may have changed it.
        if (window == null) {
            window = new PopupWindow(this);
        }
        window.setWidth(width);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);//获取焦点
        window.setAnimationStyle(R.style.AnimBottom);
        window.setTouchable(true); // 设置PopupWindow可触摸
        // A fully transparent background lets the inflated layout supply its own look while the
        // window still responds to outside touches.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        View view = View.inflate(this, gRes.getLayoutId("wheel_date_picker"), null);
        Calendar calendar = Calendar.getInstance();
        norYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to get 1 to 12 for the wheel and the text.
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDate = calendar.get(Calendar.DATE);
        int curYear = norYear;
        // The initial text pads month and day, as the wheel listener does once any wheel stops.
        if (curMonth < 10)
            days = curYear + "-0" + curMonth + "-" + (curDate < 10 ? "0" + curDate : curDate);
        else
            days = curYear + "-" + curMonth + "-" + (curDate < 10 ? "0" + curDate : curDate);
        TextView cancle = (TextView) view.findViewById(gRes.getViewId("cancle"));
        TextView done = (TextView) view.findViewById(gRes.getViewId("done"));
        year = (WheelView) view.findViewById(gRes.getViewId("year"));
        year.setVisibleItems(7);
        // The year wheel runs from the current year to 100 years later, so item index 0 is the
        // current year and past years cannot be chosen.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, norYear, norYear + 100);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(false);
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(gRes.getViewId("month"));
        month.setVisibleItems(7);
        // The month wheel shows 1 to 12 padded to two digits, with item index = month - 1.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        day = (WheelView) view.findViewById(gRes.getViewId("day"));
        day.setVisibleItems(7);
        // The day wheel's range depends on the year and month, so it is built through initDay and
        // rebuilt by the scroll listener.
        initDay(curYear, curMonth);
        day.setCyclic(true);
        day.addScrollingListener(scrollListener);

        // Wheel indexes are offsets from each range's start: year minus norYear, month minus 1,
        // day minus 1.
        year.setCurrentItem(curYear - norYear);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);

        // Each popup sets its own dismiss listener so the dimmed background is always restored to
        // full opacity however the popup closes.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done writes whatever days holds; it is set from today's date above and replaced
                // each time a wheel stops.
                ad_start.setText(days);
                window.dismiss();
            }
        });
        // Dims the activity to 30% while the popup is open; the dismiss listener sets it back to
        // 1.
        backgroundAlpha(0.3f);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setContentView(view);//设置popupwindow的布局
        view.measure(0, 0);
        mainView = findViewById(gRes.getViewId("main"));
        window.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);//设置popupwindow在activity布局中显示的位置
    }

    /**
     * Selected date text shared between showPopupw, the scroll listener and the Done button.
     */
    private String days;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    /**
     * First year on the year wheel, saved so wheel indexes can be turned back into years.
     */
    private int norYear;

    /**
     * Runs after any wheel stops: it rebuilds the day range for the chosen year and month, then
     * rebuilds days from all three wheels.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int n_year = year.getCurrentItem() + norYear;//年
            int n_month = month.getCurrentItem() + 1;//月

            // Rebuilding the day adapter keeps invalid days off the wheel, for example day 31
            // after switching to a 30-day month.
            initDay(n_year, n_month);
            // Month and day are zero-padded to two digits, so month index 2 and day index 4 give
            // "yyyy-03-05", which isValidDate accepts.
            days = new StringBuilder()
                    .append((year.getCurrentItem() + norYear)).append("-")
                    .append(((month.getCurrentItem() + 1) < 10) ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1)).append("-")
                    .append((day.getCurrentItem() + 1) < 10 ? "0" + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1)).toString();
            Log.i("info", "birthday===" + days);
        }
    };

    /**
     * Returns the number of days in a month: 31 for months 1, 3, 5, 7, 8, 10 and 12, 30 for the
     * others, and 28 or 29 for month 2.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean leapYear = false;
        // Any year divisible by 4 counts as a leap year here, giving February 29 days; other years
        // give 28.
        switch (year % 4) {
            case 0:
                leapYear = true;
                break;
            default:
                leapYear = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = leapYear ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * Replaces the day wheel's adapter with 1 to getDay(year, month).
     */
    private void initDay(int year, int month) {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, getDay(year, month), "%02d");
        numericWheelAdapter.setLabel("日");
        day.setViewAdapter(numericWheelAdapter);

    }

    /**
     * Shows the grid of month counts; tapping a cell stores it, recomputes the total price and
     * closes the popup.
     */
    private void showPopupw2() {
        WindowManager wm = this.getWindowManager();
        height = wm.getDefaultDisplay().getHeight();
        width = wm.getDefaultDisplay().getWidth();
        if (window == null) {
            window = new PopupWindow(this);
        }
        window.setWidth(width);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);//获取焦点
        window.setTouchable(true); // 设置PopupWindow可触摸
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View menuList = View.inflate(this, gRes.getLayoutId("promotion_mouth"), null);
        final GridView grid = (GridView) menuList.findViewById(gRes.getViewId("grid"));
        // The adapter gets the current monthIndex, so a reopened grid highlights the earlier choice.
        SxTongYongGridViewAdapter sxTongYongGridViewAdapter = new SxTongYongGridViewAdapter(mouthlist, monthIndex);
        grid.setAdapter(sxTongYongGridViewAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private SxTongYongGridViewAdapter gridViewAdapter;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mouthlist directly, since the adapter renders one cell per list
                // entry in order.
                monthIndex = position;
                xzsc = "" + mouthlist.get(position);
                pay_gmsc_tv.setText(xzsc + "个月");
                // A new adapter is set so the tapped cell is redrawn with the selected style.
                gridViewAdapter = new SxTongYongGridViewAdapter(mouthlist, monthIndex);
                grid.setAdapter(gridViewAdapter);
                try {
                    DecimalFormat myformat = new DecimalFormat("0.00");
                    // Total = per-month price × months, for example adprice "150" and 3 months
                    // give "450.00"; if adprice is null or not numeric the parse throws, the catch
                    // logs it and the old total stays on screen.
                    totale = myformat.format(Arith.mul(Double.parseDouble(adprice), Double.parseDouble(xzsc)));
                    pay_price_tv.setText(totale + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closing the popup also runs its dismiss listener, which restores the background
                // alpha.
                window.dismiss();//关闭popupwindow

            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        backgroundAlpha(0.3f);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setContentView(menuList);//设置popupwindow的布局
        menuList.measure(0, 0);
        mainView = findViewById(gRes.getViewId("main"));
        window.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);//设置popupwindow在activity布局中显示的位置
    }

    /**
     * Shows the password popup and opens the keyboard on its input; confirming a non-empty
     * password calls payPm.
     */
    private void showPopupw3() {
        WindowManager wm = this.getWindowManager();
        height = wm.getDefaultDisplay().getHeight();
        width = wm.getDefaultDisplay().getWidth();
        if (window == null) {
            window = new PopupWindow(this);
        }
        window.setWidth(width);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);//获取焦点
        window.setTouchable(true); // 设置PopupWindow可触摸
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View menuList = View.inflate(this, gRes.getLayoutId("promotion_password"), null);

        final EditText password = (EditText) menuList.findViewById(gRes.getViewId("edit"));
        // 关键在下面的两行,使TextView具有编辑功能
        password.setFocusable(true);
        password.setFocusableInTouchMode(true);
        password.requestFocus();
        // The IME options include action 6, the same value the editor listener below checks, so
        // the keyboard's action key submits.
        password.setImeOptions(6 | 268435456);
        // The keyboard request is delayed 70 ms on a timer, so it runs after this method has
        // finished and the popup is shown; the timer's thread ends with it.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) password.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(password, 0);
            }

        }, 70);
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                String searchStr = password.getText().toString().trim();
                // Submits on action id 6 or on a key event with key code 66, taking a key's
                // down only, so Enter's key-up buys nothing more; the event can be null for IME
                // actions, hence the null checks.
                if ((actionId == 6 || (event != null && event.getKeyCode() == 66))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // An empty or all-space password shows a prompt instead of sending the payment
                    // request.
                    if (searchStr != null && !"".equals(searchStr)) {
                        payPm(searchStr);

                    } else {
                        alertToast("请输入密码");
                    }
                    // The event is reported as handled for both outcomes, so the editor does
                    // nothing more with that key.
                    handled = true;
                }
                return handled;
            }
        });


        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        backgroundAlpha(0.3f);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setContentView(menuList);//设置popupwindow的布局
        menuList.measure(0, 0);
        mainView = findViewById(gRes.getViewId("main"));
        window.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);//设置popupwindow在activity布局中显示的位置
    }

    /**
     * Shows the purchase-success layout in the shared window; it stays until the activity finishes
     * two seconds later, and is closed as the activity is destroyed.
     */
    private void showPopupw4() {
        WindowManager wm = this.getWindowManager();
        height = wm.getDefaultDisplay().getHeight();
        width = wm.getDefaultDisplay().getWidth();
        if (window == null) {
            window = new PopupWindow(this);
        }
        window.setWidth(width);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);//获取焦点
        window.setTouchable(true); // 设置PopupWindow可触摸
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View menuList = View.inflate(this, gRes.getLayoutId("promotion_ok"), null);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        backgroundAlpha(0.3f);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setContentView(menuList);//设置popupwindow的布局
        menuList.measure(0, 0);
        mainView = findViewById(gRes.getViewId("main"));
        window.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);//设置popupwindow在activity布局中显示的位置
    }

    /**
     * Opens HeadSelectPop2 anchored at the tapped view; only its album callback is handled here,
     * leading to the gallery picker.
     */
    public void changePic(View v) {
        pop = new HeadSelectPop2(this);
        pop.show(v);
        pop.setHeadActionListener(new HeadSelectPop2.HeadPicListener() {
            @Override
            public void userAlbum() {
                pickFromFile(v);
            }
        });
    }

    /**
     * Dismisses the chooser and starts the system image picker for external images with request
     * code 3, handled in onActivityResult.
     */
    private void pickFromFile(View v) {
        pop.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 3);
    }

    private void pickFormCamera(View v) {
        pop.dismiss();
        tempFilespic = new File(photo.getAbsoluteFile(), getPhotoFileName());
        // 启动拍照,并保存到临时文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("output", Uri.fromFile(tempFilespic));
        intent.putExtra("file", tempFilespic);

        startActivityForResult(intent, 1);
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormate = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormate.format(date) + ".jpg";
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                tempFile = tempFilespic;
                path1 = tempFile.getAbsolutePath();
                upPic(path1);
                break;
            // Gallery result: data is null when the user backs out, so nothing happens then.
            case 3:
                if (data != null) {
                    Uri mImageCaptureUri = data.getData();
                    // The content Uri is turned into a file path by FileUtil, because both the
                    // size check and the upload need a real file.
                    tempFile = new File(FileUtil.getRealPath(this, mImageCaptureUri));
                    path1 = tempFile.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes only the image bounds, filling outHeight and outWidth without
                    // loading pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path1, options);
                    Log.e("Test", "Bitmap Height == " + options.outHeight);
                    Log.e("Test", "Bitmap width == " + options.outWidth);

                    // Height over width must equal 7/16 with both sides computed by the same
                    // Arith.div call at scale 4; a 700×1600 image passes, while 1080×1920 does not
                    // and shows a toast.
                    double imageRatio = Arith.div(options.outHeight, options.outWidth, 4);
                    double targetRatio = Arith.div(7.0, 16.0, 4);
                    if (imageRatio == targetRatio) {//图片尺寸比例要正确
                        upPic(path1);

                    } else {
                        alertToast("图片格式不正确");
                    }


                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the image file as the "FILES" field to the image URL; on success the returned thumb
     * becomes imgurl and the local file is shown as a preview.
     */
    private void upPic(String filePath) {
        RequestParams params = new RequestParams();
        try {
            params.put("FILES", new File(filePath));
            params.put("appauth", prefUtil.getString("appauthid", ""));
            // The request goes straight through client and not setRequst, so the reply is handled
            // in this handler and never reaches onfinish.
            client.post(UrlType.getUrlimg(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);

                    // A failure with no response body gets a generic message; one with a body is
                    // reported as a timeout and logged.
                    if (content == null) {
                        alertToast("请求失败！");
                    } else {
                        try {
                            Log.i("errothreadName→", threadName);
                            Log.i("errourl", UrlType.getUrlimg());
                            alertToast("请求网络超时,请重试！");
                            Log.i("error", "" + error.getMessage());
                            Log.i("content", "" + content);
                        } catch (Exception e) {

                        }

                    }

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    closeDialog();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // The progress dialog opens when the upload starts; onFinish closes it for
                    // both success and failure.
                    dialoggo();
                }

                @Override
                public void onSuccess(String content) {
                    Log.e("threadName→", threadName);
                    Log.e("content→", "" + content);

                    TongYongBean parseObject = JSON.parseObject(content, TongYongBean.class);
                    if (parseObject != null) {

                        // Only status "1" stores the address; on any other status imgurl keeps its
                        // old value, so an earlier upload still counts for the buy check.
                        if (parseObject.status != null && parseObject.status.equals("1")) {
                            // The server's thumb value is what payPm later sends as
                            // post[image_src].
                            imgurl = parseObject.thumb;
                            File file = new File(path1);
                            // The preview loads the local file, not the server address, using the
                            // default_gg drawable both while loading and on error.
                            Picasso.with(context)
                                    .load(file)
                                    .placeholder(gRes.getDrawableId("default_gg")) //缺省
                                    .error(gRes.getDrawableId("default_gg"))
                                    .into(ad_img);

                            alertToast("图片上传成功");
                        } else {
                            alertToast("图片上传失败");
                        }


                    }


                    closeDialog();
                }
            });

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Server address of the uploaded image; the empty default blocks purchase until an upload
     * succeeds.
     */
    private String imgurl = "";

    /**
     * Checks that dateText is a real date written exactly as yyyy-MM-dd; a null or unparseable
     * string falls into the catch and returns false.
     */
    public boolean isValidDate(String dateText) {
        boolean valid = false;
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = formatter.parse(dateText);
            // Parsing is lenient, so "yyyy-02-30" becomes a day in March; reformatting and
            // comparing rejects it, and it also rejects unpadded forms such as a one-digit day.
            valid = dateText.equals(formatter.format(date));
        } catch (Exception e) {
        }
        return valid;
    }

    /**
     * Grid adapter for the month options; it labels each count with "个月" and styles the cell at
     * selectedIndex as selected.
     */
    class SxTongYongGridViewAdapter extends BaseAdapter {
        List<Integer> mList;
        int selectedIndex;

        public SxTongYongGridViewAdapter(List<Integer> list, int selectedIndex) {
            super();
            this.mList = list;
            this.selectedIndex = selectedIndex;
        }


        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call without reusing convertView, which keeps
            // the selected and normal styles from mixing on recycled cells.
            View view = View.inflate(AdvertPay.this.context, gRes.getLayoutId("sx_gridview_item"), null);
            ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
            RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
            TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
            tv.setText(mList.get(position) + "个月");
            // The selected cell gets the border background, a visible icon and red text; other
            // cells get the plain background, no icon and grey #999999 text.
            if (position == selectedIndex) {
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

    class TongYongGridViewAdapter extends BaseAdapter {
        int index;
        List<MidlistBean> mList;

        public TongYongGridViewAdapter(List<MidlistBean> list, int selectedIndex) {
            super();
            this.mList = list;
            this.index = selectedIndex;
        }


        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.e("info", "position" + position);
            View view = View.inflate(AdvertPay.this.context, gRes.getLayoutId("promotion_mid_item"), null);
            ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
            TextView id = (TextView) view.findViewById(gRes.getViewId("id"));
            TextView title = (TextView) view.findViewById(gRes.getViewId("title"));
            MidlistBean bean = mList.get(position);
            id.setText(bean.itemid);
            title.setText(bean.title);

            if (position == index) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.INVISIBLE);
            }

            return view;
        }
    }
}
