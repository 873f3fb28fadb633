/*
 * Turns an action-code string from a lead row into a use-case handler from the given factory, then
 * forwards the click to it. EDIT_AD, DELETE_AD, PAUSE_AD and OPEN_VAP map to the matching
 * UseCaseTAG. A null, empty or other code gives null, and handleUseCaseClick then does nothing.
 */
package com.lannevel.qh.dashboard.manageleads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.lannevel.qh.dashboard.IManageLeadsUseCaseHandler;
import com.lannevel.qh.dashboard.IManageLeadsUseCaseHandlerFactory;

public class ManageLeadsUseCaseHandler {
    /**
     * The factory is consulted only for a recognised code, so it is never touched when the code is
     * empty or unknown.
     */
    public static IManageLeadsUseCaseHandler getUseCaseHandlerFromActionCode(String actionCode, IManageLeadsUseCaseHandlerFactory useCaseHandlerFactory){
        IManageLeadsUseCaseHandler useCaseHandler = null;
        if(!TextUtils.isEmpty(actionCode)){
            switch (actionCode){
                case "EDIT_AD":
                    useCaseHandler =  useCaseHandlerFactory.getUseCaseHandler(IManageLeadsFactory.UseCaseTAG.EDIT_AD);
                    break;
                case "DELETE_AD":
                    useCaseHandler =  useCaseHandlerFactory.getUseCaseHandler(IManageLeadsFactory.UseCaseTAG.DELETE_AD);
                    break;
                case "PAUSE_AD":
                    useCaseHandler =  useCaseHandlerFactory.getUseCaseHandler(IManageLeadsFactory.UseCaseTAG.PAUSE_AD);
                    break;
                case "OPEN_VAP":
                    useCaseHandler =  useCaseHandlerFactory.getUseCaseHandler(IManageLeadsFactory.UseCaseTAG.OPEN_VAP);
                    break;
            }

        }
        return useCaseHandler;
    }


    public  static void handleUseCaseClick(View view, Activity activity, IManageLeadsUseCaseHandlerFactory useCaseHandlerFactory, String actionCode) {
        IManageLeadsUseCaseHandler useCaseHandler = getUseCaseHandlerFromActionCode(actionCode, useCaseHandlerFactory );
        // Unknown codes are ignored here, and the click is also dropped when the factory returns
        // null for a known tag.
        if(null!=useCaseHandler){
            useCaseHandler.onClick(view);
        }
    }
}
