/*
 * Tests the recruitment flow: the details screen opened from a link on the recruitment tab,
 * quoting through TenderActivity, and the My tab's recruitment and messages screens. Accounts are
 * set up through AppTest's helpers: loggedIn registers an account and stores its login, and
 * realNamePassed submits the certificate and approves it on the backend. Each test uses its own
 * mobile number, because all tests share one backend. Every next screen is built from the intent
 * its predecessor started, and waitFor lets backend replies arrive on the main looper.
 */
package hc.android.bdtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

import hc.android.bdtgapp.act.LoginActivity;
import hc.android.bdtgapp.act.MainGroupAct;
import hc.android.bdtgapp.act.MessagesActivity;
import hc.android.bdtgapp.act.MyMessActivity;
import hc.android.bdtgapp.act.TenderActivity;
import hc.android.bdtgapp.act.WebdetActivity;
import hc.android.bdtgapp.act.ZhaomuXQActivity;
import hc.android.bdtgapp.application.Constants;
import hc.android.bdtgapp.utils.SettingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecruitTest extends AppTest {

	/** ZhaomuXQActivity for a recruitment, opened from the recruitment tab's page link. */
	private static ZhaomuXQActivity details(String id) {
		// Selects tab 1, taps the page link for id, and builds ZhaomuXQActivity from the intent
		// that was started; it returns only once the title text is non-empty, meaning the details
		// reply has arrived.
		MainGroupAct main = Robolectric.buildActivity(MainGroupAct.class).setup().get();
		main.selectTab(1);
		ShadowLooper.idleMainLooper();
		assertTrue(tapLink((WebView) shownTab(main).findViewById(R.id.webView1), id));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ZhaomuXQActivity.class.getName(), intent.getComponent().getClassName());
		ZhaomuXQActivity act = Robolectric.buildActivity(ZhaomuXQActivity.class, intent).setup().get();
		waitFor(() -> text(act.getWindow().getDecorView(), R.id.zmxq_tv_top).length() > 0);
		return act;
	}

	@Test
	public void detailsShowTheRecruitmentAndOfferQuotingOnlyToAPassedDesigner() {
		loggedIn("13800000011", "3");
		View v = details("r1").getWindow().getDecorView();
		// settle() lets pending replies land first, so the INVISIBLE check is not made before the
		// screen has heard from the backend.
		settle();
		assertEquals(View.INVISIBLE, v.findViewById(R.id.top_right).getVisibility());

		realNamePassed("13800000011");
		// A fresh details screen is needed after certification; the button turns visible only when
		// a reply arrives, so the test waits for it.
		View shown = details("r1").getWindow().getDecorView();
		waitFor(() -> shown.findViewById(R.id.top_right).getVisibility() == View.VISIBLE);
		v = shown;
		assertEquals("住宅小区结构设计", text(v, R.id.zmxq_tv_top));
		assertEquals("总报酬:18000", text(v, R.id.zmxq_tv_q));
		assertEquals("结构工程", text(v, R.id.zmxq_tv_zy));
		assertEquals("工程师", text(v, R.id.zmxq_tv_zc));
		assertEquals("结构设计负责人", text(v, R.id.zmxq_tv_js));
		assertEquals("一级注册结构工程师", text(v, R.id.zmxq_tv_zg));
		assertEquals("兼职", text(v, R.id.zmxq_tv_xz));
		assertEquals("2027-01-15", text(v, R.id.zmxq_tv_rq));
		assertEquals("2027-01-20~2027-03-20", text(v, R.id.zmxq_tv_sj));
		assertEquals("负责六栋住宅的结构计算与施工图。", text(v, R.id.zmxq_tv_nr));
		assertEquals(View.VISIBLE, v.findViewById(R.id.top_right).getVisibility());
		assertEquals("我要报价", text(v, R.id.top_right));
		// getGlobalVisibleRect returning true shows that some part of the button is actually on
		// screen, not just flagged VISIBLE.
		assertTrue(v.findViewById(R.id.top_right).getGlobalVisibleRect(new Rect()));
	}

	@Test
	public void quoteChecksItsFieldsShowsTheRewardAndMarksTheRecruitmentQuoted() {
		loggedIn("13800000012", "3");
		realNamePassed("13800000012");
		ZhaomuXQActivity xq = details("r2");
		waitFor(() -> xq.findViewById(R.id.top_right).getVisibility() == View.VISIBLE);
		click(xq, R.id.top_right);
		TenderActivity tender = started(xq, TenderActivity.class);
		// Copied at once, because the next started() call would overwrite lastRequest, and
		// returnResult needs this request.
		Intent request = lastRequest;
		// Submitting with every field empty reports the missing quote first.
		click(tender, R.id.tv_query);
		assertEquals("报价不能为空", ShadowToast.getTextOfLatestToast());
		// The reward follows the quote at 0.8 of it: "." counts as 0 and shows "0.0", and "1000"
		// shows "800.0".
		type(tender, R.id.etBao, ".");
		assertEquals("0.0", text(tender.getWindow().getDecorView(), R.id.etRew));
		type(tender, R.id.etBao, "1000");
		assertEquals("800.0", text(tender.getWindow().getDecorView(), R.id.etRew));
		click(tender, R.id.tv_query);
		assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());
		// The '%' and '&' check that the description reaches the backend intact, which the
		// page/mine query below confirms.
		type(tender, R.id.etCon, "完成90% & 交图");
		click(tender, R.id.tv_query);
		waitFor(tender::isFinishing);
		assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Constants.QUOTED_PRICE_TO_RECRUIT_RESULT_CODE, shadowOf(tender).getResultCode());
		// Hands TenderActivity's result code back to the details screen; a second, freshly opened
		// details screen also shows "已报价", so the quoted state is held by the backend.
		returnResult(tender, xq, request);
		assertEquals("已报价", text(xq.getWindow().getDecorView(), R.id.top_right));
		assertEquals("已报价", text(details("r2").getWindow().getDecorView(), R.id.top_right));
		assertTrue(backend("page/mine?kind=news&token=" + SettingHelper.getSessiontoken(RuntimeEnvironment.getApplication()))
				.toString().contains("完成90% & 交图"));
	}

	@Test
	public void myRecruitmentsAndApplicationsFollowTheUserType() {
		// User type "2" gets the my_zhaomu page, and the script run after loading carries the
		// backend URL and the session token.
		loggedIn("13800000013", "2");
		MyMessActivity mine = openedFromMyTab(R.id.my_zmll, MyMessActivity.class);
		WebView web = (WebView) mine.findViewById(R.id.webView1);
		assertEquals("file:///android_asset/html/my_zhaomu.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(pageLoaded(web).contains("'baseurl':'" + BACKEND + "','token':'"
				+ SettingHelper.getSessiontoken(RuntimeEnvironment.getApplication()) + "'"));
		assertTrue(tapLink(web, "r3"));
		Intent intent = shadowOf(mine).getNextStartedActivity();
		assertEquals(ZhaomuXQActivity.class.getName(), intent.getComponent().getClassName());
		// The tapped link's id is passed on as the "id" extra.
		assertEquals("r3", intent.getStringExtra("id"));

		// Switching the stored user type to "3" makes the same row open the my_yingmu page under a
		// different title.
		SettingHelper.setUserType(RuntimeEnvironment.getApplication(), "3");
		mine = openedFromMyTab(R.id.my_zmll, MyMessActivity.class);
		assertEquals("我的应募", text(mine.getWindow().getDecorView(), R.id.top_title));
		assertEquals("file:///android_asset/html/my_yingmu.html",
				shadowOf((WebView) mine.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void myMessagesNeedALoginAndGetTheBackendAndToken() {
		// While logged out, the messages row opens LoginActivity; after loggedIn, the same row
		// opens MessagesActivity.
		openedFromMyTab(R.id.my_myll, LoginActivity.class);
		loggedIn("13800000014", "3");
		MessagesActivity messages = openedFromMyTab(R.id.my_myll, MessagesActivity.class);
		assertTrue(pageLoaded((WebView) messages.findViewById(R.id.webView1)).contains("'baseurl':'" + BACKEND
				+ "','token':'" + SettingHelper.getSessiontoken(RuntimeEnvironment.getApplication()) + "'"));
	}

	@Test
	public void webPageQuoteButtonOpensTheQuoteForItsRecruitment() {
		loggedIn("13800000015", "3");
		// Opened with newsType "1" and id "r1", the quote button is expected to start a screen
		// carrying that id as "recruit_id".
		WebdetActivity det = Robolectric.buildActivity(WebdetActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				WebdetActivity.class).putExtra("newsType", "1").putExtra("id", "r1")).setup().get();
		det.findViewById(R.id.top_right).performClick();
		assertEquals("r1", shadowOf(det).getNextStartedActivity().getStringExtra("recruit_id"));
	}
}
