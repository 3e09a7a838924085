/* Portal server stand-in (see PortalServer): the endpoints of the School module(s). */
package com.elnenex.stub;

class EndpointsSchool {

    static void register(PortalServer s) {
    }
}
