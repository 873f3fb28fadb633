/*
 * Pages a property's photos or floor plans in a ViewPager, with an optional leading 3D-model page
 * and a placeholder page when there are no images. The pager calls instantiateItem, which reuses a
 * view parked by destroyItem in viewCache or inflates a new one. fillDetails then picks the
 * floor-plan or gallery binding and sets the counter, image and progress bar for that position.
 * Because a page view may be reused for any position, binding rewrites text, images and visibility
 * each time, and the click listener is attached again on every instantiation.
 */
package com.lannevel.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.logging.Logger;
import com.squareup.picasso.CfPicasso;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Copied from the caller's list, so later changes to that list do not reach the pager; stays
     * empty with the no-image constructor.
     */
    private ArrayList<CfImage> imgLinkArray = new ArrayList<>();
    /**
     * Set only by the placeholder constructor; it sends the gallery branch without a 3D page to
     * the no-image drawable.
     */
    private boolean showNoImage = false;
    private boolean hasEmodel = false;
    private int width;
    private boolean isFloorPlan= false;
    /**
     * Views removed by destroyItem, reused last-in first-out by instantiateItem.
     */
    private ArrayList<View> viewCache = new ArrayList<>();
    private View.OnClickListener clickListener = null;

    public ImagePagerAdapter(int width, ArrayList<CfImage> imageLinkArray, boolean hasEmodel, boolean isFloorPlan ,View.OnClickListener clickListener) {
        this.hasEmodel = hasEmodel;
        this.width = width;
        if(imageLinkArray!=null) {
            this.imgLinkArray.addAll(imageLinkArray);
        }
        this.isFloorPlan = isFloorPlan;
        this.clickListener = clickListener;
    }
    /**
     * Builds a pager with no images, so getCount gives a single page that shows the placeholder.
     */
    public ImagePagerAdapter(int width, boolean isFloorPlan,View.OnClickListener clickListener) {
        this.width = width;
        this.showNoImage = true;
        this.isFloorPlan=isFloorPlan;
        this.clickListener = clickListener;
    }
    @Override
    public int getCount() {
        // Always at least one page, even with an empty list, so a placeholder can show, plus one
        // for the 3D page: 3 images with a model give 4 pages, and an empty list without one gives
        // 1.
        return (this.imgLinkArray!=null && this.imgLinkArray.size() > 0 ? this.imgLinkArray.size() : 1) + (hasEmodel ? 1 : 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The removed view is kept for reuse instead of dropped; clearViewCache releases them.
        viewCache.add((View) object);
        container.removeView((View) object);
    }

    public void fillDetails(View convertView, int position) {
        if (isFloorPlan) {
            loadFloorPlanDetails(convertView, position);
        } else {
            fillGalleryDetails(convertView, position);
        }
    }
    public void fillGalleryDetails(View convertView, int position){
        TextView numberRep = (TextView) convertView.findViewById(R.id.numberRepresenter);
        ImageView iconRep = (ImageView) convertView.findViewById(R.id.iconGalleryRepresenter);
        // Counter with caption: position 1 of 3 with description "Hall" reads "2/3 : Hall";
        // without a caption the text is cleared.
        if (this.imgLinkArray != null && this.imgLinkArray.size() > position && this.imgLinkArray.get(position).imageDescription!=null && this.imgLinkArray.get(position).imageDescription.length()>0) {
            String description = " : " + this.imgLinkArray.get(position).imageDescription;
            numberRep.setText((position + 1) + "/" + this.imgLinkArray.size() + description);
        } else {
            numberRep.setText("");
        }

        ImageView imgView = (ImageView) convertView.findViewById(R.id.search2_image_id);
        ProgressBar pb = (ProgressBar) convertView.findViewById(R.id.progressBarOnImage);
        // Fixes a 4:3 frame from the given width, e.g. width 400 gives height 300.
        imgView.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width * 0.75)));
        if (hasEmodel) {
            // Page 0 is the 3D preview, so image pages are shifted by one: with 3 images, position
            // 2 shows image index 1 and reads "2/3", replacing any caption set above.
            if(position == 0){
                numberRep.setVisibility(View.GONE);
                iconRep.setImageResource(R.drawable.icn_3d);
                imgView.setImageResource(R.drawable.bg_3d_preview);
                pb.setVisibility(View.GONE);
            }else if(this.imgLinkArray.size() > 0){
                iconRep.setImageResource(R.drawable.icn_image);
                numberRep.setVisibility(View.VISIBLE);
                numberRep.setText(position + "/" + this.imgLinkArray.size());
                CfPicasso.loadImage(this.imgLinkArray.get(position-1).mUrlLink, imgView, pb, false, false);
            }else{//No image from server.
                Picasso.get().load(R.drawable.ic_no_image_3x4).into(imgView);
                pb.setVisibility(View.GONE);
            }
        }else {
            // Falls back to the placeholder and hides the counter when no image exists at this
            // position or the no-image constructor was used.
            if (this.imgLinkArray.size() > position && !showNoImage) {
                CfPicasso.loadImage(this.imgLinkArray.get(position).mUrlLink, imgView, pb, false, false);
            } else {
                numberRep.setVisibility(View.GONE);
                imgView.setImageResource(R.drawable.ic_no_image_3x4);
                pb.setVisibility(View.GONE);
            }
        }
    }
    public View inflateView(ViewGroup container, int position){
        View view;
        if (isFloorPlan) {
            view = LayoutInflater.from(LanneVel.getContext()).inflate(R.layout.floorplan_images, container, false);
        } else {
            view = LayoutInflater.from(LanneVel.getContext()).inflate(R.layout.property_images, container, false);
        }
        fillDetails(view, position);
        return view;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.d(ImagePagerAdapter.class.getCanonicalName(), "instantiateItem called with position="+position);
        View view = null;
        // Takes the most recently cached view; it still shows another position's content until
        // fillDetails rebinds it.
        if(viewCache.size() > 0){
            view = viewCache.remove(viewCache.size()-1);
        }

        if (view == null) {
            view = inflateView(container, position);
        } else {
            fillDetails(view, position);
        }
        container.addView(view);
        // Runs on reused views too, so the listener is set on the current image field.
        setOnClickListener(view);
        return view;
    }
    public void loadFloorPlanDetails(View srcView, int position) {

        TextView numberRep = (TextView) srcView.findViewById(R.id.numberRepresenter_floorplan);
        // Counts against getCount, so two plans read "1/2" and "2/2", while an empty list yields
        // one page reading "1/1" with the placeholder image.
        numberRep.setText((position + 1) + "/" + getCount());

        ImageView imgView = (ImageView) srcView.findViewById(R.id.search2_image_id_floorplan);
        ProgressBar pb = (ProgressBar) srcView.findViewById(R.id.progressBarOnImage_floorplan);
        if (position < imgLinkArray.size()) {
            CfPicasso.loadImage(imgLinkArray.get(position).mUrlLink, imgView, pb, false, false);
        } else {
            imgView.setImageResource(R.drawable.ic_no_image_3x4);
            pb.setVisibility(View.GONE);
        }
    }

    public void setOnClickListener(View container) {
        if (isFloorPlan) {
            container.findViewById(R.id.search2_image_id_floorplan).setOnClickListener(clickListener);
        } else {
            container.findViewById(R.id.search2_image_id).setOnClickListener(clickListener);
        }
    }
    /**
     * Drops parked views, so later instantiateItem calls inflate fresh ones.
     */
    public void clearViewCache(){
        viewCache.clear();
    }
}
