// Stand-in for MagicIndicator 1.6.0 (net.lucode.hackware.magicindicator), written for this app.
package net.lucode.hackware.magicindicator.abs;

/** A navigator is a View that MagicIndicator shows and tells which page is selected. */
public interface IPagerNavigator {
    void onPageSelected(int position);
}
