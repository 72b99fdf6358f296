/*
 * Collects a price quote and a description for one recruitment, identified by the "recruit_id"
 * extra, and submits them through HcData. As the bid is typed, textWatcher parses it, shows 80% of
 * it as the reward amount and trims the bid to two decimal places. mTextWatcher limits the
 * description to MAX_LENGTH characters. The query button checks that both fields are non-blank
 * before sending, cancel clears the form, and the server reply arrives later through update as an
 * RSuc, which closes the screen with a result code on success.
 */
package hc.android.bdtgapp.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import hc.android.bdtgapp.R;
import hc.android.bdtgapp.application.Constants;
import hc.android.bdtgapp.application.HCApplication;
import hc.android.bdtgapp.http.HcData;
import hc.android.bdtgapp.info.RSuc;
import hc.android.bdtgapp.utils.SettingHelper;
import hc.android.bdtgapp.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.Observable;

public class TenderActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_query)
    TextView mTvQuery;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;
    TextView top_title;
    LinearLayout top_left;
    @InjectView(R.id.etCon)
    EditText mEtDes;
    EditText etBao;
    TextView etRew;
    double bidPrice = 0.0;
    double rewardAmount = 0.0;
    /**
     * Recomputes the reward each time the bid text changes, then trims extra decimals. Trimming
     * edits the Editable, so the watcher runs again on the shorter text.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }
        @Override
        public void afterTextChanged(Editable edt) {
            String temp = edt.toString();
            // Empty text leaves bidPrice and the displayed reward unchanged.
            if (edt.length() > 0){

                try {
                    // Text that is not a number, such as a lone ".", counts as 0.0.
                    bidPrice = Double.parseDouble(edt.toString());
                } catch (NumberFormatException e) {
                    bidPrice = 0.0;
                }
                // The reward is 80% of the bid: a bid of 150 gives 120.0. It is computed before
                // trimming, so "12.345" first shows about 9.876, then about 9.872 after the rerun
                // on "12.34".
                rewardAmount = bidPrice*80/100;
                etRew.setText(rewardAmount+"");
            }
            // Keep at most two digits after the decimal point
            int posDot = temp.indexOf(".");
            // A dot at index 0, as in ".123", also returns here, so such text is not trimmed.
            if (posDot <= 0)
                return;
            // For "12.345", posDot is 2 and 6 - 2 - 1 = 3 digits follow, so the character at index
            // 5 is deleted, giving "12.34".
            if (temp.length() - posDot - 1 > 2) {
                edt.delete(posDot + 3, posDot + 4);
            }
        }
    };
    /**
     * Recruitment id sent with the quote; it stays empty if the activity has no intent.
     */
    private String id = "";
    @Override
    protected int getLayoutId() {
        return R.layout.act_tender;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent()!=null){
            id = getIntent().getStringExtra("recruit_id");
        }
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("项目报价");
        top_left = (LinearLayout) findViewById(R.id.top_left);
        top_left.setVisibility(View.VISIBLE);
        top_left.setOnClickListener(this);
        etdete();
    }
    @OnClick({R.id.tv_query, R.id.tv_cancel,R.id.top_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_query:
                // The bid is checked first, so with both fields blank only the price message is
                // shown.
                if (etBao.getText().toString().trim().isEmpty()){
                    ToastUtil.showShort(this, "报价不能为空");
                }else if (mEtDes.getText().toString().trim().isEmpty()){
                    ToastUtil.showShort(this, "描述不能为空");
                }else{
                    // The bid is sent as the raw text typed, not a parsed or formatted number;
                    // success is reported asynchronously through update.
                    HcData.getInstance().SendPrice(id, SettingHelper.getSessiontoken(HCApplication.getInstance()),
                            etBao.getText().toString(), mEtDes.getText().toString());
                }
                break;
            case R.id.tv_cancel:
                etBao.setText("");
                // Clearing etBao fires textWatcher with empty text, which does not touch the
                // reward, so the reward is reset explicitly here.
                etRew.setText("0.00");
                mEtDes.setText("");
                break;
            case R.id.top_left:
                finish();
                break;
        }

    }

    /**
     * Attaches the two watchers. mEtDes is only assigned by the view injector, so injection must
     * have run before this.
     */
    public void etdete(){
        etBao = (EditText) findViewById(R.id.etBao);
        etRew = (TextView) findViewById(R.id.etRew);
        etBao.addTextChangedListener(textWatcher);
        mEtDes.addTextChangedListener(mTextWatcher);
    }

    public Double doub(Double price){
        DecimalFormat df = new DecimalFormat("######0.00");
        df.format(price);
        return  price ;
    }
    /**
     * Upper bound on the description length, in characters.
     */
    private int MAX_LENGTH = 100;
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart ;
        private int editEnd ;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }
        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEtDes.getSelectionStart();
            editEnd = mEtDes.getSelectionEnd();
            // Once the text exceeds 100 characters, the character just before the cursor (or the
            // selected range plus that character) is removed, and the text and cursor are set
            // again.
            if (temp.length() > MAX_LENGTH) {
                s.delete(editStart-1, editEnd);
                int tempSelection = editEnd  ;
                mEtDes.setText(s);
                mEtDes.setSelection(tempSelection);
            }
        }
    };
    @Override
    public void update(Observable observable, Object o) {
        super.update(observable, o);
        if(o instanceof RSuc) {
            RSuc suc = (RSuc) o;
            // Both a zero error_code and the reason "success" are required; any other RSuc leaves
            // the screen open with no message.
            if(suc.error_code==0 && suc.reason.equals("success")) {
                ToastUtil.showShort(this, "报价成功");
                // The result code lets the caller tell that a quote was placed for the
                // recruitment.
                setResult(Constants.QUOTED_PRICE_TO_RECRUIT_RESULT_CODE);
                finish();
            }
        }
    }
}
