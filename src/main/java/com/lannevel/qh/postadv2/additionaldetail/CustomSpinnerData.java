/*
 * Holds one picker option, namely the text shown, the value sent to the server, a selected flag
 * and a quantity, as a mutable object that CustomSpinnerAdapter updates in place.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinnerData {
    private String displayText;
    private String serverValue;
    private int quantity;
    /**
     * Read back by CustomSpinnerAdapter.getSelectedData for every original item.
     */
    private boolean selectedValue;

    public CustomSpinnerData(String displayText, String serverValue, boolean selectedValue, int quantity) {
        this.displayText = displayText;
        this.serverValue = serverValue;
        this.selectedValue = selectedValue;
        this.quantity = quantity;
    }

    /**
     * Each element must be a JSON object with displayText, serverValue and selected keys; Gson's
     * get returns null for a missing key, so leaving one out throws, while a missing quantity
     * becomes 0.
     */
    public static List<CustomSpinnerData> getDataFromJsonArray(JsonArray jsonArray) {
        List<CustomSpinnerData> arr = new ArrayList<>();
        for(JsonElement jsonElement : jsonArray) {
            JsonObject obj = jsonElement.getAsJsonObject();
            arr.add(new CustomSpinnerData(obj.get("displayText").getAsString(), obj.get(FormAttributes.SERVERVALUE).getAsString(), obj.get(FormAttributes.SELECTED).getAsBoolean(), obj.get("quantity") == null ? 0 : obj.get("quantity").getAsInt()));
        }
        return arr;
    }

    /**
     * Builds 20 unselected entries, Dummy_0 to Dummy_19, each with the same text and server value
     * and quantity 1.
     */
    public static List<CustomSpinnerData> getDummyData(){
        List<CustomSpinnerData> dummyData = new ArrayList<>();
        for(int i=0; i<20; i++){
            dummyData.add(new CustomSpinnerData("Dummy_" + i, "Dummy_" + i, false, 1));
        }
        return dummyData;
    }

    public String getDisplayText() {
        return displayText;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getServerValue() {
        return serverValue;
    }

    public boolean isSelectedValue() {
        return selectedValue;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSelectedValue(boolean selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setServerValue(String serverValue) {
        this.serverValue = serverValue;
    }

}
