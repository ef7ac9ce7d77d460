/*
 * Lists question types as rows of icon and label for a ListView. setItems copies the given objects
 * into the adapter's own list, and TemplateTypeHandler then calls notifyDataSetChanged. getView
 * reads each ParseObject's label for the text and its type for the icon, reusing recycled rows.
 */
package com.raldavo.survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldavo.loop.AppUtils;
import com.raldavo.loop.R;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

public class TemplateTypeAdapter
    extends BaseAdapter
{

    /**
     * Owned list; callers' lists are copied into it, never kept.
     */
    private ArrayList items;
    private Context context;
    protected LayoutInflater inflater;
    
	public TemplateTypeAdapter(Context context) {
		this.items = new ArrayList();
		
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    /**
     * Replaces the contents; the list view only updates after notifyDataSetChanged.
     */
    public void setItems (List items)
    {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int pos)
    {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos)
    {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Object obj;
        if (convertView == null)
        {
            // Inflated with no parent, as the row is returned for the list to attach.
            obj = inflater.inflate(R.layout.template_type_item, null);
        } else
        {
            obj = convertView;
        }
        
        // Each item must be a ParseObject with type and label strings.
        ParseObject item = (ParseObject) getItem(position);
        ImageView questionImage = (ImageView)((View)obj).findViewById(R.id.question_type_icon);
        TextView questionTitle = (TextView)((View)obj).findViewById(R.id.question_type_text);
        String qtype = item.getString("type");
        String qlabel = item.getString("label");
        questionTitle.setText(qlabel);

        // A type with no icon clears the icon a recycled row had.
        if (AppUtils.iconForQuestionType(qtype) > 0)
            questionImage.setImageResource(AppUtils.iconForQuestionType(qtype));
        else
            questionImage.setImageDrawable(null);

        return ((View) (obj));
    }
}
