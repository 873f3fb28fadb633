/*
 * Holds a listing-image JSON reply parsed by Gson. The root wraps an ImageApplicationResponse
 * carrying a status code, a message and a Data block, whose cfImages list holds one CfImage per
 * image. Setters at each level let code build or patch the same tree by hand. The CfImage getters
 * normalise text on the way out, trimming values and turning null or empty strings into null,
 * while the setters store exactly what they are given.
 */
package com.lannevel.responses;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetListingImagesResponse {

    @SerializedName("ImageApplicationResponse")
    @Expose
    private ImageApplicationResponse imageApplicationResponse;

    public ImageApplicationResponse getImageApplicationResponse() {
        return imageApplicationResponse;
    }


    public class ImageApplicationResponse {

        @SerializedName("data")
        @Expose
        private Data data;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * Read as a long, so any JSON integer code fits; no range is checked here.
         */
        @SerializedName("statusCode")
        @Expose
        private long statusCode;

        public Data getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public long getStatusCode() {
            return statusCode;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatusCode(long statusCode) {
            this.statusCode = statusCode;
        }

        public class Data {

            /**
             * Null until the JSON supplies a "cfImages" array or setCfImages is called, so callers
             * must check for null before iterating.
             */
            @SerializedName("cfImages")
            @Expose
            private List<CfImage> cfImages = null;

            public List<CfImage> getCfImages() {
                return cfImages;
            }

            public void setCfImages(List<CfImage> cfImages) {
                this.cfImages = cfImages;
            }

            public class CfImage {

                @SerializedName("caption")
                @Expose
                private String caption;
                @SerializedName("imageUrl")
                @Expose
                private String imageUrl;
                @SerializedName("isVerified")
                @Expose
                private String isVerified;
                /**
                 * Kept as text, so ordering images by it needs parsing; getSequenceNo returns the
                 * trimmed string, for example " 2" becomes "2".
                 */
                @SerializedName("sequenceNo")
                @Expose
                private String sequenceNo;
                @SerializedName("type")
                @Expose
                private String type;

                /**
                 * TextUtils.isEmpty is true for both null and "", so both give null; any other
                 * value is trimmed. Example: "  Front view " returns "Front view", while "   " is
                 * not empty, trims to "" and is returned as "".
                 */
                public String getCaption() {
                    return !TextUtils.isEmpty(caption) ? caption.trim() : null;
                }

                /**
                 * Same rule as getCaption: "" or null gives null, and "  a.jpg" gives "a.jpg", so
                 * code loading the image only needs a null check.
                 */
                public String getImageUrl() {
                    return !TextUtils.isEmpty(imageUrl) ? imageUrl.trim() : null;
                }

                public String getIsVerified() {
                    return !TextUtils.isEmpty(isVerified) ? isVerified.trim() : null;
                }

                public String getSequenceNo() {
                    return !TextUtils.isEmpty(sequenceNo) ? sequenceNo.trim() : null;
                }

                public String getType() {
                    return !TextUtils.isEmpty(type) ? type.trim() : null;
                }

                /**
                 * Stores the raw value; trimming and the empty-to-null rule apply only when
                 * reading through the getters.
                 */
                public void setCaption(String caption) {
                    this.caption = caption;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public void setIsVerified(String isVerified) {
                    this.isVerified = isVerified;
                }

                public void setSequenceNo(String sequenceNo) {
                    this.sequenceNo = sequenceNo;
                }

                public void setType(String type) {
                    this.type = type;
                }

            }

        }
    }
}
