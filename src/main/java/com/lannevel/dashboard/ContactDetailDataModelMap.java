/*
 * A Parcelable holder for a list of ContactedDetailDataModel entries plus an int count.
 * writeToParcel writes a presence byte, then the list (when not null), then the count, and the
 * Parcel constructor reads those fields in the same order for CREATOR.
 */
package com.lannevel.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ContactDetailDataModelMap implements Parcelable {

    public int count;
     /**
      * The default constructor assigns this list again and sets count to 0, so a new instance
      * starts empty.
      */
     public ArrayList<ContactedDetailDataModel> contactDetailDataModelMapArrayList=new ArrayList<>();

     public ContactDetailDataModelMap()
     {
         contactDetailDataModelMapArrayList=new ArrayList<>();
         count=0;
     }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written only as byte 0x00 and read back as null, which keeps the read
        // order aligned with the write order.
        if (contactDetailDataModelMapArrayList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contactDetailDataModelMapArrayList);
        }
        dest.writeInt(count);

    }
    public ContactDetailDataModelMap(Parcel in)
    {
    if (in.readByte() == 0x01) {
        contactDetailDataModelMapArrayList = new ArrayList();
        // Elements are read with ContactedDetailDataModel's class loader.
        in.readList(contactDetailDataModelMapArrayList, ContactedDetailDataModel.class.getClassLoader());
    } else {
        contactDetailDataModelMapArrayList = null;
    }
    // The count must be read last because writeToParcel writes it after the list.
    count = in.readInt();
}

    public static final Creator<ContactDetailDataModelMap> CREATOR = new Parcelable.Creator<ContactDetailDataModelMap>() {
        @Override
        public ContactDetailDataModelMap createFromParcel(Parcel source) {
            return new ContactDetailDataModelMap(source);
        }

        @Override
        public ContactDetailDataModelMap[] newArray(int size) {
            return new ContactDetailDataModelMap[size];
        }
    };
}
