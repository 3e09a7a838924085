/* Portal server stand-in (see PortalServer): the endpoints of the Messages module(s). */
package com.elnenex.stub;

class EndpointsMessages {

    static void register(PortalServer s) {
    }
}
