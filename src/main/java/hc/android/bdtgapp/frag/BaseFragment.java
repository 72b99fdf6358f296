/*
 * Template for page fragments: onCreateView inflates the subclass's layout, lets ButterKnife bind
 * annotated fields, then calls init. It also implements Observer with an empty update for
 * subclasses to override.
 */
package hc.android.bdtgapp.frag;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.Observable;
import java.util.Observer;

/**
 * 页签的基类：加载getLayoutId()的布局，注入控件后调用init
 */
public abstract class BaseFragment extends Fragment implements Observer {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// Binding comes before init, so init can use the bound views.
		ButterKnife.inject(this, view);
		// init receives the inflater and container, not the view created above.
		init(inflater, container, savedInstanceState);
		return view;
	}

	protected abstract int getLayoutId();

	public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	}

	@Override
	public void update(Observable observable, Object data) {
	}
}
