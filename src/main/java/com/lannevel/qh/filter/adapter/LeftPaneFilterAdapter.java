/*
 * Lists the left-pane filter categories in a RecyclerView. Each row shows its capitalized title,
 * shows a marker when its count is positive, and is styled as highlighted when it is the selected
 * position. Tapping a row records its position as selected and posts a LeftPaneClickEvent with the
 * item's identifier and position on the default EventBus. The adapter does not notify itself of
 * changes, so highlighting updates only when rows are rebound.
 */
package com.lannevel.qh.filter.adapter;

import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.qh.filter.event.LeftPaneClickEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LeftPaneFilterAdapter extends RecyclerView.Adapter<LeftPaneFilterAdapter.LeftPaneFilterHolder>
{
	private List<LeftPaneItem> leftPaneItems;
	/**
	 * Starts at 0, so the first row is highlighted until another is chosen.
	 */
	private int selectedItem;

	public LeftPaneFilterAdapter(List<LeftPaneItem> itemList)
	{
		leftPaneItems = itemList;
	}

	@Override
	public int getItemCount()
	{
		// A null list is shown as zero rows.
		return leftPaneItems != null?
				leftPaneItems.size() : 0;
	}

	@Override
	public void onBindViewHolder(final LeftPaneFilterHolder holder, final int position)
	{
		holder.title.setText(CfUtility.capitalizeFirstLetterOfString(leftPaneItems.get(position).title));
		// A positive count shows the marker; zero or a negative count hides it.
		if(leftPaneItems.get(position).count > 0)
		{
			holder.selected.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.selected.setVisibility(View.GONE);
		}
		if(position == selectedItem){
			holder.title.setTextColor(Color.parseColor("#10a5a8"));
			CfUtility.applyRCBold(holder.title);
		}else {
			holder.title.setTextColor(Color.parseColor("#666666"));
			CfUtility.applyRCRegular(holder.title);
		}
		holder.title.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		holder.layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The click uses the position captured when the row was bound, so if the list
				// changes without a rebind, a tap can report a position that no longer matches.
				selectedItem = position;
				EventBus.getDefault().post(new LeftPaneClickEvent(
						leftPaneItems.get(position).identifier, position));
			}
		});
	}

	@Override
	public LeftPaneFilterHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Because the row is inflated with a null parent, layout parameters on the row's root
		// element in XML are not applied.
		View view = inflater.inflate(R.layout.left_pane_item, null);
		return new LeftPaneFilterHolder(view);
	}

	public void setLeftPaneItems(List<LeftPaneItem> leftPaneItems)
	{
		// The list is copied, so later edits to the caller's list do not reach the adapter; a null
		// argument throws here. This method does not notify the RecyclerView of the change.
		this.leftPaneItems = new ArrayList<>(leftPaneItems);
	}

	public static class LeftPaneItem
	{
		public String identifier;
		public String title;
		public int count;
	}

	public void setSelectedItem(int position)
	{
		this.selectedItem = position;
	}

	public class LeftPaneFilterHolder extends RecyclerView.ViewHolder
	{
		TextView title;
		ImageView selected;
		View layout;

		public LeftPaneFilterHolder(View itemView)
		{
			super(itemView);
			title = itemView.findViewById(R.id.title);
			selected = itemView.findViewById(R.id.selected);
			layout = itemView.findViewById(R.id.layout);
		}
	}
}
