package com.lannevel.qh.postadv2.additionaldetail;

import android.os.Bundle;

/**
 * An interface for helper methods that handle persistance of data and connected flow.
 */
public interface FormDraftHandler {
    void onCreate(Bundle savedInstanceState);
    /**
     * Draft data passes as one string, so callers serialize the form before saving it.
     */
    void savePersistedData(String data);
    String getPersistedData();
    void clearPersistedData();
}
