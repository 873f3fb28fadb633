/*
 * Calls a listener after any text change, once every registered EditText holds non-empty text.
 * Fields are registered with addEditTextToWatchList. The watcher must also be attached to each
 * field whose edits should trigger the check.
 */
package com.lannevel.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lannevel.components.controllisteners.TextWatcherListener;

import java.util.ArrayList;

public class GenericTextWatcher implements TextWatcher {



	private  ArrayList<EditText> editables = null ;
	private TextWatcherListener watcherlistener = null;


	public GenericTextWatcher(){
		editables = new ArrayList<EditText>();
	}
	@Override
	public void afterTextChanged(Editable arg0) {

		if(editables.size()>0){
		boolean  isFilled  = false;
		// The loop stops at the first empty field, so isFilled ends true only when all fields are
		// non-empty. An empty list skips the check entirely.
		for(int index =0 ;  index< editables.size() ;index++){

				String value  = editables.get(index).getText().toString();
				if(value != null && ! value.equalsIgnoreCase(""))
					isFilled  = true;
				else
					isFilled = false;

				if(!isFilled)
					break;
			}

		if(isFilled){
			if(watcherlistener != null)
				watcherlistener.onCallbackFromTextWatcher();
		}
		}
		

		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	public void addEditTextToWatchList(EditText editText){
		editables.add(editText);

	}
	
	public void setTextWatcherListener(TextWatcherListener listener){
		
		// A null listener is ignored, so an existing listener cannot be cleared through this
		// method.
		if(listener != null)
			watcherlistener = listener;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}
}
