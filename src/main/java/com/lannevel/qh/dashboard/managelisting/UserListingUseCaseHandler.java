/*
 * Maps a server action code string to the factory's use-case tag and dispatches a view click to
 * the matching handler; an unknown, null or empty code resolves to no handler, and the click is
 * then ignored.
 */
package com.lannevel.qh.dashboard.managelisting;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.lannevel.qh.dashboard.IUseCaseHandler;
import com.lannevel.qh.dashboard.IUseCaseHandlerFactory;

public class UserListingUseCaseHandler {


    public static IUseCaseHandler getUseCaseHandlerFromActionCode(String actionCode, IUseCaseHandlerFactory useCaseHandlerFactory) {

        // The isEmpty guard also keeps a null code out of the switch on String, which would throw.
        if (!TextUtils.isEmpty(actionCode)) {
            switch (actionCode) {
                case "PAUSE_AD":
                    return useCaseHandlerFactory.getUseCaseHandler(IUserListingFactory.UseCaseTAG.PAUSE_AD);
                case "EDIT_AD":
                    return useCaseHandlerFactory.getUseCaseHandler(IUserListingFactory.UseCaseTAG.EDIT_AD);
                case "DELETE_AD":
                    return useCaseHandlerFactory.getUseCaseHandler(IUserListingFactory.UseCaseTAG.DELETE_AD);

                case "OPEN_VAP":
                    return useCaseHandlerFactory.getUseCaseHandler(IUserListingFactory.UseCaseTAG.OPEN_VAP);
            }
        }
        // Reached for an empty code and for any code outside the four cases, such as a lower-case
        // "pause_ad".
        return null;
    }

    public static void handleUseCaseClick(View view, Activity mContext, IUseCaseHandlerFactory useCaseHandlerFactory, String actionCode) {

        IUseCaseHandler useCaseHandler = getUseCaseHandlerFromActionCode(actionCode, useCaseHandlerFactory);
        // A null handler means the action code was not recognised, so nothing happens.
        if (useCaseHandler != null) {
            useCaseHandler.onClick(view);
        }
    }
}
