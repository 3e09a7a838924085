/*
 * Declares an empty type, so Gson deserializing into it fills nothing.
 */
package com.elnenex.entities;

public class CommunicationRead_AspResponce {

}
