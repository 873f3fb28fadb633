/*
 * Looks up a Rule by a string type through getRule and gathers rule type strings as constants.
 * Most values are snake_case, but ASSOCIATED_RULE is plain associated, the same value as
 * ViewFactory.ASSOCIATED. CITY_CHANGED_RULE is city_changed, and the two refresh-on-change keys
 * are camelCase, so the exact constant must be used rather than a guessed pattern.
 */
package com.lannevel.qh.postadv2.additionaldetail;

public interface RuleProvider {


    String ANALYTICS_RULE = "analytics_update_rule";
    String DESCRIPTION_RULE = "description_rule";
    String TITLE_RULE = "title_rule";
    String REQUIRED_RULE = "required_rule";
    String NAME_RULE = "name_rule";
    String MOBILE_RULE = "mobile_rule";
    String MOBILE_VERIFICATION = "mobile_verification";
    String CHILD_MODIFICATION_RULE = "child_modification_rule";
    String VISIBILITY_RULE = "visibility_rule";
    String DEPENDS_MAPPING = "depends_mapping";
    String OTHER_FIELD_RULE = "other_field_rule";
    String ASSOCIATED_RULE = "associated";
    String PRESELECTED_RULE = "preselected_rule";
    String LEFT_PANE_HIGHLIGHT_SELECTION_RULE = "leftpane_highlight_selection_rule";
    String CITY_CHANGED_RULE = "city_changed";
    String EMAIL_RULE = "email_rule";
    String REGEX_VALIDATION_RULE = "regex_rule";
    String REQUIRED_INDICATOR_RULE = "asterisk_rule";
    String REFRESH_PAGE = "refresh_page";
    String AUTO_FILL_VALUE = "auto_fill_value";
    String COUNT_BASED_DISPLAY_RULE = "count_based_display_rule";
    String EDITABLE_AFTER_CREATION_RULE = "editable_after_creation_rule";
    String REFRESH_PAGE_ON_SUBCAT_CHANGE = "refreshesPageOnSubcatChange";
    String REFRESH_PAGE_ON_EDUCATION_ATTRIBUTE_CHANGE = "refreshesPageOnEducationAttributeChange";
    /**
     * min_salary and max_salary are lowercase, unlike the Min_Salary and Max_Salary identifiers in
     * ViewFactory; string comparison is case-sensitive, so they never match each other.
     */
    String MIN_SALARY = "min_salary";
    String MAX_SALARY = "max_salary";
    String MIN_MAX_VALIDATION_RULE = "min_max_validation_rule";



    Rule getRule(String type);
}
