package com.evrorex.tp005.Personal_Center.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.byl.datepicker.wheelview.WheelView;
import com.evrorex.tp005.TestSite;
import com.evrorex51976sc.templte.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;

import server.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class AdvertPayTest {

	private AdvertPay screen;
	/**
	 * The field is read when JUnit builds the test instance, before the test swaps the hook, so
	 * billingUnpaid can restore the hook that was in place.
	 */
	private final SiteServer.Billing unpaid = SiteServer.billing;

	@Before
	public void start() {
		TestSite.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertPay.class)
				.putExtra("admc", "首页横幅一").putExtra("adgg", "720*160").putExtra("adprice", "150")
				.putExtra("adtype", "图片广告").putExtra("adpid", "2").putExtra("adtypeid", "1");
		screen = Robolectric.buildActivity(AdvertPay.class, intent).setup().get();
		TestSite.settle();
	}

	@After
	public void billingUnpaid() {
		SiteServer.billing = unpaid;
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Only the most recently shown popup is returned, so each call must come right after the click
	 * that opened the popup it needs.
	 */
	private View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private void chooseMonths(int position) {
		screen.findViewById(R.id.pay_gmsc_ll).performClick();
		GridView grid = (GridView) popup().findViewById(R.id.grid);
		// The same value is passed as both position and id.
		grid.performItemClick(null, position, position);
	}

	private void pickImage(int width, int height) throws IOException {
		// The PNG is written with ImageIO into the app's cache dir; its pixels are blank because
		// only its width and height matter to the screen.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), width + "x" + height + ".png");
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		screen.findViewById(R.id.ad_sc).performClick();
		popup().findViewById(R.id.album).performClick();
		// The album button must start an ACTION_PICK on the external images URI; receiveResult
		// then hands the file's URI back as if the gallery had returned it.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	private void drag(WheelView wheel, float dy) {
		// A single move of dy pixels at a fixed x; a negative dy drags the wheel upward.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
	}

	/** Everything the buy button asks for, then the buy button: the password popup opens. */
	private EditText readyToPay() throws IOException {
		((EditText) screen.findViewById(R.id.ad_title)).setText("冬季特卖");
		// Order matters: title, months, a start date of today from an untouched picker, and a 16:7
		// image whose upload reply is waited for. Only with all of these does the buy button open
		// the password popup.
		chooseMonths(1);
		screen.findViewById(R.id.ad_start).performClick();
		popup().findViewById(R.id.done).performClick();
		pickImage(1600, 700);
		assertTrue(TestSite.waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast())));
		screen.findViewById(R.id.pay_gm_iv).performClick();
		return (EditText) popup().findViewById(R.id.edit);
	}

	@Test
	public void showsTheSlotAndTheMonthsChosenSetTheTotal() {
		assertEquals("首页横幅一", text(R.id.ad_name));
		assertEquals("720*160", text(R.id.ad_size));
		assertEquals("150元/月", text(R.id.ad_price));
		// Grid position 2 reads 6 months, and the total is 150 × 6 = 900, shown with two decimals.
		chooseMonths(2);
		assertEquals("6个月", text(R.id.ad_gmsc));
		assertEquals("900.00", text(R.id.pay_price_tv));
	}

	@Test
	public void theDateWheelsGiveADateTheBuyButtonTakes() {
		screen.findViewById(R.id.ad_start).performClick();
		View picker = popup();
		picker.findViewById(R.id.done).performClick();
		// Pressing done without moving the wheels gives today's date as yyyy-MM-dd.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(R.id.ad_start));
		// A date alone is not enough: with no title, months or image the buy button answers with
		// the incomplete-data toast.
		screen.findViewById(R.id.pay_gm_iv).performClick();
		assertEquals("请完善数据", ShadowToast.getTextOfLatestToast());

		// the 31st of a month, then one month on: the day stays inside the shorter month
		screen.findViewById(R.id.ad_start).performClick();
		picker = popup();
		WheelView month = (WheelView) picker.findViewById(R.id.month);
		WheelView day = (WheelView) picker.findViewById(R.id.day);
		// Month 0 and day 30 select January 31. A drag of 36 dp in pixels plus one pixel is
		// expected to move the month wheel to February, and the day is expected to drop to
		// February's last day in the current year, 28 or 29.
		month.setCurrentItem(0);
		day.setCurrentItem(30);
		drag(month, -(36 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density + 1));
		picker.findViewById(R.id.done).performClick();
		Calendar feb = Calendar.getInstance();
		feb.set(feb.get(Calendar.YEAR), Calendar.FEBRUARY, 1);
		assertEquals(feb.get(Calendar.YEAR) + "-02-" + feb.getActualMaximum(Calendar.DAY_OF_MONTH), text(R.id.ad_start));
		screen.findViewById(R.id.pay_gm_iv).performClick();
		assertEquals("请完善数据", ShadowToast.getTextOfLatestToast());

		((TextView) screen.findViewById(R.id.ad_start)).setText("2026-2-3");
		screen.findViewById(R.id.pay_gm_iv).performClick();
		assertEquals("时间输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.ad_start));
	}

	@Test
	public void onlyAnImageOfShape16To7IsUploaded() throws IOException {
		// 1920x1080 is 16:9, so the picture is refused with the wrong-format toast. The served
		// count, unchanged across a settle, shows that no upload request went out.
		pickImage(1920, 1080);
		assertEquals("图片格式不正确", ShadowToast.getTextOfLatestToast());
		int served = TestSite.start().served();
		TestSite.settle();
		assertEquals(served, TestSite.start().served());

		// 1600x700 is exactly 16:7, so this picture is uploaded.
		pickImage(1600, 700);
		assertTrue(TestSite.waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void payingAnswersUnpaidWithTheServersMessage() throws IOException {
		// A one-element array lets the lambda raise a counter the test can read afterwards.
		int[] purchases = {0};
		SiteServer.billing = (appauth, password, amount) -> {
			purchases[0]++;
			return false;
		};
		EditText password = readyToPay();
		// 6 is EditorInfo.IME_ACTION_DONE; with the field still empty, the screen asks for a
		// password and makes no purchase.
		password.onEditorAction(6);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		password.setText("123456");
		// Enter goes down and then up, and the purchase is expected to happen once, not once for
		// each key event.
		password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertTrue(TestSite.waitFor(() -> "支付未完成，请充值后再试".equals(ShadowToast.getTextOfLatestToast())));
		TestSite.settle();
		assertEquals("a hardware Enter buys once", 1, purchases[0]);
		// After an unpaid answer the password popup closes, but the screen stays open.
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertFalse(window.isShowing());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aPaidAnswerConfirmsAndCloses() throws IOException {
		// Only 450 is paid, which is 150 × 3 for grid position 1, so a wrong total would come back
		// unpaid and fail the test.
		SiteServer.billing = (appauth, password, amount) -> amount == 450;
		EditText password = readyToPay();
		password.setText("123456");
		password.onEditorAction(6);
		// Once the latest popup no longer holds the edit field, another popup has replaced the
		// password one; it must be showing, and the screen then finishes.
		assertTrue(TestSite.waitFor(() -> popup().findViewById(R.id.edit) == null));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertNotEquals("支付未完成，请充值后再试", ShadowToast.getTextOfLatestToast());
		assertTrue(TestSite.waitFor(screen::isFinishing));
	}
}
