/* Portal server stand-in (see PortalServer): the endpoints of the Staff module(s). */
package com.elnenex.stub;

class EndpointsStaff {

    static void register(PortalServer s) {
    }
}
