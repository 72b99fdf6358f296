/*
 * Checks that the application is HCApplication, then clicks the six children of main_tabs in order
 * and expects the shown tab's top_title to match each title; idling the main looper lets every
 * switch finish before shownTab looks for the one unhidden fragment.
 */
package hc.android.bdtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import hc.android.bdtgapp.act.MainGroupAct;
import hc.android.bdtgapp.application.HCApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
	@Test
	public void startsIntoTheSixTabs() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof HCApplication);
		MainGroupAct act = Robolectric.buildActivity(MainGroupAct.class).setup().get();
		String[] titles = {"项目信息", "招募广场", "行业资讯", "标准规范", "货物信息", "我的"};
		for (int i = 0; i < titles.length; i++) {
			((ViewGroup) act.findViewById(R.id.main_tabs)).getChildAt(i).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(titles[i], text(shownTab(act), R.id.top_title));
		}
	}
}
