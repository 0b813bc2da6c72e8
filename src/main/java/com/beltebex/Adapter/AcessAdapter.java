/*
 * Binds a list of review records to rows of the acess_home layout for a list view. getView reuses
 * an inflated row through the Holder stored as its tag, then fills the user id, time, comment text
 * and a star image from the record at that position. The acessBean field is scratch space that
 * every getView call overwrites.
 */
package com.beltebex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltebex.Untils.StringUtils;
import com.beltebex.bean.AcessBean;
import com.bravenix.R;

import java.util.List;

public class AcessAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<AcessBean> list;
	private Context context;
	private AcessBean acessBean;

	public AcessAdapter(Context context, List<AcessBean> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder; 
		if(convertView == null){
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.acess_home, null);
			holder.tv_userid = (TextView) convertView.findViewById(R.id.tv_userid);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.iv_star1 = (ImageView) convertView.findViewById(R.id.iv_star1);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		acessBean = list.get(position);
		String uid = acessBean.getUser_id();
		// An 11-character id is masked to its first three and last four characters, so
		// "abcdefghijk" becomes "abc****hijk". An id of any other length, or an empty one, shows
		// the fixed label instead.
		if(!StringUtils.isEmpty(uid) && uid.length() == 11){
			uid = acessBean.getUser_id().subSequence(0, 3)+"****"+acessBean.getUser_id().subSequence(7, 11);
		}else{
			uid = "游客";
		}
		holder.tv_userid.setText(uid);
		holder.tv_time.setText(acessBean.getComment_addtime());
		holder.tv_comment.setText(acessBean.getComment_content());
		
		String star = acessBean.getComment_star();
		if(!StringUtils.isEmpty(star)){
			holder.iv_star1.setVisibility(View.VISIBLE);
			// Integer.valueOf throws NumberFormatException on a non-numeric rating. A number
			// outside 0 to 5 sets no drawable, so the view keeps its earlier background, which on
			// a recycled row is the previous record's stars.
			int star_num = Integer.valueOf(star);
			if(star_num == 0){
				holder.iv_star1.setBackgroundResource(R.drawable.no_star);
			}else if(star_num == 1){
				holder.iv_star1.setBackgroundResource(R.drawable.one_star);
			}else if(star_num == 2){
				holder.iv_star1.setBackgroundResource(R.drawable.two_star);
			}else if(star_num == 3){
				holder.iv_star1.setBackgroundResource(R.drawable.three_star);
			}else if(star_num == 4){
				holder.iv_star1.setBackgroundResource(R.drawable.four_star);
			}else if(star_num == 5){
				holder.iv_star1.setBackgroundResource(R.drawable.five_star);
			}
		}else{
			holder.iv_star1.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	static class Holder{
		ImageView iv_star1;
		TextView tv_userid,tv_time,tv_comment;
	}
	
}
