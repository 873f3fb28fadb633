/*
 * String names carried by MessageEvent and matched in the fragments' switch statements, which
 * compare strings with equals, so a posted name must equal one of these constants exactly. The
 * filter fragments below react to three of them: reset, filters loaded and filter change.
 */
package com.lannevel.qh.filter.event;

public interface EventNames {
    String RESET_FILTER_EVENT = "reset_filter_event";
    String SELECTION_MODE_ENABLED = "selection_mode_enabled";
    String SELECTION_MODE_ENABLED_SELECTION_BUTTON = "selection_mode_enabled_selection_button";
    String SELECTION_MODE_DISABLED = "selection_mode_disabled";
    String SNB_RELOAD_DATA_EVENT = "snb_reload_data_event";
    String ALL_IMAGES_CROPPED = "all_images_cropped";
    String ALL_IMAGES_NOT_CROPPED = "all_images_not_cropped";
    String ON_BACK_PRESSED_PAYMENT = "on_back_pressed_payment";
    String ADS_LOADED = "ads_loaded";
    String FILTER_CHANGE_EVENT = "filter_change_event";
    String FILTERS_LOADED = "filters_loaded";
    String ITEM_SELECTED_OR_DESELECTED = "item_selected_or_deselected";
    String ON_BACK_PRESSED_CREATE = "on_back_pressed_create";
    String FORM_SUBMIT = "form_submit";

}
