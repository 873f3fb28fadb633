/*
 * Parcelable description of a notification action: a numeric id, a name, an icon code, a type and
 * eight free string slots. writeToParcel writes an int and then eleven strings, and the Parcel
 * constructor, which CREATOR calls, reads them back in the same order. The static helpers turn a
 * model into behaviour: getAction builds a deep-link action for one type, and getActionIconRes
 * maps icon codes to a drawable.
 */
package com.lannevel.models.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.lannevel.R;
import com.lannevel.fcm.actions.Action;
import com.lannevel.fcm.actions.DeepLinkAction;

public class ActionModel implements android.os.Parcelable {

    private static final String ACTION_DEEP_LINK = "notification_deeplink";

    public int id;
    public String name;

    public String icon;

    public String type;

    public String data1;
    public String data2;
    public String data3;
    public String data4;
    public String data5;
    public String data6;
    public String data7;
    public String data8;

    /**
     * Reads in exactly the order that writeToParcel writes. A new field must be added at the same
     * position in both places, or every later value is read into the wrong field.
     */
    public ActionModel(Parcel in){
        id = in.readInt();
        name = in.readString();
        icon = in.readString();
        type = in.readString();
        data1 = in.readString();
        data2 = in.readString();
        data3 = in.readString();
        data4 = in.readString();
        data5 = in.readString();
        data6 = in.readString();
        data7 = in.readString();
        data8 = in.readString();
    }

    /**
     * The type is matched ignoring case, so "NOTIFICATION_DEEPLINK" also matches. Any other type,
     * or a null one, returns null, so callers must handle a null action. data1 is parsed as the
     * link URI and must be non-null, because Uri.parse throws on null. The bundle is passed
     * through unchanged.
     */
    public static final Action getAction(ActionModel model, Bundle bundle) {

        Action action = null;

        if(ACTION_DEEP_LINK.equalsIgnoreCase(model.type)) {

            Uri data = Uri.parse(model.data1);
            action = new DeepLinkAction(data, bundle, Intent.ACTION_VIEW);
        }

        return action;
    }

    /**
     * Each of the codes "1" to "8" returns icn_amenties. Any other code, including null, which the
     * literal-first equals tolerates, returns 0. That is not a valid resource id, so callers
     * should treat 0 as no icon.
     */
    public static final int getActionIconRes(ActionModel model){

        if("1".equals(model.icon)) {
            return  R.drawable.icn_amenties;
        } else if("2".equals(model.icon)) {
            return  R.drawable.icn_amenties;
        } else if("3".equals(model.icon)) {
            return  R.drawable.icn_amenties;
        } else if("4".equals(model.icon)) {
            return  R.drawable.icn_amenties;
        } else if("5".equals(model.icon)) {
            return  R.drawable.icn_amenties;
        } else if("6".equals(model.icon)) {
            return  R.drawable.icn_amenties;
        } else if("7".equals(model.icon)) {
            return  R.drawable.icn_amenties;
        } else if("8".equals(model.icon)) {
            return  R.drawable.icn_amenties;
        }

        return  0;
    }

    public static final Creator<ActionModel> CREATOR = new Creator<ActionModel>() {
        @Override
        public ActionModel createFromParcel(Parcel source) {
            return new ActionModel(source);
        }

        @Override
        public ActionModel[] newArray(int size) {
            return new ActionModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(type);
        dest.writeString(data1);
        dest.writeString(data2);
        dest.writeString(data3);
        dest.writeString(data4);
        dest.writeString(data5);
        dest.writeString(data6);
        dest.writeString(data7);
        dest.writeString(data8);
    }
}
