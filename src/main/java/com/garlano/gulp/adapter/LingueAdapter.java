/*
 * Shows a list of Lingua records in the layout passed to the constructor. Each row gives the
 * record's timestamp and its up and down counts in two text views. getView fills a recycled or
 * newly inflated row by position.
 */
package com.garlano.gulp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garlano.gulp.R;
import com.garlano.gulp.entity.Lingua;

import java.util.ArrayList;

public class LingueAdapter extends ArrayAdapter<Lingua>
{
	private int idViewGroupResult;
	private ArrayList<Lingua> results = new ArrayList<Lingua>();
	private LayoutInflater mInflater;
	private Context mContext;

	public LingueAdapter(Context context, int resource, ArrayList<Lingua> objects)
	{
		super(context, resource, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		idViewGroupResult = resource;
		results = objects;
		mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = mInflater.inflate(idViewGroupResult, null);
		TextView data = (TextView) convertView.findViewById(R.id.lin_data);
		TextView count = (TextView) convertView.findViewById(R.id.lin_count);
		String dataText= results.get(position).timestamp;
		// A record with up 3 and down 1 reads "Lingua su: 3, Lingua giu: 1".
		String countText = "Lingua su: " + results.get(position).up + ", Lingua giu: " + results.get(position).down;
		data.setText(dataText);
		count.setText(countText);
		return convertView;
	}
	@Override
	public long getItemId(int position)
	{
		// Ids equal positions, because no stable id is taken from the record.
		return position;
	}
	@Override
	public Lingua getItem(int position)
	{
		return results.get(position);
	}
	@Override
	public int getCount()
	{
		return results.size();
	}

}
