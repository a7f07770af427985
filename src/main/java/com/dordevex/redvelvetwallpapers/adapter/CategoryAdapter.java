/*
 * Extends WallpaperAdapter's grid so each cell is a vertical LinearLayout: the square image from
 * imageView on top, and a centred name label below it.
 */
package com.dordevex.redvelvetwallpapers.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Grid cells columnWidth wide, each showing a category's image above its name. */
public class CategoryAdapter extends WallpaperAdapter {
	public final String[] names;

	public CategoryAdapter(Context context, int[] images, String[] names, int columnWidth) {
		super(context, images, columnWidth);
		this.names = names;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is built on every call; convertView is not reused.
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		ImageView imageView = imageView(position);
		// Replaces the AbsListView params that imageView set, because the image's parent is now a
		// LinearLayout.
		imageView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
		cell.addView(imageView);
		TextView name = new TextView(context);
		// names is read at the same position as images, so it needs at least images.length
		// entries, or this throws.
		name.setText(names[position]);
		name.setGravity(Gravity.CENTER);
		cell.addView(name);
		return cell;
	}
}
