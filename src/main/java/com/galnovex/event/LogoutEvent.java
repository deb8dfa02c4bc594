/*
 * Another empty class with no fields or methods, usable only by its type.
 */
package com.galnovex.event;

public class LogoutEvent {
}
