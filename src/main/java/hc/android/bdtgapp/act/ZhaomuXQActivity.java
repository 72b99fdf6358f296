/*
 * Shows one recruitment's details and, when allowed, lets the user open a quote screen for it.
 * init reads the title, id and user type from the intent and wires up the header bar. It then asks
 * HcData for the details and for the certification status. Both answers come back through update,
 * which tells them apart by type: details fill the text views and set the right header button's
 * text, and the certification list decides that button's visibility. onActivityResult switches the
 * button to its quoted state when the quote screen returns the agreed result code.
 */
package hc.android.bdtgapp.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import hc.android.bdtgapp.R;
import hc.android.bdtgapp.application.Constants;
import hc.android.bdtgapp.application.HCApplication;
import hc.android.bdtgapp.http.HcData;
import hc.android.bdtgapp.info.CertificationInfo;
import hc.android.bdtgapp.info.CertificationInfoList;
import hc.android.bdtgapp.info.ZmxqData;
import hc.android.bdtgapp.utils.SettingHelper;

import java.util.List;
import java.util.Observable;

/*
 * 招募詳情
 */
public class ZhaomuXQActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.zmxq_tv_top)
    TextView zmxq_tv_top;
    @InjectView(R.id.zmxq_tv_q)
    TextView zmxq_tv_q;
    @InjectView(R.id.zmxq_tv_zc)
    TextView zmxq_tv_zc;
    @InjectView(R.id.zmxq_tv_js)
    TextView zmxq_tv_js;
    @InjectView(R.id.zmxq_tv_zy)
    TextView zmxq_tv_zy;
    @InjectView(R.id.zmxq_tv_zg)
    TextView zmxq_tv_zg;
    @InjectView(R.id.zmxq_tv_xz)
    TextView zmxq_tv_xz;
    @InjectView(R.id.zmxq_tv_rq)
    TextView zmxq_tv_rq;
    @InjectView(R.id.zmxq_tv_sj)
    TextView zmxq_tv_sj;
    @InjectView(R.id.zmxq_tv_nr)
    TextView zmxq_tv_nr;


    /**
     * These header views are found by hand in init rather than injected, and top_right gets its
     * click listener only in update, when quoting is allowed.
     */
    TextView top_right, top_title;
    LinearLayout top_left;
    private String top;
    /**
     * Defaults to an empty string, so with no id extra both the detail request and the quote
     * intent get "" rather than null.
     */
    private String id = "";
    private String token;

    @InjectView(R.id.tv_zm_flag)
    TextView mZmFlag;

    /**
     * Compared with "3" in update, and left empty when the intent has no userType, which keeps the
     * quote button hidden.
     */
    private String mJumpFlag = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zmxq;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (getIntent().hasExtra("top")) {
            top = getIntent().getStringExtra("top");
        }
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("userType")) {
            mJumpFlag = getIntent().getStringExtra("userType");
        }
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText(top);
        top_left = (LinearLayout) findViewById(R.id.top_left);
        top_left.setVisibility(View.VISIBLE);
        top_left.setOnClickListener(this);
        mZmFlag.setText("人员招募");
        top_right = (TextView) findViewById(R.id.top_right);
        // The result of this call and the certification call below reaches the screen later
        // through update, not as a return value.
        HcData.getInstance().getZmxq(id);

        token = SettingHelper.getSessiontoken(HCApplication.getInstance());
        HcData.getInstance().getCertificationStatus(token);
    }

    @Override
    public void onClick(View v) {
        // top_right only reaches this branch after update has registered this listener for a
        // "true" quote flag.
        if (v == top_left) {
            finish();
        } else if (v == top_right) {
            Intent i = new Intent(this, TenderActivity.class);
            i.putExtra("recruit_id", id);
            startActivityForResult(i, Constants.RECRUIT_TO_QUOTED_PRICE_REQUEST_CODE);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        // The detail payload sets the text and clickability of top_right, while the certification
        // branch below sets its visibility.
        if (data instanceof ZmxqData) {
            ZmxqData zmxqData = (ZmxqData) data;
            zmxq_tv_top.setText(zmxqData.getTitle());
            zmxq_tv_q.setText("总报酬:"+zmxqData.getXc());
            zmxq_tv_zy.setText(zmxqData.getZy());
            zmxq_tv_zc.setText(zmxqData.getZc());
            zmxq_tv_js.setText(zmxqData.getZmjs());
            zmxq_tv_xz.setText(zmxqData.getZwxz());
            zmxq_tv_zg.setText(zmxqData.getZyzg());
            zmxq_tv_rq.setText(zmxqData.getJzrq());
            zmxq_tv_sj.setText(zmxqData.getYjsj());
            zmxq_tv_nr.setText(zmxqData.getDescription());
            // Any flag other than the exact strings "true" or "false" leaves the button's text and
            // clickability as the layout or an earlier update left them.
            if (zmxqData.getPrflg().equals("true")) {
                top_right.setText("我要报价");
                top_right.setClickable(true);
                top_right.setOnClickListener(this);
            } else if (zmxqData.getPrflg().equals("false")){
                top_right.setText("已报价");
                top_right.setClickable(false);
            }
        } else if (data instanceof CertificationInfoList) {
            CertificationInfoList cInfo = (CertificationInfoList) data;
            List<CertificationInfo> list = cInfo.list;
            // Each entry named 实名认证 is checked, and if none has status 1, this branch never sets
            // the visibility of top_right.
            for (int i = 0; i <list.size() ; i++) {
                if(list.get(i).getName().equals("实名认证")){
                    // With status 1, the button is shown only for a logged-in session that arrived
                    // with userType "3". Otherwise it becomes INVISIBLE, which still keeps its
                    // space in the header.
                    if(list.get(i).getStatus()==1){
                        //认证通过，显示报价
                        if (SettingHelper.isLogin(HCApplication.getInstance())&&mJumpFlag.equals("3")) {
                            top_right.setVisibility(View.VISIBLE);
                        } else {
                            top_right.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as the user backing out, leaves the button unchanged, and on
        // success it shows as quoted without reloading the details.
        if (requestCode == Constants.RECRUIT_TO_QUOTED_PRICE_REQUEST_CODE && resultCode == Constants.QUOTED_PRICE_TO_RECRUIT_RESULT_CODE) {
            top_right.setText("已报价");
            top_right.setClickable(false);
        }
    }
}
