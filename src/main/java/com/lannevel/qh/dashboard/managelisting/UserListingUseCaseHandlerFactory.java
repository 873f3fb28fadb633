package com.lannevel.qh.dashboard.managelisting;

import android.app.Activity;

import com.lannevel.qh.dashboard.IDataSession;
import com.lannevel.qh.dashboard.IUseCaseHandler;
import com.lannevel.qh.dashboard.IUseCaseHandlerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds the instances of useCases of Listing-Manager
 */
public class UserListingUseCaseHandlerFactory implements IUseCaseHandlerFactory {
    /*
     *USECASE Handler Classes
     */
    private IUseCaseHandler deleteAdUseCaseHandler;
    private IUseCaseHandler editAdUseCaseHandler;
    private IUseCaseHandler pauseAdUseCaseHandler;
    private IUseCaseHandler openVAPCaseHandler;

    /*
     *handlers notified together on data load
     */
    private ArrayList<IUseCaseHandler> useCaseHandlersList;


    /**
     * These classes act as UsecaseHandler so it shall be initialised here
     *
     * @param mContext Activity context
     * @param viewManager It require viewManager for generic operations
     * @param dataSession not used
     */
    public UserListingUseCaseHandlerFactory(Activity mContext, IUserListingViewManger viewManager, IDataSession dataSession) {

        // dataSession is not passed to any handler. All four share the same activity and view
        // manager.
        deleteAdUseCaseHandler = new DeleteAdUseCaseHandler(mContext, viewManager);
        editAdUseCaseHandler = new EditAdUseCaseHandler(mContext, viewManager);
        pauseAdUseCaseHandler = new PauseAdUseCaseHandler(mContext, viewManager);
        openVAPCaseHandler = new OpenVAPCaseHandler(mContext, viewManager);

        // Must run after the handlers are built, or the list would hold nulls.
        initializeUseCaseHandlersList();
    }

    /**
     * will initialize list with the delete, edit and pause Usecases
     */
    private void initializeUseCaseHandlersList() {

        // openVAPCaseHandler is left out, so it can be reached by tag but never gets onDataLoaded.
        useCaseHandlersList = new ArrayList<>();
        useCaseHandlersList.add(deleteAdUseCaseHandler);
        useCaseHandlersList.add(editAdUseCaseHandler);
        useCaseHandlersList.add(pauseAdUseCaseHandler);
    }

    /**
     * This method will give particular Usecasehandler on basis TAG
     * @param tag use case to look up
     * @return IUseCaseHandler, or null for an unknown tag
     */
    @Override
    public IUseCaseHandler getUseCaseHandler(IUserListingFactory.UseCaseTAG tag) {

        // A null tag throws NullPointerException from the enum switch rather than returning null.
        switch (tag) {
            case DELETE_AD:
                return deleteAdUseCaseHandler;

            case EDIT_AD:
                return editAdUseCaseHandler;

            case PAUSE_AD:
                return pauseAdUseCaseHandler;
            case OPEN_VAP:
                return openVAPCaseHandler;
        }
        return null;
    }

    /**
     * used for data update on all the usecases
     * @return handlers to notify on data load
     */
    @Override
    public List<IUseCaseHandler> getAllUseCaseHandler() {
        // Returns the internal list itself, not a copy.
        return useCaseHandlersList;
    }

}
