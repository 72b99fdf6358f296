/*
 * List adapter of role names that highlights one chosen row. add appends names and
 * setSelectNameIndex picks the highlighted position, but neither notifies the list, so views
 * change only when they are next bound, for example after notifyDataSetChanged.
 */
package hc.android.bdtgapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hc.android.bdtgapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色选择列表，选中的一项高亮
 */
public class RolesAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mNames = new ArrayList<String>();
	/**
	 * -1 highlights no row, since positions start at 0.
	 */
	private int mSelectNameIndex = -1;

	public RolesAdapter(Context context) {
		mContext = context;
	}

	public void add(String name) {
		mNames.add(name);
	}

	public void setSelectNameIndex(int index) {
		mSelectNameIndex = index;
	}

	@Override
	public int getCount() {
		return mNames.size();
	}

	@Override
	public Object getItem(int position) {
		return mNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if names were ever reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; a new one is inflated only when none is supplied.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_roles, parent, false);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
		tvName.setText(mNames.get(position));
		// The color is set on every bind, not just for the chosen row, because a recycled row
		// would otherwise keep its old color.
		tvName.setTextColor(mContext.getResources().getColor(position == mSelectNameIndex ? R.color.title_bar : R.color.gray_6));
		return convertView;
	}
}
