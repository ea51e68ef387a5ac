// Stand-in for com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior (recyclerfastscroll, not served):
// how the handle or bubble reacts to the scroller's events.
package com.futuremind.recyclerviewfastscroll.viewprovider;

public interface ViewBehavior {

    void onHandleGrabbed();

    void onHandleReleased();

    void onScrollStarted();

    void onScrollFinished();
}
