/*
 * Holds a page-based list of projects as untyped objects, plus the total page count and project
 * count given to the constructor. Only appendObject counts String entries in othersCount;
 * appendProjectList adds items without changing it.
 */
package com.lannevel.parser;

import java.util.ArrayList;

public class ProjectSearchList {

	/**
	 * This list is shared with callers: getProjectList returns the same list, and both append
	 * methods add to it, so it must be non-null.
	 */
	ArrayList<Object> 	project_list;
	int 				total_pages;
	int 				projectCount;
	int					othersCount = 0; 
	
	public ProjectSearchList(int total_pages, ArrayList<Object> project_list, int projectCount) {
		this.project_list = project_list;
		this.total_pages = total_pages;
		this.projectCount = projectCount;
	}
	
	public void appendObject(Object object) {
		if (object instanceof String) {
			othersCount++;
			
		}
		project_list.add(object);
	}
	
	public void appendProjectList(ArrayList<Object> project_list ) {
		for (int i = 0; i < project_list.size(); i++) {
			this.project_list.add(project_list.get(i));
		}
	}
	
	/**
	 * Updates every ProjectListItem whose property_id matches, not just the first; entries of
	 * other types are skipped.
	 */
	public void setBookmarkedForProjectItem(String prop_id, boolean isbookMarked) {
		for (int i = 0; i < this.project_list.size(); i++) {
			if ( this.project_list.get(i) instanceof ProjectListItem && ((ProjectListItem) this.project_list.get(i)).property_id.contentEquals(prop_id)) {
				((ProjectListItem)this.project_list.get(i)).isBookmarked = isbookMarked;
			}
		}
	}
	
	public int getOtherCount() {
		return othersCount;
	}
	
	public int getProjectCount() {
		return projectCount;
	}

	public ArrayList<Object> getProjectList() {
		return project_list;
	}

	public int getTotalPages() {
		return total_pages;
	}
	
}
