/*
 * Holds a LoopActivity1 reference under the ActivityMarker interface.
 */
package com.raldavo.loop;

class LoopActivity1Binding implements ActivityMarker {
     final LoopActivity1 activity;

     LoopActivity1Binding(LoopActivity1 activity){
        this.activity = activity;
    }
}
