/*
 * Shows a searchable list of items handed in through PassParamsBwActivites as a
 * SingleItemSearchInput, and hands the chosen item back through the same helper as a
 * SingleItemSearchOutput before closing. onCreate copies every input item into mAdapterList except
 * the one whose name matches the already selected item, and SingleTextAdapter shares that list by
 * reference. Each edit of the search field rebuilds the list in resetEditText and notifies the
 * adapter. The typed length is kept in the static matchingLength so the adapter can read it for
 * every row. A tap on a row or on the previously selected label stores the output and then runs
 * onBackPressed, which finishes with a slide animation.
 */
package com.lannevel.components;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevel.CfActivity;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.helper.PassParamsBwActivites;
import com.lannevel.logging.Logger;
import com.lannevel.search.SearchUtils;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This will be the activity responsible for allowing a single search from the parent list
 *
 */
public class SingleItemSearch extends CfActivity implements TextWatcher, AdapterView.OnItemClickListener {
    private ListView mListView1 = null;
    /**
     * Full, unfiltered input list; every filter pass reads from here and never changes it.
     */
    private ArrayList<SearchItem> mSearchItems = null;
    private SingleTextAdapter mAdapter = null;
    /**
     * Rows currently shown, one map per item keyed by the k...String constants; the adapter holds
     * this same list object, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<HashMap<String, String>> mAdapterList = null;
    private EditText mSearchText = null;
    private TextView mPreviouslySelectedTextView = null;
    /**
     * Length of the current search text, static so the static SingleTextAdapter can read it in
     * getView; zero until the first edit and set back to zero in onDestroy.
     */
    private static int matchingLength;
    private final String kNameString = "name";
    private final String kIdString = "id";
    private final String kParamString = "param";
    private final String kSecondaryNameString = "name2";
    private final String kSecondaryIdString = "id2";
    private String mHintText = null;
    private SearchItem mPreviouslySelectedSearchItem = null;
    private InputMethodManager iMM = null;
    /**
     * Set in onStop and not cleared in this class; once set, dispatchTouchEvent no longer shows or
     * hides the keyboard.
     */
    private boolean isStopping=false;
    private Context mContext=null;
    /**
     * Name of the initially selected item, or empty when there is none; any row whose name equals
     * it is left out of the list, both at creation and on every refilter.
     */
    private String selectedCity="";

    /**
     * Looks up the input method service on first use and reuses the same instance afterwards.
     */
    private InputMethodManager getInputMethodMngr(){
        if (iMM == null) {
            iMM = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

        }
        return iMM;
    }

    /**
     * On each finger lift, compares the touch point with the search field's on-screen rectangle:
     * outside it hides the keyboard and the cursor, inside it shows both. The event always goes on
     * to super, so the touched views still receive it.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_UP && !isStopping) {
            Rect outRect = new Rect();
            mSearchText.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int)ev.getX(), (int)ev.getY())) {
                // getCurrentFocus can return null, in which case a null token is passed instead of
                // calling getWindowToken on it.
                getInputMethodMngr().hideSoftInputFromWindow((null == getCurrentFocus()) ? null :
                        getCurrentFocus().getWindowToken(), 0);
                mSearchText.setCursorVisible(false);
            } else {
                getInputMethodMngr().showSoftInput(getCurrentFocus(), 0);
                mSearchText.setCursorVisible(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set right after super.onBackPressed so the closing uses no entering animation and slides
        // this screen toward the top.
        overridePendingTransition(R.anim.no_anim, R.anim.slide_toward_top);
    	finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Logger.d("CfComponents", "Creating activity SingleItemSearch");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext=this;
        setContentView(R.layout.singleitemsearch);
        PassParamsBwActivites passParams = PassParamsBwActivites.getInstance();
        Object obj = passParams.getParam(mContext);
        // Without a SingleItemSearchInput from the helper there is nothing to list, so the else
        // branch closes the activity at once.
        if ((obj != null) && obj instanceof SingleItemSearchInput) {
            SingleItemSearchInput input = (SingleItemSearchInput) obj;
            mSearchItems = input.mInputSearchItemList;
            mHintText = input.mHintText;
            mPreviouslySelectedSearchItem=input.mInitialSelectedItem;
            mAdapterList = new ArrayList<HashMap<String, String>>();
            mListView1 = (ListView) findViewById(R.id.ListView01);
            mListView1.setFastScrollEnabled(true);
            mPreviouslySelectedTextView = (TextView) findViewById(R.id.previousSelectedItem);
            // The label is shown only for an initial item with a non-empty name; tapping it
            // returns that same item object unchanged.
            if(mPreviouslySelectedSearchItem!=null && mPreviouslySelectedSearchItem.getName()!=null && mPreviouslySelectedSearchItem.getName().length()>0)
            {
                selectedCity=mPreviouslySelectedSearchItem.getName();
                mPreviouslySelectedTextView.setText(Html.fromHtml("<b>"+selectedCity+"</b> (Selected City)"));
                mPreviouslySelectedTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SingleItemSearchOutput output = new SingleItemSearchOutput();
                        output.mOutputSearchItem=mPreviouslySelectedSearchItem;
                        PassParamsBwActivites.getInstance().setParam(mContext, output);
                        onBackPressed();
                    }
                });
            }
            else
            {
                mPreviouslySelectedTextView.setVisibility(View.GONE);
            }
            // The adapter receives mAdapterList itself, so the rows added by the loop below become
            // visible once notifyDataSetChanged runs.
            mAdapter = new SingleTextAdapter(mAdapterList);
            mListView1.setOnItemClickListener(this);
            mListView1.setAdapter(mAdapter);
            mListView1.setTextFilterEnabled(true);
            mSearchText = (EditText) findViewById(R.id.name);
            mSearchText.addTextChangedListener(this);
            if (mHintText != null) {
                mSearchText.setHint(mHintText);
            }
            // Builds the initial unfiltered rows; for example items Pune, Mumbai and Delhi with
            // Pune already selected give two rows, Mumbai and Delhi.
            for (int i = 0; i < mSearchItems.size(); i++) {
                HashMap<String, String> item = new HashMap<String, String>();
                item.put(kNameString, mSearchItems.get(i).getName());
                item.put(kIdString, mSearchItems.get(i).getId());
                item.put(kParamString, mSearchItems.get(i).getParam());
                item.put(kSecondaryIdString, mSearchItems.get(i).getSecondaryId());
                item.put(kSecondaryNameString, mSearchItems.get(i).getSecondaryName());
                if(!selectedCity.equals(mSearchItems.get(i).getName()))
                    mAdapterList.add(item);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("CfComponents", "Destroying activity SingleItemSearch");
        // Clearing the static length keeps a later instance from starting with the width typed in
        // this one.
        matchingLength=0;
    }


    /** When we press on the filtered out result then the selected item is handed back
     * through <code>PassParamsBwActivites</code> to procede further.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        //First get the original array object
        HashMap<String,String> selectedItem = mAdapterList.get(position);
        // position indexes the filtered mAdapterList, so it matches the row as currently shown
        // rather than the full input list.
        String name = selectedItem.get(kNameString);
        String itemId = selectedItem.get(kIdString);
        String secondaryId = selectedItem.get(kSecondaryIdString);
        String secondaryName = selectedItem.get(kSecondaryNameString);
        String param = selectedItem.get(kParamString);
        // Now use the pass params between activity object to set this.
        PassParamsBwActivites params = PassParamsBwActivites.getInstance();
        SingleItemSearchOutput output = new SingleItemSearchOutput();
        // The constructor already takes id, name and param; name and id are set again below, and
        // the secondary id and name come only from the setters.
        output.mOutputSearchItem = new SearchItem(itemId, name, param);
        output.mOutputSearchItem.setName(name);
        output.mOutputSearchItem.setId(itemId);
        output.mOutputSearchItem.setSecondaryId(secondaryId);
        output.mOutputSearchItem.setSecondaryName(secondaryName);
        // The output is stored before onBackPressed so it is already in the helper when the
        // activity finishes.
        params.setParam(mContext, output);
        onBackPressed();
        
    }

    /**
	 * If any of the system buttons is pressed for this activity
	 * 
	 */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only logs the key code; every key still goes to super, so back and other key handling is
    	// unchanged.
    	switch (keyCode) {
   	case KeyEvent.KEYCODE_HOME:
   	    Logger.d("CfDirections","KEYCODE_HOME");
   	    break;
   	case KeyEvent.KEYCODE_BACK:
   	    Logger.d("CfDirections","KEYCODE_BACK");
   	    break;
   	case KeyEvent.KEYCODE_MENU:
   	    Logger.d("CfDirections","KEYCODE_MENU");
   	    break;
   	default:
   	    Logger.d("CfDirections", "keyCode=" + keyCode);
   	    break;
   	}

       return super.onKeyDown(keyCode, event);
   }
    
    /**
     * Closes the same way as the back key, with the same slide animation.
     */
    public void onLogoClick(View v)
    {
        onBackPressed();
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls return this one.
        setIntent(intent);
        if (intent.getExtras().getBoolean("home")) {
            return;
        } else if (intent.getExtras().getBoolean("finish")) {
        }
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	// Reports app activation to the Facebook SDK, with the app id from resources, each time
    	// the activity resumes.
    	AppEventsLogger.activateApp(this, getResources().getString(R.string.facebook_appid));
    }
    
    @Override
    public void onStop(){
    	super.onStop();
        isStopping = true;
    }

    /**
     * Static adapter over the shared list of row maps; it reads each row's name and the static
     * matchingLength, and the activity drives every refresh with notifyDataSetChanged.
     */
    public static class SingleTextAdapter extends BaseAdapter {
        ArrayList<HashMap<String,String>> mAdapterList = null;

        public static class ViewHolder {
            TextView textView;
        }
        
		public SingleTextAdapter(ArrayList<HashMap<String, String>> mAdapterList) {
			super();
			this.mAdapterList = mAdapterList;
		}

        @Override
        public int getCount() {
            return mAdapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return mAdapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, which change whenever the list is refiltered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View row = convertView;

            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // when a new row is inflated.
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(LanneVel.getContext());
                row = inflater.inflate(R.layout.singleitemsearchrowitem, null, true);
                // get views holding references
                holder = new ViewHolder();
                holder.textView = (TextView) row.findViewById(R.id.toptext);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            // Highlight the typed prefix of the name
            String nameString = mAdapterList.get(position).get("name");
            // Passes the range 0 to the typed length; typing "pu" gives 0 to 2 for every row, and
            // every shown row starts with the typed text in its original or lower-case form.
            holder.textView.setText(SearchUtils.ChangeTextColour(nameString, 0, matchingLength));
            return row;
        }
    }

	@Override
	public void afterTextChanged(Editable editable) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Every keystroke triggers a full refilter; afterTextChanged and beforeTextChanged do
		// nothing.
		resetEditText();
		
	}
	
	  public void resetEditText() {
	        Editable currentText = mSearchText.getText();
	        String textString = currentText.toString();
            matchingLength = textString.length();
	        if (matchingLength >= 0) {
	            mAdapterList.clear();
	            for (int i = 0; i < mSearchItems.size(); i++) {
	                // A name matches if it starts with the typed text as written or after
	                // lower-casing the name: "Pune" matches "Pu" through the first test and "pu"
	                // through the second, but not "PU". Empty text matches every name.
	                if (mSearchItems.get(i).getName().startsWith(textString) ||mSearchItems.get(i).getName().toLowerCase().startsWith(textString)){
                        HashMap<String, String> item = new HashMap<String, String>();
	                    item.put(kNameString, mSearchItems.get(i).getName());
	                    item.put(kIdString, mSearchItems.get(i).getId());
	                    item.put(kParamString, mSearchItems.get(i).getParam());
	                    item.put(kSecondaryIdString, mSearchItems.get(i).getSecondaryId());
	                    item.put(kSecondaryNameString, mSearchItems.get(i).getSecondaryName());
                        // The selected item stays out of the list even when its name matches.
                        if(!selectedCity.equals(mSearchItems.get(i).getName()))
                            mAdapterList.add(item);
	                }
	            }
	            // The toast appears on every edit that leaves no rows, so typing on past a miss
	            // shows it again.
	            if(mAdapterList.isEmpty())
                {
                    Toast.makeText(SingleItemSearch.this,"No matching city found",Toast.LENGTH_SHORT).show();
                }
                
                // The label is made visible again only when the field is empty and an initial item
                // exists; this method never hides it.
                if(mSearchText.getText().length()>0 || mPreviouslySelectedSearchItem==null)
                {}
                else
                mPreviouslySelectedTextView.setVisibility(View.VISIBLE);
                
	            mAdapter.notifyDataSetChanged();
	        }
	    }
	



}
