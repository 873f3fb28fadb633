/*
 * Holds the process-wide LannovelContext and one lazily built RequestDispatcher. initialize must
 * run first: it stores the context and asks QdpTokenManager to refresh its token if needed.
 * getManager later reads that context to pick a VolleyNetworkManagerImpl constructor, and
 * getNetworkManager hands out the same dispatcher typed as NetworkManager.
 */
package com.lannovel.android.api;

import com.lannovel.android.network.NetworkManager;
import com.lannovel.android.network.VolleyContext;
import com.lannovel.android.network.VolleyNetworkManagerImpl;

import unnamed.DefaultAuthenticator;

public class LannovelNetwork {
    public static LannovelContext lannovelContext;
    /**
     * volatile, so the double-checked locking in getManager lets other threads see the dispatcher
     * once it is assigned.
     */
    public static volatile RequestDispatcher manager;


    /**
     * Builds one shared dispatcher on first use. initialize must have run first, because
     * lannovelContext is used without a null check. A VolleyContext property, when present, goes to
     * the network manager.
     */
    public static RequestDispatcher getManager() {
        if (manager == null) {
            synchronized (LannovelNetwork.class) {
                if (manager == null) {
                    if (lannovelContext.getContextProperties() != null && lannovelContext.getContextProperties().get(LannovelContext.Properties.VOLLEY_CONTEXT) != null) {
                        manager = new RequestDispatcher(new VolleyNetworkManagerImpl(lannovelContext.getApplicationContext(), (VolleyContext) lannovelContext.getContextProperties().get(LannovelContext.Properties.VOLLEY_CONTEXT)));

                    } else {
                        manager = new RequestDispatcher(new VolleyNetworkManagerImpl(lannovelContext.getApplicationContext()));
                    }
                    manager.setAuthenticator(new DefaultAuthenticator());
                }
            }
        }
        return manager;
    }

    public static NetworkManager getNetworkManager() {
        return getManager();
    }

    public static void initialize(LannovelContext lannovelContext) {
        // Failing here, rather than on first use, keeps getManager and LannovelRequest from
        // dereferencing a null context later.
        if (lannovelContext == null) {
            throw new IllegalArgumentException("LannovelContext is null");
        }
        // Calling initialize again replaces the context, but a dispatcher already built keeps the
        // network manager it was created with.
        LannovelNetwork.lannovelContext = lannovelContext;
        QdpTokenManager.getInstance().refreshTokenIfNeeded();
    }

    public static LannovelContext getLannovelContext() {
        return lannovelContext;
    }
}
