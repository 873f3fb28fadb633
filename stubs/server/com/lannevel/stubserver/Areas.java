/* Stand-in server: the one place where each area's handler registers its routes. */
package com.lannevel.stubserver;

final class Areas {

    private Areas() {
    }

    static void registerAll(StubServer server) {
        NetArea.register(server);
        StartArea.register(server);
        // before the account area, whose lead filter it hands on all but enquiry messages
        ContactArea.register(server);
        AccountArea.register(server);
        DashboardArea.register(server);
        // before the post area, so that the search listings' images are answered here (posted ads are handed on)
        SearchArea.register(server);
        PostArea.register(server);
        LegacyArea.register(server);
    }
}
