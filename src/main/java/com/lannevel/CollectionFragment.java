/*
 * Loads the collections for the saved city and shows them as a two-column card grid that ends with
 * a full-width search footer. onCreateView builds the grid, fires the network request with a
 * CollectionsCityHandler and shows a progress indicator in the host activity. The handler forwards
 * each response message to handleCityCollections, which parses the JSON body and installs the
 * adapter. Tapping a card opens SearchProjectList for that collection. The code casts
 * getActivity() to CollectionActivity, so the host must be that activity.
 */
package com.lannevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CfConstants;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.CollectionsDetail;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.search.BaseHandler;
import com.lannevel.search.SearchProjectList;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.squareup.picasso.CfPicasso;
import com.squareup.picasso.Picasso;

public class CollectionFragment extends Fragment {
  public View rootView;
  public RecyclerView recyclerView;
  public GridLayoutManager gridLayoutManager;
  public int[] collectionColors;
  public String city;
  /**
   * Static, so one value is shared by every instance; each construction sets it to true.
   */
  public static Boolean collectionFragmentFirstTimeLoaded = true;
  /**
   * Created in onCreateView, before the request that reports to it, and handed to CfUtility in
   * onDestroy.
   */
  public CollectionsCityHandler mCollectionsCityHndlr = null;

  /**
   * Being static, the handler keeps no fragment reference of its own. On each message it looks up
   * whichever fragment now occupies frameLayout and forwards only to a CollectionFragment, so a
   * response that arrives after that fragment is replaced is dropped.
   */
  private static class CollectionsCityHandler extends BaseHandler {
    public CollectionsCityHandler(FragmentActivity activity) {
      super(activity);
    }

    @Override
    public void dispatchHandleMessage(final Message msg,
        final FragmentActivity activity) {
      // A finishing activity gets no UI update.
      if (activity.isFinishing()) {
        return;
      }

      Fragment frag = activity.getSupportFragmentManager()
          .findFragmentById(R.id.frameLayout);
      if (frag instanceof CollectionFragment) {
        ((CollectionFragment) frag).handleCityCollections(msg);
      }
    }
  }

  private void handleCityCollections(Message msg) {
    // Codes match the log text: 0 is start, only logged; 1 is error, which stops the progress
    // indicator; 2 is success, with the JSON body in msg.obj.
    switch (msg.what) {
    case BaseHandler.DID_ERROR:
      Logger.d("CfSearch",
          "DID_ERROR mCollectionsCityHndlr of msg=" + msg.obj);
      // isAdded() guards the cast, because getActivity() returns null once the fragment is
      // detached.
      if (this.isAdded()) {
        ((CollectionActivity) getActivity()).stopDownloadProgressing();
      }
      break;

    case BaseHandler.DID_START:
      Logger.d("CfSearch", "DID_START mCollectionsCityHndlr");
      break;

    case BaseHandler.DID_SUCCEED:
      Logger.d("CfSearch",
          "<>DID_SUCCEED mCollectionsCityHndlr :" + msg.obj);
      // The body is parsed before the isAdded() check. A null parse result stops the progress
      // indicator but leaves the grid without an adapter.
      final CollectionsDetail[] collectionsList = CfJsonParser
          .CfJsonParseCollectionsList(msg.obj.toString());

      if (this.isAdded()) {
        ((CollectionActivity) getActivity()).stopDownloadProgressing();
        if (collectionsList != null) {
          RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(
              getActivity(), collectionsList);
          // The adapter has one extra position after the last collection, the footer, and giving
          // it 2 spans makes it fill both columns. With 5 collections, positions 0 to 4 take one
          // column each and position 5 takes the whole row.
          gridLayoutManager
              .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                  return collectionsList.length == position ? 2
                      : 1;
                }
              });
          recyclerView.setLayoutManager(gridLayoutManager);
          recyclerView.setAdapter(rcAdapter);

        }
        break;
      }
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_collection, container,
        false);

    mCollectionsCityHndlr = new CollectionsCityHandler(getActivity());
    AnalyticsHelper analyticsHelper = new AnalyticsHelper(getActivity());
    analyticsHelper.screenView(getActivity(),
        CollectionFragment.class.getName());
    collectionColors = getActivity().getResources().getIntArray(
        R.array.main_collection_color_list);
    city = CfSnapSettings.getInstance().getString(
        CfSettingItemNames.settings_city_name);
    recyclerView = (RecyclerView) rootView
        .findViewById(R.id.recycle_view);
    // The 2 columns here must agree with the decoration's spanCount of 2 and the footer's span of
    // 2 in handleCityCollections.
    gridLayoutManager = new GridLayoutManager(getActivity(), 2);
    // The gap is 10dp converted to pixels for the device. includeEdge is true, so the outer edges
    // are padded as well as the gaps between cards.
    recyclerView.addItemDecoration(
        new GridSpacingItemDecoration(2,
            (int) CfUtility.convertDpToPixel(10,
                LanneVel.getContext()),
            true)

    );
    recyclerView.setHasFixedSize(true);
    // The request uses the city read above; its start, error and success all arrive as messages on
    // mCollectionsCityHndlr.
    CFNetworkInterface.getCollectionsForCity(city,
        mCollectionsCityHndlr);

    // Stopped on a successful or failed response and in onDestroy.
    if (getActivity() != null) {
      ((CollectionActivity) getActivity())
          .showDownloadProgressing("Loading");
    }

    return rootView;
  }

  /**
   * Positions 0 to length-1 are collection cards and position length is the footer, so even an
   * empty array shows the footer.
   */
  public class RecyclerViewAdapter extends
      RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CollectionsDetail[] collectionsList;
    /**
     * These type codes link getItemViewType to the switch in onCreateViewHolder.
     */
    public final int GRID = 0;
    public final int FOOTER = 1;

    @Override
    public int getItemViewType(int position) {
      return position == collectionsList.length ? FOOTER : GRID;
    }

    public RecyclerViewAdapter(Context context,
        CollectionsDetail[] collectionsList) {
      this.collectionsList = collectionsList;
    }

    /**
     * Started on the host activity, so the result comes back to that activity's onActivityResult
     * with request code COLLECTION_SRP, not to this fragment.
     */
    private void onClickViewAll(CollectionsDetail collectionDetailsObj) {
      Intent intent = new Intent(getActivity(), SearchProjectList.class);
      intent.putExtra("collectionID", collectionDetailsObj.getId())
          .putExtra("isFromCollectionHomeScreen", true)
          .putExtra("collectionName",
              collectionDetailsObj.getCollectionName());
      intent.putExtra("flow",
          AnalyticsConstants.FlowForListingContact.COLLECTIONS);
      // The filterJson extra is added only for a non-null, non-empty value; otherwise the receiver
      // gets no such extra.
      if (collectionDetailsObj.getFilterJson() != null && collectionDetailsObj.getFilterJson().length() > 0) {
        intent.putExtra("filterJson",collectionDetailsObj.getFilterJson());
      }
      getActivity().startActivityForResult(intent,
          CfConstants.COLLECTION_SRP);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

      switch (holder.getItemViewType()) {
      case GRID:
        RecyclerViewHolders holders = (RecyclerViewHolders) holder;
        CollectionsDetail collectionDetailsObj = collectionsList[i];
        final int indexForTheCollectionColorList;
        // Wrap around the color list when there are more collections than colors
        if (i / collectionColors.length >= 1) {
          // This is i modulo the colour count. With 4 colours, i = 9 gives 9 - 2*4 = 1. For i
          // below the count the else branch gives the same result, i itself.
          indexForTheCollectionColorList = i
              - (i / collectionColors.length) * collectionColors.length;

        } else {
          indexForTheCollectionColorList = i;
        }

        // A null or empty URL falls back to the bundled no_image drawable.
        if (!TextUtils.isEmpty(collectionDetailsObj.getImageUrl())) {
          CfPicasso.loadImage(collectionDetailsObj.getImageUrl(),
              holders.imageView, holders.progressBarGridImageView,
              false, false);
        } else {
          Picasso.get()
              .load(R.drawable.no_image).into(holders.imageView);
        }

        holders.collectionTitleTV.setText(collectionDetailsObj
            .getCollectionName());
        holders.cardView.setCardBackgroundColor(collectionColors[indexForTheCollectionColorList]);
        holders.seperatorView.setVisibility(View.VISIBLE);
        // as per now we dont see this view
        holders.borderView.setVisibility(View.GONE);
        // The count arrives as a string; null, empty or the literal text "null" all show as "0
        // Projects".
        if (collectionDetailsObj.getNumberOfProperties() == null
            || collectionDetailsObj.getNumberOfProperties()
                .equals("null")
            || collectionDetailsObj.getNumberOfProperties()
                .length() <= 0) {
          holders.collectionDiscTv.setText("0 Projects");
        } else {
          holders.collectionDiscTv
              .setText(collectionDetailsObj
                  .getNumberOfProperties()
                  + " Projects");
        }
        // Handling click event for frame layout
        holders.frameLayout
            .setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // Opens the project list for the collection bound at this position.
                onClickViewAll(collectionsList[i]);
              }
            });
        break;
      case FOOTER:
        // The footer's texts, image and background are set on every bind.
        RecyclerViewHoldersOfFooter holderOfFooter = (RecyclerViewHoldersOfFooter) holder;
        holderOfFooter.titleTextView.setText(getResources()
            .getString(R.string.still_looking_for_propertiy));
        holderOfFooter.buttonText.setText(getResources()
            .getString(R.string.search_for_more));
        holderOfFooter.imageView
            .setImageResource(R.drawable.ic_nomatchingproperties);
        holderOfFooter.boarderView.setVisibility(View.VISIBLE);
        holderOfFooter.searchNow
            .setBackgroundResource(R.drawable.background_diagonal_lines);
        break;
      default:
        break;

      }
    }

    @Override
    public int getItemCount() {
      // The +1 is the footer slot.
      return collectionsList.length + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
        int viewType) {
      switch (viewType) {
      case GRID:
        View v = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.view_collection_card, null);
        RecyclerViewHolders grid = new RecyclerViewHolders(v);
        return grid;

      case FOOTER:
        View v1 = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.view_search_now_bottom, null);
        RecyclerViewHoldersOfFooter footer = new RecyclerViewHoldersOfFooter(
            v1);
        return footer;

      // Any unknown view type gets the footer layout.
      default:
        View view = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.view_search_now_bottom, null);
        RecyclerViewHoldersOfFooter defaultView = new RecyclerViewHoldersOfFooter(
            view);
        return defaultView;

      }

    }
  }

  public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing,
        boolean includeEdge) {
      this.spanCount = spanCount;
      this.spacing = spacing;
      this.includeEdge = includeEdge;
    }

    /**
     * Each item gets a share of the spacing based on its column, so the gaps come out even across
     * the grid.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view,
        RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildAdapterPosition(view); // item position
      int column = position % spanCount; // item column

      if (includeEdge) {
        // With spanCount 2 and spacing 10, column 0 gets left 10 and right 5, and column 1 gets
        // left 5 and right 10. The outer edges get the full spacing and the middle gap is 5 + 5 =
        // 10.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;

        // Only the first row gets top spacing; every item gets bottom spacing, so rows end up one
        // spacing apart.
        if (position < spanCount) { // top edge
          outRect.top = spacing;
        }
        outRect.bottom = spacing; // item bottom
      } else {

        // Without edges, with spanCount 2 and spacing 10, column 0 gets left 0 and right 5, and
        // column 1 gets left 5 and right 0. Top spacing starts from the second row.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        if (position >= spanCount) {
          outRect.top = spacing; // item top
        }
      }
    }
  }

  /**
   * Caches the views of one view_collection_card so onBindViewHolder can fill them without further
   * lookups.
   */
  class RecyclerViewHolders extends RecyclerView.ViewHolder {

    public TextView collectionTitleTV;
    public TextView collectionDiscTv;
    public ImageView imageView;
    public View borderView;
    public View seperatorView;
    public ProgressBar progressBarGridImageView;
    public CardView cardView;
    public FrameLayout frameLayout;

    public RecyclerViewHolders(View grid) {
      super(grid);
      collectionTitleTV = (TextView) grid
          .findViewById(R.id.title_text_view);
      borderView = grid
          .findViewById(R.id.bottom_border_color);
      seperatorView = grid
          .findViewById(R.id.seperator_line);
      imageView = (ImageView) grid
          .findViewById(R.id.imageView);
      progressBarGridImageView = (ProgressBar) grid
          .findViewById(R.id.progressBarGridImageView);
      cardView = (CardView) grid
          .findViewById(R.id.card_view);
      frameLayout = grid
          .findViewById(R.id.frameLayout);
      collectionDiscTv = (TextView) grid
          .findViewById(R.id.sub_title_text_view);

    }

  }

  /**
   * Caches the footer's views and fixes the search button's size and spacing once, when the holder
   * is made.
   */
  class RecyclerViewHoldersOfFooter extends RecyclerView.ViewHolder {

    public TextView titleTextView;
    public ImageView imageView;
    public TextView buttonText;
    public LinearLayout searchNow;
    public View boarderView;

    public RecyclerViewHoldersOfFooter(View footer) {
      super(footer);

      titleTextView = (TextView) footer
          .findViewById(R.id.infoText);
      imageView = (ImageView) footer
          .findViewById(R.id.imageView);
      searchNow = (LinearLayout) footer
          .findViewById(R.id.search_now_layout);
      buttonText = (TextView) footer
          .findViewById(R.id.search_now_button);
      boarderView = footer.findViewById(R.id.top_border_line);

      // The button is wrap-content wide and 30dp tall, with 5dp margins and padding and centred
      // gravity; both sizes are converted to pixels for the device.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          (int) CfUtility.convertDpToPixel(30,
              LanneVel.getContext()));

      int margin = (int) CfUtility.convertDpToPixel(5,
          LanneVel.getContext());

      layoutParams.setMargins(margin, margin, margin, margin);

      buttonText.setPadding(margin, margin, margin, margin);

      layoutParams.gravity = Gravity.CENTER;

      buttonText.setLayoutParams(layoutParams);

    }

  }

  @Override
  public void onDestroy() {
    // The progress indicator shown in onCreateView is stopped here too, in case no response
    // arrived to stop it.
    CfUtility.removeAllCallbacksAndMessages(mCollectionsCityHndlr);
    ((CollectionActivity) getActivity()).stopDownloadProgressing();
    super.onDestroy();
  }

  /**
   * Every new instance, including one the framework creates when the activity is recreated, resets
   * the shared static flag to true.
   */
  public CollectionFragment() {
    collectionFragmentFirstTimeLoaded = true;
  }

}
