/*
 * Shows a list of contacted-person details, one row per entry, with name, message, email, phone
 * and time each hidden when blank. getView inflates a row once, caches its five TextViews in a
 * ViewHolder stored as the view's tag, and on later calls reuses both while binding the model at
 * that position.
 */
package com.lannevel.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevel.R;
import com.lannevel.dashboard.ContactedDetailDataModel;

import java.util.ArrayList;

public class ResponseOnPropertyListAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    /**
     * Held as passed, not copied; must be non-null, since getCount and getView read it directly.
     */
    ArrayList<ContactedDetailDataModel> contactedDetailDataModelArrayList ;
    public ResponseOnPropertyListAdapter(Context context,ArrayList<ContactedDetailDataModel> contactedDetailDataModelArrayList){
        layoutInflater  = LayoutInflater.from(context);
        this.contactedDetailDataModelArrayList = contactedDetailDataModelArrayList;
    }

    @Override
    public int getCount() {
        return contactedDetailDataModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return contactedDetailDataModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout attributes from XML are not
            // applied against the list.
            convertView = layoutInflater.inflate(R.layout.view_contacted_person_detail, null);
            holder = new ViewHolder();
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.messageTextView = (TextView) convertView.findViewById(R.id.messageTextView);
            holder.emailTextView = (TextView) convertView.findViewById(R.id.emailTextView);
            holder.phoneTextView = (TextView) convertView.findViewById((R.id.phonenumberTextView));
            holder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);

            // The tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ContactedDetailDataModel model = contactedDetailDataModelArrayList.get(position);
        String cName = model.getName();
        String cEmail = model.getEmail();
        String cMessage = model.getMessage();
        String cPhone =  model.getPhone();
        String cDate = model.getDate();

        // Every field sets visibility both ways, because a recycled row may carry a field hidden
        // for an earlier entry, and setting only the text would leave it hidden. Null and empty
        // strings alike hide the field.
        if (cName != null && !cName.equals("")) {
            holder.nameTextView.setText(cName);
            holder.nameTextView.setVisibility(View.VISIBLE);
        } else
            holder.nameTextView.setVisibility(View.GONE);

        if (cMessage != null && !cMessage.equals("")) {
            holder.messageTextView.setText(cMessage);
            holder.messageTextView.setVisibility(View.VISIBLE);
        } else
            holder.messageTextView.setVisibility(View.GONE);

        if (cEmail != null && !cEmail.equals("")) {
            holder.emailTextView.setText(cEmail);
            holder.emailTextView.setVisibility(View.VISIBLE);
        } else
            holder.emailTextView.setVisibility(View.GONE);

        if (cPhone != null && !cPhone.equals("")) {
            holder.phoneTextView.setText(cPhone);
            holder.phoneTextView.setVisibility(View.VISIBLE);
        } else
            holder.phoneTextView.setVisibility(View.GONE);

        if (cDate != null && !cDate.equals("")) {
            holder.timeTextView.setText(cDate);
            holder.timeTextView.setVisibility(View.VISIBLE);
        } else
            holder.timeTextView.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Per-row cache of the view lookups, held in the row's tag.
     */
    public class ViewHolder {
        TextView nameTextView;
        TextView messageTextView;
        TextView emailTextView;
        TextView phoneTextView;
        TextView timeTextView;

    }

}
