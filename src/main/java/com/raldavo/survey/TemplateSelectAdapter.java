/*
 * Shows the list of template records, one row each with its title and an image loaded in the
 * background from the image_retina file. The list is filled through replaceItems and read by
 * position.
 */
package com.raldavo.survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldavo.loop.R;
import com.parse.ParseFile;
import com.parse.ParseImageView;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

class TemplateSelectAdapter extends BaseAdapter
{
	final TemplateSelectFg fragment;

	private Context context;
	private ArrayList templates = new ArrayList();
	
	protected LayoutInflater inflater;

	// --------------------------------------------------------------------------
	//
	//  Constructor
	//
	// --------------------------------------------------------------------------
	
	public TemplateSelectAdapter(TemplateSelectFg fg, Context context)
	{
		super();
		
		fragment = fg;
		
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// --------------------------------------------------------------------------
	//
	//  Public API
	//
	// --------------------------------------------------------------------------

	public void replaceItems(List items)
	{
		// The held list is cleared and refilled in place, and no change notice is sent from here.
		this.templates.clear();
		this.templates.addAll(items);
	}

	// --------------------------------------------------------------------------
	//
	//  Overriden API : BaseAdapter
	//
	// --------------------------------------------------------------------------
	
	@Override
	public int getCount()
	{
		return this.templates.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.templates.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View itemView = null;

		// Recycled rows keep their old child views, so every field below is set on each call.
		if ( convertView == null )
		{
			itemView = this.inflater.inflate(R.layout.template_item, null);
		}
		else
			itemView = convertView;
		
		// Each entry must be a ParseObject.
		ParseObject template = (ParseObject) this.templates.get(position);

		TextView the_text_view = (TextView) itemView.findViewById(R.id.title);
		the_text_view.setText(template.getString("title"));

		ParseImageView the_image_view = (ParseImageView) itemView.findViewById(R.id.background);
		ParseFile image_file = template.getParseFile("image_retina");
		// With no image file, a recycled row drops the previous template's image.
		if ( image_file != null )
		{
			the_image_view.setParseFile(image_file);
			// The image appears once its data loads; the row is shown without waiting.
			the_image_view.loadInBackground();
		}
		else
		{
			the_image_view.setParseFile(null);
			the_image_view.setImageDrawable(null);
		}
		
		return itemView;
	}
}
