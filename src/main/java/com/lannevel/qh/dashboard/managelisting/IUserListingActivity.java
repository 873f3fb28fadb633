/*
 * Exposes the IDataSession held by the screen showing user listings.
 */
package com.lannevel.qh.dashboard.managelisting;

import com.lannevel.qh.dashboard.IDataSession;

public interface IUserListingActivity {

    public IDataSession getDataSession();
}
