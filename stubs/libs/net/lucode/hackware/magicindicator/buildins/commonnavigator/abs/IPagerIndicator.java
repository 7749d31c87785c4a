// Stand-in for MagicIndicator 1.6.0 (net.lucode.hackware.magicindicator), written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** The mark under the selected title in a CommonNavigator; implementations are Views. */
public interface IPagerIndicator {
    /** The selected title spans left..right in the navigator's coordinates. */
    void onSelectedTitleBounds(int left, int right);
}
