/*
 * Callbacks for a scrolling source: a request carrying value, anchor and scroll ranges that
 * returns a boolean, then a report of the visible range.
 */
package branorel.graphics;

public interface NFScrollObserver {
    boolean onScrollRequest (
      Object src, double minimumValue, double maximumValue,
      double minAnchor, double maxAnchor, double minScroll, double maxScroll
    );

    void onScrolled (
      Object src, double minimumValue, double maximumValue,
      double minView, double maxView
    );
}
