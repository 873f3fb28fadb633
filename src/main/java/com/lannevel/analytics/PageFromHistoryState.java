/*
 * Tracks an activity's navigation trail as a chain of lifecycle state objects. Each changeState
 * call gets the previous state and builds pageFromHistory and pageFrom from it, from the
 * activity's intent or from the saved Bundle. It then returns the receiving object as the new
 * state. The intent extra under KEY_PAGE_FROM_HISTORY carries the trail between states: it is
 * written on create, recreate and non-finishing pause, and read back on resume. A transition the
 * current class does not accept is reported to analytics instead of thrown.
 */
package com.lannevel.analytics;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

public interface PageFromHistoryState {
	public PageFromHistoryState changeState(PageFromHistoryState prevState, Activity activity, Bundle state);
	public String getPageFrom();
	public String getPageFromHistory();

	static class PausedAndFinished extends BasePageFromHistoryState{
		@Override
		public PausedAndFinished changeState(PageFromHistoryState prevState,
				Activity activity, Bundle state) {
			// From Resumed, the trail is carried over unchanged and pageFrom becomes
			// AnalyticsHelper.getMapValue(5), or "" when that is null or empty. From
			// Uninitialized, both fields keep their "" defaults.
			if ((prevState instanceof Resumed)) {
				pageFromHistory = prevState.getPageFromHistory();
				String fromPageCF = AnalyticsHelper.getMapValue(5);
				pageFrom = TextUtils.isEmpty(fromPageCF) ? "" : fromPageCF;
			}else if((prevState instanceof Uninitialized)){
			}else{
				throwUnexpectedTransitionError(prevState, activity, state);
			}
			return this;
		}
	}
	static class PausedNotFinished extends BasePageFromHistoryState{
		@Override
		public PausedNotFinished changeState(PageFromHistoryState prevState,
				Activity activity, Bundle state) {
			if ((prevState instanceof Resumed)) {
				pageFromHistory = prevState.getPageFromHistory();
				// Unlike PausedAndFinished, this writes the trail back to the intent, so a later
				// Resumed on the same activity reads it again.
				activity.getIntent().putExtra(AnalyticsHelper.ScreenNameStackTracker.KEY_PAGE_FROM_HISTORY, pageFromHistory);
				String fromPageCF = AnalyticsHelper.getMapValue(5);
				pageFrom = TextUtils.isEmpty(fromPageCF) ? "" : fromPageCF;
			}else if((prevState instanceof Uninitialized)){
			}else{
				throwUnexpectedTransitionError(prevState, activity, state);
			}
			return this;
		}
	}
	static class Resumed extends BasePageFromHistoryState{
		@Override
		public Resumed changeState(PageFromHistoryState prevState,
				Activity activity, Bundle state) {
			if ((prevState instanceof Resumed)) {
				throwUnexpectedTransitionError(prevState, activity, state);
			}else if((prevState instanceof CreatedFresh) ||
					(prevState instanceof Recreated) ||
					(prevState instanceof PausedNotFinished) ||
					(prevState instanceof PausedAndFinished)){
				// Entered from any created or paused state, the trail comes from the intent extra,
				// and a missing extra becomes "".
				String pageFromHistoryFromIntent = activity.getIntent().getStringExtra(AnalyticsHelper.ScreenNameStackTracker.KEY_PAGE_FROM_HISTORY);
				pageFromHistory = pageFromHistoryFromIntent;
				pageFromHistory = (pageFromHistory == null) ? "" : pageFromHistory;
			}else if((prevState instanceof Uninitialized)){
			}else{
				throwUnexpectedTransitionError(prevState, activity, state);
			}
			return this;
		}
	}
	static class Recreated extends BasePageFromHistoryState{
		@Override
		public Recreated changeState(PageFromHistoryState prevState,
				Activity activity, Bundle state) {
			if ((prevState instanceof Resumed)) {
				throwUnexpectedTransitionError(prevState, activity, state);
			}else if((prevState instanceof Uninitialized) || 
					(prevState instanceof CreatedFresh) ||
					(prevState instanceof Recreated) || 
					(prevState instanceof PausedAndFinished) || 
					(prevState instanceof PausedNotFinished)){
				// state must be non-null here. A saved Bundle without the key yields "", and the
				// value is copied into the intent so a following Resumed reads it.
				pageFromHistory = state.getString(AnalyticsHelper.ScreenNameStackTracker.KEY_PAGE_FROM_HISTORY,"");
				activity.getIntent().putExtra(AnalyticsHelper.ScreenNameStackTracker.KEY_PAGE_FROM_HISTORY, pageFromHistory);
			}else{
				throwUnexpectedTransitionError(prevState, activity, state);
			}
			return this;
		}
	}
	static class CreatedFresh extends BasePageFromHistoryState{
		@Override
		public CreatedFresh changeState(PageFromHistoryState prevState,
				Activity activity, Bundle state) {
			if ((prevState instanceof CreatedFresh) ||
					(prevState instanceof PausedAndFinished) ||
					(prevState instanceof PausedNotFinished)) {
				// Appends the previous state's pageFrom to its trail with "_". An empty trail with
				// pageFrom "home" gives "home", while trail "home" with pageFrom "search" gives
				// "home_search".
				pageFromHistory = TextUtils.isEmpty(prevState.getPageFromHistory()) ?  prevState.getPageFrom() : prevState.getPageFromHistory()+"_"+prevState.getPageFrom();
				activity.getIntent().putExtra(AnalyticsHelper.ScreenNameStackTracker.KEY_PAGE_FROM_HISTORY, pageFromHistory);
			}else if((prevState instanceof Recreated)){
				// After a Recreated state, the trail is replaced by a marker prefix plus the
				// previous pageFrom instead of being extended.
				pageFromHistory =  "unexpected_create_after_recreate_" + prevState.getPageFrom();
				activity.getIntent().putExtra(AnalyticsHelper.ScreenNameStackTracker.KEY_PAGE_FROM_HISTORY, pageFromHistory);
			}else if((prevState instanceof Resumed)){
				throwUnexpectedTransitionError(prevState, activity, state);
			}else if((prevState instanceof Uninitialized)){
			}else{
				throwUnexpectedTransitionError(prevState, activity, state);
			}
			return this;
		}
	}
	static class Uninitialized extends BasePageFromHistoryState{
		@Override
		public Uninitialized changeState(PageFromHistoryState prevState,
				Activity activity, Bundle state) {
			// Every transition into Uninitialized is reported as unexpected.
			throwUnexpectedTransitionError(prevState, activity, state);
			return this;
		}
	}
	abstract static class BasePageFromHistoryState implements PageFromHistoryState{
		protected String pageFromHistory = "";
		protected String pageFrom = "";
		
		public void throwUnexpectedTransitionError(PageFromHistoryState prevState,
				Activity activity, Bundle state) {
			// Only sends an analytics event whose label embeds both states' toString output. It
			// does not throw, so callers go on to return normally.
			AnalyticsHelper.reportUserActionToGA("cf_android", "page_from_history", "unexpected transition current: "+ this +" prevState: "+ prevState ,0l);
		}
		
		@Override
		public String toString() {
			return this.getClass().getSimpleName()+" PageFrom: "+getPageFrom() + " PageFromHistory: " + getPageFromHistory();
		}
	
		@Override
		public String getPageFrom() {
			return pageFrom;
		}
	
		@Override
		public String getPageFromHistory() {
			return pageFromHistory;
		}
	}
}
