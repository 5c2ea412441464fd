/*
 * Binds a list of image file paths to a RecyclerView, decoding each file into its row's ImageView
 * and reporting taps through MyItemClickListener. The list is held by reference, so changes made
 * to it outside appear after the usual notify calls.
 */
package com.dorvatia.hezong.recording;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvatia.hezong.R;

import java.util.ArrayList;

/**
 * 视频帧列表: 每一项是一张截取的帧图片, 点击后回调 onItemClick
 */
public class VideoNewCutAdapter extends RecyclerView.Adapter<VideoNewCutAdapter.ViewHolder> {
	private ArrayList<String> paths;
	private MyItemClickListener listener;

	public interface MyItemClickListener {
		void onItemClick(View view, int postion);
	}

	public VideoNewCutAdapter(ArrayList<String> paths) {
		this.paths = paths;
	}

	public void setOnClickListener(MyItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_new_cut, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// The file is decoded again every time a row is bound; nothing here caches bitmaps.
		holder.iv_video_new_cut.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps are ignored.
				if (listener != null) {
					// The position is read at click time, so it stays correct after items move; it
					// is NO_POSITION (-1) if the row is being removed.
					listener.onItemClick(v, holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return paths.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_video_new_cut;

		ViewHolder(View itemView) {
			super(itemView);
			iv_video_new_cut = (ImageView) itemView.findViewById(R.id.iv_video_new_cut);
		}
	}
}
