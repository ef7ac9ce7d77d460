/*
 * Receives the question ids in their new order after rearranging.
 */
package com.raldavo.survey;

import java.util.ArrayList;

public interface ArrangeOrderListener {
	void onOrderChanged(ArrayList items);
}
