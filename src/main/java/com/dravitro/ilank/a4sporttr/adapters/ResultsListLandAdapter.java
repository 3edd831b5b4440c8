/*
 * Builds the rows of a landscape results list: one row per entrant in the enrollment array,
 * followed by a single paging row when the paging delegate reports a next or previous page.
 * getCount and getView follow the same rule, so the position equal to the array length always maps
 * to the paging row. getLayOut picks the entrant row layout from the competition line and the
 * personal, laps and T1/T2 flags, and the same choice is made again each time a row is inflated.
 * The paging buttons pass their clicks to the delegate, which holds the page state.
 */
package com.dravitro.ilank.a4sporttr.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravitro.ilank.a4sporttr.R;
import com.dravitro.ilank.a4sporttr.interfaces.PagingInterface;
import com.dravitro.ilank.a4sporttr.models.LineInEnrollment;
import com.dravitro.ilank.a4sporttr.models.LineInMain;

public class ResultsListLandAdapter extends ArrayAdapter<String> {
    private final Context mContext;
    private final LineInEnrollment[] lineInEnrollment;
    private final LineInMain compLine;
    private final boolean RollPersonal;
    private final boolean showLaps;
    /**
     * Supplies the page text and whether next or previous pages exist, and receives the button
     * clicks. It is asked on every getCount call and for every paging row, so its answers decide
     * both the row count and which buttons show.
     */
    private final PagingInterface  pagingDelegate;
    private final boolean hasT1_T2;

    public ResultsListLandAdapter(Context context, LineInEnrollment[] lineInEnrollment,
                                  LineInMain compLine, boolean RollPersonal,
                                  boolean showLaps, PagingInterface pagingDelegate, boolean hasT1_T2) {
        // getLayOut is static so it can be called inside the super(...) argument, before any
        // instance field is set. The layout id passed here is the same one getResultLandView
        // inflates.
        super(context, getLayOut(compLine, RollPersonal, showLaps, hasT1_T2));
        this.mContext = context;
        this.lineInEnrollment = lineInEnrollment;
        this.compLine = compLine;
        this.RollPersonal = RollPersonal;
        this.showLaps = showLaps;
        this.pagingDelegate = pagingDelegate;

        this.hasT1_T2 = hasT1_T2;
     }


    @Override
    public int getCount() {
        // One extra slot is kept for the paging row when either direction has a page. For example,
        // 20 entrants with a next page give 21, and position 20 becomes the paging row.
        int count = lineInEnrollment.length;
        if(pagingDelegate.haveNext() || pagingDelegate.havePrev())
            count++;
        return count;
    }

    private static int getLayOut(LineInMain compLine, boolean RollPersonal,
                                 boolean showLaps, boolean hasT1_T2){
        // Triathlon events ignore the personal and laps flags and choose between the layout with
        // transition columns and the plain triathlon layout.
        if(compLine.isTri()){
            return hasT1_T2 ? R.layout.results_listview_land_t1_t2_item
                    : R.layout.results_listview_land_tri_item;
        }
        // Otherwise the personal layout is used when the competition shows personal results and
        // the caller asked for them, or whenever laps are shown. For example, showPersonal 0 with
        // showLaps true still gives the personal layout.
        return (compLine.showPersonal == 1 && RollPersonal) || showLaps ?
                R.layout.results_listview_land_personal_item
                : R.layout.results_listview_land_results_item;
    }

    /**
     * Holds the field lookups of one entrant row and is stored as that row's tag after inflation.
     */
    static class ViewHolder {
        TextView T1TextView;
        TextView T2TextView;
        TextView bikeTextView;
        TextView personalTextView;
        TextView runTextView;
        TextView swimTextView;
        TextView scoreTextView;
        TextView positionTextView;
        TextView nameTextView;
        TextView categorieTextView;
        TextView positionCatTextView;
        TextView timePenaltyTextView;
    }

    static class PagingViewHolder{
        TextView pageDisplayTextView;
        ImageButton nextBtn;
        ImageButton prevBtn;
    }

    private View getPagingView(ViewGroup parent) {
        PagingViewHolder viewHolder = new PagingViewHolder();

        // 1. Create inflater
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 2. Inflate
        View rowView = inflater.inflate(R.layout.results_listview_land_paging_item, parent, false);

        viewHolder.nextBtn = rowView.findViewById(R.id.nextBtn);
        viewHolder.prevBtn = rowView.findViewById(R.id.prevBtn);
        viewHolder.pageDisplayTextView = rowView.findViewById(R.id.pageDisplayTextView);

        viewHolder.pageDisplayTextView.setText(pagingDelegate.getPagingText());
        // A button with no page in its direction is GONE, so it also takes no space in the row.
        viewHolder.nextBtn.setVisibility(pagingDelegate.haveNext() ? View.VISIBLE : View.GONE);
        viewHolder.prevBtn.setVisibility(pagingDelegate.havePrev() ? View.VISIBLE : View.GONE);

        viewHolder.nextBtn.setOnClickListener(v -> pagingDelegate.nextClicked());
        viewHolder.prevBtn.setOnClickListener(v -> pagingDelegate.prevClicked());


        // 3. return rowView
        return rowView;
    }

    private View getResultLandView(int position, ViewGroup parent){
        // ViewHolder will buffer the assess to the individual fields of the row
        // layout
        ViewHolder viewHolder = new ViewHolder();
        LineInEnrollment runner = lineInEnrollment[position];
        // 1. Create inflater
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 2. Inflate
        View rowView = inflater.inflate(getLayOut(compLine, RollPersonal, showLaps, hasT1_T2), parent, false);

        viewHolder.runTextView = rowView.findViewById(R.id.runTextView);
        viewHolder.T2TextView = rowView.findViewById(R.id.T2TextView);
        viewHolder.bikeTextView = rowView.findViewById(R.id.bikeTextView);
        viewHolder.T1TextView = rowView.findViewById(R.id.T1TextView);
        viewHolder.swimTextView = rowView.findViewById(R.id.swimTextView);
        viewHolder.scoreTextView = rowView.findViewById(R.id.scoreTextView);
        viewHolder.positionTextView = rowView.findViewById(R.id.positionTextView);
        viewHolder.nameTextView = rowView.findViewById(R.id.nameTextView);
        viewHolder.categorieTextView = rowView.findViewById(R.id.categorieTextView);
        viewHolder.personalTextView = rowView.findViewById(R.id.personalTextView);
        viewHolder.positionCatTextView = rowView.findViewById(R.id.positionCatTextView);
        viewHolder.timePenaltyTextView = rowView.findViewById(R.id.timePenaltyTextView);
        rowView.setTag(viewHolder);
        // fill data

        String tmp = runner.swim.isEmpty() ? "" : runner.swim+"("+runner.swimPlace+")";
        // Each split shows as its time followed by its place in brackets, so swim "12:30" with
        // place 4 gives "12:30(4)". An empty time leaves the cell empty and drops the place as
        // well.
        viewHolder.swimTextView.setText(tmp);
        tmp = runner.bike.isEmpty() ? "" : runner.bike+"("+runner.bikePlace+")";
        viewHolder.bikeTextView.setText(tmp);
        tmp = runner.run.isEmpty() ? "" : runner.run+"("+runner.runPlace+")";
        viewHolder.runTextView.setText(tmp);
        // Transition times lose their first three characters before display, so a value "00:01:45"
        // would show as "01:45" followed by its place.
        tmp = runner.T1.isEmpty() ? "" : runner.T1.substring(3)+"("+runner.T1Place+")";
        viewHolder.T1TextView.setText(tmp);
        tmp = runner.T2.isEmpty() ? "" : runner.T2.substring(3)+"("+runner.T2Place+")";
        viewHolder.T2TextView.setText(tmp);

        // DNF is shown only for a triathlon entrant with no score for whom isUnfit is true. In
        // every other case the score string is shown as it is, even when empty.
        if(runner.score.isEmpty() &&
                runner.isUnfit() && compLine.isTri()) {
            viewHolder.scoreTextView.setText(R.string.dnf);
        }else{
            viewHolder.scoreTextView.setText(runner.score);
        }

        // Concatenating with an empty string passes the place within roll and sex to setText as
        // text.
        viewHolder.positionTextView.setText("" + runner.RollPlaceSex);
        viewHolder.nameTextView.setText(runner.getFullNAme());
        viewHolder.categorieTextView.setText(runner.sectionName);

        // The personal column doubles as a laps column: with showLaps it shows the lap count,
        // otherwise personalRes().
        if(showLaps)
            viewHolder.personalTextView.setText(""+runner.laps);
        else
            viewHolder.personalTextView.setText(runner.personalRes());

        viewHolder.positionCatTextView.setText("" + runner.SectionPlace);

        // A positive penalty is shown as "+N", so 30 gives "+30". Zero or a negative value clears
        // the field and hides it.
        if(runner.timeMinus > 0){
            viewHolder.timePenaltyTextView.setText("+"+runner.timeMinus);
            viewHolder.timePenaltyTextView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.timePenaltyTextView.setText("");
            viewHolder.timePenaltyTextView.setVisibility(View.GONE);
        }
        return rowView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions before the array length are entrants, and the one position after them is the
        // paging row. Each call inflates a new row and does not reuse convertView.
        return position < lineInEnrollment.length ?
                getResultLandView(position, parent) : getPagingView(parent);
    }
}
