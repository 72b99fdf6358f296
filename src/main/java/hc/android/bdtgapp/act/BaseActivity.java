/*
 * Base for the app's screens: onCreate sets the layout from getLayoutId, binds @InjectView fields,
 * signals app start to the push agent and then calls init, so subclasses use bound views in init.
 * Each screen observes the HcData singleton from onStart until onPause and again from onResume,
 * receiving notifications in update.
 */
package hc.android.bdtgapp.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import hc.android.bdtgapp.http.HcData;

import java.util.Observable;
import java.util.Observer;

public class BaseActivity extends Activity implements Observer {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A layout id of 0 skips setContentView; injection must come after it so the ids can be
		// found.
		if (getLayoutId() != 0) {
			setContentView(getLayoutId());
		}
		ButterKnife.inject(this);
		PushAgent.getInstance(this).onAppStart();
		init(savedInstanceState);

	}

	protected void init(Bundle savedInstanceState) {
	}

	protected int getLayoutId() {
		return 0;
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Observable ignores adding an observer already present, so registering again here after
        // onStart does not double notifications.
        HcData.getInstance().addObserver(this);
        MobclickAgent.onResume(this);
    }
	

	@Override
	protected void onPause() {
		super.onPause();
		HcData.getInstance().deleteObserver(this);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		HcData.getInstance().addObserver(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		HcData.getInstance().addObserver(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		HcData.getInstance().deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {

	}
	public static void hideSoftInput(Activity activity) {
		View mSoft = activity.getCurrentFocus();
		if (mSoft != null) {
			IBinder token = mSoft.getWindowToken();
			if (token != null) {
				((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
