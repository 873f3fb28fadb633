/*
 * Lets the user search for items and pick one or more of them, then hands the picks back to
 * whoever started the activity. The input arrives as a MultipleItemSearchInput stored in the
 * PassParamsBwActivites singleton. An intent extra picks one of five modes: mode 1 filters a
 * supplied list on the device, while modes 2 to 5 send the typed text to CFNetworkInterface and
 * get replies through LocationSuggestionsHandler. Two lists of string maps back the candidate list
 * and the selected list, and row clicks move entries between them. Finishing turns the selected
 * rows into SearchItem objects and stores them in the singleton as a MultipleItemSearchOutput.
 */
package com.lannevel.components;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lannevel.LanneVel;
import com.lannevel.MyLocation;
import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.PassParamsBwActivites;
import com.lannevel.logging.Logger;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.responses.CFCityResponse;
import com.lannevel.search.BaseHandler;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.views.post.FetchAutoSuggest;
import com.lannovel.android.network.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Both search fields register this activity as their TextWatcher, so onTextChanged runs for edits
 * to either the autocomplete field or the plain edit field.
 */
@SuppressLint("ResourceAsColor")
public class MultipleItemSearchActivity extends FragmentActivity implements TextWatcher {

    /**
     * Candidate rows, bound to mSelectionItemsAdapter over mSelectionItemsAdapterList. A click on
     * a row goes to ListItemClickListener.
     */
    private ListView mSelectionItemsListView = null;
    /**
     * Rows already chosen, drawn by MyListAdapter over mSelectedItemAdapterList. A click on a row
     * goes to SelectionListItemClickListener.
     */
    private ListView mSelectedItemListView = null;
    private ImageView mRemoveSelectionButton = null;
    /**
     * Latest raw items. In mode 1 this is the caller's full list; in other modes each successful
     * reply replaces it. The dropdown click handler indexes it by dropdown position, so it has to
     * stay in step with the adapter given to searchText.
     */
    private ArrayList<SearchItem> mSearchItems = null;
    private SimpleAdapter mSelectionItemsAdapter = null;
    private MyListAdapter mSelectedItemAdapter = null;
    private AutoCompleteTextView searchText = null;
    /**
     * Rebuilt on every successful reply outside apartment mode, over the same mSearchItems list.
     */
    private AutoCompleteTextViewAdapter mSearchResultAdapter;
    /**
     * text is the label above the selected list. It is shown while that list has rows and hidden
     * when the list empties.
     */
    TextView tv,text;


    /**
     * Shown inside the edit box while a remote request is pending. It takes the place of the cross
     * button and is hidden again on a successful reply.
     */
    private ProgressBar progressBar;
    /**
     * The dialog is indeterminate and can be cancelled with back. Touches outside it do not close
     * it.
     */
    public void showDownloadProgressing(){
        mProgressDialog = ProgressDialog.show(this, "", "Loading data", true, true);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Closes the dialog only when no request is counted as pending and a dialog exists. The field
     * is then cleared, so later calls do nothing.
     */
    public void stopDownloadProgressing(){
        if(mDownloadInstances == 0 && mProgressDialog != null){
            if(mProgressDialog.isShowing()){
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        }
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes a View so it matches the signature of a view click handler. It behaves exactly like
     * pressing back.
     */
    public void onLogoClick(View v) {
        onBackPressed();
    }

    /**
     * Backing list of MyListAdapter. The adapter keeps this same list object (its constructor
     * casts the data it is given), so changes made here appear after notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> mSelectedItemAdapterList = null;
    private EditText mSearchText = null;
    /**
     * Backing list of the candidate adapter. It is cleared and refilled on each local filter and
     * on each network reply.
     */
    private ArrayList<HashMap<String,String>> mSelectionItemsAdapterList = null;
    /**
     * Map keys shared by every row in both lists. Only the name is drawn on screen; the other keys
     * carry data through to SearchItem when the activity finishes.
     */
    private final String kNameString = "name";
    private final String kIdString = "id";
    /**
     * Secondary name and id are filled only from network results and from apartment-mode prior
     * selections. Rows from mode 1 leave them absent.
     */
    private final String kSecondaryNameString = "name1";
    private final String kSecondaryIdString = "id1";
    private final String kParamString = "param";
    private String mHintText = null;
    private Resources resources;
    private TextView mDoneButton = null;

    /**
     * Read from the "MultipleSelectorButtonKey" extra and defaults to 0. Values 1 to 5 choose a
     * mode; any other value is only logged as invalid by the switches that read it.
     */
    private int mMultipleSelectorType = 0;

    /**
     * Decremented on each reply, success or error. stopDownloadProgressing closes the dialog only
     * when this is zero.
     */
    private int mDownloadInstances = 0;

    private ProgressDialog mProgressDialog = null;

    /**
     * Seeds the selected list in onCreate and also the comma-joined text of label_topDestinations.
     */
    public ArrayList<SearchItem> mPreviouslySelectedItems;

    /**
     * Set only by mode 4. It selects the apartment request and the apartment parser, and it stops
     * replies from rebuilding the autocomplete dropdown.
     */
    boolean needToFetchApartments = false;

    /**
     * Set only by mode 5. It selects the auto-suggest request, which takes a city id instead of a
     * city name.
     */
    boolean needToFetchAll = false;

    /**
     * True in modes 1, 3 and 4. In that case a candidate click replaces the selection and finishes
     * at once, and the selected list stays hidden.
     */
    boolean isSingleSelect=false;

    String lastCharSeq="";

    //this is the shared prefrences item name to have
    private CfSettingItemNames cityEnumToUse;

    /**
     * Strips leading whitespace only, so "  Pune " becomes "Pune ". Trailing spaces are kept.
     */
    public static String trimLeft(String s) {
        return s.replaceAll("^\\s+", "");
    }

    /**
     * Static so it holds no hidden reference to the activity. BaseHandler supplies the activity,
     * and messages arriving after the activity starts finishing are dropped. The cast means it
     * must only be built with this activity.
     */
    public static class LocationSuggestionsHandler extends BaseHandler {
        public LocationSuggestionsHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            if (!activity.isFinishing()) {
                MultipleItemSearchActivity local_conversation_activity = (MultipleItemSearchActivity) activity;
                local_conversation_activity.handleLocationSuggestion(msg);
            }
        }
    }

    /**
     * Copies every selected row, in display order and with its secondary fields, into a
     * SearchItem. The caller reads the result from PassParamsBwActivites, not from a result
     * intent, so the output is stored before onBackPressed finishes the activity.
     */
    private void onDoneButtonClicked(){
        MultipleItemSearchOutput output = new MultipleItemSearchOutput();

        output.mSearchItemList = new ArrayList<SearchItem>();


        for (int i = 0; i < mSelectedItemAdapter.getCount(); i++) {
            HashMap<String,String> item = (HashMap<String,String>)mSelectedItemAdapter.getItem(i);
            String name = item.get(kNameString);
            String id = item.get(kIdString);
            String param = item.get(kParamString);
            String secondaryName = item.get(kSecondaryNameString);
            String secondaryId = item.get(kSecondaryIdString);

            SearchItem searchItem = new SearchItem(id, name, param);
            searchItem.setSecondaryName(secondaryName);
            searchItem.setSecondaryId(secondaryId);

            output.mSearchItemList.add(searchItem);
            Logger.d("CfComponents","3 item.toString(): " + item.toString() + "id:" + id + "name:" + name + "param:" + param);
        }

        // Closes the soft keyboard against the content view's window so it does not stay open over
        // the screen that comes back.
        if(searchText !=null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && findViewById(android.R.id.content) != null) {
                imm.hideSoftInputFromWindow(this.findViewById(android.R.id.content).getWindowToken(), 0);
            }
        }

        PassParamsBwActivites.getInstance().setParam(LanneVel.getContext(), output);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The platform's back handling finishes the activity; the slide animation pair is then
        // applied as it leaves.
        super.onBackPressed();
        overridePendingTransition(R.anim.right_out,R.anim.right_in);
        finish();
    }


    /**
     * Looks the service up once and reuses the cached manager on later touches.
     */
    private InputMethodManager getInputMethodMngr() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return inputMethodManager;
    }

    private InputMethodManager inputMethodManager = null;
    /**
     * Starts true and is set true again in onStop. dispatchTouchEvent does its keyboard handling
     * only while this is false.
     */
    private boolean isStopping = true;
    /**
     * When true, searches use the city from the "deeplink city" extra instead of the one stored in
     * settings.
     */
    private boolean isDeeplinkingIntent = false;
    /**
     * Created in onCreate and passed to every network request. onDestroy clears its pending
     * messages.
     */
    private LocationSuggestionsHandler locationSuggestionHandler = null;

    // If the city is not in the server city list, try its initials (e.g. "New Delhi" -> "Nd")
    private String checkGpsCityAgainstServerCityList(String cityName) {
        String serverCityList = CfSnapSettings.getInstance(LanneVel.getContext())
                .getString(CfSettingItemNames.settings_city_list_1);
        if (!serverCityList.contains(cityName)) {
            StringTokenizer tokenizer = new StringTokenizer(cityName, " ");
            String initials = "";
            while (tokenizer.hasMoreTokens()) {
                initials = initials + tokenizer.nextToken().substring(0, 1);
            }
            if (!initials.equalsIgnoreCase("")) {
                String formedCityName = initials.substring(0, 1) + initials.substring(1).toLowerCase();
                if (serverCityList.contains(formedCityName)) {
                    Logger.d("CfSearch", "formed new city is present in server cityList : ");
                    cityName = formedCityName;
                } else {
                    Logger.d("CfSearch", "formed new city is not present in server cityList : ");
                }
            } else {
                Logger.d("CfSearch", "No space char tokens present to form new city name: ");
            }
        }
        return cityName;
    }

    /**
     * Runs for each handler message from a suggestion request. Start is only logged, an error only
     * decrements the pending count, and success rebuilds the candidate list and sometimes the
     * dropdown.
     */
    private void handleLocationSuggestion(Message msg) {
        switch (msg.what) {
            case BaseHandler.DID_START:
                Logger.d("CfComponents", "DID_START getLocationSuggestion Handler ");
                break;
            case BaseHandler.DID_ERROR:
                // For errors the message object is a String array, and its second entry holds the
                // message text.
                Logger.d("CfComponents", "DID_ERROR getLocationSuggestion Handler  of msg=" + ((String[])msg.obj)[1]);
                mDownloadInstances--;
                stopDownloadProgressing();
                break;
            case BaseHandler.DID_SUCCEED:
                Logger.d("CfComponents", "DID_SUCCEED getLocationSuggestion Handler of msg=" + msg.obj);

                progressBar.setVisibility(View.INVISIBLE);
                mRemoveSelectionButton.setVisibility(View.VISIBLE);

                mDownloadInstances--;
                stopDownloadProgressing();

                // The parser depends on the request that was sent. Modes 2, 3 and 5 hand a
                // Response to the location parser, while mode 4 hands a String to the apartment
                // parser, so the message object's type changes with the mode.
                if(needToFetchAll)
                {
                    mSearchItems = CfJsonParser.getLocationAutoSuggestList((Response) msg.obj, FetchAutoSuggest.ALL);
                }
                else {
                    if (!needToFetchApartments)
                        mSearchItems = CfJsonParser.getLocationAutoSuggestList((Response) msg.obj, FetchAutoSuggest.ALL);
                    else
                        mSearchItems = CfJsonParser.getApartmentSuggestList((String) msg.obj);

                }

                // Candidates whose id equals the id of an already selected row are dropped. For
                // example, with selected ids {"12"} and results {"12","15"}, only "15" is listed.
                mSelectionItemsAdapterList.clear();
                for (int i=0;i < mSearchItems.size();i++) {
                    // skip items that are already in the selected list
                    String searchItemId = mSearchItems.get(i).getId();
                    boolean selected = false;
                    for (int j = 0;j < mSelectedItemAdapterList.size();j++) {
                        String selectedItemId = mSelectedItemAdapterList.get(j).get(kIdString);
                        if (selectedItemId.equals(searchItemId)) {
                            selected = true;
                            break;
                        }
                    }
                    if (selected == false) {
                        HashMap<String, String> item = new HashMap<String, String>();

                        item.put(kNameString, mSearchItems.get(i).getName());
                        item.put(kIdString, mSearchItems.get(i).getId());
                        item.put(kParamString, mSearchItems.get(i).getParam());
                        item.put(kSecondaryNameString, mSearchItems.get(i).getSecondaryName());
                        item.put(kSecondaryIdString, mSearchItems.get(i).getSecondaryId());

                        mSelectionItemsAdapterList.add(item);
                    }
                }

                if(mSelectionItemsAdapterList.isEmpty()){
                    ((TextView)findViewById(R.id.textView2)).setVisibility(View.INVISIBLE);
                    ((TextView)findViewById(R.id.textView2)).setText("No matching Locality/Project found");
                    // In single-select the "add" prompt is given the typed text, taken from the
                    // plain edit field.
                    if(isSingleSelect){
                        ((TextView) findViewById(R.id.addTextView)).setText("Add '" +
                                mSearchText.getText().toString() + "' to Lannevel's list of " +
                                "Apartments or Projects");
                        ((TextView) findViewById(R.id.addTextView)).setVisibility(View.INVISIBLE);
                    }

                }

                mSelectionItemsAdapter.notifyDataSetChanged();
                // Outside apartment mode the dropdown gets a new adapter over mSearchItems, so
                // dropdown positions match mSearchItems indices in the item click handler. The
                // offset pushes the dropdown below the field.
                if(!needToFetchApartments) {
                    mSearchResultAdapter = new AutoCompleteTextViewAdapter(this,R.layout.drop_down, mSearchItems);
                    searchText.setDropDownVerticalOffset(this.getResources().getDimensionPixelOffset(R.dimen.iphone_dimenstion_20));
                    searchText.setAdapter(mSearchResultAdapter);
                    mSearchResultAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Draws the selected rows itself instead of using SimpleAdapter's key-to-view binding. Only
     * the name is put on screen, and rows fade in while animate is set and the activity is
     * multi-select.
     */
    public class MyListAdapter extends SimpleAdapter {
        /**
         * Same object as the outer mSelectedItemAdapterList. It shadows the outer field inside
         * this class.
         */
        ArrayList<HashMap<String,String>> mSelectedItemAdapterList = null;
        private Context mContext = null;
        int resourceId;
        /**
         * Set true when a row is added or removed. No code here sets it back, so from then on
         * every row drawn fades in.
         */
        public boolean animate=false;

        public MyListAdapter(Context context, List<? extends Map<String, ?>> data,
                             int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);

            resourceId = resource;
            mContext = context;
            mSelectedItemAdapterList = (ArrayList<HashMap<String,String>>) data;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (mSelectedItemAdapterList == null || mSelectedItemAdapterList.size() == 0) {
                return null;
            }

            HashMap<String,String> item = mSelectedItemAdapterList.get(position);
            String namestr = item.get(kNameString);

            // Inflates a new row only when there is no recycled view to reuse; a recycled row just
            // gets new text.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = (RelativeLayout) inflater.inflate(resourceId, parent,
                        false);

            }

            // Depends on the row layout's second child being the TextView that shows the name.
            TextView text = (TextView) ((RelativeLayout) convertView).getChildAt(1);
            text.setText(namestr);

            if((animate) && !isSingleSelect) {
                convertView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
            }
            return convertView;
        }
    }

    private String currCityName = null;
    /**
     * Used here only to close its listeners when the back key is pressed.
     */
    private MyLocation locationTracker = new MyLocation();

    private String locToSearch=null;
    private String city_to_use="";
    private TextView top_header_text;

    /**
     * Sets up the window, reads the mode and city source from the intent, builds both adapters,
     * and seeds the lists from the input object. It finishes straight away when no
     * MultipleItemSearchInput is waiting in PassParamsBwActivites.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Logger.d("CfComponents", "Creating activity MultipleItemSearchActivity");
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // remove app title

        locationSuggestionHandler = new LocationSuggestionsHandler(this);

        Intent intent = getIntent();
        mMultipleSelectorType = intent.getIntExtra("MultipleSelectorButtonKey", 0);

        //to check which city is selected
        city_to_use=intent.getStringExtra("city_to_use");
        isDeeplinkingIntent = intent.getBooleanExtra("deep linking",false);

        if(isDeeplinkingIntent)
            DeeplinkCity = intent.getStringExtra("deeplink city");

        // Maps the caller tag to a settings key: "com.lannevel.search" to settings_city_name,
        // "postprop" to settings_pp_city_name, and "postreq" to settings_pr_city_name.
        if(city_to_use!=null)
        {
            if(city_to_use.equals("com.lannevel.search"))
            {
                cityEnumToUse=CfSettingItemNames.settings_city_name;
            }
            else if(city_to_use.equals("postprop")){
                cityEnumToUse=CfSettingItemNames.settings_pp_city_name;
            }
            else if(city_to_use.equals("postreq"))
            {
                cityEnumToUse=CfSettingItemNames.settings_pr_city_name;
            }
        }


        setContentView(R.layout.multipleitemsearch);
        resources = getResources();

        // Both backing lists are created before their adapters, which keep references to these
        // same lists.
        mSelectionItemsAdapterList = new ArrayList<HashMap<String,String>>();

        mSelectedItemListView = (ListView) findViewById(R.id.ListView02);
        progressBar = (ProgressBar) findViewById(R.id.progressbarInEditBox);
        // Set up our adapter
        mSelectionItemsListView = (ListView) findViewById(R.id.ListView03);
        mRemoveSelectionButton = (ImageView) findViewById(R.id.crossbutton);

        top_header_text = (TextView)findViewById(R.id.top_header_text);
        top_header_text.setTypeface(CfUtility.getTypefaceNormal());

        text= (TextView)findViewById(R.id.selectedLocality);
        text.setTypeface(CfUtility.getTypefaceNormal());

        mSelectedItemAdapterList = new ArrayList<HashMap<String,String>>();
        searchText = (AutoCompleteTextView) findViewById(R.id.mcityname);
        searchText.setTypeface(CfUtility.getTypefaceNormal());
        searchText.addTextChangedListener(this);

        Object param = PassParamsBwActivites.getInstance().getParam(LanneVel.getContext());
        // The instanceof test also rejects null. A missing or wrong-typed parameter leads to
        // finish in the else branch below.
        if (param != null && param instanceof MultipleItemSearchInput) {
            MultipleItemSearchInput input = (MultipleItemSearchInput) param;
            String header_text = "";
            switch (mMultipleSelectorType) {
                // Builder mode. The caller's list is filtered on the device, one pick is allowed,
                // and the no-match and add texts start hidden.
                case 1:
                    mSearchItems = input.mSearchItemList;
                    mHintText = input.mHintText;
                    mPreviouslySelectedItems = input.mInitialSelectedItems;

                    isSingleSelect = true;
                    header_text="Select Builder";

                    ((TextView)findViewById(R.id.textView2)).setVisibility(View.GONE);

                    if(isSingleSelect){
                        ((TextView)findViewById(R.id.addTextView)).setVisibility(View.GONE);
                    }

                    break;
                // Multi-select with remote locality and project suggestions keyed by city name.
                case 2:
                    mSearchItems = null;
                    mHintText = input.mHintText;
                    mPreviouslySelectedItems = input.mInitialSelectedItems;

                    header_text = resources.getString(R.string.locality_project);

                    break;
                // Single-select with the same remote location request as mode 2.
                case 3:
                    mSearchItems = null;
                    mHintText = input.mHintText;
                    mPreviouslySelectedItems = input.mInitialSelectedItems;
                    isSingleSelect=true;

                    header_text = resources.getString(R.string.selectCity);

                    break;

                // Single-select with remote apartment suggestions. The candidate list is shown
                // right away and the dropdown is never filled.
                case 4:
                    mSelectionItemsListView.setVisibility(View.VISIBLE);

                    isSingleSelect=true;
                    needToFetchApartments=true;

                    mSearchItems = null;
                    mHintText = input.mHintText;
                    mPreviouslySelectedItems = input.mInitialSelectedItems;
                    header_text = resources.getString(R.string.select_apartment);
                    break;
                // Multi-select with the auto-suggest request, which is sent a city id from
                // getCityID.
                case 5:
                    mSearchItems = null;
                    mHintText = input.mHintText;
                    mPreviouslySelectedItems = input.mInitialSelectedItems;

                    isSingleSelect = false;
                    header_text = resources.getString(R.string.locality_project_builder);

                    needToFetchAll=true;
                    break;
                default:
                    Logger.e("CfComponents", "INVALID multipleSelectorType:" + mMultipleSelectorType);
                    break;
            }
            top_header_text.setText(header_text);

            // Handles a pick from the dropdown. The chosen text is copied into searchTextBox,
            // which is then hidden, and the query is cleared. A new row is built from mSearchItems
            // at the same position, without secondary fields.
            searchText.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,long id)
                {
                    RelativeLayout rl=(RelativeLayout)view;

                    TextView t=(TextView)(rl.findViewById(R.id.textViewItem));

                    tv= (TextView)findViewById(R.id.searchTextBox);
                    tv.setText(t.getText().toString());
                    tv.setVisibility(View.GONE);
                    searchText.setText("");


                    HashMap<String, String> item = new HashMap<>();

                    item.put(kNameString, mSearchItems.get(position).getName());
                    item.put(kIdString, mSearchItems.get(position).getId());
                    item.put(kParamString, mSearchItems.get(position).getParam());

                    //check if this item already exists in mSelectedItemAdapterList.
                    boolean existingItem = false;
                    if (mSelectedItemAdapterList != null) {
                        for (int i = 0; i < mSelectedItemAdapterList.size(); i++) {
                            HashMap<String, String> i_item = mSelectedItemAdapterList.get(i);
                            // Because && binds tighter than ||, this reads as (id matches) or
                            // (secondary id matches), each compared without regard to case. For
                            // example, a selected row whose id1 is "7" blocks a new pick with id
                            // "7".
                            if (i_item.get(kIdString) != null &&
                                    i_item.get(kIdString).toString().equalsIgnoreCase(item.get(kIdString)) ||
                                    i_item.get(kSecondaryIdString) != null &&
                                            i_item.get(kSecondaryIdString).toString().equalsIgnoreCase(item.get(kIdString))) {
                                existingItem = true;
                                break;
                            }
                        }
                    }
                    if (existingItem) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Already Selected", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                    }
                    else {
                        // The new row goes to the end of the selected list, and the list scrolls
                        // toward it.
                        mSelectedItemAdapterList.add(item);
                        mSelectedItemListView.smoothScrollToPosition(mSelectedItemAdapterList.size());
                        mSelectedItemAdapter.notifyDataSetChanged();
                        if(!mSelectedItemAdapterList.isEmpty()){
                            text.setVisibility(View.VISIBLE);
                        }

                        // With the "isSingleSelectionLocation" extra set, only the newest pick is
                        // kept. A second row pushes out the one at index 0, and the result is
                        // returned at once.
                        boolean isSingleSelectionLocation = MultipleItemSearchActivity.this.getIntent().getExtras().getBoolean("isSingleSelectionLocation");

                        if (isSingleSelectionLocation) {
                            if (mSelectedItemAdapter.mSelectedItemAdapterList.size() == 2) {
                                mSelectedItemAdapter.mSelectedItemAdapterList.remove(0);
                            }
                            MultipleItemSearchActivity.this.onDoneButtonClicked();
                        }
                    }

                }
            });

            if(mSelectedItemAdapterList.isEmpty()){
                text.setVisibility(View.GONE);
            }
            // The cross button clears both fields and hides both hint texts. In mode 1 it also
            // refills an empty candidate list with the whole supplied list.
            mRemoveSelectionButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Logger.e("CfComponents", "R.id.crossbutton clicked");
                    mSearchText.setText("");
                    searchText.setText("");
                    if(((TextView)findViewById(R.id.addTextView)).isShown())
                        ((TextView)findViewById(R.id.addTextView)).setVisibility(View.GONE);
                    if(((TextView)findViewById(R.id.textView2)).isShown())
                        ((TextView)findViewById(R.id.textView2)).setVisibility(View.GONE);

                    if (mMultipleSelectorType == 1 &&
                            mSelectionItemsAdapterList.size() == 0 &&
                            mSearchItems != null) {
                        for(int i=0; i < mSearchItems.size(); i++){
                            HashMap<String,String> item = new HashMap<String,String>();
                            item.put(kNameString, mSearchItems.get(i).getName());
                            item.put(kIdString, mSearchItems.get(i).getId());
                            item.put(kParamString, mSearchItems.get(i).getParam());
                            mSelectionItemsAdapterList.add(item);
                        }
                        mSelectionItemsAdapter.notifyDataSetChanged();
                    }

                    lastCharSeq="";

                }
            });

            mDoneButton = (TextView)findViewById(R.id.doneButton);
            mDoneButton.setTypeface(CfUtility.getTypefaceNormal());

            mDoneButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    onDoneButtonClicked();
                }
            });

            // Set up our adapter
            String[] from = {
                    kNameString, kIdString, kParamString
            };

            // SimpleAdapter binds keys to view ids in pairs up to the length of the id array, so
            // only the name lands in toptext.
            int[] to = {
                    R.id.toptext
            };

            mSelectionItemsAdapter = new SimpleAdapter(this, mSelectionItemsAdapterList, R.layout.singleitemsearchrowitem, from, to);


            // Make my own list adapter
            from = new String[] {
                    kNameString, kIdString, kParamString
            };

            // MyListAdapter overrides getView, so this id array is not used to draw rows.
            to = new int[] {
                    R.id.toptext2
            };

            mSelectedItemAdapter = new MyListAdapter(this, mSelectedItemAdapterList, R.layout.multipleitemsearchrowitem, from, to);

            mSelectionItemsListView.setAdapter(mSelectionItemsAdapter);
            mSelectionItemsListView.setTextFilterEnabled(true);
            mSelectedItemListView.setAdapter(mSelectedItemAdapter);
            mSelectedItemListView.setTextFilterEnabled(true);

            // This field is watched as well. The cross button stays hidden until the first text
            // change.
            mSearchText = (EditText) findViewById(R.id.cityname);
            mSearchText.setSingleLine();
            mRemoveSelectionButton.setVisibility(View.GONE);
            mSearchText.addTextChangedListener(this);

            if (mHintText != null) {
                mSearchText.setHint(mHintText);
            }

            // Only mode 1 gets here with items, so its candidate list is filled before any typing.
            if (mSearchItems != null && mSearchItems.size() > 0 ) {
                for (int i=0;i < mSearchItems.size();i++) {
                    HashMap<String, String> item = new HashMap<String, String>();

                    item.put(kNameString, mSearchItems.get(i).getName());
                    item.put(kIdString, mSearchItems.get(i).getId());
                    item.put(kParamString, mSearchItems.get(i).getParam());

                    mSelectionItemsAdapterList.add(item);
                }
                mSelectionItemsListView.setVisibility(View.VISIBLE);
                mSelectionItemsAdapter.notifyDataSetChanged();
            }

            // An empty prior selection hides the current-location block. Otherwise each prior item
            // becomes a selected row.
            if (mPreviouslySelectedItems != null) {
                if (mPreviouslySelectedItems.size() == 0) {
                    findViewById(R.id.curr_loc_layout).setVisibility(View.GONE);
                } else {
                    for (int i = 0;i < mPreviouslySelectedItems.size();i++) {
                        HashMap<String, String> item = new HashMap<String, String>();

                        item.put(kNameString, mPreviouslySelectedItems.get(i).getName());
                        item.put(kIdString, mPreviouslySelectedItems.get(i).getId());
                        item.put(kParamString, mPreviouslySelectedItems.get(i).getParam());

                        // In apartment mode every prior row takes secondary name, secondary id and
                        // param from the first entry of the input's item list, so the param from
                        // the prior item is overwritten.
                        if(needToFetchApartments){

                            if(input.mSearchItemList!=null && input.mSearchItemList.size()>0) {
                                item.put(kSecondaryNameString, input.mSearchItemList.get(0).getName());
                                item.put(kSecondaryIdString, input.mSearchItemList.get(0).getId());
                                item.put(kParamString, input.mSearchItemList.get(0).getParam());
                            }

                        }

                        mSelectedItemAdapterList.add(item);
                        // The label is chosen by comparing the header against literal strings. For
                        // modes whose header comes from resources, the outcome depends on those
                        // resource values.
                        if(header_text.equalsIgnoreCase("Select Builder")){
                            text.setText("SELECTED BUILDERS");
                        }
                        else if(header_text.equalsIgnoreCase("Localities / Projects")){
                            text.setText("SELECTED LOCATIONS");
                        }
                        else if(header_text.equalsIgnoreCase("Select Apartment")){
                            text.setText("SELECTED APARTMENTS");
                        }

                    }
                    if(!mSelectedItemAdapterList.isEmpty()){
                        text.setVisibility(View.VISIBLE);
                    }
                    mSelectedItemAdapter.notifyDataSetChanged();

                    // Shows the prior names as one comma-separated line, for example "A, B".
                    TextView t = (TextView)findViewById(R.id.label_topDestinations);
                    for (int i = 0;i < mPreviouslySelectedItems.size();i++) {
                        if (i != 0)
                            t.append(", ");
                        t.append(mPreviouslySelectedItems.get(i).getName());
                    }
                }
            }

            // The selected list block is hidden in single-select mode, and also whenever nothing
            // is selected.
            if(isSingleSelect) {
                findViewById(R.id.topListID).setVisibility(View.GONE);
            }

            if(mSelectedItemAdapter.getCount()==0)
            {
                findViewById(R.id.topListID).setVisibility(View.GONE);
            }

        } else {
            finish();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On each touch-down, a touch outside the plain search field hides the keyboard and
        // cursor, and a touch inside shows them. The event is always passed on, so views still get
        // the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !isStopping) {
            Rect searchViewRect = new Rect();
            mSearchText.getGlobalVisibleRect(searchViewRect);

            if (!searchViewRect.contains((int) ev.getX(), (int) ev.getY())) {

                getInputMethodMngr().hideSoftInputFromWindow(
                        getCurrentFocus() == null ? null : getCurrentFocus()
                                .getWindowToken(), 0);

                mSearchText.setCursorVisible(false);

            }
            else {
                getInputMethodMngr().showSoftInput(getCurrentFocus(), 0);
                mSearchText.setCursorVisible(true);
            }

        }

        return super.dispatchTouchEvent(ev);

    }

    @Override
    public void onStop() {
        super.onStop();
        isStopping = true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent, so later getIntent calls, such as the
        // isSingleSelectionLocation lookup, read the new extras.
        setIntent(intent);
        if (intent.getExtras().getBoolean("home")) {
            return;
        }

        intent.getExtras().getBoolean("finish");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops pending suggestion messages so no reply reaches the destroyed activity.
        CfUtility.removeAllCallbacksAndMessages(locationSuggestionHandler);

        // Zeroing the count first lets stopDownloadProgressing close any dialog that is still
        // showing.
        mDownloadInstances = 0;
        stopDownloadProgressing();

        Logger.d("CfComponents", "Destroying activity MultipleItemSearchActivity");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Logger.d("CfDirections", "KEYCODE_BACK");
                if (locationTracker != null) {
                    locationTracker.closeListeners();
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                Logger.d("CfDirections", "KEYCODE_MENU");
                break;
            case KeyEvent.KEYCODE_HOME:
                Logger.d("CfDirections", "KEYCODE_HOME");
                break;
            default:
                Logger.d("CfDirections", "keyCode=" + keyCode);
                break;
        }

        // Every key is passed on after logging, so the default back handling still runs after the
        // location listeners are closed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    private String DeeplinkCity;

    /**
     * Shared by both search fields. Mode 1 filters the supplied list by prefix. Modes 2 to 5 send
     * a request once the text has at least 3 characters. Afterwards the cross button and hint
     * texts are set from the plain field's contents.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(count>=0)
            mRemoveSelectionButton.setVisibility(View.VISIBLE);
        else
            mRemoveSelectionButton.setVisibility(View.GONE);
        Logger.e("CfComponents", "onTextChanged s:" + s);
        String searchableString = s.toString();
        System.out.println("the length of the string "+searchableString.length());
        // Text that is empty or only whitespace starts no search.
        if (searchableString.length() >= 0 && searchableString.trim().length()>0) {
            switch (mMultipleSelectorType) {

                case 1:
                    mSelectionItemsAdapterList.clear();
                    for(int i=0; i < mSearchItems.size(); i++){
                        // A name matches if it starts with the typed text as typed, or if its
                        // lowercase form does. So "Ab" and "ab" both match "Abc", but "AB" does
                        // not.
                        if(mSearchItems.get(i).getName().startsWith(s.toString()) || mSearchItems.get(i).getName().toLowerCase().startsWith(s.toString())){
                            HashMap<String,String> item = new HashMap<String,String>();
                            item.put(kNameString, mSearchItems.get(i).getName());
                            item.put(kIdString, mSearchItems.get(i).getId());
                            item.put(kParamString, mSearchItems.get(i).getParam());
                            mSelectionItemsAdapterList.add(item);
                        }
                    }

                    if(mSelectionItemsAdapterList.isEmpty()){
                        ((TextView)findViewById(R.id.textView2)).setVisibility(View.VISIBLE);
                        ((TextView)findViewById(R.id.textView2)).setText("No matching Builder found");
                        if(isSingleSelect){
                            ((TextView)findViewById(R.id.addTextView)).setText("Add '"+searchableString+"' to Lannevel's list of Builders");
                            ((TextView)findViewById(R.id.addTextView)).setVisibility(View.VISIBLE);
                        }

                    }
                    mSelectionItemsAdapter.notifyDataSetChanged();
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    System.out.println("Entered string " + searchableString);
                    String cityName = null;
                    if(isDeeplinkingIntent)
                    {
                        cityName = DeeplinkCity;
                    }else {
                        cityName = CfSnapSettings.getInstance(LanneVel.getContext()).getString(cityEnumToUse);
                    }
                    System.out.println("the length of the string "+searchableString.length());
                    // Length is counted before trimLeft, so "  ab" (length 4) sends a request for
                    // "ab".
                    if (searchableString.length() >= 3) {
                        // Worked out for every request and stored in settings, though only the
                        // auto-suggest call below uses it.
                        String cityId = getCityID(cityName);

                        if(needToFetchAll)
                            CFNetworkInterface.getAutoSuggestion(locationSuggestionHandler,trimLeft(searchableString),cityId);
                        else {
                            if(!needToFetchApartments)
                                CFNetworkInterface.getLocationSuggestion(LanneVel.getContext(), locationSuggestionHandler, null, trimLeft(searchableString), cityName);
                            else
                                CFNetworkInterface.getApartmentSuggestion(LanneVel.getContext(), locationSuggestionHandler, null, trimLeft(searchableString), cityName);
                        }
                        // The spinner takes the cross button's place until the reply handler swaps
                        // them back.
                        progressBar.setVisibility(View.VISIBLE);
                        mRemoveSelectionButton.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    Logger.e("CfComponents", "INVALID multipleSelectorType:" + mMultipleSelectorType);
                    break;
            }
        }

        // Reads the plain field whichever field fired. Whitespace-only text is cleared, which
        // calls this method again with empty text.
        if(mSearchText.getText().length()>0){
            if(mSearchText.getText().toString().trim().length()>0){
                mRemoveSelectionButton.setVisibility(View.INVISIBLE);
            }else{
                mSearchText.setText("");
            }
        }else{

            if(((TextView)findViewById(R.id.addTextView)).isShown())
            {
                ((TextView)findViewById(R.id.addTextView)).setVisibility(View.GONE);
            }

            mRemoveSelectionButton.setVisibility(View.GONE);
            if(((TextView)findViewById(R.id.textView2)).isShown())
            {
                ((TextView)findViewById(R.id.textView2)).setVisibility(View.GONE);
            }

            // Once the plain field is empty, mode 1 gets its full list back if the candidate list
            // had been filtered down to nothing.
            if (mMultipleSelectorType == 1 &&
                    mSelectionItemsAdapterList.size() == 0 &&
                    mSearchItems != null) {
                for(int i=0; i < mSearchItems.size(); i++){
                    HashMap<String,String> item = new HashMap<String,String>();
                    item.put(kNameString, mSearchItems.get(i).getName());
                    item.put(kIdString, mSearchItems.get(i).getId());
                    item.put(kParamString, mSearchItems.get(i).getParam());
                    mSelectionItemsAdapterList.add(item);
                }
                mSelectionItemsAdapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Click handler for a candidate row, which must be a LinearLayout. The row's map moves into
     * the selected list. In single-select the result is returned at once.
     */
    public void ListItemClickListener(View v) {
        if (mSelectionItemsListView == null ||
                mSelectionItemsListView.getAdapter().isEmpty() ||
                v == null) {
            return;
        }

        // The selection is cleared first in single-select, so the duplicate test below cannot
        // reject a pick in that mode.
        if(isSingleSelect){
            mSelectedItemAdapterList.clear();
        }
        // retrieve the top view of the row
        LinearLayout row = (LinearLayout) v;
        int clickItemPosition = mSelectionItemsListView.getPositionForView(row);

        SimpleAdapter adapter = (SimpleAdapter) mSelectionItemsListView.getAdapter();

        HashMap<String,String> item = (HashMap<String,String>) adapter.getItem(clickItemPosition);

        Logger.d("CfComponents", "1 item.toString(): " + item.toString());

        String idstr = (String) item.get(kIdString);

        //mSelectedItemAdapterList contains mSelectedItemAdapter contains primary and secondary name which is not required for comparison
        boolean alreadyPresent = false;
        // TextUtils.equals treats two null ids as equal.
        for (int i = 0;i < mSelectedItemAdapter.getCount();i++) {
            String selectedItemString = mSelectedItemAdapter.getItem(i).toString();
            // Each selected row's id is read from its own map. The result is compared to the
            // clicked id to reject repeats.
            String selectedItemString_substring = ((HashMap<String,String>) mSelectedItemAdapter.getItem(i)).get(kIdString);

            if (TextUtils.equals(selectedItemString_substring, idstr)) {

                alreadyPresent = true;
                Logger.d("CfComponents", "2 item.toString(): " + item.toString() + " " + selectedItemString);
                break;
            }
        }

        if (alreadyPresent) {
            Toast.makeText(LanneVel.getContext(), "Already selected", Toast.LENGTH_SHORT).show();
            return;
        }

        String namestr = (String) item.get(kNameString);
        String paramstr = (String) item.get(kParamString);
        String secondaryName = (String) item.get(kSecondaryNameString);
        String secondaryId = (String) item.get(kSecondaryIdString);

        HashMap<String,String> selectedItem = new HashMap<String,String>();

        selectedItem.put(kNameString, namestr);
        selectedItem.put(kIdString, idstr);
        selectedItem.put(kParamString, paramstr);
        selectedItem.put(kSecondaryNameString,secondaryName);
        selectedItem.put(kSecondaryIdString,secondaryId);

        // New picks go to the top of the selected list. The candidate row is then removed by the
        // same position it was read from.
        mSelectedItemAdapterList.add(0, selectedItem);
        mSelectedItemAdapter.animate = true;
        mSelectedItemAdapter.notifyDataSetChanged();

        mSelectionItemsAdapterList.remove(clickItemPosition);
        mSelectionItemsAdapter.notifyDataSetChanged();

        if(!isSingleSelect) {
            findViewById(R.id.topListID).setVisibility(View.VISIBLE);
            // The scroll is posted so it runs after the list has laid out the new first row.
            scrollMyListViewToTop();
        }else{
            MultipleItemSearchOutput output = new MultipleItemSearchOutput();

            output.mSearchItemList = new ArrayList<SearchItem>();


            for (int i = 0; i < mSelectedItemAdapter.getCount(); i++) {
                HashMap<String,String> it = (HashMap<String,String>)mSelectedItemAdapter.getItem(i);
                String name = it.get(kNameString);
                String id = it.get(kIdString);
                String param = it.get(kParamString);
                String secondaryName1 = it.get(kSecondaryNameString);
                String secondaryId1 = it.get(kSecondaryIdString);

                SearchItem searchItem = new SearchItem(id, name, param);
                searchItem.setSecondaryName(secondaryName1);
                searchItem.setSecondaryId(secondaryId1);

                output.mSearchItemList.add(searchItem);
                Logger.d("CfComponents","3 item.toString(): " + it.toString() + "id:" + id + "name:" + name + "param:" + param);
            }
            // Sets RESULT_OK and finishes without the slide animation that onBackPressed adds. The
            // output is stored in the singleton, as on the done path.
            setResult(RESULT_OK);
            PassParamsBwActivites.getInstance().setParam(LanneVel.getContext(), output);
            finish();

        }

    }

    /**
     * Returns the trimmed typed text as a single item with the fixed id "NA" and fixed param
     * "null|null" in place of a chosen result.
     */
    public void addLocationToServer(View view) {
        MultipleItemSearchOutput output = new MultipleItemSearchOutput();
        output.mSearchItemList = new ArrayList<SearchItem>();
        // trimLeft removes leading spaces only; trailing spaces stay in the name.
        SearchItem searchItem = new SearchItem("NA", trimLeft(mSearchText.getText().toString()), "null|null");
        output.mSearchItemList.add(searchItem);
        PassParamsBwActivites.getInstance().setParam(LanneVel.getContext(), output);
        finish();
    }

    /**
     * Posting waits until the list view has processed pending layout before it jumps to the first
     * row.
     */
    private void scrollMyListViewToTop() {
        mSelectedItemListView.post(new Runnable() {
            @Override
            public void run() {
                mSelectedItemListView.setSelection(0);
            }
        });
    }

    /**
     * Click handler for a selected row, which must be a RelativeLayout. Any exception, including a
     * failed cast, is caught and ignored, so the click then does nothing.
     */
    public void SelectionListItemClickListener(View v) {
        try {
            // retrieve the top view of the row
            RelativeLayout row = (RelativeLayout) v;

            int clickItemPosition = mSelectedItemListView.getPositionForView(row);

            removeListItem(v, clickItemPosition);
        } catch (Exception e) {

        }

    }

    /**
     * Fades the row and blanks its text at once. After 500 ms, long enough for the fade, the same
     * map moves back to the top of the candidate list with its secondary fields, and it is removed
     * from the selected list by the position captured at the click.
     */
    public void removeListItem(final View v, final int clickItemPosition) {
        mSelectedItemAdapter.animate = true;
        final Animation fadeOut = AnimationUtils.loadAnimation(v.getContext(), R.anim.list_item_fade_out);
        v.startAnimation(fadeOut);
        RelativeLayout r=((RelativeLayout) v);
        TextView t=((TextView) r.getChildAt(1));
        t.setText("");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mSelectionItemsAdapterList.add(0, mSelectedItemAdapterList.get(clickItemPosition));
                    mSelectionItemsAdapter.notifyDataSetChanged();

                    mSelectedItemAdapterList.remove(clickItemPosition);
                    mSelectedItemAdapter.notifyDataSetChanged();
                    cancelAnime(fadeOut);
                    if(mSelectedItemAdapterList.isEmpty()){
                        text.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }


            }
        }, 500);

    }

    /**
     * anim.cancel needs API level 8, and the annotation marks the method for that level.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private void cancelAnime(Animation anim) {
        anim.cancel();
    }

    /**
     * Unlike onTextChanged, this filter matches anywhere in the name: "ab" matches "Grab Co"
     * through its lowercase form. It works only when mSearchItems is set, and it hides or prepares
     * the no-match texts based on the result.
     */
    public void resetEditText() {

        String searchableString = trimLeft(mSearchText.getText().toString());


        if (mSearchItems != null && searchableString.length() >= 0) {
            mSelectionItemsAdapterList.clear();
            for(int i=0; i < mSearchItems.size(); i++){
                if (mSearchItems.get(i).getName().contains(searchableString) || mSearchItems.get(i).getName().toLowerCase().contains(searchableString)) {
                    HashMap<String, String> item = new HashMap<String, String>();
                    item.put(kNameString, mSearchItems.get(i).getName());
                    item.put(kIdString, mSearchItems.get(i).getId());
                    item.put(kParamString, mSearchItems.get(i).getParam());
                    mSelectionItemsAdapterList.add(item);
                }
            }

            if(mSelectionItemsAdapterList.isEmpty()){
                ((TextView)findViewById(R.id.textView2)).setVisibility(View.INVISIBLE);
                ((TextView)findViewById(R.id.textView2)).setText("No matching Locality/Project found");
                if(isSingleSelect){
                    ((TextView)findViewById(R.id.addTextView)).setText("Add '"+searchableString+"' to Lannevel's list of Apartments or Projects");
                    ((TextView)findViewById(R.id.addTextView)).setVisibility(View.INVISIBLE);
                }

            }else{
                ((TextView)findViewById(R.id.textView2)).setVisibility(View.GONE);
                if(isSingleSelect){
                    ((TextView)findViewById(R.id.addTextView)).setVisibility(View.GONE);
                }
            }

            if(mSearchText.getText().length()>0){
                mRemoveSelectionButton.setVisibility(View.INVISIBLE);
            }else{
                mRemoveSelectionButton.setVisibility(View.INVISIBLE);

            }

            mSelectionItemsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Looks the name up, ignoring case, in the city list cached by CfUtility.
     */
    public String getCityID(String cityName) {

        String cityId="";
        CFCityResponse cfCity=CfUtility.getCFCityNameIdList();
        // With a name and a non-empty city list, the id found is stored in settings, or "" when no
        // city matches.
        if(!TextUtils.isEmpty(cityName) && cfCity!=null && cfCity.getCitySuggestApplicationResponse().getData().getCities()!=null && cfCity.getCitySuggestApplicationResponse().getData().getCities().size() > 0) {
            for (CFCityResponse.CitySuggestApplicationResponse.Cities item : cfCity.getCitySuggestApplicationResponse().getData().getCities()) {
                if (item.getCityName().equalsIgnoreCase(cityName)) {
                    cityId=item.getCityId();
                    break;
                }
            }
            CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_city_id,cityId);
        }
        else{
            // When the name is empty or no city list is available, "70" is returned and nothing is
            // written to settings.
            cityId = "70" ;
        }

        Logger.e("City ID..","ID--> "+cityId);
        return cityId;
    }

}
