/*
 * Holds the editable state of one survey question: label, type, answer strings and two display
 * flags. It can be built from a backend ParseObject, from a plain attribute map or from another
 * item, and is written back with toQuestion. It also acts as a TextWatcher, so edits in a bound
 * text field land in label. Star, comment and email questions are not answerable and every other
 * type is; showAnswers follows answerable, and the ParseObject constructor also requires editable.
 */
package com.raldavo.survey;

import android.text.Editable;
import android.text.TextWatcher;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class QuestionItem implements TextWatcher
{
	public boolean editable = true;

	public String label = "";
	public String type = "";
	
	public ArrayList answers = new ArrayList();

	public boolean showAnswers = false;
	public boolean answerable = true;
	
	public ParseObject question = null;

	// --------------------------------------------------------------------------
	//
	// Constructor
	//
	// --------------------------------------------------------------------------

	public QuestionItem()
	{
		super();
		
		editable = true;
		label = "";
		type = "";
		
		answers = new ArrayList();
		answerable = true;
		showAnswers = false;
	}
	
	/**
	 * Copies the flags and shares the backing record, but builds a fresh answer list, so edits to
	 * the copy's answers leave the source untouched.
	 */
	public QuestionItem(QuestionItem item)
	{
		super();
		
		question = item.question;

		showAnswers = item.showAnswers;
		answerable = item.answerable;
		
		editable = item.editable;
		label = item.label;
		type = item.type;
		
		answers = new ArrayList();
		answers.clear();

		// Each answer must be a String, or the cast fails.
		for ( String answer : (ArrayList<String>) item.answers )
			answers.add(answer);
	}
	
	public QuestionItem(HashMap attributes)
	{
		super();
		
		// A question with no type leaves the defaults in place, like the constructor from a question.
		if (attributes.get("type") == null)
			return;

		label = (String) attributes.get("label");
		type = (String) attributes.get("type");
		
		answerable = isAnswerable(type);
		
		answers = new ArrayList();
		answers.clear();
		
		if (attributes.containsKey("answers"))
		{
			ArrayList answer_labels = (ArrayList) attributes.get("answers");
			for (int i = 0; i < answer_labels.size(); i++)
				answers.add((String) answer_labels.get(i));
		}
		
		showAnswers = false;	
		answerable = isAnswerable(type);
		
		if ( answerable )
			showAnswers = true;
	}
	
	/**
	 * When type is missing, it returns before storing the record or the editable argument, so the
	 * item keeps its defaults. Otherwise showAnswers needs both editable and answerable: a locked
	 * question of an answerable type still hides its answers.
	 */
	public QuestionItem(ParseObject question, boolean editable)
	{
		super();
		
		if (question.getString("type") == null)
			return;
		
		this.question = question;
		this.editable = editable;

		label = question.getString("label");
		type = question.getString("type");

		answers = new ArrayList();
		answers.clear();
		if (question.containsKey("answers"))
		{
			ArrayList answer_labels = (ArrayList) question.get("answers");
			for (int i = 0; i < answer_labels.size(); i++)
				answers.add((String) answer_labels.get(i));
		}

		showAnswers = false;
		answerable = isAnswerable(type);
		if (editable && answerable)
		{
			showAnswers = true;
		}
	}

	// --------------------------------------------------------------------------
	//
	// Factory methods
	//
	// --------------------------------------------------------------------------
	
	public static QuestionItem copyOf(QuestionItem item)
	{
		// Goes through copyFrom, which carries no backing record, so question stays null and
		// toQuestion on the copy creates a new object.
		QuestionItem dst_item = new QuestionItem();
		dst_item.copyFrom(item);
		
		return dst_item;
	}

	// --------------------------------------------------------------------------
	//
	// Overriden API : TextWatcher
	//
	// --------------------------------------------------------------------------

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Runs after every edit, so label always holds the field's full current text.
		this.label = s.toString();
	}
	
	/**
	 * Shared by fromQuestion and fromNewQuestion; it neither stores the record nor changes
	 * editable.
	 */
	private void loadFromQuestion(ParseObject question, boolean withLabel)
	{
		// A question with no type leaves the item as it is, like the constructor from a question.
		if (question.getString("type") == null)
			return;

		// With withLabel false, label keeps its empty default.
		if ( withLabel )
		this.label = question.getString("label");
		this.type = question.getString("type");

		this.answers.clear();
		if (question.containsKey("answers"))
		{
			ArrayList answer_labels = (ArrayList) question.get("answers");
			for (int i = 0; i < answer_labels.size(); i++)
				answers.add((String) answer_labels.get(i));
		}

		this.showAnswers = false;
		this.answerable = isAnswerable(this.type);

		if (this.answerable)
			this.showAnswers = true;
	}
	
	/**
	 * type must be non-null, and each caller here checks for a missing type first. Example:
	 * "email" gives false, and any type outside the three gives true.
	 */
	private boolean isAnswerable(String type)
	{
		return !type.equals("star") && !type.equals("comment") && !type.equals("email");
	}

	static public QuestionItem fromQuestion(ParseObject question)
	{
		QuestionItem dst_item = new QuestionItem();
		dst_item.loadFromQuestion(question, true);
		
		return dst_item;
	}
	
	private void copyFrom(QuestionItem item)
	{
		this.editable = item.editable;
		this.label = item.label;
		this.type = item.type;

		this.answers.clear();
		for (int i = 0; i < item.answers.size(); i++)
			this.answers.add((String) item.answers.get(i));

		this.showAnswers = item.showAnswers;
		this.answerable = item.answerable;
	}
	
	static public QuestionItem fromNewQuestion(ParseObject question)
	{
		QuestionItem dst_item = new QuestionItem();
		dst_item.loadFromQuestion(question, false);
		
		return dst_item;
	}

	/**
	 * Example: ["Yes", "", "No", ""] becomes ["Yes", "No"]; only exact empty strings go, so " "
	 * stays.
	 */
	public void removeEmptyAnswers()
	{
		// Remove every empty answer from the list
		this.answers.removeAll(Collections.singleton(""));
	}
	
	/**
	 * Replaces type and answers from the record but keeps label and the current backing record,
	 * and unlocks the item.
	 */
	public void setQuestion(ParseObject question)
	{
		if (question.getString("type") == null)
			return;

		this.editable = true;
		this.type = question.getString("type");

		this.answers.clear();
		if (question.containsKey("answers"))
		{
			ArrayList answer_labels = (ArrayList) question.get("answers");
			for (int i = 0; i < answer_labels.size(); i++)
				this.answers.add((String) answer_labels.get(i));
		}

		this.showAnswers = false;
		this.answerable = isAnswerable(type);
		if (this.answerable)
		{
			this.showAnswers = true;
		}
	}
	
	/**
	 * Reuses the backing record when there is one, so that same object gets the new values;
	 * otherwise a new Question object is made and kept for later calls.
	 */
	public ParseObject toQuestion()
	{
		if (question == null)
			question = new ParseObject("Question");

		question.put("label", this.label);
		question.put("type", this.type);

		// The answers key is always written, so an item whose answers were all removed stores an
		// empty list instead of keeping the old ones.
		if (this.answers.size() > 0)
			question.put("answers", this.answers);
		else
			question.put("answers", new ArrayList());

		return question;
	}
}
