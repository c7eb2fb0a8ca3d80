package com.valvaza.maintext.bookgrapha.animators;

/**
 * Base of the page-turn animations: the page modes and the turn directions.
 */
public abstract class DolphinAnimaBase {

    /**
     * Page modes, one per stored skip mode (0 cover, 1 slide, 2 none, 3 scroll).
     */
    public enum Mode {
        COVER,
        SLIDE,
        NONE,
        SCROLL;

        public static Mode getPageMode(int skipMode) {
            switch (skipMode) {
                case 1:
                    return SLIDE;
                case 2:
                    return NONE;
                case 3:
                    return SCROLL;
                default:
                    return COVER;
            }
        }
    }

    /**
     * Ordinals are relied on: 0 none, 1 next, 2 previous.
     */
    public enum Direction {
        NONE,
        NEXT,
        PRE
    }
}
