/*
 * Fills comment rows for a list view from a list of Comment objects. getView inflates a row and
 * its CommentViewHolder only when no recycled row is given. It then writes nickname, content, time
 * and shop name and sets the rating from grade. Last, it submits an ImageViewLoader for the
 * comment's image to TaskManager, and every loader gets the same images list.
 */
package com.brasatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taldatec.loader.TaskManager;
import com.brasatix.R;
import com.brasatix.imageloader.ImageViewLoader;
import com.brasatix.v1_4.entity.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 注释: 评论列表适配器
 */
public class CommentListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list; each element must be a Comment, or the cast in getItem throws ClassCastException.
	 */
	private ArrayList comments = null;
	private List images = new ArrayList();
	
	public CommentListAdapter(Context context, ArrayList comments) {
		super();
		this.context = context;
		this.comments = comments;
	}
	
	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments == null ? null : (Comment) comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null){
			// The background is set only when a row is inflated, so recycled rows keep it.
			convertView = View.inflate(context, R.layout.v1_4_comment_list_item, null);
			convertView.setBackgroundResource(R.drawable.list_roundrect_border_bg);
			holder = new CommentViewHolder();
			holder.idView = (TextView)convertView.findViewById(R.id.comment_id);
			holder.contentView = (TextView)convertView.findViewById(R.id.comment_content);
			holder.timeView = (TextView)convertView.findViewById(R.id.comment_time);
			holder.ratingBar = (RatingBar)convertView.findViewById(R.id.comment_bar);
			holder.merchantView = (TextView)convertView.findViewById(R.id.comment_merchant);
			holder.pointView = (TextView)convertView.findViewById(R.id.comment_point);
			holder.imageView = (ImageView)convertView.findViewById(R.id.comment_img);
			convertView.setTag(holder);
		}
		else
			holder = (CommentViewHolder)convertView.getTag();
		Comment comment = (Comment)getItem(position);
		holder.idView.setText(comment.nickname);
		holder.contentView.setText(comment.content);
		holder.timeView.setText(comment.submitTime);
		// The grade divided by 20 gives the star count, so a grade of 80 shows four stars. When
		// the quotient is zero the points label and the bar are both hidden, and each branch sets
		// both views so a recycled row never keeps its old visibility.
		if (comment.grade / 20 == 0){
			holder.pointView.setVisibility(View.INVISIBLE);
			holder.ratingBar.setVisibility(View.INVISIBLE);
		} else{
			holder.pointView.setVisibility(View.VISIBLE);
			holder.ratingBar.setVisibility(View.VISIBLE);
			holder.ratingBar.setRating(comment.grade / 20);
		}
		holder.merchantView.setText(comment.shopName);
		// context must be an Activity, or this cast throws ClassCastException.
		ImageViewLoader loader = new ImageViewLoader((Activity)context, comment.url, holder.imageView, images);
		TaskManager.getInstance().submit(context, loader);		
		
		return convertView;
	}

}
