/*
 * Wraps one Dialog built from the dialog_clear layout, whose image background is an
 * AnimationDrawable kept in mDrawable; showDialog shows the dialog and then starts that animation,
 * and stopDialog stops it and dismisses. setAnimation swaps the background and re-reads mDrawable,
 * while setBg changes only the background, so later start and stop calls still act on the earlier
 * animation.
 */
package hc.android.bdtgapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hc.android.bdtgapp.R;

/**
 * 提示框
 * 
 */
public class DialogUtils {
	Context mContext;
	Dialog mDialog;
	AnimationDrawable mDrawable;
	TextView tv_dialog_warn;
	ImageView img_dialog_clear;
	LayoutInflater mLayoutInflater;
	public  DialogUtils(Context context,LayoutInflater inflater) {
		mContext = context;
		mLayoutInflater = inflater;
		View layout = mLayoutInflater.inflate(R.layout.dialog_clear, null);
		mDialog = new Dialog(mContext, R.style.myDialog);
		mDialog.setContentView(layout);
		img_dialog_clear = (ImageView) layout.findViewById(R.id.imageView1);
		img_dialog_clear.setBackgroundResource(R.drawable.image_animation);
		// The cast requires the background resource to be an animation drawable or it throws
		// ClassCastException; the same holds for ids passed to setAnimation.
		mDrawable = (AnimationDrawable) img_dialog_clear.getBackground();
		tv_dialog_warn = (TextView) layout.findViewById(R.id.textView1);
		tv_dialog_warn.setText(R.string.dialog_cleantemp_ing);
	}
	/**
     * 设置动画效果
     * @param id
     */
    public void setAnimation(int id){
    	img_dialog_clear.setBackgroundResource(id);
		mDrawable = (AnimationDrawable) img_dialog_clear.getBackground();
    }
    /**
     * 停止动画
     */
    public void stopAnimation(){
    	if (mDrawable != null)
			mDrawable.stop();
    }
    
    /**
     * 设置背景
     */
    public void setBg(int id) {
    	img_dialog_clear.setBackgroundResource(id);
    }
	/**
	 * 设置文本显示内容
	 */
	public void setText(String str) {
		// Also switches the text to a fixed blue; text set by the constructor keeps the layout's
		// color.
		tv_dialog_warn.setTextColor(Color.parseColor("#277EC3"));
		tv_dialog_warn.setText(str);
	}
	DialogInterface.OnKeyListener myKeylistener = new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Returning true consumes the first back or search press, so neither key cancels the
			// dialog; repeats of a held key are not consumed.
			return ((keyCode == KeyEvent.KEYCODE_BACK && event
					.getRepeatCount() == 0) || (keyCode == KeyEvent.KEYCODE_SEARCH && event
					.getRepeatCount() == 0));
		}
	};
	/**
	 * 设置点击屏幕是否可以取消dialog
	 * @param flag
	 */
	public void setCancelable(boolean flag){
		// Passing true changes nothing, and once false is set no call here re-enables cancelling.
		if (!flag) {
			mDialog.setOnKeyListener(myKeylistener);
			mDialog.setCanceledOnTouchOutside(false);
			
		}
	}
	/**
	 * 动画框显示
	 */
	public void showDialog() {
		mDialog.show();
		mDrawable.start();
	}
	/**
	 * 停止动画框
	 */
	public void stopDialog(){
		if (mDrawable!=null)
		{
			mDrawable.stop();
		}
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
	/**
	 * 动画框是否显示
	 * @return true：动画出显示；false：动画框未显示
	 */
	public boolean isShow(){
		return mDialog.isShowing();
	}
}
