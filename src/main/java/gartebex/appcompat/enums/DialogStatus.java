/*
 * Four status constants; their ordinals follow declaration order, Show 0 through Dismissing 3.
 */
package gartebex.appcompat.enums;

public enum DialogStatus {
    Show,
    Showing,
    Dismiss,
    Dismissing;
}
