/*
 * Exposes the manage-leads data session held by an implementing activity.
 */
package com.lannevel.qh.dashboard.manageleads;

import com.lannevel.qh.dashboard.IDataSession;

public interface IManageLeadsActivity{
    IDataSession getManageLeadsSession();
}
