/*
 * Shows one image from a list of CfImage items, chosen by position. newInstance packs the
 * position, list and a resize flag into the new fragment's arguments, and onCreate and
 * onCreateView read them back. Without the flag, a layout with a counter caption is used; with the
 * flag, a floor-plan layout without a caption is used. The image is always loaded through
 * CfPicasso together with the layout's progress bar.
 */
package com.lannevel.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lannevel.R;
import com.lannevel.components.CfImage;
import com.squareup.picasso.CfPicasso;

import java.util.ArrayList;

/**
 * A placeholder fragment containing a simple view.
 */
public class PlaceholderFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and the two readers; changing one breaks the lookup.
     */
    private final String ARG_SECTION_NUMBER = "section_number";
    private final String IMG_LINK_ARRAY = "image link array";
    private final String RESIZE_IMAGES = "resize images";
    private double defaultWidthResize = 1.0;
    private double defaultHeightResize = 0.75;
    int position;
    ArrayList<CfImage> imgLinkArray;
    boolean resizeImages = false;
    /**
     * Returns a new instance of this fragment.
     * @param position position of the fragment in the pager starting with 0
     * @return a new instance of Placeholder Fragment
     */
    public PlaceholderFragment newInstance(int position, ArrayList<CfImage> mUrlArray, boolean resize){
        PlaceholderFragment fragment= new PlaceholderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, position);
        // putParcelableArrayList requires the list elements to be Parcelable, so CfImage must
        // implement it. The arguments bundle is kept with the fragment when it is recreated.
        args.putParcelableArrayList(IMG_LINK_ARRAY, mUrlArray);
        args.putBoolean(RESIZE_IMAGES, resize);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_SECTION_NUMBER);
        imgLinkArray = getArguments().getParcelableArrayList(IMG_LINK_ARRAY);
        resizeImages = getArguments().getBoolean(RESIZE_IMAGES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        position = getArguments().getInt(ARG_SECTION_NUMBER);
        imgLinkArray = getArguments().getParcelableArrayList(IMG_LINK_ARRAY);
        resizeImages = getArguments().getBoolean(RESIZE_IMAGES);
        View rootView = null;
        TextView numberRepresenter = null;
        // Only the plain layout has a counter view; with resizing on, numberRepresenter stays null
        // and no caption is shown.
        if (!resizeImages){
            rootView = inflater.inflate(R.layout.view_image, container, false);
             numberRepresenter = (TextView) rootView.findViewById(R.id.numberRepresenter);
        } else {
            rootView = inflater.inflate(R.layout.view_image_floorplan, container, false);
        }
        ImageView imageFull = (ImageView) rootView.findViewById(R.id.full_image);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        if (imgLinkArray != null && imgLinkArray.size() > 0) {
            if (numberRepresenter != null){
                // Position 2 in a list of 5 images gives "3/5", followed by " : " and that image's
                // description.
                String text = ""+(position + 1) + "/" + imgLinkArray.size();
                if (text != null && !text.equals("")) {
                    text += " : " + imgLinkArray.get(position).imageDescription;
                }
                numberRepresenter.setVisibility(View.VISIBLE);
                numberRepresenter.setText(text);
            }

        }

        // Loaded regardless of the size check above, so the list must be non-null and contain the
        // position.
        CfPicasso.loadImage(imgLinkArray.get(position).mUrlLink, imageFull, progressBar, true, true);

        return rootView;
    }
}
