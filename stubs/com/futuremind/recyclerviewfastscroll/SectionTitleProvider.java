package com.futuremind.recyclerviewfastscroll;

/**
 * Stand-in for the fast scroller library's title provider (the library is not served by a package
 * registry): an adapter that implements it gives the bubble's text for a row.
 */
public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
