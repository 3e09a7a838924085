/* Portal server stand-in (see PortalServer): the endpoints of the Academics module(s). */
package com.elnenex.stub;

class EndpointsAcademics {

    static void register(PortalServer s) {
    }
}
