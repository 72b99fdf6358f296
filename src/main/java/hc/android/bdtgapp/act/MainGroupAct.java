/*
 * Hosts six page fragments under a tab bar whose children map by position to mFrags. A tab tap
 * calls selectTab, which hides the current fragment and shows the chosen one, adding it on first
 * use, so each fragment is created once and keeps its state. mCurrent holds the visible index, and
 * -1 means nothing is shown yet.
 */
package hc.android.bdtgapp.act;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import hc.android.bdtgapp.R;
import hc.android.bdtgapp.frag.BiaoZhenFrag;
import hc.android.bdtgapp.frag.GoodsFrag;
import hc.android.bdtgapp.frag.HangYeFrag;
import hc.android.bdtgapp.frag.MyFrag;
import hc.android.bdtgapp.frag.XiangMuFrag;
import hc.android.bdtgapp.frag.ZhaoMuFrag;

/**
 * 主界面：六个页签，点击底部标签切换
 */
public class MainGroupAct extends BaseActivity implements View.OnClickListener {
	/**
	 * Order must match the children of main_tabs, because taps are mapped by child index; index 5
	 * is MyFrag.
	 */
	private final Fragment[] mFrags = {new XiangMuFrag(), new ZhaoMuFrag(), new HangYeFrag(),
			new BiaoZhenFrag(), new GoodsFrag(), new MyFrag()};
	private ViewGroup mTabs;
	private int mCurrent = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.act_main_group;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		mTabs = (ViewGroup) findViewById(R.id.main_tabs);
		// Every child of the tab bar becomes a tab with this same listener.
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			mTabs.getChildAt(i).setOnClickListener(this);
		}
		selectTab(0);
	}

	/**
	 * A new intent only marks the MyFrag page for refresh; it does not switch tabs.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		((MyFrag) mFrags[5]).needRefresh = true;
	}

	@Override
	public void onClick(View v) {
		// The tab index is the tapped view's position among main_tabs' children.
		selectTab(mTabs.indexOfChild(v));
	}

	public void selectTab(int index) {
		// Tapping the visible tab returns early, so no empty transaction is committed.
		if (index == mCurrent)
			return;
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (mCurrent >= 0) {
			ft.hide(mFrags[mCurrent]);
			mTabs.getChildAt(mCurrent).setSelected(false);
		}
		// Tabs 0→2→0 run as: add 0; hide 0, add 2; hide 2, show 0.
		if (mFrags[index].isAdded()) {
			ft.show(mFrags[index]);
		} else {
			ft.add(R.id.main_content, mFrags[index]);
		}
		// commit only schedules the transaction, while the tab's selected state changes at once.
		ft.commit();
		mTabs.getChildAt(index).setSelected(true);
		mCurrent = index;
	}
}
