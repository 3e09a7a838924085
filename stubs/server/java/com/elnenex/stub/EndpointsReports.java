/* Portal server stand-in (see PortalServer): the endpoints of the Reports module(s). */
package com.elnenex.stub;

class EndpointsReports {

    static void register(PortalServer s) {
    }
}
