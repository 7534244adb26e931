/*
 * Part of the replacement for the floating-menu library: the menu's items.
 */
package game.happy.afloat;

public interface Listener {
    void onClickKeFu();
    void onClickYinSi();
    void onClickBtnUser();
    void onClickMoreGame();
}
