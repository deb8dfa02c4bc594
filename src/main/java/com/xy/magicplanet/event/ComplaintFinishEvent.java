/*
 * Holds no state; an instance conveys nothing beyond its own type.
 */
package com.xy.magicplanet.event;

public class ComplaintFinishEvent {

}
