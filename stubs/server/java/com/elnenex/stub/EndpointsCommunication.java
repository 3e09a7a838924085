/* Portal server stand-in (see PortalServer): the endpoints of the Communication module(s). */
package com.elnenex.stub;

class EndpointsCommunication {

    static void register(PortalServer s) {
    }
}
