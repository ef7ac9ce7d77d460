/*
 * Empty marker interface with no methods; LoopActivity1Binding implements it.
 */
package com.raldavo.loop;

public interface ActivityMarker {
}
