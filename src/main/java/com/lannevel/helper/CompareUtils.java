/*
 * Checks whether two lists hold the same items in any order, judged by compareTo rather than
 * equals; the public method compares sizes, then runs the private containment scan both ways, each
 * costing size times size comparisons.
 */
package com.lannevel.helper;

import java.util.List;

/**
 * Comparisons of lists whose items compare equal through compareTo (as SearchItem does by id).
 */
public class CompareUtils {

    /**
     * True when both lists hold the same items in any order, compared with compareTo. A null list
     * equals only a null list.
     */
    public static <T extends Comparable<T>> boolean areEqualArrayLists(List<T> first, List<T> second) {
        if (first == null || second == null) {
            // Two nulls are equal; one null against a list is not.
            return first == second;
        }
        // The cheap size test runs first, so unequal sizes skip both scans.
        return first.size() == second.size() && containsAll(first, second) && containsAll(second, first);
    }

    private static <T extends Comparable<T>> boolean containsAll(List<T> list, List<T> items) {
        for (T item : items) {
            boolean found = false;
            for (T candidate : list) {
                if (candidate.compareTo(item) == 0) {
                    found = true;
                    break;
                }
            }
            // Returns at the first item that has no match.
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
