/*
 * An edit field that adjusts the keyboard settings while its input connection is created. It
 * forces the action to Done when the action bits share bits with Done, and it clears the
 * no-enter-action flag so the Enter key offers that action.
 */
package com.raldavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class EditTitleEditText extends EditText {
    
    public EditTitleEditText(Context context){
        super(context);
    }
    
    public EditTitleEditText(Context context,AttributeSet attrs){
        super(context,attrs);
    }
    
    public EditTitleEditText(Context context,AttributeSet attrs,
            int defStyle){
        super(context,attrs,defStyle);
    }
    
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(
                                                            outAttrs);
        
        // Keeps only the action bits of imeOptions and drops the flag bits that share the same
        // int.
        int imeActions = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;   
        
        // This test passes for any action whose bits overlap Done's bits, not only for Done
        // itself. XOR then removes exactly the action bits found, and leaves the flags untouched.
        if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {  
            outAttrs.imeOptions ^= imeActions; // clear the existing action      
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE; // set the DONE action     
        }

        // While this flag is set, the Enter key does not offer the action, so clearing it lets
        // Enter trigger Done.
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0){    
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;      
        }
        return connection;
    }
}
