/*
 * Collects Image records and turns them into one of two request bodies: a form-style string of
 * indexed keys, or a JSON object keyed by position. Both serializers walk imageList in order and
 * number images from 1. The number an image gets therefore depends on the order of addToImageList
 * calls, or on the list given to setImageList. Image holds six string fields, and their Gson
 * serialized names match the keys that getDataString writes by hand.
 */
package com.lannevel.requests;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageDataPayload {

    /**
     * Starts as an empty ArrayList. setImageList may replace it with null, which both serializers
     * treat like an empty list, but addToImageList needs it to be non-null.
     */
    private List<Image> imageList;

    public ImageDataPayload() {
        this.imageList = new ArrayList<>();
    }

    /**
     * Builds pairs such as 1[path]=...&1[id]=... for each image, joined by '&', and adds
     * tag_name_sequence only when it is non-empty. Values are appended exactly as the getters
     * return them, so a null field becomes the text "null". Example: two images with no sequence
     * give ten pairs, and the second group starts with "&2[path]=". A null or empty list returns
     * "".
     */
    public String getDataString() throws UnsupportedEncodingException {
        StringBuilder finalData = new StringBuilder();
        // Keeps the '&' separator off the front of the string; each later image's group starts
        // with one.
        boolean first = true;

        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                if(first){
                    first = false;
                }else {
                    finalData.append("&");
                }
                // Keys use the 1-based position, so list index 0 is sent as "1[...]".
                finalData.append((i + 1) + "[path]");
                finalData.append("=");
                finalData.append(imageList.get(i).getPath());
                finalData.append("&");
                finalData.append((i + 1) + "[id]");
                finalData.append("=");
                finalData.append(imageList.get(i).getId());
                finalData.append("&");
                finalData.append((i + 1) + "[name]");
                finalData.append("=");
                finalData.append(imageList.get(i).getName());
                finalData.append("&");
                finalData.append((i + 1) + "[tag_name]");
                finalData.append("=");
                finalData.append(imageList.get(i).getTagName());
                finalData.append("&");
                finalData.append((i + 1) + "[full_image_path]");
                finalData.append("=");
                finalData.append(imageList.get(i).getFullImagePath());

                // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out
                // entirely.
                if (!TextUtils.isEmpty(imageList.get(i).getTagNameSequence())) {
                    finalData.append("&");
                    finalData.append((i + 1) + "[tag_name_sequence]");
                    finalData.append("=");
                    finalData.append(imageList.get(i).getTagNameSequence());
                }

            }
        }

        return finalData.toString();
    }


    /**
     * Serializes each image with Gson, reparses the text into a JSONObject and puts it under the
     * key "1", "2" and so on. Gson leaves out null fields by default, so an image with no tag name
     * sequence gets no tag_name_sequence entry. A null or empty list yields {}.
     */
    public JSONObject getPayload() throws JSONException {
        JSONObject payloadObject = new JSONObject();

        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                // A plain Gson ignores @Expose, so every field is written under its
                // @SerializedName.
                JSONObject imageObject = new JSONObject(new Gson().toJson(imageList.get(i)));
                payloadObject.put("" + (i + 1), imageObject);
            }
        }
        return payloadObject;
    }

    public static class Image {

        @SerializedName("full_image_path")
        @Expose
        private String fullImagePath;

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("path")
        @Expose
        private String path;

        @SerializedName("tag_name")
        @Expose
        private String tagName;

        @SerializedName("tag_name_sequence")
        @Expose
        private String tagNameSequence;


        public String getFullImagePath() {
            return fullImagePath;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public String getTagName() {
            return tagName;
        }

        public String getTagNameSequence() {
            return tagNameSequence;
        }

        public void setFullImagePath(String fullImagePath) {
            this.fullImagePath = fullImagePath;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setTagNameSequence(String tagNameSequence) {
            this.tagNameSequence = tagNameSequence;
        }
    }

    /**
     * Appends at the end, so the image gets the next 1-based key in both payload forms.
     */
    public void addToImageList(Image image) {
        imageList.add(image);
    }


    /**
     * Returns the live list, so changes the caller makes show up in later payloads.
     */
    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }
}
