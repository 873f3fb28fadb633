/*
 * Shows an accordion list of studio projects, and at most one row is open at a time. Each row has
 * a title header and a ViewPager of child items backed by CfStudioChildAdapter. onBindViewHolder
 * first binds the header through ViewHolder.bindView. It then points the shared mcfStudioViewPager
 * field at that row's pager and configures it in initChildLayoutManager, so these two steps must
 * run in that order. Tapping a header updates mExpandedPosition and previousExpandedPosition, and
 * then rebinds every row.
 */
package com.lannevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lannevel.adapter.CfStudioChildAdapter;
import com.lannevel.responses.CFStudioVisualizationResponse;
import com.lannevel.ui.CustomTextView;

import java.util.List;

public class CFStudioVisualizationAdapter extends RecyclerView.Adapter {

    private static final String TAG = "CFStudioAdapter";
    private List<CFStudioVisualizationResponse.CFStudioApplicationResponse.CfStudioResult> resultList;
    private MainActivity mainActivity;
    /**
     * Position of the open row, or -1 when none is open. bindView compares each row's position
     * against it.
     */
    private int mExpandedPosition = -1;
    /**
     * Stays -1 until the first header tap. Until then bindView leaves the arrow and background as
     * the layout sets them.
     */
    private int previousExpandedPosition = -1;
    /**
     * Points at the pager of whichever row was bound or created most recently. Both the ViewHolder
     * constructor and onBindViewHolder overwrite it.
     */
    private ViewPager mcfStudioViewPager;


    public CFStudioVisualizationAdapter(MainActivity mainActivity, List<CFStudioVisualizationResponse.CFStudioApplicationResponse.CfStudioResult> searchBuilderResultList) {
        this.resultList = searchBuilderResultList;
        this.mainActivity = mainActivity;
    }


    /**
     * Configures the pager that mcfStudioViewPager currently points to, so the caller must set
     * that field to the right row's pager first.
     */
    private void initChildLayoutManager(final List cfStudioChildResult, final String studioProjectID, final String studioProjectAdID, final String studioProjectName) {
        final PagerAdapter mPagerAdapter = new CfStudioChildAdapter(mainActivity, cfStudioChildResult, studioProjectID, studioProjectAdID, studioProjectName);
        // Captured in a local so the page transformer keeps using this row's pager after the
        // shared field moves on to another row.
        final ViewPager rowViewPager = mcfStudioViewPager;

        //we are setting offscreen page limit so ViewPager will create and manage new views based on count.
        mcfStudioViewPager.setOffscreenPageLimit(cfStudioChildResult.size());
        // With one page or none, the pager keeps its default padding, margin and clipping and gets
        // no transformer, so nothing peeks in from the sides.
        if (cfStudioChildResult.size() > 1) {
            mcfStudioViewPager.setClipToPadding(false);
            mcfStudioViewPager.setClipChildren(false);

        /*adding left and right padding so the next and previous pages show at the sides*/
            mcfStudioViewPager.setPadding(50, 0, 50, 0);

        /*It helps to create space b/w the pages*/

            mcfStudioViewPager.setPageMargin(40);

            mcfStudioViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {

                    // The shift depends on the pager's current item, not on each page's offset.
                    // With 4 pages, every page moves 50px left while item 0 is shown, 50px right
                    // while item 3 is shown, and stays put in between.
                    if (rowViewPager.getCurrentItem() == 0) {
                        page.setTranslationX(-50);
                    } else if (rowViewPager.getCurrentItem() == (mPagerAdapter.getCount() - 1)) {
                        page.setTranslationX(50);
                    } else {
                        page.setTranslationX(0);
                    }
                }
            });

        }


        // The adapter is attached last, after the limit, padding and transformer are in place.
        mcfStudioViewPager.setAdapter(mPagerAdapter);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // A null entry or any exception skips both the header bind and the pager setup, and
            // the exception is only printed.
            if (holder instanceof ViewHolder && resultList.get(position) != null) {
                ((ViewHolder) holder).bindView(resultList.get(position), position);
                mcfStudioViewPager = (ViewPager) holder.itemView.findViewById(R.id.cfstudio_child_view_pager);
                initChildLayoutManager(resultList.get(position).getCfStudioChildResult(), resultList.get(position).getProjectId(), resultList.get(position).getAdId(), resultList.get(position).getProjectName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_studio_visualization_parent_list, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they follow the index and not the record.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type. RecyclerView only reuses a holder for the same
        // type, so a row is never recycled into a different position.
        return position;
    }

    /**
     * holder class
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView titleTextView;
        public RelativeLayout titleLayout;
        public ImageView expArrow;
        public FrameLayout frameLayout;

        public ViewHolder(View view) {
            super(view);
            titleTextView = (CustomTextView) view.findViewById(R.id.cf_list_title);
            // This assigns the adapter's shared field, not a field of the holder.
            mcfStudioViewPager = (ViewPager) view.findViewById(R.id.cfstudio_child_view_pager);
            frameLayout = (FrameLayout) view.findViewById(R.id.cfstudio_child_layout);
            titleLayout = (RelativeLayout) view.findViewById(R.id.cf_list_title_layout);
            expArrow = (ImageView) view.findViewById(R.id.cf_upanddownarrow);

        }

        public void bindView(final CFStudioVisualizationResponse.CFStudioApplicationResponse.CfStudioResult record, final int position) {

            String projectName = "";
            projectName = record.getprojectName();
            titleTextView.setText(projectName);
            // Computed at bind time and captured by the click listener, so a tap toggles relative
            // to the state when the row was last bound.
            final boolean isExpanded = position == mExpandedPosition;
            frameLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            titleLayout.setActivated(isExpanded);
            titleLayout.setTag(record.getProjectId());

            // Arrow and colour are applied only after some header has been tapped at least once.
            if (previousExpandedPosition != -1) {
                expArrow.setImageResource(isExpanded ? R.drawable.ic_up_arrow : R.drawable.ic_down_arrow);
                titleLayout.setBackgroundColor(isExpanded ?
                        mainActivity.getResources().getColor(R.color.cf_black) :
                        mainActivity.getResources().getColor(R.color.gradiant_grey_trans));
            }

            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the open row closes it (-1), and tapping another row opens that one.
                    // For example, with row 2 open, tapping row 5 sets 5, and the rebind below
                    // closes row 2.
                    mExpandedPosition = isExpanded ? -1 : position;
                    expArrow.setImageResource(isExpanded ? R.drawable.ic_down_arrow : R.drawable.ic_up_arrow);
                    titleLayout.setBackgroundColor(isExpanded ?
                            mainActivity.getResources().getColor(R.color.gradiant_grey_trans) :
                            mainActivity.getResources().getColor(R.color.cf_black)
                    );

                    previousExpandedPosition = position;
                    // Rebinds every visible row, which also builds a fresh child adapter for each
                    // visible row's pager.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
