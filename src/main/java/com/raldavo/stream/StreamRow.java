/*
 * Holds one row of the stream list: an empty-list row, a row of a chosen type such as the error
 * row, or a response row that copies its display fields from a Parse object. Only response rows
 * set response, which click handling uses to tell rows apart.
 */
package com.raldavo.stream;

import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.parse.ParseObject;

import java.util.Date;

public class StreamRow {
	
	public static final int TYPE_EMPTY = 0;
	public static final int TYPE_ITEM = 1;
	public static final int TYPE_ERROR_ITEM = 2;
	/**
	 * Count of the three types above, returned as the adapter's view type count.
	 */
	public static final int ITEM_TYPE_TOTAL = 3;
	
	final StreamAdapter owner;
	
	public int type = -1;
	public ParseObject response = null;
	
	// fields
	public int rating = 0;
	public String shortText = null;
	public String surveyTitle;
	public String author;
	public String digest;
	public Date date;
	
	public StreamRow(StreamAdapter adapter) {
		this.owner = adapter;
		type = TYPE_EMPTY;
	}
	
	public StreamRow(StreamAdapter adapter, int type) {
		this.owner = adapter;
		this.type = type;
	}
	
	public StreamRow(StreamAdapter adapter, ParseObject data) {
		this.owner = adapter;
		type = TYPE_ITEM;
		response = data;
		rating = data.getInt("rating");
		shortText = data.getString("shortText");
		surveyTitle = data.getParseObject("survey").getString("title");
		// Empty or missing survey titles and authors get the untitled and anonymous labels.
		if(surveyTitle == null || surveyTitle.length() == 0){
			surveyTitle = LoopApplication.getInstance().getString(R.string.survey_untitled);
		}
		author = data.getString("author");
		if(author == null || author.length() == 0){
			author = LoopApplication.getInstance().getString(R.string.anonymous);
		}
		digest = data.getString("digest");
		date = data.getCreatedAt();
	}

}
