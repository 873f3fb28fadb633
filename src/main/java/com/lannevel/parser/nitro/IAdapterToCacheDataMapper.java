/*
 * Lets a caller count items, fetch the map element at a position and read the search parameters.
 */
package com.lannevel.parser.nitro;

import com.lannevel.helper.SearchParams;

public interface IAdapterToCacheDataMapper {

  int getCount();

  MapElement fetchMapElementForPosition(int position);

  SearchParams getSearchParams();
}
