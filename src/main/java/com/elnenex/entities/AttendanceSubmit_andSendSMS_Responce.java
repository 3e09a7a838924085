/*
 * Declares no fields, so Gson parsing into it keeps nothing from the reply.
 */
package com.elnenex.entities;

public class AttendanceSubmit_andSendSMS_Responce {
}
