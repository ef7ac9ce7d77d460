/*
 * Holds one survey question built from a Parse object or from a plain map: label, type, answer
 * strings, the user's value, and isTextInput, which is 1 for the "comment" and "email" types and 0
 * for any other.
 */
package com.raldavo.preivew;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.HashMap;

public class SurveyQuestion {
    public ParseObject source = null;

    public String label = "", type = "", value = "";
    public ArrayList answers = new ArrayList();

    /**
     * Used as an adapter view type, so it stays 0 or 1.
     */
    public int isTextInput = 0;

    public SurveyQuestion(ParseObject source ){
        this.source = source;

        label = source.getString("label");
        type = source.getString("type");

        answers.clear();
        if (source.containsKey("answers") ){
            ArrayList items = (ArrayList)source.get("answers");
            for (int i = 0; i < items.size(); i++){
                // Each answer is cast to String; an entry that is not a string throws
                // ClassCastException.
                answers.add((String)items.get(i));
            }
        }

        // type must be non-null; a source without "type" would throw here.
        if( type.equals("comment") || type.equals("email") ){
            isTextInput = 1;
        }else{
            isTextInput = 0;
        }
    }

    public SurveyQuestion( HashMap map ){
        label = (String)map.get("label");
        type = (String)map.get("type");

        answers.clear();
        if (map.containsKey("answers") ){
            ArrayList items = (ArrayList)map.get("answers");
            for (int i = 0; i < items.size(); i++){
                answers.add((String)items.get(i));
            }
        }

        if( type.equals("comment") || type.equals("email") ){
            isTextInput = 1;
        }else{
            isTextInput = 0;
        }
    }

    public void clearValue(){
        value = "";
    }
}
