/*
 * Shows the user's own property listings in a RecyclerView, with one extra progress row at the end
 * while another page is loading. setData stores a copy of the listings. getItemCount adds one row
 * when the inherited isProgressFooterRequired flag is set, and getItemViewType marks the row at
 * index entities.size() as that progress row. Each listing row shows its image, ad-style badge,
 * location, price, dates and status. Each action container is tagged with its listing and, when
 * clicked, is passed to UserListingUseCaseHandler.handleUseCaseClick with the activity, the
 * handler factory and an action key. oncheck shows a confirmation dialog whose OK button asks the
 * view manager to clear and fetch again.
 */
package com.lannevel.qh.dashboard.managelisting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.WebViewActivity;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.qh.dashboard.BasePaginationListAdapter;
import com.lannevel.qh.dashboard.IUseCaseHandlerFactory;
import com.lannevel.qh.dashboard.model.dao.qhdashboard.QHListingDetails;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class QHUserListingAdapter extends BasePaginationListAdapter<QHListingDetails>
{

	/**
	 * Kept as a field so the OK listener built in oncheck can dismiss its own dialog. It is
	 * assigned before show(), so it is set by the time OK can be pressed.
	 */
	AlertDialog alert;
	/**
	 * The constructor casts the given Context to this type, so the adapter must be built with an
	 * AppCompatActivity. Any other Context fails with ClassCastException at construction.
	 */
	protected AppCompatActivity activity;

	/**
	 * Stays null until setData is first called with non-null data, and getItemCount reports 0
	 * until then. Each later setData replaces it with a fresh copy.
	 */
	protected List<QHListingDetails> entities;

	private Context context;
	private IUseCaseHandlerFactory useCaseHandlerFactory;

	private UserListingViewManager userListingViewManager;


	public QHUserListingAdapter(Context context, IUseCaseHandlerFactory useCaseHandlerFactory, UserListingViewManager userListingViewManager)
	{
		activity = (AppCompatActivity) context;
		this.context = context;
		this.useCaseHandlerFactory = useCaseHandlerFactory;
		this.userListingViewManager = userListingViewManager;
	}

	/**
	 * Maps an ad style, ignoring case, to a tag string: BASE gives from_basic, SILVER gives
	 * from_silver and PLATINUM gives from_platinum. Any other value, including TITANIUM, gives
	 * null, and a null argument throws NullPointerException.
	 */
	private String getbyAdstyle(String adstyle)
	{
		if (adstyle.equalsIgnoreCase("BASE"))
			return "from_basic";
		if (adstyle.equalsIgnoreCase("SILVER"))
			return "from_silver";
		if (adstyle.equalsIgnoreCase("PLATINUM"))
			return "from_platinum";

		return null;
	}

	/**
	 * The footer index depends on the progress row. With 5 listings and the progress row on,
	 * position 6 is the footer; with it off, position 5 is.
	 */
	private boolean isFooter(int position)
	{
		boolean flag = false;
		if (isProgressFooterRequired) {
			if (position == entities.size() + 1)
				flag = true;
		} else {
			if (position == entities.size())
				flag = true;
		}
		return flag;
	}

	/**
	 * Only two view types come from here. With 10 listings, positions 0 to 9 are listings and
	 * position 10 is the progress row. Position 10 exists only when getItemCount counts the
	 * progress row.
	 */
	@Override
	public int getItemViewType(int position)
	{
		if (isPaginationFooter(position)) {
			return ITEM_TYPE.PAGINATION_PROGRESS.getType();
		}
		return ITEM_TYPE.LIST_ITEM.getType();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// The type is worked out again from the position. Only LIST_ITEM rows are bound; progress
		// rows keep their layout as inflated.
		int type = getItemViewType(position);
		ITEM_TYPE itemType = ITEM_TYPE.getItemType(type);
		switch (itemType)
		{
			case LIST_ITEM:
			{
				MyListingViewHolder listingViewHolder = (MyListingViewHolder) holder;
				// For a LIST_ITEM row the position is always below entities.size(), so this get
				// stays in range.
				final QHListingDetails details = entities.get(position);

				// Picasso shows the no-image placeholder while the URL loads. An empty or null URL
				// sets the same drawable directly, with no request.
				if (!TextUtils.isEmpty(details.getImageUrl())) {
					Picasso.get().load(details.getImageUrl()).placeholder(R.drawable.qh_no_image).into(listingViewHolder.propertyImage);
				} else
					listingViewHolder.propertyImage.setImageDrawable(LanneVel.getContext().getResources().getDrawable(R.drawable.qh_no_image));

				// SILVER and PLATINUM each show their own badge and hide the other. PLATINUM also
				// relabels the premium button. TITANIUM shows its badge and makes the premium
				// button INVISIBLE, so it keeps its space in the layout. Any other style, or none,
				// hides the silver and platinum badges.
				if (!TextUtils.isEmpty(details.getAdStyle())) {
					if (details.getAdStyle().equalsIgnoreCase("SILVER")) {
						listingViewHolder.premiumSilverTag.setVisibility(View.VISIBLE);
						listingViewHolder.premiumPlatinumTag.setVisibility(View.GONE);
					} else if (details.getAdStyle().equalsIgnoreCase("PLATINUM")) {
						listingViewHolder.premiumPlatinumTag.setVisibility(View.VISIBLE);
						listingViewHolder.premiumSilverTag.setVisibility(View.GONE);
						listingViewHolder.tvMakePremium.setText("Make Titanium");
					} else if (details.getAdStyle().equalsIgnoreCase("TITANIUM")) {
						listingViewHolder.premiumTitaniumTag.setVisibility(View.VISIBLE);
						listingViewHolder.llMakePremiumContainer.setVisibility(View.INVISIBLE);
					} else {
						listingViewHolder.premiumPlatinumTag.setVisibility(View.GONE);
						listingViewHolder.premiumSilverTag.setVisibility(View.GONE);
					}
				} else {
					listingViewHolder.premiumPlatinumTag.setVisibility(View.GONE);
					listingViewHolder.premiumSilverTag.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(details.getTitle()))
					listingViewHolder.tvTitle.setText(details.getTitle());

				// Joins the available parts as "project : locality , city". With all three as P, L
				// and C the text is "P : L , C". With only the locality it is "L , " with the
				// separator kept. With none of them the text is empty and the view is hidden.
				String location = "";

				if (!TextUtils.isEmpty(details.getProjectName())) {
					location += details.getProjectName() + " : ";
				}
				if (!TextUtils.isEmpty(details.getLocality())) {
					location += details.getLocality() + " , ";
				}
				if (!TextUtils.isEmpty(details.getCity())) {
					location += details.getCity();
				}

				if (!TextUtils.isEmpty(location)) {
					listingViewHolder.tvLocality.setText(location);
				} else
					listingViewHolder.tvLocality.setVisibility(View.GONE);

				// The price text is the rupee_symbol string resource followed by the raw price
				// string.
				if (!TextUtils.isEmpty(details.getPrice()))
					listingViewHolder.tvPrice.setText(context.getResources().getString(R.string.rupee_symbol) + details
							.getPrice());
				else
					listingViewHolder.tvPrice.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(details.getArea()))
					listingViewHolder.tvArea.setText(details.getArea());
				else
					listingViewHolder.tvArea.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(details.getAvailableFrom())) {
					listingViewHolder.tvAvailableOn.setText(details.getAvailableFrom());
					listingViewHolder.llAvailableOnContainer.setVisibility(View.VISIBLE);
				} else
					listingViewHolder.llAvailableOnContainer.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(details.getExpiry())) {
					listingViewHolder.tvExpiringOn.setText(details.getExpiry());
					listingViewHolder.llExpiringOnContainer.setVisibility(View.VISIBLE);
				} else
					listingViewHolder.llExpiringOnContainer.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(details.getPostedOn())) {
					listingViewHolder.tvPostedOn.setText(details.getPostedOn());
					listingViewHolder.llPostedOnContainer.setVisibility(View.VISIBLE);
				} else
					listingViewHolder.llPostedOnContainer.setVisibility(View.GONE);

				// The pause/activate control is shown only for listings whose ad style is BASE,
				// ignoring case.
				if (!TextUtils.isEmpty(details.getAdStyle()) && details.getAdStyle().equalsIgnoreCase("BASE")) {
					listingViewHolder.llActivePauseContainer.setVisibility(View.VISIBLE);
				} else
					listingViewHolder.llActivePauseContainer.setVisibility(View.GONE);

				// The status is compared, ignoring case, with the localized txt_active and
				// txt_paused strings. An active listing gets a green label and offers Pause; a
				// paused one gets a gray label and offers Activate. Any other non-empty status is
				// shown as expired, and the pause and edit controls are hidden.
				if (!TextUtils.isEmpty(details.getStatus())) {
					if (details.getStatus().equalsIgnoreCase(context.getString(R.string.txt_active))) {
						listingViewHolder.labelActivePause.setText(context.getString(R.string.txt_active));
						listingViewHolder.labelActivePause.setBackgroundResource(R.drawable.background_rounded_holo_green);
						listingViewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.f68121));
						listingViewHolder.labelActivePause.setTextColor(context.getResources().getColor(R.color.colorPrimary));
						listingViewHolder.tvActivePause.setText(context.getString(R.string.txt_pause));
						listingViewHolder.imgActivePause.setImageDrawable(ContextCompat.getDrawable(context, R.drawable
								.pause));
					} else if (details.getStatus().equalsIgnoreCase(context.getString(R.string.txt_paused))) {
						listingViewHolder.labelActivePause.setText(context.getString(R.string.txt_paused));
						listingViewHolder.labelActivePause.setBackgroundResource(R.drawable.background_rounded_holo_gray);
						listingViewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.cf_a5a5a5));
						listingViewHolder.labelActivePause.setTextColor(context.getResources().getColor(R.color
								.cf_a5a5a5));
						listingViewHolder.tvActivePause.setText(context.getString(R.string.txt_activate));
						listingViewHolder.imgActivePause.setImageDrawable(ContextCompat.getDrawable(context, R.drawable
								.activate));
					} else {
						listingViewHolder.labelActivePause.setText(context.getString(R.string.txt_expired));
						listingViewHolder.labelActivePause.setBackgroundResource(R.drawable.background_rounded_holo_gray);
						listingViewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.cf_a5a5a5));
						listingViewHolder.llActivePauseContainer.setVisibility(View.GONE);
						listingViewHolder.llEditContainer.setVisibility(View.GONE);
						listingViewHolder.labelActivePause.setTextColor(context.getResources().getColor(R.color
								.cf_a5a5a5));
					}
				} else
					listingViewHolder.tvArea.setVisibility(View.GONE);

				// Each action container carries this row's listing as its tag. The clicked view is
				// what handleUseCaseClick receives, so the tag is how a click is tied to its
				// listing.
				listingViewHolder.llEditContainer.setTag(details);
				listingViewHolder.llActivePauseContainer.setTag(details);
				listingViewHolder.llListItemContainer.setTag(details);
				listingViewHolder.llMakePremiumContainer.setTag(details);
				listingViewHolder.llDeleteContainer.setTag(details);

				listingViewHolder.llEditContainer.setOnClickListener(
						new View.OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								// The edit tap is reported to analytics before the EDIT_AD use
								// case is dispatched.
								AnalyticsHelper.reportUserActionToAnalytics(QHUserListingAdapter.this.context, "cf_android", "cf_edit_ad_initiate", "cf_manage_listing__edit");
								UserListingUseCaseHandler.handleUseCaseClick(view, activity, useCaseHandlerFactory
										, "EDIT_AD");
							}
						}
				);
				final QHListingDetails finalDetails = details;
				listingViewHolder.llActivePauseContainer.setOnClickListener(
						new View.OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								// Status is read at click time. An active listing logs the pause
								// event, and anything else logs the activate event. Both cases
								// then dispatch the same PAUSE_AD action key.
								if (finalDetails.getStatus().equalsIgnoreCase(context.getString(R.string.txt_active))) {
									AnalyticsHelper.reportUserActionToAnalytics(QHUserListingAdapter.this.context, "cf_android", "cf_dashboard", "cf_manage_listing__pause");
								} else {
									AnalyticsHelper.reportUserActionToAnalytics(QHUserListingAdapter.this.context, "cf_android", "cf_dashboard", "cf_manage_listing__activate");
								}
								UserListingUseCaseHandler.handleUseCaseClick(view, activity, useCaseHandlerFactory
										, "PAUSE_AD");
							}
						}
				);

				listingViewHolder.llDeleteContainer.setOnClickListener(
						new View.OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								// Delete dispatches DELETE_AD without an analytics event.
								UserListingUseCaseHandler.handleUseCaseClick(view, activity, useCaseHandlerFactory
										, "DELETE_AD");
							}
						}
				);

				listingViewHolder.llListItemContainer.setOnClickListener(
						new View.OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								// A tap on the whole row dispatches OPEN_VAP for that listing.
								UserListingUseCaseHandler.handleUseCaseClick(view, activity, useCaseHandlerFactory
										, "OPEN_VAP");
							}
						}
				);

				listingViewHolder.llMakePremiumContainer.setOnClickListener(
						new View.OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								// Opens the listing's make-premium URL in WebViewActivity. The
								// result comes back to the hosting activity with request code
								// 10003. The cast to Activity holds because the constructor
								// already required an AppCompatActivity.
								Intent intent = new Intent(context, WebViewActivity.class);
								intent.putExtra("url", details.getMakePremiumUrl());
								((Activity) context).startActivityForResult(intent, 10003);
								AnalyticsHelper.reportUserActionToAnalytics(QHUserListingAdapter.this.context, "cf_android", "cf_dashboard", "cf_manage_listing__make_premium");
							}
						}
				);

				break;
			}
		}

	}

	/**
	 * Inflates one of three layouts by view type, with a holder that only MyListingViewHolder
	 * binds. For any type outside these cases, null is returned.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{

		RecyclerView.ViewHolder viewHolder = null;
		ITEM_TYPE itemType = ITEM_TYPE.getItemType(viewType);
		switch (itemType)
		{
			case LIST_ITEM:
			{
				View view = LayoutInflater.from(context).inflate(R.layout.qh_row_manage_listing, parent, false);
				viewHolder = new MyListingViewHolder(view);
				break;
			}
			case PAGINATION_PROGRESS:
			{
				View view = LayoutInflater.from(context).inflate(R.layout.qh_progress_widget, parent, false);
				viewHolder = new PaginationFooter(view);
				break;
			}
			case FOOTER:
			{
				View view = LayoutInflater.from(context).inflate(R.layout.qh_user_listing_footer, parent, false);
				viewHolder = new FooterHolder(view);
				break;
			}
		}
		return viewHolder;
	}

	/**
	 * The dialog cannot be cancelled by back or an outside tap, so OK is the only way out. OK
	 * dismisses the dialog and then has the view manager clear and fetch the listings again.
	 */
	public void oncheck()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setMessage("Transaction Successfull").setCancelable(false).setPositiveButton("OK", new
				DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface arg0, int arg1)
					{
						alert.dismiss();
						userListingViewManager.clearAndFetchAgain();
					}
				});
		alert = alertDialogBuilder.create();

		alert.show();
	}

	private boolean isPaginationFooter(int position)
	{
		// The progress row sits just past the last listing, at index entities.size().
		return position == this.entities.size();
	}

	@Override
	public int getItemCount()
	{
		// With 10 listings, this gives 11 rows when the progress row is required and 10 when it is
		// not. A null list gives 0.
		return entities == null ? 0 : entities.size() + (isProgressFooterRequired ? 1 : 0);
	}

	@Override
	public void setData(List<QHListingDetails> data)
	{
		// Null input is ignored and the current rows stay. Otherwise the list is copied into a new
		// ArrayList, so later changes to the caller's list do not reach the adapter.
		if (data == null) return;
		entities = new ArrayList<>(data);
	}

	/**
	 * Holds the inflated footer layout. No data is bound to it.
	 */
	public static class FooterHolder extends RecyclerView.ViewHolder
	{
		public FooterHolder(View view)
		{
			super(view);
		}

	}

	/**
	 * Holds the progress-spinner row shown while the next page loads. No data is bound to it.
	 */
	public static class PaginationFooter extends RecyclerView.ViewHolder
	{
		public PaginationFooter(View itemView)
		{
			super(itemView);
		}

	}

	/**
	 * Looks up every view of a listing row once, when the row is inflated, so binding does not
	 * search the layout again.
	 */
	public class MyListingViewHolder extends RecyclerView.ViewHolder
	{
		ImageView propertyImage;
		ImageView premiumPlatinumTag;
		ImageView premiumSilverTag;
		ImageView imgActivePause;
		public TextView tvTitle;
		public TextView labelActivePause;
		public TextView tvActivePause;
		public TextView tvLocality;
		public TextView tvPrice;
		public TextView tvArea;
		public TextView tvPostedOn;
		public TextView tvExpiringOn;
		public TextView tvAvailableOn;
		LinearLayout llAvailableOnContainer;
		LinearLayout llExpiringOnContainer;
		LinearLayout llPostedOnContainer;
		LinearLayout llEditContainer;
		LinearLayout llActivePauseContainer;
		LinearLayout llDeleteContainer;
		LinearLayout llListItemContainer;
		LinearLayout llMakePremiumContainer;
		public TextView tvMakePremium;
		ImageView premiumTitaniumTag;

		public MyListingViewHolder(View itemView)
		{
			super(itemView);
			propertyImage = (ImageView) itemView.findViewById(R.id.image);
			premiumPlatinumTag = (ImageView) itemView.findViewById(R.id.image_premium_platinum_tag);
			premiumSilverTag = (ImageView) itemView.findViewById(R.id.image_premium_silver_tag);
			imgActivePause = (ImageView) itemView.findViewById(R.id.imgActivePause);
			tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
			// The status label is R.id.tvActivePause, while the Pause/Activate button text is
			// R.id.textActivePause.
			labelActivePause = (TextView) itemView.findViewById(R.id.tvActivePause);
			tvActivePause = (TextView) itemView.findViewById(R.id.textActivePause);
			tvLocality = (TextView) itemView.findViewById(R.id.tvLocality);
			tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
			tvArea = (TextView) itemView.findViewById(R.id.tvArea);
			tvPostedOn = (TextView) itemView.findViewById(R.id.tvPostedOn);
			tvExpiringOn = (TextView) itemView.findViewById(R.id.tvExpiringOn);
			tvAvailableOn = (TextView) itemView.findViewById(R.id.tvAvailableOn);
			llAvailableOnContainer = (LinearLayout) itemView.findViewById(R.id.llAvailableOnContainer);
			llExpiringOnContainer = (LinearLayout) itemView.findViewById(R.id.llExpiringOnContainer);
			llPostedOnContainer = (LinearLayout) itemView.findViewById(R.id.llPostedOnContainer);
			llEditContainer = (LinearLayout) itemView.findViewById(R.id.btnEditContainer);
			llActivePauseContainer = (LinearLayout) itemView.findViewById(R.id.btnActiveContainer);
			llDeleteContainer = (LinearLayout) itemView.findViewById(R.id.btnDeleteContainer);
			llListItemContainer = (LinearLayout) itemView.findViewById(R.id.list_item_container);
			llMakePremiumContainer = (LinearLayout) itemView.findViewById(R.id.btnMakePremiumContainer);
			tvMakePremium = (TextView) itemView.findViewById(R.id.btnMakePremiumTxt);
			premiumTitaniumTag = (ImageView) itemView.findViewById(R.id.image_premium_titanium_tag);
		}
	}
}
