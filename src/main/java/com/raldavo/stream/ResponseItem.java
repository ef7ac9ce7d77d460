/*
 * Holds one display row of the response detail list, built from Parse objects. A row is either a
 * header with survey title, author, digest and formatted date, or one question with its answer.
 * For a question row, the answer is turned into a rating and a short rating text according to the
 * question type.
 */
package com.raldavo.stream;

import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.parse.ParseObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class ResponseItem {
	
	final ResponsesAdapter owner;
	public int type = 0;			// TYPE_RESPONSE_HEADER = 0, TYPE_RESPONSE_ITEM = 1
	
	public int rating = 0;
	public String ratingText = null;
	public String title;
	public String author;
	public boolean hasAuthor;
	public String digest;
	public Date date;
	public String dateText;
	
	public String questionType;
	public String answer;

	// TYPE_RESPONSE_HEADER
	public ResponseItem(ResponsesAdapter owner, ParseObject data){
		this.owner = owner;
		type = 0;
		rating = data.getInt("rating");
		ratingText = data.getString("shortText");
		title = data.getParseObject("survey").getString("title");
		if(title == null || title.length() == 0){
			title = LoopApplication.getInstance().getString(R.string.survey_untitled);
		}
		author = data.getString("author");
		// An empty or missing author shows the anonymous label, and hasAuthor false keeps it from
		// being linked for sharing.
		if(author == null || author.length() == 0){
			author = LoopApplication.getInstance().getString(R.string.anonymous);
			hasAuthor = false;
		} else {
			hasAuthor = true;
		}
		digest = data.getString("digest");
		date = data.getCreatedAt();
		dateText = new SimpleDateFormat("M/dd/yy, h:mm a").format(date);
		
	}
	
	// TYPE_RESPONSE_ITEM
	public ResponseItem(ResponsesAdapter owner, ParseObject res, ParseObject question){
		this.owner = owner;
		type = 1;
		questionType = question.getString("type");
		title = question.getString("label");
		answer = res.getString("text");
		rating = 0;
		ratingText = null;
		// An unanswered question, or one without a type, gets no rating.
		if(answer == null){
			// nothing to rate
		} else if("star".equals(questionType)){
			// A star answer's length is its rating, e.g. "****" gives 4 and text "4"; an empty
			// answer keeps rating 0 and no text.
			rating = answer.length();
			if(rating > 0){
				ratingText = "" + rating;
			}
		} else if("numerical".equals(questionType)){
			try{
				// Integer division halves the score, e.g. "7" gives rating 3 while the text still
				// shows 7; a non-number gives 0.
				rating = Integer.valueOf(answer) / 2;
			} catch(Exception e){
				rating = 0;
			}
			ratingText = answer;
		} else if("yesNo".equals(questionType)){
			// Any answer other than exactly "Yes" counts as no.
			if(answer.equals("Yes")){
				rating = 5;
				ratingText = "Y";
			} else {
				rating = 1;
				ratingText = "N";
			}
		}
	}

}
