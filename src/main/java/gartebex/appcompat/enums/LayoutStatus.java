/*
 * Open, Close, Opening and Closing, with ordinals 0 to 3 in declaration order.
 */
package gartebex.appcompat.enums;

public enum LayoutStatus {
    Open,
    Close,
    Opening,
    Closing;
}
