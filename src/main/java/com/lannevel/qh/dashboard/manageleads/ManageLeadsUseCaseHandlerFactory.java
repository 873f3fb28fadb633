/*
 * Keeps the handler list that backs the lead use-case handler factory interface. The list is
 * created empty when the factory is constructed, getAllUseCaseHandler hands out that same list,
 * and getUseCaseHandler returns null for every tag.
 */
package com.lannevel.qh.dashboard.manageleads;

import android.app.Activity;

import com.lannevel.qh.dashboard.IDataSession;
import com.lannevel.qh.dashboard.IManageLeadsUseCaseHandler;
import com.lannevel.qh.dashboard.IManageLeadsUseCaseHandlerFactory;
import com.lannevel.qh.dashboard.IUseCaseHandler;

import java.util.ArrayList;
import java.util.List;

public class ManageLeadsUseCaseHandlerFactory implements IManageLeadsUseCaseHandlerFactory {

    /**
     * getAllUseCaseHandler returns this list directly, so callers iterate over the live list and
     * not a copy.
     */
    private ArrayList<IManageLeadsUseCaseHandler> useCaseHandlersList;

    private IUseCaseHandler pauseAdUseCaseHandler;

    private IUseCaseHandler deleteAdUseCaseHandler;

    private IUseCaseHandler editAdUseCaseHandler;

    private IUseCaseHandler openVAPCaseHandler;

    public ManageLeadsUseCaseHandlerFactory(Activity activity, IManageLeadsViewManager iManageAdsViewManager, IDataSession iDataSession) {
        initializeUseCaseHandlersList();

    }

    private void initializeUseCaseHandlersList() {
        useCaseHandlersList = new ArrayList<IManageLeadsUseCaseHandler>();
    }

    @Override
    public List<IManageLeadsUseCaseHandler> getAllUseCaseHandler() {
        return useCaseHandlersList;
    }

    @Override
    public IManageLeadsUseCaseHandler getUseCaseHandler(IManageLeadsFactory.UseCaseTAG useCaseTag) {
        // No tag is matched here and every lookup yields null, so callers must cope with a null
        // handler.
        return null;
    }

}
