/*
 * Receives the question type row picked in the type list, as passed by TemplateTypeClickListener.
 */
package com.raldavo.survey;

import com.parse.ParseObject;

public interface OnTemplateTypeSelectedListener
{
    public abstract void onTypeSelected(ParseObject item);
}
