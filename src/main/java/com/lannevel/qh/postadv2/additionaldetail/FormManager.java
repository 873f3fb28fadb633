package com.lannevel.qh.postadv2.additionaldetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * An interface for the manager handling activity/fragment to inflate form views and take care of respective
 * lifecycle.
 */
public interface FormManager {
    /**
     * Lifecycle callbacks that the host forwards to the form. Each has the name of the matching
     * fragment callback.
     */
    View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onBackPressed();

    void onFormAbandoned(PostAdDialogListener listener);

    void showForm(PostAdDialogListener listener);

    /**
     * The boolean chooses whether the form is filled from the session data.
     */
    void showFormWithSessionData(PostAdDialogListener listener,boolean intializeFromSessionData);

    void reset();

    void refresh();
}
