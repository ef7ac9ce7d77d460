/*
 * One row in the reorder list, holding the question's display text and its id.
 */
package com.raldavo.survey;

class ArrangeEntry {
	final TemplateArrangeFg fragment;
	public String text = "";
	public int id = -1;

	public ArrangeEntry(TemplateArrangeFg fragment, String text, int id) {
		this.fragment = fragment;
		this.text = text;
		this.id = id;
	}
}
