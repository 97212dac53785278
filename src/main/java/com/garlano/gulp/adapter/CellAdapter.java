/*
 * Shows one category label per row in the layout passed to the constructor, a single TextView, as
 * ArrayAdapter's own getView does.
 */
package com.garlano.gulp.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class CellAdapter extends ArrayAdapter<String>
{
	public CellAdapter(Context context, int resource, ArrayList<String> objects)
	{
		super(context, resource, objects);
	}
}
