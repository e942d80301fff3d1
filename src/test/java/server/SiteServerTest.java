package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The server stand-in over HTTP: filtering, ordering and paging, what it stores, and billing. */
public class SiteServerTest {

	private SiteServer server;

	@Before
	public void start() {
		server = SiteServer.start(0);
	}

	@After
	public void stop() {
		server.stop();
		SiteServer.billing = new SiteServer.Billing() {
			@Override
			public boolean pay(String appauth, String password, double amount) {
				return false;
			}
		};
	}

	private String post(String... params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(URLEncoder.encode(params[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/app.php")
				.openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(body);
		}
		return body.toString("UTF-8");
	}

	private JSONArray jobs(String page) throws Exception {
		return JSON.parseArray(post("act", "list", "mid", "9", "catid", "18", "kw", "工程师", "ordertype",
				"experience|addtime", "orderby", "desc|desc", "page", page, "pagenum", "2"));
	}

	private static String titles(JSONArray rows) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < rows.size(); i++) {
			s.append(rows.getJSONObject(i).getString("title")).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void listFiltersByCategoryAndKeywordOrdersByTwoKeysAndPages() throws Exception {
		// category 18 holds 软件工程师, 机械工程师, 技术支持 and 电气工程师; experience 1, 4, 7, 2
		assertEquals("机械工程师 电气工程师", titles(jobs("1")));
		assertEquals("软件工程师", titles(jobs("2")));
		assertEquals("[]", post("act", "list", "mid", "9", "catid", "18", "kw", "工程师", "page", "3", "pagenum", "2"));
		JSONObject row = jobs("2").getJSONObject(0);
		assertEquals("18", row.getString("catid"));
		assertTrue(row.getString("area").length() > 0);
		// a province's id takes the items of its cities (北京 holds areas 2 to 5)
		JSONArray beijing = JSON.parseArray(post("act", "list", "mid", "9", "areaid", "1", "pagenum", "20"));
		assertTrue(beijing.size() > 0);
		for (int i = 0; i < beijing.size(); i++) {
			assertTrue("东城区 西城区 朝阳区 海淀区".contains(beijing.getJSONObject(i).getString("area")));
		}
	}

	@Test
	public void categoriesNestTheirChildren() throws Exception {
		JSONArray all = JSON.parseArray(post("act", "my_type", "mname", "mall", "ctype", "3"));
		assertEquals(9, all.size());
		assertEquals("衬衫", all.getJSONObject(0).getJSONArray("child").getJSONObject(0).getJSONArray("child")
				.getJSONObject(0).getJSONArray("child").getJSONObject(0).getString("typename"));
		assertEquals(null, all.getJSONObject(8).get("child"));
		JSONArray under = JSON.parseArray(post("act", "my_type", "mname", "mall", "ctype", "4", "parentid", "2"));
		assertEquals("男装上衣 男装裤装", under.getJSONObject(0).getString("typename") + " "
				+ under.getJSONObject(1).getString("typename"));
		assertEquals(2, under.getJSONObject(0).getJSONArray("child").size());
	}

	@Test
	public void aForumPostIsStoredAndListedFirst() throws Exception {
		JSONObject ok = JSON.parseObject(post("act", "forum", "type", "5", "catid", "2", "post[title]", "新帖",
				"content", "内容", "appauth", "a1"));
		assertEquals("1", ok.getString("status"));
		JSONArray threads = JSON.parseArray(post("act", "forum", "type", "2", "catid", "2", "page", "1"));
		assertEquals(3, threads.size());
		assertEquals("新帖", threads.getJSONObject(0).getString("title"));
		assertEquals("内容", threads.getJSONObject(0).getString("introduce"));
		assertEquals("0", JSON.parseObject(post("act", "forum", "type", "5", "catid", "2", "post[title]", "空",
				"content", "")).getString("status"));
	}

	@Test
	public void aStoreIsLikedOnce() throws Exception {
		JSONObject first = JSON.parseObject(post("act", "clike", "mid", "4", "itemid", "101", "op", "1"));
		assertEquals("1", first.getString("status"));
		JSONObject again = JSON.parseObject(post("act", "clike", "mid", "4", "itemid", "101", "op", "1"));
		assertNotEquals("1", again.getString("status"));
		assertEquals("您已经赞过", again.getString("msg"));
		JSONObject store = JSON.parseArray(post("act", "list_store", "page", "1", "pagenum", "10"))
				.getJSONObject(0);
		assertEquals("101", store.getString("userid"));
		assertEquals("21", store.getString("agree"));
	}

	@Test
	public void payingForASlotIsUnpaidUnlessBillingPays() throws Exception {
		String[] buy = { "act", "ad_buy", "type", "3", "month", "3", "password", "pw", "post[pid]", "1",
				"post[title]", "广告", "post[image_src]", "file/upload/1.png", "post[fromtime]", "1798761600" };
		JSONObject unpaid = JSON.parseObject(post(buy));
		assertNotEquals("1", unpaid.getString("status"));
		assertTrue(unpaid.getString("msg").length() > 0);
		assertEquals("1", JSON.parseObject(post("act", "ad_buy", "type", "4")).getString("audit"));

		SiteServer.billing = new SiteServer.Billing() {
			@Override
			public boolean pay(String appauth, String password, double amount) {
				return amount == 900;
			}
		};
		assertEquals("1", JSON.parseObject(post(buy)).getString("status"));
		assertEquals("2", JSON.parseObject(post("act", "ad_buy", "type", "4")).getString("audit"));
		JSONArray pending = JSON.parseArray(post("act", "ad_buy", "type", "2", "status", "2", "page", "1", "pagenum", "100"));
		assertEquals("广告", pending.getJSONObject(0).getString("title"));
		assertEquals("900", pending.getJSONObject(0).getString("amount"));
	}
}
