/*
 * Shows one industry-news article. init wires the title bar and text fields, then asks HcData for
 * the article whose id came in the launching intent. update handles the reply: an IndustyNewsInfo
 * fills the four fields, an ErrorData shows a toast, and anything else is ignored. The back area
 * in the title bar closes the screen.
 */
package hc.android.bdtgapp.act;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hc.android.bdtgapp.HcUtil;
import hc.android.bdtgapp.R;
import hc.android.bdtgapp.data.ErrorData;
import hc.android.bdtgapp.http.HcData;
import hc.android.bdtgapp.info.IndustyNewsInfo;

import java.util.Observable;

/**
 * 行业资讯详情：按id取资讯，显示标题、日期、来源和正文
 */
public class HangyeDetailActivity extends BaseActivity implements View.OnClickListener {
	TextView top_title, tvTitle, tvDate, tvSource, tvContent;
	LinearLayout top_left;

	@Override
	protected int getLayoutId() {
		return R.layout.act_hangye_detail;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("行业资讯");
		top_left = (LinearLayout) findViewById(R.id.top_left);
		top_left.setVisibility(View.VISIBLE);
		top_left.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_hy_title);
		tvDate = (TextView) findViewById(R.id.tv_hy_date);
		tvSource = (TextView) findViewById(R.id.tv_hy_source);
		tvContent = (TextView) findViewById(R.id.tv_hy_content);
		// getStringExtra gives null when the launcher set no id, and that null is passed on
		// unchanged.
		HcData.getInstance().getHyxq(getIntent().getStringExtra("id"));
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity; top_left is the only view registered here.
		if (v == top_left) {
			finish();
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof IndustyNewsInfo) {
			IndustyNewsInfo info = (IndustyNewsInfo) data;
			tvTitle.setText(info.getTitle());
			tvDate.setText(info.getDate());
			tvSource.setText("来源：" + info.getSource());
			// The body is markup, so it is rendered through Html.fromHtml rather than shown raw.
			tvContent.setText(Html.fromHtml(info.getData()));
		} else if (data instanceof ErrorData) {
			ErrorData error = (ErrorData) data;
			// The toast text comes from the error code through getErrorMsg; errorMsg itself is not
			// shown.
			HcUtil.showToast(this, error.getErrorMsg(error.errorCode));
		}
	}
}
