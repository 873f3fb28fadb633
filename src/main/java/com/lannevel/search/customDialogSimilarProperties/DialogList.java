/*
 * Full-screen dialog that hosts a list of similar projects. When it is given a non-null list it
 * places an SrpSingleListingFragment of the SIMILARPROJECT type, carrying the given total, into
 * its container; otherwise it places a NoResultFragment. The list itself is not handed to the
 * child, which reads similar projects from its FlpActivity host. notifyAdapter forwards to that
 * child so it re-reads the list.
 */
package com.lannevel.search.customDialogSimilarProperties;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lannevel.R;
import com.lannevel.search.NoResultFragment;
import com.lannevel.search.SrpBaseActivity;
import com.lannevel.search.SrpSingleListingFragment;
import com.lannevel.search.customDialogSimilarProperties.model.Project;

import java.util.ArrayList;

public class DialogList extends DialogFragment {

    private ArrayList<Project> list;
    private Fragment fragment;
    private int totalCount;

    public DialogList() {
    }

    /**
     * The list decides only which child fragment is shown; the total is passed on for paging.
     */
    public DialogList(Context context, ArrayList<Project> list, final int totalCount) {
        this.list = list;
        this.totalCount=totalCount;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is not attached here because the dialog attaches it itself.
        return inflater.inflate(R.layout.dialog_list, container, false);
    }

    /**
     * Stretches the dialog window to fill the screen once the dialog exists.
     */
    @Override
    public void onStart () {
        super.onStart();
        //noinspection ConstantConditions
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageButton closeBs = view.findViewById(R.id.close_bs);
        closeBs.setOnClickListener(view1 -> dismiss());

        // A child fragment manager ties the list fragment's lifetime to this dialog.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        if (list != null) {
            fragment= new SrpSingleListingFragment(totalCount);
        } else {
            fragment = new NoResultFragment();
        }
        Bundle bundle=new Bundle();
        // Both branches receive the SIMILARPROJECT argument.
        bundle.putSerializable("listType", SrpBaseActivity.ListType.SIMILARPROJECT);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.srp_activity_fragment_holder,fragment);
        fragmentTransaction.commit();
    }

    /**
     * Requires the child to be an SrpSingleListingFragment, which holds only when the list was
     * non-null, and onViewCreated to have run already.
     */
    public void notifyAdapter(){
        ((SrpSingleListingFragment)fragment).notifyAdapter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
