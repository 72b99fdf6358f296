/*
 * Tests the screens built on WebView pages: each list tab loads its asset page, and once loading
 * finishes the screen runs a setOption script that passes the backend URL, plus the item id on
 * detail screens. pageLoaded reports the load as finished and returns the URL the screen loads
 * next, which is that script. tapLink feeds a detail link to the WebViewClient, and linkOpens
 * checks which activity the tap started and with which extras.
 */
package hc.android.bdtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import hc.android.bdtgapp.act.BiaozhunMod1Activity;
import hc.android.bdtgapp.act.BiaozhunMod2Activity;
import hc.android.bdtgapp.act.GoodsDetailActivity;
import hc.android.bdtgapp.act.HangyeDetailActivity;
import hc.android.bdtgapp.act.MainGroupAct;
import hc.android.bdtgapp.act.StandardSpecificationActivity;
import hc.android.bdtgapp.act.WebdetActivity;
import hc.android.bdtgapp.act.XiangmuDetailActivity;
import hc.android.bdtgapp.act.ZhaomuXQActivity;
import hc.android.bdtgapp.utils.CONSTANT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebTest extends AppTest {

	/**
	 * Screens name their WebView either webView1 or webView, so the first id found is used.
	 */
	private static WebView web(View root) {
		WebView web = (WebView) root.findViewById(R.id.webView1);
		return web != null ? web : (WebView) root.findViewById(R.id.webView);
	}

	/** The screen that a link to item id on the page opens, with its intent. */
	private static Intent linkOpens(Activity from, WebView web, String id, Class<?> cls) {
		// shouldOverrideUrlLoading must return true, meaning the screen handled the link itself.
		assertTrue(tapLink(web, id));
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void eachListTabShowsItsPageWithTheBackendAndItsLinksOpenTheDetail() {
		// A type "3" login is needed because the recruitment detail intent carries the stored user
		// type.
		loggedIn("13800000031", "3");
		MainGroupAct main = Robolectric.buildActivity(MainGroupAct.class).setup().get();
		// Each row gives the page name, the detail class and the extra key that holds the id;
		// goods use "goods_id" where the others use "id".
		Object[][] tabs = {{"proList", XiangmuDetailActivity.class, "id"}, {"recuritList", ZhaomuXQActivity.class, "id"},
				{"industryList", HangyeDetailActivity.class, "id"}, {"listMod", BiaozhunMod1Activity.class, "id"},
				{"goodsList", GoodsDetailActivity.class, "goods_id"}};
		for (int i = 0; i < tabs.length; i++) {
			main.selectTab(i);
			ShadowLooper.idleMainLooper();
			WebView web = web(shownTab(main));
			assertEquals("file:///android_asset/html/" + tabs[i][0] + ".html", shadowOf(web).getLastLoadedUrl());
			assertEquals("javascript:setOption({'baseurl':'" + BACKEND + "'})", pageLoaded(web));
			// Ids x0 to x4 differ per tab, so each extra check matches its own tap.
			Intent detail = linkOpens(main, web, "x" + i, (Class<?>) tabs[i][1]);
			assertEquals("x" + i, detail.getStringExtra((String) tabs[i][2]));
			if (i == 1) {
				assertEquals("招募详情", detail.getStringExtra("top"));
				assertEquals("3", detail.getStringExtra("userType"));
			}
		}
	}

	@Test
	public void detailScreensHandTheirPageTheItemAndStandardsGoTwoLevelsDown() {
		XiangmuDetailActivity project = Robolectric.buildActivity(XiangmuDetailActivity.class,
				new Intent().putExtra("id", "p1")).setup().get();
		assertEquals("javascript:setOption({'baseurl':'" + BACKEND + "','id':'p1'})", pageLoaded(web(project.getWindow().getDecorView())));

		GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent().putExtra("goods_id", "g1")).setup().get();
		WebView goodsWeb = (WebView) goods.findViewById(R.id.goods_wv);
		assertEquals("file:///android_asset/html/goodsDetail.html", shadowOf(goodsWeb).getLastLoadedUrl());
		// The goods page receives CONSTANT.IP_TEST as its base URL instead of BACKEND.
		assertEquals("javascript:setOption({'baseurl':'" + CONSTANT.IP_TEST + "','id':'g1'})", pageLoaded(goodsWeb));

		BiaozhunMod1Activity mod1 = Robolectric.buildActivity(BiaozhunMod1Activity.class,
				new Intent().putExtra("id", "s1")).setup().get();
		WebView mod1Web = web(mod1.getWindow().getDecorView());
		// Only the prefix is checked here, as the id part of this script is not pinned down.
		assertTrue(pageLoaded(mod1Web).startsWith("javascript:setOption({'baseurl':'" + BACKEND + "','id':"));
		Intent intent = linkOpens(mod1, mod1Web, "s1-2", BiaozhunMod2Activity.class);
		BiaozhunMod2Activity mod2 = Robolectric.buildActivity(BiaozhunMod2Activity.class, intent).setup().get();
		assertEquals("javascript:setOption({'baseurl':'" + BACKEND + "','id':'s1\\u002d2'})", pageLoaded(web(mod2.getWindow().getDecorView())));
	}

	@Test
	public void industryNewsDetailShowsTheNewsItem() {
		HangyeDetailActivity news = Robolectric.buildActivity(HangyeDetailActivity.class,
				new Intent().putExtra("id", "n2")).setup().get();
		View v = news.getWindow().getDecorView();
		// The fields fill in when the news reply arrives, so the test waits for the title first.
		waitFor(() -> text(v, R.id.tv_hy_title).length() > 0);
		assertEquals("装配式建筑占比继续提高", text(v, R.id.tv_hy_title));
		assertEquals("2026-12-12", text(v, R.id.tv_hy_date));
		assertEquals("来源：行业协会", text(v, R.id.tv_hy_source));
		assertEquals("今年新开工装配式建筑面积同比增长。", text(v, R.id.tv_hy_content).trim());

		// Id "n9" is expected to yield the "数据为空" toast instead of a filled screen.
		Robolectric.buildActivity(HangyeDetailActivity.class, new Intent().putExtra("id", "n9")).setup();
		waitFor(() -> "数据为空".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void standardsScreenAndMyTabShowTheStandardsPage() {
		StandardSpecificationActivity std = Robolectric.buildActivity(StandardSpecificationActivity.class).setup().get();
		WebView web = web(std.getWindow().getDecorView());
		assertEquals("file:///android_asset/html/listMod.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("javascript:setOption({'baseurl':'" + BACKEND + "'})", pageLoaded(web));

		// The my_xx4 row opens WebdetActivity on listMod.html, whose script passes an empty id.
		WebdetActivity det = openedFromMyTab(R.id.my_xx4, WebdetActivity.class);
		assertEquals("标准规范", text(det.getWindow().getDecorView(), R.id.top_title));
		assertEquals("file:///android_asset/html/listMod.html", shadowOf(web(det.getWindow().getDecorView())).getLastLoadedUrl());
		assertEquals("javascript:setOption({'baseurl':'" + BACKEND + "','id':''})", pageLoaded(web(det.getWindow().getDecorView())));
	}
}
