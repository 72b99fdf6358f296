/*
 * Plain Activity that only displays the act_attes layout, with no views wired and no data loaded.
 */
package hc.android.bdtgapp.act;

import android.app.Activity;
import android.os.Bundle;

import hc.android.bdtgapp.R;

public class MyAuthenticationActivity extends Activity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_attes);
	}
}
