/*
 * Gson wrapper for a locality-rating reply: the root carries one LocalityRatingApplicationResponse
 * that pairs the rating payload with request metadata. Unlike the sibling responses, both inner
 * types come from the models package, so their JSON mapping is defined there rather than in this
 * file.
 */
package com.lannevel.responses;

import com.lannevel.models.LocalityRatingData;
import com.lannevel.models.MetaData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocalityRatingResponse {

    @SerializedName("LocalityRatingApplicationResponse")
    @Expose
    private LocalityRatingApplicationResponse localityRatingApplicationResponse;

    public LocalityRatingApplicationResponse getLocalityRatingApplicationResponse() {
        return localityRatingApplicationResponse;
    }

    public void setLocalityRatingApplicationResponse(LocalityRatingApplicationResponse localityRatingApplicationResponse) {
        this.localityRatingApplicationResponse = localityRatingApplicationResponse;
    }

    public class LocalityRatingApplicationResponse {
        /**
         * The JSON key is "data" while the Java name is localityRatingData. Renaming the field
         * leaves parsing intact, but changing the annotation breaks it.
         */
        @Expose
        @SerializedName("data")
        private LocalityRatingData localityRatingData;

        @Expose
        @SerializedName("MetaData")
        private MetaData metaData;

        public LocalityRatingData getLocalityRatingData() {
            return localityRatingData;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public void setLocalityRatingData(LocalityRatingData localityRatingData) {
            this.localityRatingData = localityRatingData;
        }

        public void setMetaData(MetaData metaData) {
            this.metaData = metaData;
        }

    }

}
