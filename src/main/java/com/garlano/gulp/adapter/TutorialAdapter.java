/*
 * Pages through four tutorial images, creating one ImageView per page and returning that view
 * itself as the page key.
 */
package com.garlano.gulp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class TutorialAdapter extends PagerAdapter
{
	private static int NUM_PAGES = 4;
	private Context mContext;

	public TutorialAdapter(Context context)
	{
		mContext = context;
	}

	@Override
	public int getCount()
	{
		return NUM_PAGES;
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position)
	{
		ImageView imageView = new ImageView(mContext);
		// Images are found by name, position 0 giving drawable tutorial1, so the drawables
		// tutorial1 to tutorial4 must exist.
		int resId = mContext.getResources().getIdentifier("drawable/tutorial"+(position+1),null,mContext.getPackageName());
		imageView.setImageResource(resId);
		collection.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Identity comparison works because instantiateItem returns the very view it added.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object o)
	{
		collection.removeView((ImageView)o);
	}
}
