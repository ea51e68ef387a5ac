// Stand-in for com.futuremind.recyclerviewfastscroll.SectionTitleProvider (recyclerfastscroll, not served): the
// adapter tells the fast scroller's bubble what to show for a position.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {

    String getSectionTitle(int position);
}
