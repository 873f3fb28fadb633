/*
 * Holds per-screen result and scroll counters as plain ints with no bounds or overflow checks.
 */
package com.lannevel.analytics;

public class ScrollData {

	private int num_of_results_downloaded = 0;
	private int num_of_results_viewed = 0;
	private int num_of_results_shown = 0;
	private int num_of_scroll_up = 0;
	private int num_of_scroll_down = 0;
	
	public int getNum_of_results_downloaded() {
		return num_of_results_downloaded;
	}
	public int getNum_of_results_shown() {
		return num_of_results_shown;
	}
	public int getNum_of_results_viewed() {
		return num_of_results_viewed;
	}
	public int getNum_of_scroll_down() {
		return num_of_scroll_down;
	}
	public int getNum_of_scroll_up() {
		return num_of_scroll_up;
	}
	/**
	 * Scroll counts only grow by one per call, and there is no setter or reset for them.
	 */
	public void incrementNum_of_scroll_down() {
		this.num_of_scroll_down++;
	}
	public void incrementNum_of_scroll_up() {
		this.num_of_scroll_up++;
	}
	/**
	 * The set methods overwrite a count, while the matching update methods add to it, so
	 * updateNum_of_results_viewed(3) after setNum_of_results_viewed(2) leaves 5. The shown count
	 * has only a setter.
	 */
	public void setNum_of_results_downloaded(int num_of_results_downloaded) {
		this.num_of_results_downloaded = num_of_results_downloaded;
	}
	public void setNum_of_results_shown(int num_of_results_shown) {
		this.num_of_results_shown = num_of_results_shown;
	}
	public void setNum_of_results_viewed(int num_of_results_viewed) {
		this.num_of_results_viewed = num_of_results_viewed;
	}
	public void updateNum_of_results_downloaded(int num_of_results_downloaded) {
		this.num_of_results_downloaded += num_of_results_downloaded;
	}
	public void updateNum_of_results_viewed(int num_of_results_viewed) {
		this.num_of_results_viewed += num_of_results_viewed;
	}
	
	
}
