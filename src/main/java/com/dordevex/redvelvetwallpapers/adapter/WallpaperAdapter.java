/*
 * Feeds a grid one square, centre-cropped ImageView per drawable id in images; the count, the
 * items and the ids all come from that array and the position. Subclasses reuse imageView to build
 * richer cells.
 */
package com.dordevex.redvelvetwallpapers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** Grid cells of columnWidth square, each showing one wallpaper drawable. */
public class WallpaperAdapter extends BaseAdapter {
	public final Context context;
	public final int[] images;
	public final int columnWidth;

	public WallpaperAdapter(Context context, int[] images, int columnWidth) {
		this.context = context;
		this.images = images;
		this.columnWidth = columnWidth;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the drawable resource id, boxed as an Integer.
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, e.g. 1 for the second image.
		return position;
	}

	public ImageView imageView(int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// AbsListView params suit a view placed directly in the grid, each side being columnWidth.
		imageView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
		imageView.setImageResource(images[position]);
		return imageView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return imageView(position);
	}
}
