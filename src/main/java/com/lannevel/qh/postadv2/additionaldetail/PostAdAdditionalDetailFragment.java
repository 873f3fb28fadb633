/*
 * Hosts the post-ad additional detail form in a fragment that owns one form session for its whole
 * life. View creation and setup are handed to the form manager of a factory built around that
 * session and the host activity. Before the manager sets up the view, the session gets the ad id,
 * an ad type of rent or sale, and the property type from the shared request payload. Without a
 * payload or ad id, the manager's setup is skipped.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannevel.qh.postadv2.additionaldetail.base.BaseFormSession;
import com.lannevel.qh.postadv2.additionaldetail.base.BasePostAdFactory;
import com.lannevel.requests.PostAdRequestPayload;

public class PostAdAdditionalDetailFragment extends Fragment {
    protected final FormSession session;
    protected FormFactory factory;
    protected static final String TAG = "PostAdAdditionalDetailFragment";
    public static final int NETWORK_ACTIVITY_CODE = 1001;

    public PostAdAdditionalDetailFragment() {
        session = new BaseFormSession();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getFactory().getFormManager().onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PostAdRequestPayload payload = PostAdRequestPayload.getInstance();
        if (payload == null || TextUtils.isEmpty(payload.getAdId())) return;
        session.setAdId(payload.getAdId());
        // Any intent other than rent, in any case, falls back to sale: "RENT" gives rent, "lease"
        // gives sale and an empty intent gives sale.
        String intent = !TextUtils.isEmpty(payload.getAttributes().getIntent()) ?
                payload.getAttributes().getIntent().equalsIgnoreCase("rent") ? "rent"
                        : "sale"
                : "sale";

        session.setAdType(intent);
        session.setPropertyType(payload.getAttributes().getPropertyType());
        getFactory().getFormManager().onViewCreated(view, savedInstanceState);
    }

    /**
     * Each call builds a new factory over the same session and the current activity, so
     * onCreateView and onViewCreated use separate factory instances.
     */
    public FormFactory getFactory() {
        return new BasePostAdFactory(session, getActivity());
    }

    public FormSession getSession() {
        return session;
    }
}
