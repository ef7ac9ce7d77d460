/*
 * Backs the question list of a template editor: it holds one QuestionItem per row, fills the list
 * from a survey and edits it by index, notifying the view after each change. getView binds each
 * row to its item and attaches the item as the label's TextWatcher, so typing updates the item
 * directly. It also wires the more button, the type area and the answer area to listeners set from
 * outside. copyItems returns copies that each have their own answer list.
 */
package com.raldavo.survey;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;

import com.raldavo.loop.AppUtils;
import com.raldavo.loop.R;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.HashMap;

public class TemplateDetailAdapter extends BaseAdapter
{
	private View.OnClickListener itemClickListener;
	private View.OnClickListener disclosureClickListener;
	private HeightListener scrollListener = null;

	private ArrayList items = new ArrayList();
	private Context context;

	protected LayoutInflater inflater;

	public TemplateDetailAdapter(Context context)
	{
		super();
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Each copy shares its source's backing record but has its own answer list.
	 */
	public ArrayList copyItems()
	{
		ArrayList the_copy = new ArrayList();
		for (QuestionItem the_item: (ArrayList<QuestionItem>) this.items)
		{
			QuestionItem the_new_item = new QuestionItem(the_item);
			the_copy.add(the_new_item);
		}
		return the_copy;
	}
	
	public void removeItem(int index)
	{
		this.items.remove(index);
		this.notifyDataSetChanged();
	}

	public void setDisclosureClickListener(View.OnClickListener listener)
	{
		this.disclosureClickListener = listener;
	}
	
	public void setScrollListener( HeightListener listener )
	{
		this.scrollListener = listener;
	}
	
	public void setQuestions(ParseObject survey)
	{
		this.items.clear();
		
		if (survey.has("questions"))
		{
			// Questions lock once the survey has submissions: a count of 3 locks every item, while
			// a missing key or 0 leaves them editable.
			boolean editable = !survey.containsKey("submissions") || survey.getInt("submissions") <= 0;
			ArrayList questions = (ArrayList) survey.get("questions");
			for (int i = 0; i < questions.size(); i++)
			{
				this.items.add(new QuestionItem((ParseObject) questions.get(i), editable));
			}
		}
		else
		{
			// Without a questions key, the survey must carry a data map holding a list of question
			// attribute maps.
			HashMap local = (HashMap) survey.getMap("data");
			ArrayList questions = (ArrayList) local.get("questions");
			for (int i = 0; i < questions.size(); i++)
			{
				this.items.add(new QuestionItem((HashMap) questions.get(i)));
			}
		}
		
		this.notifyDataSetChanged();
	}

	/**
	 * A negative index appends; otherwise the item goes after that row, so index 2 puts it at
	 * position 3.
	 */
	public void insertQuestion(ParseObject question, int index)
	{
		QuestionItem item = QuestionItem.fromNewQuestion(question);
		if ( index < 0 )
			this.items.add(item);
		else
			this.items.add(index + 1, item);
		this.notifyDataSetChanged();
	}
	
	/**
	 * indices lists old positions in their new order, so [2, 0, 1] moves the third item to the
	 * top. A repeated index puts the same item object in two rows.
	 */
	public void reorderItems(ArrayList indices)
	{
		ArrayList reordered_items = new ArrayList();
		for (int i = 0; i < indices.size(); i++)
		{
			int index = (Integer) indices.get(i);
			reordered_items.add(this.items.get(index));
		}

		this.items.clear();
		this.items.addAll(reordered_items);
		this.notifyDataSetChanged();
	}
	
	/**
	 * The copy is inserted at index, pushing the original to index + 1.
	 */
	public void duplicateItem(int index)
	{		
		QuestionItem item = (QuestionItem) this.items.get(index);
		this.items.add(index, QuestionItem.copyOf(item));
		this.notifyDataSetChanged();
	}

	public void setItemClickListener(View.OnClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View item_view = null;
		
		if ( convertView == null )
		{
			item_view = this.inflater.inflate(R.layout.template_detail_item, null);
		}
		else
			item_view = convertView;
		
		TemplateDetailItemLayout detail_layout = (TemplateDetailItemLayout) item_view;
		// The row position travels in the tag, where the edit click listener reads it.
		detail_layout.moreButton.setTag(position);
		detail_layout.moreButton.setOnClickListener(this.itemClickListener);
		
		QuestionItem item = (QuestionItem) this.getItem(position);

		// A recycled row still has the previous item as its watcher; removing it first stops
		// typing here from also rewriting that item's label.
		if (detail_layout.questionLabel.getTag() != null)
			detail_layout.questionLabel.removeTextChangedListener((TextWatcher) detail_layout.questionLabel.getTag());

		// The text is set before the new watcher is added, so binding does not fire
		// afterTextChanged on this item.
		detail_layout.questionLabel.setText(item.label);
		detail_layout.questionLabel.addTextChangedListener(item);
		detail_layout.questionLabel.setTag(item);
		detail_layout.questionLabel.setImeOptions(EditorInfo.IME_ACTION_DONE);

		String question_type = item.type;
		
		// A resource id of 0 or less means the type has no name or icon, so the row is blanked
		// instead of keeping a recycled value.
		if (AppUtils.getTypeNameRes(question_type) > 0)
			detail_layout.typeText.setText(AppUtils.getTypeNameRes(question_type));
		else
			detail_layout.typeText.setText("");

		if (AppUtils.iconForQuestionType(question_type) > 0)
			detail_layout.typeIcon.setImageResource(AppUtils.iconForQuestionType(question_type));
		else
			detail_layout.typeIcon.setImageDrawable(null);

		// Locked rows get no disclosure listener, also when the row was recycled from an editable
		// one.
		if (item.editable == false)
		{
			detail_layout.typeLayout.setOnClickListener(null);
			detail_layout.typeLayout.setTag(null);
			detail_layout.typeChangeIcon.setImageResource(R.drawable.icon_lock_closed);
		} else
		{
			detail_layout.typeLayout.setOnClickListener(this.disclosureClickListener);
			detail_layout.typeLayout.setTag(item);
			detail_layout.typeChangeIcon.setImageResource(R.drawable.icon_disclosure_large);
		}

		if (item.showAnswers)
		{
			detail_layout.answerLayout.setVisibility(View.VISIBLE);
			detail_layout.answerLayout.setAnswers(item.type, item.answers);
			detail_layout.answerLayout.setTempAnswerListener(this.scrollListener);
		} else
		{
			// Hidden answer areas also drop the height listener.
			detail_layout.answerLayout.setVisibility(View.GONE);
			detail_layout.answerLayout.setTempAnswerListener(null);
		}

		item_view.setTag(item);

		return item_view;
	}	
}
