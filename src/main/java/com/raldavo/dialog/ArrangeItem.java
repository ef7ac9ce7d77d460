/*
 * Holds one question title for the arrange dialog with its starting position; the constructor
 * always overwrites both defaults.
 */
package com.raldavo.dialog;

class ArrangeItem {

    public String title = "";
    public int index = -1;
    final ArrangeDialogFragment arrangeDialog;

    public ArrangeItem(ArrangeDialogFragment arrangeDialogFragment, String question, int position) {
        this.arrangeDialog = arrangeDialogFragment;
        title = question;
        index = position;
    }
}
